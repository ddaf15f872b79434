/*
 * Holds one fence's settings as a JsonModel whose annotated fields map to the JSON keys shown, and
 * offers a Builder for making one in code. GeofencingClient and GeofenceUtils read the centre,
 * radius, loitering delay, transition types and initial trigger. The other fields have setters and
 * JSON keys but no getters here.
 */
package com.nornera.android.location.geofencing;

import com.nornera.android.models.util.JsonModel;

/**
 * A circular geofence and how its transitions are reported; transitions and triggers are bit
 * sets of 1 enter, 2 exit, 4 dwell.
 */
public class SimpleGeofence extends JsonModel
{
    /**
     * Keys the fence in GeofencingClient's maps; adding a fence whose id is already present
     * replaces the earlier fence and its state.
     */
    @JsonModel.JsonField(key = "id")
    protected String id;

    @JsonModel.JsonField(key = "category")
    protected String category;

    /**
     * Centre in degrees, passed straight to Location.distanceBetween.
     */
    @JsonModel.JsonField(key = "latitude")
    protected double latitude;

    @JsonModel.JsonField(key = "longitude")
    protected double longitude;

    /**
     * Radius in metres, compared with the distance Location.distanceBetween gives; a point at
     * exactly this distance is inside.
     */
    @JsonModel.JsonField(key = "radius")
    protected float radius;

    @JsonModel.JsonField(key = "expiration_duration")
    protected long expirationDuration;

    @JsonModel.JsonField(key = "start_time")
    protected long startTime;

    @JsonModel.JsonField(key = "end_time")
    protected long endTime;

    /**
     * Wait before DWELL, in the same units as the fix times given to onLocationUpdate; 0 reports
     * dwell at the next fix still inside, as long as its time is not earlier.
     */
    @JsonModel.JsonField(key = "loitering_delay")
    protected int loiteringDelay;

    /**
     * Only transitions whose bit is set here reach the listener, e.g. 3 reports enter and exit but
     * never dwell; with 0 nothing is reported, though state is still tracked.
     */
    @JsonModel.JsonField(key = "transition_types")
    protected int transitionTypes;

    /**
     * Bits of the transitions allowed on the first evaluation: with 0, a device already inside
     * when the fence is added gets no ENTER, and one outside gets no EXIT.
     */
    @JsonModel.JsonField(key = "initial_trigger")
    protected int initialTrigger;

    @JsonModel.JsonField(key = "notified_transitions")
    protected int notifiedTransitions;

    @JsonModel.JsonField(key = "priority")
    protected int priority;

    @JsonModel.JsonField(key = "responsiveness")
    protected int responsiveness;

    @JsonModel.JsonField(key = "persistent")
    protected boolean persistent;

    public SimpleGeofence()
    {
    }

    public String getId()
    {
        return id;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public float getRadius()
    {
        return radius;
    }

    public int getLoiteringDelay()
    {
        return loiteringDelay;
    }

    public int getTransitionTypes()
    {
        return transitionTypes;
    }

    public int getInitialTrigger()
    {
        return initialTrigger;
    }

    /**
     * Setters write into one instance and build returns that same instance, so setters called
     * after build change the fence already returned. Fields left unset keep Java defaults; for
     * example, no transition types means nothing is reported.
     */
    public static final class Builder
    {
        private final SimpleGeofence geofence = new SimpleGeofence();

        public Builder setId(String value)
        {
            geofence.id = value;
            return this;
        }

        public Builder setCategory(String value)
        {
            geofence.category = value;
            return this;
        }

        public Builder setLatitude(double value)
        {
            geofence.latitude = value;
            return this;
        }

        public Builder setLongitude(double value)
        {
            geofence.longitude = value;
            return this;
        }

        public Builder setRadius(float value)
        {
            geofence.radius = value;
            return this;
        }

        public Builder setExpirationDuration(long value)
        {
            geofence.expirationDuration = value;
            return this;
        }

        public Builder setStartTime(long value)
        {
            geofence.startTime = value;
            return this;
        }

        public Builder setEndTime(long value)
        {
            geofence.endTime = value;
            return this;
        }

        public Builder setLoiteringDelay(int value)
        {
            geofence.loiteringDelay = value;
            return this;
        }

        public Builder setTransitionTypes(int value)
        {
            geofence.transitionTypes = value;
            return this;
        }

        public Builder setInitialTrigger(int value)
        {
            geofence.initialTrigger = value;
            return this;
        }

        public Builder setNotifiedTransitions(int value)
        {
            geofence.notifiedTransitions = value;
            return this;
        }

        public Builder setPriority(int value)
        {
            geofence.priority = value;
            return this;
        }

        public Builder setResponsiveness(int value)
        {
            geofence.responsiveness = value;
            return this;
        }

        public Builder setPersistent(boolean value)
        {
            geofence.persistent = value;
            return this;
        }

        public SimpleGeofence build()
        {
            return geofence;
        }
    }
}
