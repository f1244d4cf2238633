package com.eldedor.app.decor.widget.dialog;

import android.view.Gravity;

/** Where a PopDialogBox sits on the screen. */
public enum AttributesShow {
    CENTER(Gravity.CENTER);

    final int gravity;

    AttributesShow(int gravity) {
        this.gravity = gravity;
    }
}
