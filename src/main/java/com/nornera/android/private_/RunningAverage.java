/*
 * Accumulates a sum and a count to give a mean, using instances borrowed from and returned to a
 * shared pool. Example: samples 2 and 4 average 3, and merging one holding 9 gives 15 / 3 = 5.
 * With no samples the average is 0.0 / 0, which is NaN.
 */
package com.nornera.android.private_;

public class RunningAverage
{
    private int count;
    private double total;

    RunningAverage()
    {
        reset();
    }

    public static RunningAverage obtain()
    {
        RunningAverage runningAverage = RunningAveragePool.getPool().acquire();
        runningAverage.reset();
        return runningAverage;
    }

    public void reset()
    {
        count = 0;
        total = 0.0;
    }

    public void addSample(double value)
    {
        total += value;
        ++count;
    }

    public void merge(RunningAverage other)
    {
        total += other.total;
        count += other.count;
    }

    public double average()
    {
        return total / count;
    }

    public void recycle()
    {
        RunningAveragePool.getPool().release(this);
    }
}
