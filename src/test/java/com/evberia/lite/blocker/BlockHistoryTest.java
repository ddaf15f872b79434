/*
 * Stores two block records: one matched by an enabled ITAU bank rule and one under UNKNOWN_NUMBER.
 * It then checks the unread summary, the recent-records load with its rule group, unblocking,
 * deleting one record and clearing all of them. BlockHistoryDatabase and the registry answer
 * through callbacks, so every read polls with await until its holder is filled. The insert,
 * unblock, delete and clear callables run directly on the test thread.
 */
package com.evberia.lite.blocker;

import static com.evberia.lite.blocker.CallTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evberia.lite.blocker.BlockManagerTest.Result;
import com.evberia.lite.blockhistory.BlockHistoryDatabase;
import com.evberia.lite.blockhistory.BlockRuleDao;
import com.evberia.lite.blockhistory.ClearAllCallable;
import com.evberia.lite.blockhistory.DeleteRecordCallable;
import com.evberia.lite.blockhistory.InsertRecordCallable;
import com.evberia.lite.blockhistory.ResultCallback;
import com.evberia.lite.call.block.rule.BankRule;
import com.evberia.lite.check.result.BlockRecord;
import com.evberia.lite.check.result.BlockRecordItem;
import com.evberia.lite.pref.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlockHistoryTest {

    /**
     * Keeps the list that loadRecent delivers. Value stays null until delivery, which is what load
     * polls on, so an empty list still counts as delivered.
     */
    static class Records extends ResultCallback.EmptyCallback<List<BlockRecord>> {
        List<BlockRecord> value;

        @Override
        public void onResult(List<BlockRecord> result) {
            value = result;
        }
    }

    private List<BlockRecord> load() throws Exception {
        final Records records = new Records();
        BlockHistoryDatabase.loadRecent(0, records);
        await(() -> records.value != null);
        return records.value;
    }

    @Test
    public void recordsLoadWithRulesAndCanBeUnblockedDeletedAndCleared() throws Exception {
        BlockRuleDao.updateRuleEnabled(BankRule.create(BankRule.BankName.ITAU, true));
        new InsertRecordCallable(new BlockRecord("+551128308237", "(11) 2830-8237", BlockRecord.RecordCategory.CATEGORY, 1000)).call();
        new InsertRecordCallable(new BlockRecord("-2", "-2", BlockRecord.RecordCategory.UNKNOWN_NUMBER, 2000)).call();
        // The unread counter is set by hand to match the two inserted records.
        // fetchUnreadBlockRecord is expected to report this count together with the newest record,
        // the one at timestamp 2000.
        AppPrefs.getInstance().setInt(AppPrefs.KEY_PREF_UNREAD_BLOCK_HISTORY_COUNT, 2);

        final Result<BlockRecordItem> unread = new Result<>();
        ListenerRegistry.RegistryHolder.getInstance().fetchUnreadBlockRecord(unread);
        await(() -> unread.value != null);
        assertEquals(2, unread.value.count);
        assertEquals(2000, unread.value.record.timestamp);

        List<BlockRecord> records = load();
        assertEquals(2, records.size());
        // Index 1 holds the bank record at timestamp 1000, so the load lists the newer record
        // first. Its rule group carries the ITAU rule enabled above.
        BlockRecord bank = records.get(1);
        assertEquals(BankRule.create(BankRule.BankName.ITAU, true), bank.ruleGroup.rules.get(0));

        new UnblockRecordCallable(BlockManager.InstanceHolder.getInstance(), bank).call();
        // Unblocking the bank record switches its rule off, so no enabled rule is left.
        assertTrue(BlockRuleDao.loadRules(true).isEmpty());

        // Deleting the UNKNOWN_NUMBER record removes one row. Clearing then removes the single
        // bank record left, so it also returns 1.
        assertEquals(1, (int) new DeleteRecordCallable(records.get(0)).call());
        assertEquals(1, load().size());
        assertEquals(1, (int) new ClearAllCallable().call());
        assertTrue(load().isEmpty());
    }
}
