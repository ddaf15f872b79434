/*
 * Callback invoked with each SensorData sample delivered to it.
 */
package com.nornera.android.private_;

public interface SensorDataListener
{
    void onSensorData(SensorData data);
}
