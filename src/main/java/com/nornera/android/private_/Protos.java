/*
 * Builder-style message types whose setters return the builder for chaining, with build producing
 * a WifiSignal from the builder.
 */
package com.nornera.android.private_;

/**
 * Messages the SDK sends its location server; there is none here, so they carry nothing.
 */
public final class Protos
{
    private Protos()
    {
    }

    public static final class WifiSignal
    {
        private WifiSignal(Builder builder)
        {
        }

        /**
         * Each call returns a fresh Builder, so builders are never shared between messages.
         */
        public static Builder newBuilder()
        {
            return new Builder();
        }

        public static final class Builder
        {
            public Builder setBssid(long value) { return this; }
            public Builder setLevel(int value) { return this; }

            public WifiSignal build()
            {
                return new WifiSignal(this);
            }
        }
    }
}
