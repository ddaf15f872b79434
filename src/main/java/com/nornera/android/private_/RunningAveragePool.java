/*
 * Lazily creates one process-wide pool of RunningAverage objects, with 200 as its size argument.
 * The volatile read skips the lock once the pool exists, and the synchronized recheck in initPool
 * ensures only one pool is ever created.
 */
package com.nornera.android.private_;

final class RunningAveragePool
{
    private static volatile ObjectPool<RunningAverage> pool = null;

    static ObjectPool<RunningAverage> getPool()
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
            pool = new ObjectPool<RunningAverage>(new ObjectFactory<RunningAverage>()
            {
                @Override
                public final RunningAverage create()
                {
                    return new RunningAverage();
                }
            }, 200);
        }
    }
}
