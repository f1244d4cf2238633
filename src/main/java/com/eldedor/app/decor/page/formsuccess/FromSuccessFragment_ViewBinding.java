/*
 * Connects FromSuccessFragment to its inflated views. The constructor looks up each required view,
 * fills the fragment's fields and attaches click listeners that call the fragment's handlers;
 * unbind reverses all of this. Six view fields keep the clicked views so their listeners can be
 * detached. The constructor must run before any fragment code that touches the bound fields.
 * unbind works only once, because a second call throws.
 */
package com.eldedor.app.decor.page.formsuccess;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvonia.dream.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class FromSuccessFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    private FromSuccessFragment target;

    /**
     * Each of these holds a view that received a click listener, so unbind can remove it. One of
     * them is tv_house_style, which is also a fragment field.
     */
    private View view7f0b027c;
    private View view7f0b00b7;
    private View view7f0b0038;
    private View view7f0b007c;
    private View view7f0b0103;
    private View view7f0b026a;

    /**
     * Must be called on the UI thread, with source being the fragment's inflated root view.
     */
    @UiThread
    public FromSuccessFragment_ViewBinding(final FromSuccessFragment target, View source) {
        this.target = target;

        // If a view is missing or has the wrong type, this throws instead of leaving the field
        // null. The toolbar id comes from com.norvonia.dream.R while the rest come from
        // com.eldedor.app.decor.R, and each must exist in the inflated layout.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TogoToolbar.class);
        target.mImgSuccess = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.img_success, "field 'mImgSuccess'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mEtDistrict = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.et_district, "field 'mEtDistrict'", EditText.class);
        // Looked up once as a plain View and then cast. The same instance therefore serves both as
        // mTvHouseStyle and as the click target, and the error message names both uses.
        View view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.tv_house_style, "field 'mTvHouseStyle' and method 'clickHouseStyle'");
        target.mTvHouseStyle = Utils.castView(view, com.eldedor.app.decor.R.id.tv_house_style, "field 'mTvHouseStyle'", TextView.class);
        view7f0b026a = view;
        // The debouncing listener ignores further clicks until it re-enables itself, so a quick
        // double tap does not open the selector twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHouseStyle();
            }
        });
        target.mEtArea = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.et_area, "field 'mEtArea'", EditText.class);
        target.mEtBudget = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.et_budget, "field 'mEtBudget'", EditText.class);
        target.mImgTips = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.img_tips, "field 'mImgTips'", ImageView.class);
        target.mLayoutForm = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.layout_form, "field 'mLayoutForm'", LinearLayout.class);
        target.mLayoutImage = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.layout_image, "field 'mLayoutImage'", LinearLayout.class);
        // These views are bound only for clicks and are not stored in the fragment. The local view
        // variable is reused for each one.
        view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.tv_limit, "method 'clickLimit'");
        view7f0b027c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLimit();
            }
        });
        view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.tv_design, "method 'clickDesign'");
        view7f0b00b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDesign();
            }
        });
        view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.tv_loan, "method 'clickLoan'");
        view7f0b007c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLoan();
            }
        });
        view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.tv_check, "method 'clickCheck'");
        view7f0b0038 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCheck();
            }
        });
        // clickSubmit reads the district, style, area and budget fields bound above, so those
        // assignments must already have run.
        view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.tv_apply, "method 'clickSubmit'");
        view7f0b0103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSubmit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the field clearing below still reach the fragment after this.target
        // has been nulled.
        FromSuccessFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mImgSuccess = null;
        target.mTvTitle = null;
        target.mTvTip = null;
        target.mEtDistrict = null;
        target.mTvHouseStyle = null;
        target.mEtArea = null;
        target.mEtBudget = null;
        target.mImgTips = null;
        target.mLayoutForm = null;
        target.mLayoutImage = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // classes, which capture target.
        view7f0b026a.setOnClickListener(null);
        view7f0b026a = null;
        view7f0b027c.setOnClickListener(null);
        view7f0b027c = null;
        view7f0b00b7.setOnClickListener(null);
        view7f0b00b7 = null;
        view7f0b007c.setOnClickListener(null);
        view7f0b007c = null;
        view7f0b0038.setOnClickListener(null);
        view7f0b0038 = null;
        view7f0b0103.setOnClickListener(null);
        view7f0b0103 = null;
    }
}
