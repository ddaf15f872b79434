package com.evberia.lite.ui.contract;

import com.evberia.lite.lookup.LookupResult;

/**
 * Presenter of one number's details. The Listener hears that info was found, the call-log
 * text and the lookup result.
 */
public interface NumberDetailContract {
    void start();
    void setNumber(String number);
    void setUseFakeData(boolean useFakeData);
    void setSearchType(int searchType);
    void stop();
    void search();

    interface Listener
    {
        void onInfoFound();
        void onCallLogInfo(String info);
        void onResult(LookupResult result);
    }
}
