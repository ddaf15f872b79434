/*
 * Lazily creates one process-wide pool of SensorData objects, with 500 as its size argument. The
 * volatile field and the synchronized recheck in initPool stop concurrent first calls from
 * creating two pools.
 */
package com.nornera.android.private_;

final class SensorDataPool
{

    private static volatile ObjectPool<SensorData> pool = null;

    static ObjectPool<SensorData> getPool()
    {
        if (pool == null)
        {
            initPool();
        }
        return pool;
    }

   static synchronized void initPool()
    {
        if (pool == null)
        {
            pool = new ObjectPool<>(new ObjectFactory<SensorData>()
            {
                public final SensorData create()
                {
                    return new SensorData();
                }
            }, 500);
        }
    }
}
