package com.nornera.android.location;

/**
 * A part of the SDK's location engine, started and stopped by its ComponentManager.
 */
public interface LocationComponent
{
    void start();

    void stop();

    void release();
}
