/*
 * Shows a confirmation screen after a form submission, in one of four modes chosen through the
 * FromSuccessContract.View callbacks. showEditView reveals a details form with district, style,
 * area and budget fields. The other three modes hide the form and play an animated GIF in
 * mImgTips. onCreateView inflates the layout, binds the views, wires the toolbar and creates the
 * style picker, so every show method must run after it. The click handlers either navigate with
 * jumpTo or read the form fields and hand them to mPresenter.clickSubmit.
 */
package com.eldedor.app.decor.page.formsuccess;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.helper.presenter.Format;
import com.eldedor.app.decor.widget.pickview.SingLayerSelector;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.ModelFactory;

@SuppressLint("SetTextI18n")
public class FromSuccessFragment extends BaseFragment<FromSuccessContract.Presenter> implements FromSuccessContract.View {
    @BindView(com.norvonia.dream.R.id.toolbar)
    TogoToolbar mToolbar;

    @BindView(R.id.img_success)
    ImageView mImgSuccess;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_tip)
    TextView mTvTip;

    @BindView(R.id.et_district)
    EditText mEtDistrict;
    @BindView(R.id.tv_house_style)
    TextView mTvHouseStyle;
    @BindView(R.id.et_area)
    EditText mEtArea;
    @BindView(R.id.et_budget)
    EditText mEtBudget;

    @BindView(R.id.img_tips)
    ImageView mImgTips;

    @BindView(R.id.layout_form)
    LinearLayout mLayoutForm;
    @BindView(R.id.layout_image)
    LinearLayout mLayoutImage;

    /**
     * Built in onCreateView with the hosting activity and opened by clickHouseStyle. The chosen
     * option comes back through mStyleSelectorListener rather than as a return value.
     */
    private SingLayerSelector mStyleSelector;
    /**
     * Writes the picked option straight into mTvHouseStyle, and clickSubmit later reads that text
     * back as the style. Whatever the view shows is therefore what gets submitted, including its
     * initial layout text if nothing was picked.
     */
    private SingLayerSelector.StyleSelectorListener mStyleSelectorListener = new SingLayerSelector.StyleSelectorListener() {
        @Override
        public void onOptionsSelect(String options1) {
            mTvHouseStyle.setText(options1);
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sucess, container, false);
        // Binding must come before the toolbar listener below, which dereferences mToolbar. The
        // Unbinder is kept in the inherited mUnbinder field so the bindings can be released later.
        mUnbinder = ButterKnife.bind(this, v);

        mToolbar.setOnRightImgListener(new TogoToolbar.OnRightImgClickListener() {
            @Override
            public void onRightImgClick() {
                goBack();
            }
        });

        mStyleSelector = new SingLayerSelector(getActivity(), mStyleSelectorListener);

        setEventId("show_form_success");
        return v;
    }

    @Override
    public void showEditView() {
        mImgSuccess.setVisibility(View.VISIBLE);
        mTvTitle.setText("恭喜您，预约成功");
        mTvTip.setText("装修管家将在12小时内与您联系，继续逛逛，不要着急");

        mLayoutForm.setVisibility(View.VISIBLE);
        // Only this mode calls setupHideKeyUI, because it is the only mode that shows editable
        // fields.
        setupHideKeyUI(mLayoutForm);

        mLayoutImage.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessReservation() {
        mImgSuccess.setVisibility(View.GONE);
        mTvTitle.setText("您已经预约过了");
        mTvTip.setText("装修管家正在赶来的路上...");

        mLayoutForm.setVisibility(View.GONE);
        mLayoutImage.setVisibility(View.VISIBLE);
        // DiskCacheStrategy.RESOURCE caches the decoded resource on disk rather than the source
        // data. The same GIF is reused by showSuccessImg.
        Glide.with(this).asGif().load(R.drawable.waite).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(mImgTips);

    }

    @Override
    public void showSuccessTicket() {
        mImgSuccess.setVisibility(View.VISIBLE);
        mTvTitle.setText("恭喜您，抢票成功");
        mTvTip.setText("装修管家将在12小时内与您联系，继续逛逛，不要着急");

        // Ticket mode differs from showSuccessImg only in its title and in the GIF resource it
        // loads.
        mLayoutForm.setVisibility(View.GONE);

        mLayoutImage.setVisibility(View.VISIBLE);
        Glide.with(this).asGif().load(R.drawable.piao).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(mImgTips);
    }

    @Override
    public void showSuccessImg() {
        mImgSuccess.setVisibility(View.VISIBLE);
        // Uses the same title and tip as showEditView, but shows the image panel instead of the
        // form.
        mTvTitle.setText("恭喜您，预约成功");
        mTvTip.setText("装修管家将在12小时内与您联系，继续逛逛，不要着急");

        mLayoutForm.setVisibility(View.GONE);
        mLayoutImage.setVisibility(View.VISIBLE);
        Glide.with(this).asGif().load(R.drawable.waite).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(mImgTips);
    }

    @NonNull
    @Override
    public String getPageName() {
        return "预约成功填详细信息";
    }

    @Override
    public void addPageValue(@NonNull String fromPage) {
        // Records the calling page under the key "fromPage".
        addValue("fromPage", fromPage);
    }


    @OnClick(R.id.tv_limit)
    void clickLimit() {
        jumpTo("native://PinWare");
    }

    @OnClick(R.id.tv_design)
    void clickDesign() {
        jumpTo("native://RealCaseList");
    }

    @OnClick(R.id.tv_loan)
    void clickLoan() {
        String url = "https://m.decorhome.example/loan/gather-loan/index";
        String title = "示例金融";
        // Format.urlFormat adds the title to the URL here, while clickCheck instead concatenates
        // its title parameter by hand.
        url = Format.urlFormat(url, title);
        jumpTo(url);
    }

    @OnClick(R.id.tv_check)
    void clickCheck() {
        // The selected branch's full name fills the city query parameter. The title parameter is
        // appended after String.format has already run.
        jumpTo(String.format("https://m.decorhome.example/jian/?city=%s&from=app",
                ModelFactory.getDecorService().getSelectedBranch().getFullName()) + "&title=示例装修监理");
    }

    @OnClick(R.id.tv_house_style)
    void clickHouseStyle() {
        // Only opens the picker; the result arrives later through the listener.
        mStyleSelector.show();
    }

    @OnClick(R.id.tv_apply)
    void clickSubmit() {
        // All four values are trimmed strings, and an empty field arrives as an empty string. No
        // validation happens here before the presenter call.
        String district = mEtDistrict.getText().toString().trim();
        String style = mTvHouseStyle.getText().toString().trim();
        String area = mEtArea.getText().toString().trim();
        String budget = mEtBudget.getText().toString().trim();
        mPresenter.clickSubmit(district, style, area, budget);
    }


}
