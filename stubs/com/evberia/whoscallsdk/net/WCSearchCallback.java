// Stand-in for the number-lookup SDK's search callback.
package com.evberia.whoscallsdk.net;

import com.evberia.whoscallsdk.object.WCSearchResult;

public interface WCSearchCallback {
    void onError(int errorCode) throws Exception;

    void onSuccess(WCSearchResult result) throws Exception;
}
