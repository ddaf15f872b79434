/*
 * Checks which enabled block rule BlockRuleDao.checkShouldBlock finds for a number, using the
 * user's DDD read from preferences. It also checks how a PREFIX NumberRule matches. setUp enables
 * the DDD_DIFF, unknown-number and TIM rules before each test, and the SIM country "br" lets local
 * numbers be read as Brazilian.
 */
package com.evberia.lite.call.block.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.evberia.lite.MyApplication;
import com.evberia.lite.blockhistory.BlockRuleDao;
import com.evberia.lite.call.block.RuleGroup;
import com.evberia.lite.pref.AppPrefs;
import com.evberia.lite.util.CallUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlockRulesTest {

    @Before
    public void setUp() {
        Context context = MyApplication.getAppContext();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("br");
        BlockRuleDao.updateRuleEnabled(BlockPatterns.create(BlockPatterns.DddCategory.DDD_DIFF, true));
        BlockRuleDao.updateRuleEnabled(UnknownNumberRule.create(true));
        BlockRuleDao.updateRuleEnabled(TelecomRule.create(TelecomRule.TelecomName.TIM, true));
    }

    /**
     * Returns the matching rules as a RuleGroup. The tests read its first rule, or use hasRules
     * when nothing should match.
     */
    private RuleGroup check(String number) {
        return BlockRuleDao.checkShouldBlock(number);
    }

    @Test
    public void enabledRulesMatchTheirNumbers() {
        AppPrefs.getInstance().getPreferences().edit().putString(AppPrefs.KEY_PREF_DDD_SETTING, "11").apply();
        // Called after the preference write so the check uses the new DDD.
        CallUtils.refreshUserDdd();

        // "21" differs from the user DDD "11", so DDD_DIFF matches. A number with the same DDD
        // matches none of the three enabled rules.
        assertEquals(BlockPatterns.create(BlockPatterns.DddCategory.DDD_DIFF, true), check("21 98765-4321").rules.get(0));
        assertFalse(check("11 98765-4321").hasRules());
        // Both a null number and "-2" are expected to match the unknown-number rule.
        assertEquals(UnknownNumberRule.create(true), check(null).rules.get(0));
        assertEquals(UnknownNumberRule.create(true), check("-2").rules.get(0));
        assertEquals(TelecomRule.create(TelecomRule.TelecomName.TIM, true), check("4141").rules.get(0));
    }

    @Test
    public void aPrefixNumberRuleMatchesTheNumbersStartingWithItsNumber() {
        NumberRule rule = new NumberRule("0800", "+55800", NumberRule.MatchType.PREFIX);

        // The prefix is anchored at the start. "+551180012345" contains "800", but not right after
        // "+55", so it doesn't match; null matches nothing.
        assertTrue(rule.matches("+558001234567"));
        assertFalse(rule.matches("+551180012345"));
        assertFalse(rule.matches(null));
    }

    @Test
    public void otherDddBlocksNothingWithoutTheUserDdd() {
        AppPrefs.getInstance().getPreferences().edit().putString(AppPrefs.KEY_PREF_DDD_SETTING, "").apply();
        CallUtils.refreshUserDdd();

        // With an empty DDD setting, DDD_DIFF has nothing to compare against, so even a "21"
        // number matches no rule.
        assertFalse(check("21 98765-4321").hasRules());
    }
}
