package com.nornera.android.private_;

/**
 * The request the SDK sends its config server at start-up.
 */
public final class InitRequestProtos
{
    private InitRequestProtos()
    {
    }

    public static final class InitRequest
    {
        private final String deviceId;
        private final String appId;
        private final String packageName;

        private InitRequest(Builder builder)
        {
            deviceId = builder.deviceId;
            appId = builder.appId;
            packageName = builder.packageName;
        }

        public static Builder newBuilder()
        {
            return new Builder();
        }

        public String getDeviceId() { return deviceId; }
        public String getAppId() { return appId; }
        public String getPackageName() { return packageName; }

        public static final class Builder
        {
            private String deviceId;
            private String appId;
            private String packageName;

            public Builder setDeviceId(String value) { deviceId = value; return this; }
            public Builder setAppId(String value) { appId = value; return this; }
            public Builder setPackageName(String value) { packageName = value; return this; }

            public InitRequest build()
            {
                return new InitRequest(this);
            }
        }
    }
}
