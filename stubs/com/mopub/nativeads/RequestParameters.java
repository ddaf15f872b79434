// Stand-in for MoPub SDK's com.mopub.nativeads.RequestParameters (MoPub is not served): no targeting.
package com.mopub.nativeads;

/**
 * This class is empty, unlike MoPub's, whose Builder sets keywords, location and desired assets.
 */
public class RequestParameters {
}
