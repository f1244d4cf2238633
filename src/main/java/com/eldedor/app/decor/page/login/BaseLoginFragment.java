/*
 * Runs the shared login and registration screen: it binds a layout with phone, verification-code
 * and password fields and sends user actions to a LoginContract presenter. Each edit is first
 * passed to the presenter and shows or hides that field's clear icon. A shared handler then checks
 * the focused field and calls the onPhoneInput or onCodeInput hooks, which subclasses override
 * along with onPasswordFocusChanged. The presenter drives the screen back through public methods
 * that show or hide sections, change labels, run the timer label and enable the login button. The
 * view fields are set by ButterKnife.bind in onCreateView, so those methods assume the view
 * exists.
 */
package com.eldedor.app.decor.page.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.arch.eldedor.kit.validate.ValidateKit;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;

/**
 * @Description 登录注册模块基类
 */
public abstract class BaseLoginFragment extends BaseFragment<LoginContract.Presenter> {

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_login_tip)
    TextView mTvLoginTip;
    @BindView(R.id.et_phone_register)
    public EditText mEtPhoneRegister;
    /**
     * Clear icon for the phone field; it is also stored as that field's view tag so focus handling
     * can reach it.
     */
    @BindView(R.id.img_phone_clear)
    ImageView mImgPhoneClear;
    @BindView(R.id.phone_layout)
    ConstraintLayout mPhoneLayout;
    @BindView(R.id.et_code_register)
    EditText mEtCodeRegister;
    /**
     * Acts both as the button that calls clickTimer and as the countdown label; the countdown
     * methods switch its enabled state, colour and text.
     */
    @BindView(R.id.tv_timer)
    TextView mTvTimer;
    @BindView(R.id.img_code_clear)
    ImageView mImgCodeClear;
    @BindView(R.id.layout_code_register)
    ConstraintLayout mLayoutCodeRegister;
    @BindView(R.id.et_password_register)
    public EditText mEtPasswordRegister;
    @BindView(R.id.img_password_clear)
    ImageView mImgPasswordClear;
    @BindView(R.id.check_box_password)
    CheckBox mCheckBoxPassword;
    @BindView(R.id.layout_password)
    ConstraintLayout mLayoutPassword;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    @BindView(R.id.tv_consultative)
    TextView mTvConsultative;
    @BindView(R.id.tv_wechat)
    TextView mTvWechat;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container, because the fragment
        // framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Fills every @BindView field and wires the annotated listeners; the returned Unbinder is
        // kept in the inherited mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);

        // Each field carries its clear icon as a tag, which onEditTextFocusChanged reads back.
        // This must come after binding, because the fields are null before it.
        mEtPhoneRegister.setTag(mImgPhoneClear);
        mEtCodeRegister.setTag(mImgCodeClear);
        mEtPasswordRegister.setTag(mImgPasswordClear);

        setupHideKeyUI(view);

        return view;
    }

    public void changeLoginTip(String tip) {
        this.mTvLoginTip.setText(tip);
    }

    public void showCodeLayout() {
        mLayoutCodeRegister.setVisibility(View.VISIBLE);
    }

    public void changeLoginText(String loginText) {
        mTvRegister.setText(loginText);
    }

    public void showPasswordLoginTip(String loginTip) {
        mTvForgetPassword.setVisibility(View.VISIBLE);
        mTvForgetPassword.setText(loginTip);
    }

    public void showWechatLayout() {
        mTvWechat.setVisibility(View.VISIBLE);
    }

    public void hideCodeLayout() {
        mLayoutCodeRegister.setVisibility(View.GONE);
    }

    public void hidePasswordLoginTip() {
        mTvForgetPassword.setVisibility(View.GONE);
    }

    public void hideWechatLayout() {
        mTvWechat.setVisibility(View.GONE);
    }

    /**
     * Called with each countdown text to show. Disabling the label stops clicks from reaching
     * onTvTimerClicked, and so clickTimer, until finishCountdownTimer re-enables it.
     */
    public void uploadCountdownTimer(String time) {
        if (mTvTimer.isEnabled()) {
            mTvTimer.setEnabled(false);
        }
        mTvTimer.setTextColor(Color.parseColor("#999999"));
        mTvTimer.setText(time);
    }

    /**
     * Re-enables the label and restores the darker colour and the register_verified string, so the
     * next click reaches clickTimer again.
     */
    public void finishCountdownTimer() {
        mTvTimer.setEnabled(true);
        mTvTimer.setTextColor(Color.parseColor("#1B1D1D"));
        mTvTimer.setText(getString(R.string.register_verified));
    }

    public void hidePasswordLayout() {
        mLayoutPassword.setVisibility(View.GONE);
    }

    public void showPasswordLayout() {
        mLayoutPassword.setVisibility(View.VISIBLE);
    }

    public void clearVerifyCode() {
        mEtCodeRegister.setText("");
    }

    public void clearPassword() {
        mEtPasswordRegister.setText("");
    }

    /**
     * Fills the phone field and puts the cursor at its end; mobile must not be null because its
     * length is read. The setText also fires the field's text watcher, so the presenter and
     * onFieldInputChanged both see the new value.
     */
    public void changeMobile(String mobile) {
        mEtPhoneRegister.setText(mobile);
        mEtPhoneRegister.setSelection(mobile.length());
    }

    /**
     * The binding runs this before onFieldInputChanged for the same edit, so the presenter already
     * holds the new phone text when onPhoneInput fires. The clear icon is visible only while the
     * field has text.
     */
    @OnTextChanged(value = R.id.et_phone_register, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterMobileTextChange(Editable editable) {
        mPresenter.onMobileTextChange(editable.toString());
        if (ValidateKit.assertNotEmpty(editable.toString())) {
            mImgPhoneClear.setVisibility(View.VISIBLE);
        } else {
            mImgPhoneClear.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(value = R.id.et_code_register, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterCodeTextChange(Editable editable) {
        mPresenter.onCodeTextChange(editable.toString());

        if (ValidateKit.assertNotEmpty(editable.toString())) {
            mImgCodeClear.setVisibility(View.VISIBLE);
        } else {
            mImgCodeClear.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter gets every password edit, including the empty text set by clearPassword or the
     * clear icon.
     */
    @OnTextChanged(value = R.id.et_password_register, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterPasswordTextChange(Editable editable) {
        mPresenter.onPasswordTextChange(editable.toString());
        if (ValidateKit.assertNotEmpty(editable.toString())) {
            mImgPasswordClear.setVisibility(View.VISIBLE);
        } else {
            mImgPasswordClear.setVisibility(View.GONE);
        }
    }

    /**
     * All three fields share this handler, and it receives only the Editable, so it works out
     * which field changed from whichever view in this fragment has focus.
     */
    @OnTextChanged(value = {R.id.et_phone_register, R.id.et_code_register, R.id.et_password_register}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onFieldInputChanged(Editable editable) {
        // When there is no fragment view, or no view in it has focus, the change is ignored.
        if (getView() == null) {
            return;
        }

        View view = getView().findFocus();
        if (view == null) {
            return;
        }

        String content = editable.toString();
        // The branch follows the focused field. A setText on a field that is not focused is
        // therefore checked against the rule of the field that is focused.
        switch (view.getId()) {
            case R.id.et_phone_register:
                if (ValidateKit.assertPhoneNumber(content)) {
                    onPhoneInput();
                }
                break;
            case R.id.et_code_register:
                // A code is passed on only if it passes ValidateKit.assertVerifyCode and the timer
                // label's text differs from this literal prompt.
                if (ValidateKit.assertVerifyCode(content) && !"获取验证码".equals(mTvTimer.getText().toString())) {
                    onCodeInput(editable.toString());
                }
                break;
            // Password edits run no hook here; they reach the presenter only through
            // afterPasswordTextChange.
            case R.id.et_password_register:
                break;
        }
    }

    /**
     * When a field loses focus its clear icon is hidden. When it gains focus the icon is shown
     * only if the field already has text. This depends on the tags set in onCreateView, and a
     * field without a tag would fail the cast.
     */
    @OnFocusChange(value = {R.id.et_phone_register, R.id.et_code_register, R.id.et_password_register})
    public void onEditTextFocusChanged(EditText editText, boolean hasFocus) {
        if (hasFocus) {
            String content = editText.getText().toString();
            if (ValidateKit.assertNotEmpty(content)) {
                ((View) editText.getTag()).setVisibility(View.VISIBLE);
            }
        } else {
            View imgClear = (View) editText.getTag();
            imgClear.setVisibility(View.GONE);

        }

        // Only a password field that gains focus calls onPasswordFocusChanged; losing focus does
        // not.
        if ((editText.getId() == R.id.et_password_register)) {
            if (hasFocus) {
                onPasswordFocusChanged();
            }
            return;
        }
    }

    /**
     * Hook run when the focused phone field holds text that passes ValidateKit.assertPhoneNumber;
     * it is empty here so subclasses can override it.
     */
    protected void onPhoneInput() {
    }

    /**
     * Hook that receives a code which passed the checks in onFieldInputChanged; it is empty by
     * default.
     */
    protected void onCodeInput(String code) {

    }

    protected void onPasswordFocusChanged() {
    }

    public void loginEnable() {
        mTvRegister.setEnabled(true);
    }

    public void loginDisable() {
        mTvRegister.setEnabled(false);
    }


    @OnClick(R.id.tv_cancel)
    public void onTvCancelClick() {
        getActivity().onBackPressed();
    }

    /**
     * Requesting focus runs onEditTextFocusChanged for the code field, which may show its clear
     * icon, before the keyboard opens.
     */
    public void changeFocusToCode() {
        mEtCodeRegister.requestFocus();
        showKeyboard(mEtCodeRegister);
    }

    @OnClick(R.id.tv_timer)
    public void onTvTimerClicked() {
        mPresenter.clickTimer();
    }

    @OnClick(R.id.tv_register)
    public void onTvRegisterClicked() {
        mPresenter.clickLogin();
    }

    @OnClick(R.id.tv_forget_password)
    public void onTvForgetPasswordClicked() {
        mPresenter.clickForgetPassword();
    }

    @OnClick(R.id.tv_consultative)
    public void onTvConsultativeClicked() {
        mPresenter.clickConsultative();
    }

    @OnClick(R.id.tv_wechat)
    public void onTvWechatClicked() {
        mPresenter.clickWechat();
    }

    public void onBackPressed() {
    }

    /**
     * Emptying the field fires its text watcher, which hides this icon and passes the empty text
     * to the presenter.
     */
    @OnClick(R.id.img_phone_clear)
    public void onImgPhoneClearClicked() {
        mEtPhoneRegister.setText("");
    }

    @OnClick(R.id.img_code_clear)
    public void onImgCodeClearClicked() {
        mEtCodeRegister.setText("");
    }

    @OnClick(R.id.img_password_clear)
    public void onImgPasswordClearClicked() {
        mEtPasswordRegister.setText("");
    }

    /**
     * Switches the password between visible and masked input. After each input-type change the
     * cursor is put back at the end of the text so typing continues from there.
     */
    @OnCheckedChanged(R.id.check_box_password)
    public void onPasswordEyesCheckedChange(boolean isChecked) {
        if (isChecked) {
            mEtPasswordRegister.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mEtPasswordRegister.setSelection(mEtPasswordRegister.getText().length());
        } else {
            mEtPasswordRegister.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEtPasswordRegister.setSelection(mEtPasswordRegister.getText().length());
        }
    }
}
