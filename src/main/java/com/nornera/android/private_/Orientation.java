/*
 * Converts in both directions between MRAID orientation names, ActivityInfo screen orientation
 * constants and this enum.
 */
package com.nornera.android.private_;

import android.content.pm.ActivityInfo;

/**
 * Mraid Orientation equivalent between screen orientations and "names".
 */
public enum Orientation {
    PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
    NONE(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

    private final int screenOrientation;

    Orientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    /**
     * Only the portrait, landscape and unspecified constants map back; any other value, such as a
     * sensor orientation, returns null.
     */
    public static Orientation fromScreenOrientation(int screenOrientation) {
        switch (screenOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                return PORTRAIT;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                return LANDSCAPE;
            case ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED:
                return NONE;
            default:
                return null;
        }
    }

    /**
     * Case-sensitive. Unknown names return null, and a null name throws NullPointerException.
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

    /**
     * Returns the ActivityInfo constant; NONE yields SCREEN_ORIENTATION_UNSPECIFIED.
     */
    public final int getScreenOrientation() {
        return screenOrientation;
    }
}
