/*
 * Holds one PerformanceMonitor, created lazily the first time getInstance loads the nested holder
 * class.
 */
package com.evberia.lite.analytics;

public class PerformanceMonitor {
    static final String TAG = PerformanceMonitor.class.getSimpleName();

    private static final class InstanceHolder {
        private static volatile PerformanceMonitor INSTANCE = new PerformanceMonitor();
    }

    public static PerformanceMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
