// Stand-in for MoPub SDK's com.mopub.common.VisibleForTesting annotation (MoPub is not served).
package com.mopub.common;

public @interface VisibleForTesting {
}
