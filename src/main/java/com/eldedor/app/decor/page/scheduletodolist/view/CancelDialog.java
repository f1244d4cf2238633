/*
 * A centred confirm/cancel popup that reports its two button taps to a single OnCancelListener.
 * Its content view is inflated and bound on every show and unbound on dismiss, so each show and
 * dismiss pair holds one live binding. The dialog does not close itself on a tap; the listener
 * decides whether to dismiss.
 */
package com.eldedor.app.decor.page.scheduletodolist.view;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.widget.dialog.AttributesShow;
import com.eldedor.app.decor.widget.dialog.PopDialogBox;

public class CancelDialog extends PopDialogBox {
    private final Context mContext;
    private Unbinder mUnbinder;
    private OnCancelListener mCancelListener;

    public CancelDialog(Context context) {
        super(context, R.style.dialogbox, AttributesShow.CENTER, 0.8, 0);
        mContext = context;
    }

    private void loadView() {
        View view = View.inflate(mContext, R.layout.layout_dialog_normal, null);
        mUnbinder = ButterKnife.bind(this, view);
        setCustomView(view);
    }

    @Override
    public void show() {
        // Content is inflated after the window is shown, and bound anew on every show; dismiss
        // releases that binding.
        super.show();
        VdsAgent.showDialog(this);
        loadView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check lets dismiss run when the dialog was never shown or is already dismissed
        // without unbinding twice, which would throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        mCancelListener = cancelListener;
    }

    @OnClick(R.id.tv_cancel)
    void cancelClick() {
        // Without a listener, both buttons do nothing.
        if (mCancelListener != null) {
            mCancelListener.onCancelClick();
        }
    }

    @OnClick(R.id.tv_confirm)
    void confirmClick() {
        if (mCancelListener != null) {
            mCancelListener.onConfirmClick();
        }
    }

    /**
     * Callbacks for the cancel and confirm buttons.
     */
    public interface OnCancelListener {
        void onCancelClick();

        void onConfirmClick();
    }

}
