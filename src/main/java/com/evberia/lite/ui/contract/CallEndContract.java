package com.evberia.lite.ui.contract;

import android.view.ViewGroup;

import com.evberia.lite.lookup.SimpleLookupResult;

/**
 * Presenter of a looked-up number with its ad: start/stop register and unregister, search looks
 * the number up.
 */
public interface CallEndContract {
    void start();
    void stop();
    void search();
    void setNumber(String number);
    void setSearchType(int searchType);
    void setUseFakeData(boolean useFakeData);
    void destroy();
    boolean isAttached();

    /**
     * Listener for the lookup result, the last call's info and a loaded ad.
     */
    interface Callback
    {
        void onAdLoaded();
        void onLookupResult(SimpleLookupResult result);
        void onLastCallInfo(int callType, int callTypeRes, String lastCallInfo, int colorRes);
    }

    /**
     * Interface for ad host view, which provides the ad container.
     */
    interface Host
    {
        ViewGroup getContainer();
        void release();
    }
}
