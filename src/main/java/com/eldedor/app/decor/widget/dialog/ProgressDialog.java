package com.eldedor.app.decor.widget.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.eldedor.app.decor.R;

/**
 * The app's loading dialog: a spinner over the page that the user can't dismiss by touch.
 */
public final class ProgressDialog {

    private ProgressDialog() {
    }

    public static Dialog getCommonDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.dialogbox);
        dialog.setContentView(R.layout.layout_progress_dialog);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
