// Stand-in for UETool (a debug-only view inspector drawn in a system overlay window): here there is
// no overlay window, so the menu is never shown.
package me.ele.uetool;

public final class UETool {
    private UETool() {
    }

    /** Returns whether the menu is shown: never, in this stand-in. */
    public static boolean showUETMenu() {
        return false;
    }
}
