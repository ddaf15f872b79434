/*
 * Lists MRAID commands by their wire names, each flagged with whether it is marked as needing a
 * user gesture.
 */
package com.nornera.android.private_;

public enum MraidAction {
    OPEN("open", true),
    CLOSE("close", false),
    EXPAND("expand", true),
    RESIZE("resize", true),
    PLAY_VIDEO("playVideo", true),
    STORE_PICTURE("storePicture", true),
    USE_CUSTOM_CLOSE("useCustomClose", false),
    CREATE_CALENDAR_EVENT("createCalendarEvent", true),
    SET_ORIENTATION_PROPERTIES("setOrientationProperties", false),
    /**
     * toString returns its empty name.
     */
    UNSPECIFIED("", false); // Default value, reserved for unspecified commands

    private final String name;
    private final boolean userGesture;

    MraidAction(String name, boolean userGesture) {
        this.name = name;
        this.userGesture = userGesture;
    }

    /**
     * Exact, case-sensitive lookup. An unknown name maps to UNSPECIFIED rather than null, while a
     * null name throws NullPointerException.
     */
    public static MraidAction fromName(String name) {
        switch (name) {
            case "createCalendarEvent":
                return CREATE_CALENDAR_EVENT;
            case "expand":
                return EXPAND;
            case "close":
                return CLOSE;
            case "open":
                return OPEN;
            case "resize":
                return RESIZE;
            case "setOrientationProperties":
                return SET_ORIENTATION_PROPERTIES;
            case "playVideo":
                return PLAY_VIDEO;
            case "storePicture":
                return STORE_PICTURE;
            case "useCustomClose":
                return USE_CUSTOM_CLOSE;
            default:
                return UNSPECIFIED;
        }
    }

    /**
     * True for open, expand, resize, playVideo, storePicture and createCalendarEvent; false for
     * close, useCustomClose, setOrientationProperties and UNSPECIFIED.
     */
    public final boolean isUserGesture() {
        return userGesture;
    }

    /**
     * Returns the wire command name, so PLAY_VIDEO gives "playVideo".
     */
    @Override
    public final String toString() {
        return name;
    }
}
