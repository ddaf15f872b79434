/*
 * Fans out Android accelerometer, magnetic field, gyroscope and proximity events to listeners,
 * each with its own minimum interval per sensor type. Subscription changes are posted to a worker
 * thread, and sensors are registered with that thread's handler, so the subscriber maps are read
 * and changed on one thread. A hardware sensor is registered when its first regular subscriber
 * arrives and unregistered when the last one leaves. Throttled subscribers never register a sensor
 * and receive events only while a regular subscriber keeps it on. Each event becomes a pooled
 * SensorData, passed to throttled subscribers first and then to regular ones.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.nornera.android.location.LocationComponent;
import com.nornera.android.location.LocationContext;

import java.util.HashMap;

public class SensorDispatcher implements SensorEventListener, LocationComponent, Thread.UncaughtExceptionHandler
{

    private final LocationContext locationContext;

    /**
     * Each sensor field is null when the device lacks that sensor, and registering or
     * unregistering it then does nothing.
     */
    private final SensorManager sensorManager;
    private final Sensor accelerometerSensor;
    private final Sensor magneticSensor;
    private final Sensor gyroscopeSensor;
    private final Sensor proximitySensor;

    /**
     * Regular subscriptions; only these are counted when deciding whether a hardware sensor stays
     * registered.
     */
    private final HashMap<SensorDataListener, SensorSubscriber> sensorSubscribers;
    /**
     * Throttled subscriptions, which receive events like regular ones but never turn sensors on or
     * off.
     */
    private final HashMap<SensorDataListener, SensorSubscriber> throttledSubscribers;

    private WorkerThread handler;

    public SensorDispatcher(LocationContext locationContext)
    {
        this.locationContext = locationContext;

        sensorManager = (SensorManager) this.locationContext.getContext().getSystemService(Context.SENSOR_SERVICE);

        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        sensorSubscribers = new HashMap<>();
        throttledSubscribers = new HashMap<>();

        handler = this.locationContext.getTaskManager().createWorkerThread(this, "Sensor Manager", this);
    }

    /**
     * Returns false for an unknown type, a missing sensor or a refused registration. Motion and
     * magnetic sensors run at the fastest rate and proximity at the normal rate. The rate sets
     * only the delivery speed; per-listener spacing comes from dispatchIfDue.
     */
    private boolean registerSensor(int sensorType)
    {
        boolean added = false;
        switch (sensorType)
        {
            case Sensor.TYPE_ACCELEROMETER:
                if (accelerometerSensor != null)
                {
                    added = sensorManager.registerListener(this, accelerometerSensor,
                            SensorManager.SENSOR_DELAY_FASTEST, handler.getHandler());
                }
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                if (magneticSensor != null)
                {
                    added = sensorManager.registerListener(this, magneticSensor,
                            SensorManager.SENSOR_DELAY_FASTEST, handler.getHandler());
                }
                break;
            case Sensor.TYPE_GYROSCOPE:
                if (gyroscopeSensor != null)
                {
                    added = sensorManager.registerListener(this, gyroscopeSensor,
                            SensorManager.SENSOR_DELAY_FASTEST, handler.getHandler());
                }
                break;
            case Sensor.TYPE_PROXIMITY:
                if (proximitySensor != null)
                {
                    added = sensorManager.registerListener(this, proximitySensor,
                            SensorManager.SENSOR_DELAY_NORMAL, handler.getHandler());
                }
                break;
        }
        return added;
    }

    private void unregisterSensor(int sensorType)
    {
        switch (sensorType)
        {
            case Sensor.TYPE_ACCELEROMETER:
                if (accelerometerSensor != null)
                {
                    sensorManager.unregisterListener(this, accelerometerSensor);
                }
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                if (magneticSensor != null)
                {
                    sensorManager.unregisterListener(this, magneticSensor);
                }
                break;
            case Sensor.TYPE_GYROSCOPE:
                if (gyroscopeSensor != null)
                {
                    sensorManager.unregisterListener(this, gyroscopeSensor);
                }
                break;
            case Sensor.TYPE_PROXIMITY:
                if (proximitySensor != null)
                {
                    sensorManager.unregisterListener(this, proximitySensor);
                }
                break;
        }
    }

    /**
     * Counts regular subscribers whose interval map contains the type. Subscriber entries are
     * never removed from the map, so an emptied subscriber simply stops matching.
     */
    private int countSubscribers(int sensorType)
    {
        int count = 0;
        for (SensorSubscriber subscriber : sensorSubscribers.values())
        {
            if (subscriber.hasType(sensorType))
            {
                ++count;
            }
        }
        return count;
    }

    @Override
    public void start()
    {
        handler.start();
    }

    public synchronized void subscribe(SensorDataListener listener, int sensorType)
    {
        subscribeWithInterval(listener, sensorType, 0);
    }

    /**
     * The interval is milliseconds of elapsed real time between deliveries, and 0 delivers every
     * event. Subscribing again to the same type replaces its interval.
     */
    public synchronized void subscribeWithInterval(final SensorDataListener listener, final int sensorType, final long interval)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                SensorSubscriber subscriber = sensorSubscribers.get(listener);

                if (subscriber == null)
                {
                    subscriber = new SensorSubscriber(listener);
                    sensorSubscribers.put(listener, subscriber);
                }

                // The count is taken before addType, so 0 means this is the first regular
                // subscriber. Adding the type first would make the count 1, and the sensor would
                // never be registered.
                if (countSubscribers(sensorType) == 0)
                {
                    registerSensor(sensorType);
                }

                subscriber.addType(sensorType, interval);
            }
        });
    }

    @Override
    public void stop()
    {
        // Sensors are unregistered at once on the caller's thread, so no new events reach the
        // worker. Quitting the thread and the stopped report run as a task on the worker thread.
        unregisterSensor(Sensor.TYPE_ACCELEROMETER);
        unregisterSensor(Sensor.TYPE_MAGNETIC_FIELD);
        unregisterSensor(Sensor.TYPE_GYROSCOPE);
        unregisterSensor(Sensor.TYPE_PROXIMITY);

        handler.enqueue(new Runnable()
        {
            @Override
            public void run()
            {
                handler.quit();
                locationContext.getComponentManager().onStopped(SensorDispatcher.this);
            }
        });

    }


    /**
     * Removes the type from both the regular and the throttled entry of the listener. Only the
     * regular side decides unregistration, which happens once no regular subscriber still wants
     * the type.
     */
    public synchronized void unsubscribe(final SensorDataListener listener, final int sensorType)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                SensorSubscriber subscriber = sensorSubscribers.get(listener);
                if (subscriber != null)
                {
                    subscriber.removeType(sensorType);
                }

                if (countSubscribers(sensorType) == 0)
                {
                    unregisterSensor(sensorType);
                }

                subscriber = throttledSubscribers.get(listener);
                if (subscriber != null)
                {
                    subscriber.removeType(sensorType);
                }
            }
        });
    }

    /**
     * Unlike subscribeWithInterval, this registers no sensor, so the listener gets data only while
     * some regular subscriber keeps the type registered.
     */
    public synchronized void subscribeThrottled(final SensorDataListener listener, final int sensorType, final long interval)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                SensorSubscriber subscriber = throttledSubscribers.get(listener);

                if (subscriber == null)
                {
                    subscriber = new SensorSubscriber(listener);
                    throttledSubscribers.put(listener, subscriber);
                }

                subscriber.addType(sensorType, interval);
            }
        });
    }

    @Override
    public void release()
    {
        // Nothing to do here
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if (event != null)
        {
            // The timestamp is wall-clock seconds with a fraction, e.g. 1,250 ms becomes 1.25.
            final double timestamp = System.currentTimeMillis() * 1.0 / 1000.0;
            // Every subscriber receives this same instance.
            final SensorData sensorData = SensorData.obtain();

            // dispatchIfDue keys intervals by the sensor type.
            sensorData.setSensorType(event.sensor.getType());
            sensorData.setTimestamp(timestamp);
            switch (event.sensor.getType())
            {
                case Sensor.TYPE_ACCELEROMETER:
                {
                    sensorData.setX(event.values[0]);
                    sensorData.setY(event.values[1]);
                    sensorData.setZ(event.values[2]);
                    break;
                }
                case Sensor.TYPE_MAGNETIC_FIELD:
                {
                    sensorData.setX(event.values[0]);
                    sensorData.setY(event.values[1]);
                    sensorData.setZ(event.values[2]);
                    break;
                }
                case Sensor.TYPE_GYROSCOPE:
                {
                    sensorData.setX(event.values[0]);
                    sensorData.setY(event.values[1]);
                    sensorData.setZ(event.values[2]);
                    break;
                }
                case Sensor.TYPE_PROXIMITY:
                {
                    // Proximity has only x; y and z are cleared so no value of the pooled
                    // instance's last sensor is kept.
                    sensorData.setX(event.values[0]);
                    sensorData.setY(0f);
                    sensorData.setZ(0f);
                    break;
                }
            }

            // Throttled subscribers are served first, and each subscriber decides from its own
            // intervals whether this event is due.
            for (SensorSubscriber sensorSubscriber : throttledSubscribers.values())
            {
                sensorSubscriber.dispatchIfDue(sensorData);
            }

            for (SensorSubscriber sensorSubscriber : sensorSubscribers.values())
            {
                sensorSubscriber.dispatchIfDue(sensorData);
            }
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e)
    {
        // A crash on the worker thread is reported to the component manager as this component
        // crashing.
        locationContext.getComponentManager().onCrashed(this);
    }


    /**
     * Per-listener state, with the requested interval and the last delivery time both keyed by
     * sensor type; it is used only on the worker thread.
     */
    class SensorSubscriber
    {
        /**
         * The sensor event listener
         */
        SensorDataListener listener;

        /**
         * The sensors of interest and their dispatch intervals
         */
        HashMap<Integer, Long> requestedIntervals;

        /**
         * Elapsed real time when the last dispatch for each sensor happened
         */
        HashMap<Integer, Long> lastDeliveryTimes;

        SensorSubscriber(SensorDataListener listener)
        {
            this.listener = listener;
            requestedIntervals = new HashMap<>();
            lastDeliveryTimes = new HashMap<>();
        }

        /**
         * Delivers only when the type is requested and either nothing was delivered yet or at
         * least the interval has passed. Example: with an interval of 200 ms and a last delivery
         * at 10,000, an event at elapsed 10,150 is skipped, while one at 10,200 is delivered and
         * becomes the new last time.
         */
        void dispatchIfDue(SensorData event)
        {
            Long lastTimeDispatched = lastDeliveryTimes.get(event.getSensorType());
            if (requestedIntervals.containsKey(event.getSensorType()) &&
                    (lastTimeDispatched == null ||
                            (SystemClock.elapsedRealtime() - lastTimeDispatched)
                                    >= requestedIntervals.get(event.getSensorType())))
            {
                lastDeliveryTimes.put(event.getSensorType(), SystemClock.elapsedRealtime());
                listener.onSensorData(event);
            }
        }

        /**
         * The last delivery time is kept, so re-adding the type within the interval waits for that
         * interval to pass.
         */
        void removeType(Integer type)
        {
            requestedIntervals.remove(type);
        }

        void addType(Integer type, Long interval)
        {
            requestedIntervals.put(type, interval);
        }

        boolean hasType(Integer type)
        {
            return requestedIntervals.containsKey(type);
        }
    }
}
