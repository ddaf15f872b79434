/*
 * Block rule for one constant of a fixed set, where each constant has a display name and a list of
 * number strings, some of them short digit strings without a leading +. A number matches only when
 * its exact string appears in its constant's list. The create factories build rules from a
 * constant or from its exact name as written by getSqlValues. Rules with the same constant are
 * equal.
 */
package com.evberia.lite.call.block.rule;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TelecomRule extends BlockRule {
    private static final String TAG = TelecomRule.class.getSimpleName();

    public enum TelecomName {
        NEXTEL("Nextel", new String[]{
            "+5511947800730", "+552177456891", "+5521964728655", "+5511947013330", "+551178423074"
        }),
        TIM("Tim", new String[]{
            "4141", "+5521965689447", "+5511952160002", "+5511982868006", "5656", "+5531973001065"
        }),
        OI("Oi", new String[]{
            "+552138249600", "+5511960277051", "+5511980824666", "+5521959160020",
            "+552132963250", "+5521959050011", "+5531987435252", "+5541984260582",
            "+5511967626007", "+5561986831381"
        }),
        CLARO("Claro", new String[]{
            "+5511991517691", "+5511989524529", "+5521993556886", "+5519992230383",
            "+5511976872766", "+5519991956740", "+5521991205823", "+5521975102587",
            "+551921153050", "+5521994985036"
        }),
        VIVO("Vivo", new String[]{
            "+5511970947204", "+5511955505555", "555", "+551131242000", "+551122245500",
            "55555", "+551125359888", "+551138277800", "+5581981010000", "+551138277820"
        });

        public String displayName;
        /**
         * Copied into a mutable list once per constant and shared by every rule for that constant,
         * so a change here affects all of them.
         */
        List<String> numbers;

        TelecomName(String displayName, String[] numbers) {
            this.displayName = displayName;
            this.numbers = new ArrayList<String>(Arrays.asList(numbers));
        }
    }

    public TelecomName telecomName;

    private TelecomRule(TelecomName telecomName) {
        this.telecomName = telecomName;
    }

    public static BlockRule create(TelecomRule.TelecomName telecomName, boolean isEnabled) {
        TelecomRule telecomRule = new TelecomRule(telecomName);
        telecomRule.setEnabled(isEnabled);
        return telecomRule;
    }

    /**
     * Needs the exact constant name; an unknown or differently cased name returns null.
     */
    public static BlockRule create(String telecomName, boolean isEnabled) {
        TelecomName cn = null;
        try {
            cn = TelecomName.valueOf(telecomName);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return create(cn, isEnabled);
    }

    /**
     * Yields one string per constant, 'TELECOM','NAME',0, with NAME taken from name(). Feeding the
     * first two fields to BlockRule.create rebuilds an equal rule.
     */
    public static List<String> getSqlValues() {
        List<String> values = new ArrayList<String>();
        for (TelecomName tn : TelecomName.values()) {
            StringBuilder buffer = new StringBuilder();
            buffer.append("'").append(RuleType.TELECOM.name()).append("'");
            buffer.append(",");
            buffer.append("'").append(tn.name()).append("'");
            buffer.append(",");
            buffer.append(0);
            values.add(buffer.toString());
        }
        return values;
    }

    @Override
    public final boolean matches(String number) {
        // This is an exact list lookup, so a number written with spaces or dashes, or without a
        // stored +, matches nothing.
        return telecomName.numbers.contains(number);
    }

    @Override
    public final RuleType getType() {
        return RuleType.TELECOM;
    }

    @Override
    public final String getLabel() {
        // The resource string acts as the format pattern, with the display name as its argument.
        return String.format(MyApplication.getAppContext().getString(R.string.ruletype_prefix_telecom), telecomName.displayName);
    }

    @Override
    public final Enum getCategory() {
        return telecomName;
    }

    /**
     * Ignores the enabled flag, so an enabled rule and a disabled rule for one constant are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof TelecomRule)) {
            return false;
        } else {
            TelecomRule rule = (TelecomRule) o;
            return telecomName.equals(rule.telecomName);
        }
    }

    /**
     * Depends only on class names, so it is the same across constants and never contradicts
     * equals.
     */
    @Override
    public int hashCode() {
        return getClass().getName().hashCode() + telecomName.getClass().getName().hashCode();
    }
}
