/*
 * Receives the two button taps of the share dialog.
 */
package com.eldedor.app.decor.page.decorbookshare.dialog;

public interface OnShareDialogEventListener {

    void onClickConfirm();

    void onClickCancel();
}
