/*
 * Mutable sample of one sensor reading: three axis values, a timestamp and the sensor type, taken
 * from a shared pool instead of being allocated per event. obtain does not clear fields, so a
 * reused instance keeps its old values until each setter is called. recycle returns it to the
 * pool.
 */
package com.nornera.android.private_;

public class SensorData
{

    private float x;
    private float y;
    private float z;
    private double timestamp;
    private int sensorType;

    SensorData()
    {
    }

    public static SensorData obtain()
    {
        return SensorDataPool.getPool().acquire();
    }

    public void setTimestamp(double timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setX(float x)
    {
        this.x = x;
    }

    public void setSensorType(int sensorType)
    {
        this.sensorType = sensorType;
    }

    public void recycle()
    {
        SensorDataPool.getPool().release(this);
    }

    public void setY(float y)
    {
        this.y = y;
    }

    public Vector3 toVector()
    {
        return Vector3.of(x, y, z);
    }

    public void setZ(float z)
    {
        this.z = z;
    }

    public boolean isValid()
    {
        // Only NaN axes make a sample invalid; infinities pass.
        return !Float.isNaN(x) && !Float.isNaN(y) && !Float.isNaN(z);
    }

    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    public float getZ()
    {
        return z;
    }

    public double getTimestamp()
    {
        return timestamp;
    }

    public int getSensorType()
    {
        return sensorType;
    }
}
