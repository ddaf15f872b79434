// Stand-in for the number-lookup SDK's API manager. The lookup server can't be had here: searches
// answer from the small table below (source 1 = spam report, 2 = business with its category); a
// number the table doesn't hold is not found: it succeeds with an empty result (no name, category,
// telecom or source). Callbacks run on the calling thread.
package com.evberia.whoscallsdk;

import android.content.Context;

import com.evberia.whoscallsdk.net.WCSearchCallback;
import com.evberia.whoscallsdk.object.WCSearchResult;

import java.util.HashMap;
import java.util.Map;

public class WCApiManager {
    private static final WCApiManager INSTANCE = new WCApiManager();

    private static final Map<String, WCSearchResult> NUMBERS = new HashMap<>();

    static {
        NUMBERS.put("+551133334444", new WCSearchResult("Pizzaria Napoli", "food", "Vivo", 2));
        NUMBERS.put("+552130301000", new WCSearchResult("Clinica Saude", "health", "Oi", 2));
        NUMBERS.put("+5511940001234", new WCSearchResult("Telemarketing", null, "Tim", 1));
    }

    public boolean enabled = true;

    public static WCApiManager getInstance() {
        return INSTANCE;
    }

    public static WCApiManager getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isKnownNumber(String phoneNumber) {
        return NUMBERS.containsKey(phoneNumber);
    }

    public void whoscallSearch(String phoneNumber, String countryCode, String locale, WCSearchCallback callback) {
        try {
            WCSearchResult result = NUMBERS.get(phoneNumber);
            callback.onSuccess(result != null ? result : new WCSearchResult(null, null, null, 0));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
