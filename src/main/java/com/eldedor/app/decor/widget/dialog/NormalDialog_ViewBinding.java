/*
 * Connects NormalDialog's title and button fields to the inflated dialog view. The cancel and
 * confirm views get debouncing listeners that call onClickCancel and onClickConfirm. unbind clears
 * the fields and listeners, and it throws if called a second time.
 */
package com.eldedor.app.decor.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;

public class NormalDialog_ViewBinding implements Unbinder {

    private NormalDialog target;

    /**
     * Kept only so that unbind can detach the click listeners from these views.
     */
    private View mCancelView;
    private View mConfirmView;

    @UiThread
    public NormalDialog_ViewBinding(final NormalDialog target, View source) {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
                "field 'mTvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel,
                "field 'mTvCancel' and method 'onClickCancel'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel,
                "field 'mTvCancel'", TextView.class);
        mCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm,
                "field 'mTvConfirm' and method 'onClickConfirm'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm,
                "field 'mTvConfirm'", TextView.class);
        mConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClickConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NormalDialog target = this.target;
        // A cleared target shows that unbind already ran, so a repeat call fails rather than
        // touching null views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mTvCancel = null;
        target.mTvConfirm = null;

        // Detaching the listeners drops the callbacks that point back to the dialog wrapper.
        mCancelView.setOnClickListener(null);
        mCancelView = null;
        mConfirmView.setOnClickListener(null);
        mConfirmView = null;
    }

}
