/*
 * Each page extends this activity. A back press goes to the registered observers first; if none
 * consumes it, BaseActivity's listener runs, or the plain back when no listener is set. It also
 * enables drawing under a display cutout when a subclass asks for it.
 */
package com.eldedor.app.decor.page.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.eldedor.app.core.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's activity base: intent arguments, fragment placement, routing, and back-press
 * observers that are asked before the normal back handling.
 */
public class EldedorActivity extends BaseActivity {

    /**
     * Asked in the order they were added. An observer must not add or remove observers inside its
     * onBackPressed, because the list is being iterated.
     */
    private final List<BackPressObserver> mBackPressObservers = new ArrayList<>();

    /**
     * Whether the window draws into the display cutout.
     */
    protected boolean enableDrawNotch() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The cutout mode exists only from Android P; a subclass turns it on by overriding
        // enableDrawNotch.
        if (enableDrawNotch() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
    }

    public String getStringArgument(String key, String defaultValue) {
        // A missing intent and a missing extra both give null here, so both return the default.
        String value = getIntent() == null ? null : getIntent().getStringExtra(key);
        return value == null ? defaultValue : value;
    }

    public void replaceFragment(Fragment fragment, @IdRes int containerId) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    public void setWindowBackgroundColor(int color) {
        getWindow().setBackgroundDrawable(new ColorDrawable(color));
    }

    public void jumpTo(String uri) {
        Router.jumpTo(this, uri);
    }

    public void addBackPressObserver(BackPressObserver observer) {
        mBackPressObservers.add(observer);
    }

    public void removeBackPressObserver(BackPressObserver observer) {
        mBackPressObservers.remove(observer);
    }

    @Override
    public void onBackPressed() {
        for (BackPressObserver observer : mBackPressObservers) {
            if (observer.onBackPressed()) return;
        }
        super.onBackPressed();
    }
}
