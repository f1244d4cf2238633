/*
 * Gives bridge code the current Activity, which may be null.
 */
package com.eldedor.app.decor.bridge;

import android.app.Activity;

import androidx.annotation.Nullable;

public interface JsBridgeContext {

    @Nullable
    Activity getCurrentActivity();
}
