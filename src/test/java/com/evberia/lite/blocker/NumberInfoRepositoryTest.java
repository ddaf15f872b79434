/*
 * Requests caller info for two local Brazilian numbers from the NumberInfoRepository singleton and
 * checks what its listener receives. A number the lookup knows comes back with name, category and
 * telecom. An unknown number comes back with no name, and CategoryMapper turns it into the UNKNOWN
 * category.
 */
package com.evberia.lite.blocker;

import static com.evberia.lite.blocker.CallTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.evberia.lite.MyApplication;
import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.calls.CategoryMapper;
import com.evberia.lite.lookup.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NumberInfoRepositoryTest {

    @Test
    public void knownNumberGetsItsInfoAndUnknownOneEndsEmpty() throws Exception {
        Context context = MyApplication.getAppContext();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("br");
        final Map<String, CallerInfo> results = new HashMap<>();
        NumberInfoRepository repository = NumberInfoRepository.getInstance();
        // A fresh process: nothing cached or in flight from earlier tests in this JVM.
        repository.resultCache.clear();
        repository.pendingNumbers.clear();
        // Results are keyed by the number string exactly as requested, which is how the assertions
        // find them. onFailure records nothing, so a failed lookup leaves the map short and the
        // await fails.
        repository.addListener(new NumberInfoRepository.Listener() {
            @Override
            public void onResult(String number, CallerInfo info) {
                results.put(number, info);
            }

            @Override
            public void onFailure(String number) {
            }
        });

        repository.requestInfo("11 3333-4444");
        repository.requestInfo("11 2222-3333");
        // Waits for both answers and for the pending set to empty, so no request is still in
        // flight when the test ends.
        await(() -> results.size() == 2 && repository.pendingNumbers.isEmpty());

        CallerInfo known = results.get("11 3333-4444");
        assertEquals("Pizzaria Napoli", known.displayName);
        assertEquals("food", known.category);
        assertEquals("Vivo", known.telecom);
        // Not found by the lookup: shown by its number, with the neutral category.
        CallerInfo unknown = results.get("11 2222-3333");
        assertNull(unknown.displayName);
        assertEquals(Category.CategoryType.UNKNOWN, CategoryMapper.convertToCategory(unknown).type);
    }
}
