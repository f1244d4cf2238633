/*
 * Shows a pop-up with a message and one of two button groups, chosen by a boolean flag. Each call
 * to show inflates and binds a fresh layout, fills the message and toggles the groups, and dismiss
 * releases that binding. Taps on the three buttons are forwarded to a CheckAuthDialogListener,
 * which decides what happens next, including whether the dialog closes.
 */
package com.eldedor.app.decor.page.payresult.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.widget.dialog.AttributesShow;
import com.eldedor.app.decor.widget.dialog.PopDialogBox;

public class CheckAuthDialog extends PopDialogBox {
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.layout_no_auth)
    TableLayout mLayoutNoAuth;
    @BindView(R.id.layout_already_auth)
    LinearLayout mLayoutAlreadyAuth;
    private Unbinder mUnbinder;
    private Context mContext;
    private CheckAuthDialogListener mCheckAuthDialogListener;

    public CheckAuthDialog(Context context) {
        super(context, R.style.dialogbox, AttributesShow.CENTER, 0.744, 0.0);
        this.mContext = context;
    }

    private void loadView() {
        View view = View.inflate(mContext, R.layout.layout_pay_result_check_auth_dialog, null);
        // Binding onto this dialog with the inflated view as root runs
        // CheckAuthDialog_ViewBinding's two-argument constructor; the returned Unbinder is kept so
        // dismiss can release it.
        mUnbinder = ButterKnife.bind(this, view);
        setCustomView(view);
    }

    public void show(String message, boolean isAlreadyAuth) {
        // The layout is inflated only after the base dialog is shown, so the bound fields stay
        // null until this method has run at least once.
        super.show();
        VdsAgent.showDialog(this);
        loadView();
        mTvMessage.setText(message);
        // Exactly one group is visible: true shows the already-authorized layout, false shows the
        // not-authorized one.
        if (isAlreadyAuth) {
            mLayoutAlreadyAuth.setVisibility(View.VISIBLE);
            mLayoutNoAuth.setVisibility(View.GONE);
        } else {
            mLayoutAlreadyAuth.setVisibility(View.GONE);
            mLayoutNoAuth.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Nulling the Unbinder after use keeps a second dismiss from calling unbind again, which
        // would throw IllegalStateException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public void setCheckAuthDialogListener(CheckAuthDialogListener checkAuthDialogListener) {
        this.mCheckAuthDialogListener = checkAuthDialogListener;
    }

    @OnClick(R.id.tv_next_time)
    void onNextTimeClick() {
        // With no listener set the tap does nothing, and none of these handlers closes the dialog
        // on its own.
        if (mCheckAuthDialogListener != null) {
            mCheckAuthDialogListener.onNextTimeClick(this);
        }
    }

    @OnClick(R.id.tv_goto_auth)
    void onGotoAuth() {
        if (mCheckAuthDialogListener != null) {
            mCheckAuthDialogListener.onGotoAuthClick(this);
        }
    }

    @OnClick(R.id.tv_ok)
    void onOkClick() {
        if (mCheckAuthDialogListener != null) {
            mCheckAuthDialogListener.onOkClick(this);
        }
    }

    public interface CheckAuthDialogListener {
        void onNextTimeClick(CheckAuthDialog dialog);

        void onGotoAuthClick(CheckAuthDialog dialog);

        void onOkClick(CheckAuthDialog dialog);
    }
}
