package com.eldedor.app.decor.page.base;

/**
 * Asked by EldedorActivity on a back press; returns true when it has consumed the press.
 */
public interface BackPressObserver {

    boolean onBackPressed();
}
