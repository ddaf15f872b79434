package com.nornera.android.private_;

/**
 * Messages the SDK sends its location server.
 */
public final class Protos
{
    private Protos()
    {
    }

    public static final class WifiSignal
    {
        private final long bssid;
        private final int level;

        private WifiSignal(Builder builder)
        {
            bssid = builder.bssid;
            level = builder.level;
        }

        public static Builder newBuilder()
        {
            return new Builder();
        }

        public long getBssid() { return bssid; }
        public int getLevel() { return level; }

        public static final class Builder
        {
            private long bssid;
            private int level;

            public Builder setBssid(long value) { bssid = value; return this; }
            public Builder setLevel(int value) { level = value; return this; }

            public WifiSignal build()
            {
                return new WifiSignal(this);
            }
        }
    }
}
