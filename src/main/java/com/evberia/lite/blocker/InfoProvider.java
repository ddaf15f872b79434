package com.evberia.lite.blocker;

/**
 * Single eagerly created instance. The private constructor keeps InstanceHolder as the only
 * source.
 */
public final class InfoProvider {

    public static final class InstanceHolder {
        private static volatile InfoProvider instance = new InfoProvider();

        public static InfoProvider getInstance() {
            return instance;
        }
    }

    private InfoProvider() {
    }

}
