package com.nornera.android.private_;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacements registered for the SDK's classes; lookup gives null when none is registered.
 */
public final class ClassRegistry
{
    private static final Map<Class<?>, Object> registry = new HashMap<>();

    private ClassRegistry()
    {
    }

    public static synchronized void register(Class<?> cls, Object replacement)
    {
        registry.put(cls, replacement);
    }

    public static synchronized Object lookup(Class<?> cls)
    {
        return registry.get(cls);
    }
}
