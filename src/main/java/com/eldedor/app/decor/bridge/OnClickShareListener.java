/*
 * Told when the user taps the share button shown for a page.
 */
package com.eldedor.app.decor.bridge;

public interface OnClickShareListener {

    void onClickShare();
}
