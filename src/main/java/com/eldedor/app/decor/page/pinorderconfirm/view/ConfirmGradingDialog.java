/*
 * The constructor sets the layout and wires three buttons, each handing this dialog to the
 * listener. The dialog never dismisses itself, so the listener decides whether it closes. A
 * listener must be set before the first tap, because the click handlers call it directly.
 */
package com.eldedor.app.decor.page.pinorderconfirm.view;

import android.app.Activity;
import android.app.Dialog;

import com.eldedor.app.decor.R;

/** Asks whether to pay the balance in full or by interest-free installments. */
public class ConfirmGradingDialog extends Dialog {
    private ConfirmGradingDialogListener mListener;

    public ConfirmGradingDialog(Activity activity) {
        // Uses the app's dialogbox style.
        super(activity, R.style.dialogbox);
        setContentView(R.layout.dialog_confirm_grading);
        findViewById(R.id.btn_whole_pay).setOnClickListener(v -> mListener.onWholePayClick(this));
        findViewById(R.id.btn_free_grading).setOnClickListener(v -> mListener.onFreeGradingClick(this));
        findViewById(R.id.tv_grading_close).setOnClickListener(v -> mListener.onCloseClick(this));
    }

    public void setConfirmGradingDialogListener(ConfirmGradingDialogListener listener) {
        mListener = listener;
    }

    /**
     * Every callback gets the dialog, so one listener can dismiss whichever dialog called it.
     */
    public interface ConfirmGradingDialogListener {
        void onWholePayClick(ConfirmGradingDialog dialog);

        void onFreeGradingClick(ConfirmGradingDialog dialog);

        void onCloseClick(ConfirmGradingDialog dialog);
    }
}
