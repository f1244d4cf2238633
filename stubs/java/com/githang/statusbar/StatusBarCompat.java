// Stand-in for githang StatusBarCompat: switches the status bar between dark and light icons.
package com.githang.statusbar;

import android.view.View;
import android.view.Window;

public final class StatusBarCompat {
    private StatusBarCompat() {
    }

    /** {@code lightStatusBar}: dark icons for a light status bar. */
    @SuppressWarnings("deprecation")
    public static void setLightStatusBar(Window window, boolean lightStatusBar) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
