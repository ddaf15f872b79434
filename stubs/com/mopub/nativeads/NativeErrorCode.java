// Stand-in for MoPub SDK's com.mopub.nativeads.NativeErrorCode (MoPub is not served).
package com.mopub.nativeads;

/**
 * Only two of MoPub's many error codes exist here.
 */
public enum NativeErrorCode {
    NETWORK_NO_FILL,
    NATIVE_RENDERER_CONFIGURATION_ERROR
}
