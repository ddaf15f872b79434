/*
 * Drives BlockManager through its asynchronous add, remove, toggle and fetch calls, then checks
 * the stored rules through the DAOs. Answers come back through Result callbacks, so every step
 * polls with await before asserting. Rule toggles are collected and written later, and the manager
 * tells its UpdateListeners once per write. Two tests count those calls to know when a write has
 * ended.
 */
package com.evberia.lite.blocker;

import static com.evberia.lite.blocker.CallTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;

import com.evberia.lite.blockhistory.BlockRuleDao;
import com.evberia.lite.blockhistory.NumberRuleDao;
import com.evberia.lite.call.block.rule.BankRule;
import com.evberia.lite.call.block.rule.BlockRule;
import com.evberia.lite.call.block.rule.NumberRule;
import com.evberia.lite.provider.WCLiteContract;
import com.evberia.lite.provider.WCLiteProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.TooManyListenersException;

@RunWith(RobolectricTestRunner.class)
public class BlockManagerTest {

    /**
     * Taken from the instance holder, the same object the other blocker tests reach. Each test
     * therefore counts listener calls with its own new counter.
     */
    private final BlockManager manager = BlockManager.InstanceHolder.getInstance();

    /**
     * Records the result or the error a Callback delivers. Both stay null until then, so polling
     * value or error shows which path was taken. BlockHistoryTest and CallLogContactsTest reuse
     * this class.
     */
    static class Result<T> extends Callback.EmptyCallback<T> {
        T value;
        Throwable error;

        @Override
        public void onResult(T result) {
            value = result;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }
    }

    @Test
    public void customNumbersAddRemoveAndCap() throws Exception {
        final Result<NumberRule> added = new Result<>();
        // A FULL match rule: afterwards only the exact number "+55800111" is blocked, and one
        // custom rule is stored.
        manager.addCustomBlock(new NumberRule("0800 111", "+55800111", NumberRule.MatchType.FULL), added);
        await(() -> added.value != null);
        assertTrue(manager.isBlocked("+55800111"));
        assertEquals(1, NumberRuleDao.getAllNumberRules().size());

        final Result<NumberRule> removed = new Result<>();
        // Passes back the rule object that the add callback delivered.
        manager.removeCustomBlock(added.value, removed);
        await(() -> removed.value != null);
        assertFalse(manager.isBlocked("+55800111"));
        assertEquals(0, NumberRuleDao.getAllNumberRules().size());

        List<NumberRule> many = new ArrayList<>();
        // 101 distinct numbers, from +551130000000 up to +551130000100.
        for (int i = 0; i < 101; i++) {
            many.add(new NumberRule("n" + i, "+5511" + (30000000 + i), NumberRule.MatchType.FULL));
        }
        final Result<Integer> tooMany = new Result<>();
        manager.addCustomBlocks(many, tooMany);
        // The oversized batch ends in onError with TooManyListenersException. The count of 0
        // afterwards shows the batch was refused whole, not stored in part.
        await(() -> tooMany.error != null);
        assertTrue(tooMany.error instanceof TooManyListenersException);
        assertEquals(0, NumberRuleDao.getAllNumberRules().size());
    }

    @Test
    public void toggledRulesAreWrittenOnceAfterTheDebounceWithTheLastChange() throws Exception {
        // A one-element array, so the anonymous listener can change the count.
        final int[] updates = {0};
        manager.listeners.add(new BlockManager.UpdateListener() {
            @Override
            public void onRuleUpdated() {
                updates[0]++;
            }
        });
        manager.addPendingNumber(BankRule.create(BankRule.BankName.ITAU, true));
        manager.addPendingNumber(BankRule.create(BankRule.BankName.CITIBANK, true));
        // Switched off again within the debounce: the last change wins.
        manager.addPendingNumber(BankRule.create(BankRule.BankName.CITIBANK, false));
        // One listener call for three toggles shows they were collected and written together.
        await(() -> updates[0] == 1);

        final Result<List<BlockRule>> banks = new Result<>();
        manager.fetchNumbers(BlockRule.RuleType.BANK, banks);
        await(() -> banks.value != null);
        int enabled = 0;
        for (BlockRule rule : banks.value) {
            if (rule.isEnabled()) enabled++;
        }
        assertEquals(1, enabled);
        // fetchNumbers returns every BankName, enabled or not. Only ITAU is on, because CITIBANK's
        // last change switched it off.
        assertEquals(BankRule.BankName.values().length, banks.value.size());
    }

    @Test
    public void aFailedWriteIsReportedAndLaterChangesAreStillWritten() throws Exception {
        // The disk is full for the first write.
        ContentProvider provider = ShadowContentResolver.getProvider(WCLiteContract.BlockRule.CONTENT_URI);
        // Registered under the same authority as the app's provider, so the manager's writes reach
        // this subclass, whose update always throws.
        ShadowContentResolver.registerProviderInternal("com.evberia.lite.provider", new WCLiteProvider() {
            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                throw new SQLiteFullException();
            }
        });
        manager.addPendingNumber(BankRule.create(BankRule.BankName.ITAU, true));
        // The failure shows only as a log under the "CrashReport" tag. Waiting for that log makes
        // sure the failed write has finished before the provider is swapped back.
        await(() -> !ShadowLog.getLogsForTag("CrashReport").isEmpty());

        ShadowContentResolver.registerProviderInternal("com.evberia.lite.provider", provider);
        final int[] updates = {0};
        // Added after the failure, so the count covers only the CITIBANK write.
        manager.listeners.add(() -> updates[0]++);
        manager.addPendingNumber(BankRule.create(BankRule.BankName.CITIBANK, true));
        // Waits for the listeners too, so the flush ends on the main thread within this test.
        await(() -> updates[0] == 1);
        // A stored CITIBANK rule shows that the manager kept writing after a failed write.
        assertTrue(BlockRuleDao.getAllRules().contains(BankRule.create(BankRule.BankName.CITIBANK, true)));
    }
}
