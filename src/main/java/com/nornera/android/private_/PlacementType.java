/*
 * Placement kinds whose toString yields the MRAID name, "inline" or "interstitial".
 */
package com.nornera.android.private_;

public enum PlacementType {
    INLINE("inline"),
    INTERSTITIAL("interstitial");

    private String value;

    PlacementType(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }

}
