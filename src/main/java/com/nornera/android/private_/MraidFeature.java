/*
 * Names the MRAID host features, each with a toString that yields the wire name; INLINE_VIDEO
 * gives "inlineVideo".
 */
package com.nornera.android.private_;

public enum MraidFeature {
    CALENDAR("calendar"),
    INLINE_VIDEO("inlineVideo"),
    SMS("sms"),
    STORE_PICTURE("storePicture"),
    TEL("tel");

    private String value;

    MraidFeature(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }

}
