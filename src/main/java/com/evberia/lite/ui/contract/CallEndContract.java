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
     * Listener for ad result.
     */
    interface Callback
    {
        void onAdLoaded();
        void onAdReady(SimpleLookupResult result);
        /**
         * Height comes before width, so check the order when implementing or calling this.
         */
        void onAdSized(int height, int width, String ad_type, int redirect_type);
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
