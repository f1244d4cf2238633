/*
 * Wires BaseLoginFragment to its layout. The constructor looks up each view by id, stores it in
 * the fragment's matching field after a type check, and attaches listeners that forward clicks,
 * focus changes, text edits and the password checkbox to the fragment's handlers. It also keeps
 * its own reference to each view that received a listener, and to each text watcher. That lets
 * unbind detach exactly those objects after it has nulled the fragment's fields. Binding runs on
 * the UI thread, and unbind can succeed only once.
 */
package com.eldedor.app.decor.page.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eldedor.app.decor.R;

public class BaseLoginFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives views and events; unbind sets it to null, which also marks the
   * binding as cleared.
   */
  private BaseLoginFragment target;

  /**
   * Views that received listeners, kept here so unbind can detach them without going through the
   * fragment's fields, which it nulls first.
   */
  private View mTvCancelView;
  private View mEtPhoneRegisterView;
  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher mEtPhoneRegisterTextWatcher;
  private View mImgPhoneClearView;
  private View mEtCodeRegisterView;
  private TextWatcher mEtCodeRegisterTextWatcher;
  private View mTvTimerView;
  private View mImgCodeClearView;
  private View mEtPasswordRegisterView;
  private TextWatcher mEtPasswordRegisterTextWatcher;
  private View mImgPasswordClearView;
  private View mCheckBoxPasswordView;
  private View mTvRegisterView;
  private View mTvForgetPasswordView;
  private View mTvConsultativeView;
  private View mTvWechatView;

  /**
   * Every lookup is required: a missing id or a view of the wrong class fails here, with an error
   * that quotes the field and method description string.
   */
  @UiThread
  public BaseLoginFragment_ViewBinding(final BaseLoginFragment target, View source) {
    this.target = target;

    View view;
    // The view variable is reused for every view that gets a listener: look it up, cast it into
    // the fragment field, remember it here, then attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onTvCancelClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    mTvCancelView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable has run,
    // and that state is shared by all such listeners, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCancelClick();
      }
    });
    // Views with no handler are looked up and type-checked in one call and are not remembered
    // here.
    target.mTvLoginTip = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'mTvLoginTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_phone_register, "field 'mEtPhoneRegister', method 'onEditTextFocusChanged', method 'afterMobileTextChange', and method 'onFieldInputChanged'");
    target.mEtPhoneRegister = Utils.castView(view, R.id.et_phone_register, "field 'mEtPhoneRegister'", EditText.class);
    mEtPhoneRegisterView = view;
    // The focus listener first passes the event to VdsAgent and then calls onEditTextFocusChanged.
    // castParam casts the View to EditText to match that method's first parameter. The code and
    // password fields use the same listener.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      @Instrumented
      public void onFocusChange(View p0, boolean p1) {
        VdsAgent.onFocusChange(this, p0, p1);
        target.onEditTextFocusChanged(Utils.castParam(p0, "onFocusChange", 0, "onEditTextFocusChanged", 0, EditText.class), p1);
      }
    });
    // Only afterTextChanged does anything. It calls the field's own handler before
    // onFieldInputChanged, so the presenter has the new text before any input hook runs.
    mEtPhoneRegisterTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterMobileTextChange(p0);
        target.onFieldInputChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(mEtPhoneRegisterTextWatcher);
    // A click on the clear icon empties the phone field through onImgPhoneClearClicked, which in
    // turn fires the watcher above.
    view = Utils.findRequiredView(source, R.id.img_phone_clear, "field 'mImgPhoneClear' and method 'onImgPhoneClearClicked'");
    target.mImgPhoneClear = Utils.castView(view, R.id.img_phone_clear, "field 'mImgPhoneClear'", ImageView.class);
    mImgPhoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgPhoneClearClicked();
      }
    });
    target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'mPhoneLayout'", ConstraintLayout.class);
    // The code field gets the same focus and text wiring as the phone field, with
    // afterCodeTextChange as its own handler.
    view = Utils.findRequiredView(source, R.id.et_code_register, "field 'mEtCodeRegister', method 'onEditTextFocusChanged', method 'afterCodeTextChange', and method 'onFieldInputChanged'");
    target.mEtCodeRegister = Utils.castView(view, R.id.et_code_register, "field 'mEtCodeRegister'", EditText.class);
    mEtCodeRegisterView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      @Instrumented
      public void onFocusChange(View p0, boolean p1) {
        VdsAgent.onFocusChange(this, p0, p1);
        target.onEditTextFocusChanged(Utils.castParam(p0, "onFocusChange", 0, "onEditTextFocusChanged", 0, EditText.class), p1);
      }
    });
    mEtCodeRegisterTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterCodeTextChange(p0);
        target.onFieldInputChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(mEtCodeRegisterTextWatcher);
    // The timer label's click reaches the fragment only while the label is enabled;
    // uploadCountdownTimer disables it and finishCountdownTimer enables it again.
    view = Utils.findRequiredView(source, R.id.tv_timer, "field 'mTvTimer' and method 'onTvTimerClicked'");
    target.mTvTimer = Utils.castView(view, R.id.tv_timer, "field 'mTvTimer'", TextView.class);
    mTvTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvTimerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_code_clear, "field 'mImgCodeClear' and method 'onImgCodeClearClicked'");
    target.mImgCodeClear = Utils.castView(view, R.id.img_code_clear, "field 'mImgCodeClear'", ImageView.class);
    mImgCodeClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgCodeClearClicked();
      }
    });
    target.mLayoutCodeRegister = Utils.findRequiredViewAsType(source, R.id.layout_code_register, "field 'mLayoutCodeRegister'", ConstraintLayout.class);
    // The password field is wired like the other two, with afterPasswordTextChange as its own
    // handler.
    view = Utils.findRequiredView(source, R.id.et_password_register, "field 'mEtPasswordRegister', method 'onEditTextFocusChanged', method 'afterPasswordTextChange', and method 'onFieldInputChanged'");
    target.mEtPasswordRegister = Utils.castView(view, R.id.et_password_register, "field 'mEtPasswordRegister'", EditText.class);
    mEtPasswordRegisterView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      @Instrumented
      public void onFocusChange(View p0, boolean p1) {
        VdsAgent.onFocusChange(this, p0, p1);
        target.onEditTextFocusChanged(Utils.castParam(p0, "onFocusChange", 0, "onEditTextFocusChanged", 0, EditText.class), p1);
      }
    });
    mEtPasswordRegisterTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterPasswordTextChange(p0);
        target.onFieldInputChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(mEtPasswordRegisterTextWatcher);
    view = Utils.findRequiredView(source, R.id.img_password_clear, "field 'mImgPasswordClear' and method 'onImgPasswordClearClicked'");
    target.mImgPasswordClear = Utils.castView(view, R.id.img_password_clear, "field 'mImgPasswordClear'", ImageView.class);
    mImgPasswordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgPasswordClearClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_box_password, "field 'mCheckBoxPassword' and method 'onPasswordEyesCheckedChange'");
    target.mCheckBoxPassword = Utils.castView(view, R.id.check_box_password, "field 'mCheckBoxPassword'", CheckBox.class);
    // The checkbox is wired through CompoundButton's checked listener. VdsAgent sees the event
    // first, and the fragment receives only the new checked state.
    mCheckBoxPasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        VdsAgent.onCheckedChanged(this, p0, p1);
        target.onPasswordEyesCheckedChange(p1);
      }
    });
    target.mLayoutPassword = Utils.findRequiredViewAsType(source, R.id.layout_password, "field 'mLayoutPassword'", ConstraintLayout.class);
    // Login button; the fragment switches whether it is clickable with loginEnable and
    // loginDisable.
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onTvRegisterClicked'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    mTvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'onTvForgetPasswordClicked'");
    target.mTvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
    mTvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvForgetPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consultative, "field 'mTvConsultative' and method 'onTvConsultativeClicked'");
    target.mTvConsultative = Utils.castView(view, R.id.tv_consultative, "field 'mTvConsultative'", TextView.class);
    mTvConsultativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvConsultativeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'mTvWechat' and method 'onTvWechatClicked'");
    target.mTvWechat = Utils.castView(view, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
    mTvWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvWechatClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the view tree, so any fragment
    // method that touches them afterwards throws NullPointerException.
    target.mTvCancel = null;
    target.mTvLoginTip = null;
    target.mEtPhoneRegister = null;
    target.mImgPhoneClear = null;
    target.mPhoneLayout = null;
    target.mEtCodeRegister = null;
    target.mTvTimer = null;
    target.mImgCodeClear = null;
    target.mLayoutCodeRegister = null;
    target.mEtPasswordRegister = null;
    target.mImgPasswordClear = null;
    target.mCheckBoxPassword = null;
    target.mLayoutPassword = null;
    target.mTvRegister = null;
    target.mTvForgetPassword = null;
    target.mTvConsultative = null;
    target.mTvWechat = null;

    // Listeners are removed through this class's own view references, because the fragment's
    // fields are already null; each reference is dropped after its listener.
    mTvCancelView.setOnClickListener(null);
    mTvCancelView = null;
    // Both the focus listener and the stored watcher instance are removed from the phone field
    // before the references are cleared; the code and password fields follow the same steps.
    mEtPhoneRegisterView.setOnFocusChangeListener(null);
    ((TextView) mEtPhoneRegisterView).removeTextChangedListener(mEtPhoneRegisterTextWatcher);
    mEtPhoneRegisterTextWatcher = null;
    mEtPhoneRegisterView = null;
    mImgPhoneClearView.setOnClickListener(null);
    mImgPhoneClearView = null;
    mEtCodeRegisterView.setOnFocusChangeListener(null);
    ((TextView) mEtCodeRegisterView).removeTextChangedListener(mEtCodeRegisterTextWatcher);
    mEtCodeRegisterTextWatcher = null;
    mEtCodeRegisterView = null;
    mTvTimerView.setOnClickListener(null);
    mTvTimerView = null;
    mImgCodeClearView.setOnClickListener(null);
    mImgCodeClearView = null;
    mEtPasswordRegisterView.setOnFocusChangeListener(null);
    ((TextView) mEtPasswordRegisterView).removeTextChangedListener(mEtPasswordRegisterTextWatcher);
    mEtPasswordRegisterTextWatcher = null;
    mEtPasswordRegisterView = null;
    mImgPasswordClearView.setOnClickListener(null);
    mImgPasswordClearView = null;
    ((CompoundButton) mCheckBoxPasswordView).setOnCheckedChangeListener(null);
    mCheckBoxPasswordView = null;
    mTvRegisterView.setOnClickListener(null);
    mTvRegisterView = null;
    mTvForgetPasswordView.setOnClickListener(null);
    mTvForgetPasswordView = null;
    mTvConsultativeView.setOnClickListener(null);
    mTvConsultativeView = null;
    // After the last view is released the binding holds no view references and cannot be used
    // again.
    mTvWechatView.setOnClickListener(null);
    mTvWechatView = null;
  }
}
