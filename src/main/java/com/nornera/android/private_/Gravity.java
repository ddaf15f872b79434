/*
 * Maps position names such as "top-left" to the matching android.view.Gravity flag combination.
 */
package com.nornera.android.private_;

public enum Gravity {
    TOP_LEFT(android.view.Gravity.TOP | android.view.Gravity.LEFT),
    TOP_CENTER(android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL),
    TOP_RIGHT(android.view.Gravity.TOP | android.view.Gravity.RIGHT),
    CENTER(android.view.Gravity.CENTER),
    BOTTOM_LEFT(android.view.Gravity.BOTTOM | android.view.Gravity.LEFT),
    BOTTOM_CENTER(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL),
    BOTTOM_RIGHT(android.view.Gravity.BOTTOM | android.view.Gravity.RIGHT);

    private final int gravity;

    Gravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Exact, case-sensitive match. Unknown names return null, and a null name throws
     * NullPointerException from the string switch.
     */
    public static Gravity fromName(String name) {
        switch (name) {
            case "top-left":
                return TOP_LEFT;
            case "top-center":
                return TOP_CENTER;
            case "top-right":
                return TOP_RIGHT;
            case "center":
                return CENTER;
            case "bottom-left":
                return BOTTOM_LEFT;
            case "bottom-center":
                return BOTTOM_CENTER;
            case "bottom-right":
                return BOTTOM_RIGHT;
            default:
                return null;
        }
    }

    /**
     * Same lookup, but returns def for unknown names; a null name still throws.
     */
    public static Gravity fromNameOrDefault(String name, Gravity def) {
        Gravity gravity = fromName(name);
        return gravity != null ? gravity : def;
    }

    /**
     * Bitwise OR of a vertical and a horizontal flag; TOP_RIGHT yields Gravity.TOP |
     * Gravity.RIGHT.
     */
    public final int getGravity() {
        return gravity;
    }
}
