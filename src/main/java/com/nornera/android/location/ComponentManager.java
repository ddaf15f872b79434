package com.nornera.android.location;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Starts and stops the location components and keeps track of which are running or stopping.
 */
public class ComponentManager
{
    private final List<LocationComponent> components = new ArrayList<>();
    private final Set<LocationComponent> running = new HashSet<>();
    private final Set<LocationComponent> stopping = new HashSet<>();

    public synchronized void add(LocationComponent component)
    {
        components.add(component);
    }

    public synchronized <T extends LocationComponent> T get(Class<T> type)
    {
        for (LocationComponent component : components)
        {
            if (type.isInstance(component))
            {
                return type.cast(component);
            }
        }
        return null;
    }

    public synchronized void startAll()
    {
        for (LocationComponent component : components)
        {
            if (running.add(component))
            {
                component.start();
            }
        }
    }

    public synchronized void stopAll()
    {
        for (LocationComponent component : new ArrayList<>(running))
        {
            if (stopping.add(component))
            {
                component.stop();
            }
        }
    }

    public synchronized void releaseAll()
    {
        for (LocationComponent component : components)
        {
            component.release();
        }
    }

    public synchronized boolean isStopping(LocationComponent component)
    {
        return stopping.contains(component);
    }

    public synchronized void onStopped(LocationComponent component)
    {
        stopping.remove(component);
        running.remove(component);
    }

    /**
     * A crashed component is no longer running; the next startAll starts it again.
     */
    public synchronized void onCrashed(LocationComponent component)
    {
        stopping.remove(component);
        running.remove(component);
    }
}
