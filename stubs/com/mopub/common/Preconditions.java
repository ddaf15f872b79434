// Stand-in for MoPub SDK's com.mopub.common.Preconditions (MoPub is not served): only checkNotNull.
package com.mopub.common;

public final class Preconditions {
    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException("Object can not be null.");
        }
    }
}
