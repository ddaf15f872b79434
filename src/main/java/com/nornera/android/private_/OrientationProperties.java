/*
 * Holds MRAID orientation properties, defaulting to allowing orientation changes and forcing no
 * orientation, and builds them from a map of strings.
 */
package com.nornera.android.private_;

import java.util.Map;

/**
 * Container class for Mraid Orientation Properties, which is used
 * to store values related to the allowOrientationChange property
 * and forceOrientation.
 */
public class OrientationProperties {

    private static final Orientation defaultOrientation = Orientation.NONE;

    public boolean allowOrientationChange = true;
    public Orientation forceOrientation = defaultOrientation;

    public OrientationProperties() {
    }

    /**
     * Each key present overrides its default. Values must be Strings or the cast throws
     * ClassCastException. parseBoolean gives false for anything other than "true" in any letter
     * case. An unknown forceOrientation name sets the field to null rather than NONE.
     */
    public static OrientationProperties fromMap(Map<String, Object> properties) {
        OrientationProperties orientationProperties = new OrientationProperties();

        if (properties.containsKey("allowOrientationChange")) {
            orientationProperties.allowOrientationChange = Boolean.parseBoolean((String) properties.get("allowOrientationChange"));
        }

        if (properties.containsKey("forceOrientation")) {
            orientationProperties.forceOrientation = Orientation.fromName((String) properties.get("forceOrientation"));
        }

        return orientationProperties;
    }

    @Override
    public String toString() {
        return "[allowOrientationChange: " + allowOrientationChange + ", forceOrientation: " + forceOrientation + "]";
    }
}
