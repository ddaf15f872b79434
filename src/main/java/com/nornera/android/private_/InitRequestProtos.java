/*
 * Builds the start-up request through a builder that copies the app id into an immutable request.
 */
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
        private final String appId;

        /**
         * The id is copied at build time, so later builder calls do not change requests already
         * built.
         */
        private InitRequest(Builder builder)
        {
            appId = builder.appId;
        }

        public static Builder newBuilder()
        {
            return new Builder();
        }

        public String getAppId() { return appId; }

        public static final class Builder
        {
            private String appId;

            public Builder setDeviceId(String value) { return this; }
            /**
             * Returns the builder so calls can be chained; the last value set before build is
             * used.
             */
            public Builder setAppId(String value) { appId = value; return this; }
            public Builder setPackageName(String value) { return this; }

            public InitRequest build()
            {
                // Each call makes a new request from the builder's current state.
                return new InitRequest(this);
            }
        }
    }
}
