/*
 * Checks the content provider's fresh database through the app's ContentResolver. The four log and
 * number tables start empty, and the block-rule table holds exactly one row for each SQL value
 * offered by the four rule classes. Each row is rebuilt into the same quoted text those values
 * use, so the two sides can be compared with plain set equality. Duplicates collapse on both
 * sides.
 */
package com.evberia.lite.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;

import com.evberia.lite.MyApplication;
import com.evberia.lite.call.block.rule.BankRule;
import com.evberia.lite.call.block.rule.BlockPatterns;
import com.evberia.lite.call.block.rule.TelecomRule;
import com.evberia.lite.call.block.rule.UnknownNumberRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WCLiteProviderTest {

    @Test
    public void tablesExistAndBlockRuleIsSeededFromEachRule() {
        ContentResolver resolver = MyApplication.getAppContext().getContentResolver();
        for (android.net.Uri uri : new android.net.Uri[]{WCLiteContract.NativeLogs.CONTENT_URI,
                WCLiteContract.NumberInfo.CONTENT_URI, WCLiteContract.CustomBlockNumber.CONTENT_URI,
                WCLiteContract.BlockHistory.CONTENT_URI}) {
            Cursor c = resolver.query(uri, null, null, null, null);
            // A null cursor would mean no provider answers the URI, and the test would fail with
            // an exception rather than an assertion.
            assertEquals(0, c.getCount());
            c.close();
        }

        Set<String> expected = new HashSet<>();
        for (String v : BankRule.getSqlValues()) expected.add(v);
        for (String v : BlockPatterns.getSqlValues()) expected.add(v);
        for (String v : TelecomRule.getSqlValues()) expected.add(v);
        for (String v : UnknownNumberRule.getSqlValues()) expected.add(v);

        Set<String> seeded = new HashSet<>();
        Cursor c = resolver.query(WCLiteContract.BlockRule.CONTENT_URI, null, null, null, null);
        while (c.moveToNext()) {
            // Rebuilds the form 'type','category',is_enabled with the integer left unquoted. For
            // example, type DDD, category DDD_DIFF and disabled give 'DDD','DDD_DIFF',0.
            seeded.add("'" + c.getString(c.getColumnIndex("type")) + "','"
                    + c.getString(c.getColumnIndex("category")) + "',"
                    + c.getInt(c.getColumnIndex("is_enabled")));
        }
        c.close();
        assertEquals(expected, seeded);
        // Pins one known row, so the test fails if that rule is dropped or seeded as enabled on
        // both sides alike.
        assertTrue(seeded.contains("'DDD','DDD_DIFF',0"));
    }
}
