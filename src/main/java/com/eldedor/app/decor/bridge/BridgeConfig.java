/*
 * Supplies layout parameters for views placed in the bridge's containers, plus the names of
 * message types a page sends over the bridge. Each generator call builds a new params object, so a
 * caller can change it without touching other views; two fill the parent both ways, the third
 * fills only its width.
 */
package com.eldedor.app.decor.bridge;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class BridgeConfig {

    public static LinearLayout.LayoutParams generateLinearLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static FrameLayout.LayoutParams generateFrameLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Message types that an article page sends to its NativeInjection. */
    public static final String JS_BRIDGE_DETAIL = "detail";
    public static final String JS_BRIDGE_F = "f";
    public static final String JS_BRIDGE_INTERFACE = "interface";

    public static FrameLayout.LayoutParams generateFrameWrapLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
