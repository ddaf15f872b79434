package com.nornera.android.private_;

/**
 * Mraid Orientation equivalent between "degrees" and "names".
 */
public enum Orientation {
    PORTRAIT(1),
    LANDSCAPE(0),
    NONE(-1);

    private final int degrees;

    Orientation(int degrees) {
        this.degrees = degrees;
    }

    /**
     * Inverse of the constructor values; any other number returns null.
     */
    public static Orientation fromDegrees(int degrees) {
        switch (degrees) {
            case 1:
                return PORTRAIT;
            case 0:
                return LANDSCAPE;
            case -1:
                return NONE;
            default:
                return null;
        }
    }

    /**
     * Unknown names return null, and a null name throws NullPointerException.
     */
    public static Orientation fromName(String name) {
        switch (name) {
            case "portrait":
                return PORTRAIT;
            case "landscape":
                return LANDSCAPE;
            case "none":
                return NONE;
            default:
                return null;
        }
    }

    public final int getDegrees() {
        return degrees;
    }
}
