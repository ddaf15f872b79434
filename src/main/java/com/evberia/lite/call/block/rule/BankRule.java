/*
 * Block rule tied to one constant of a fixed set, where each constant carries a display name and a
 * list of number strings. A rule matches a number only when that exact string is in its constant's
 * list. Rules come from the create factories, either from a constant or from its exact name as
 * written by getSqlValues. Two rules are equal when they share a constant.
 */
package com.evberia.lite.call.block.rule;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BankRule extends BlockRule {
    private static final String TAG = BankRule.class.getSimpleName();

    public enum BankName {

        SANTANDER("Santander", new String[]{
            "+554830319650", "+554821069449", "+554832169600", "+551138277000", "+551133307900", "+551133867700",
            "+551156276843", "+551133307100", "+554832112120", "+551135509000"
        }),
        ITAU("Ita\u00fa", new String[]{
            "+551128308237", "+551151918750", "+551151916610", "+552140625420", "+551151910750", "+5521984206234"
        }),
        BRADESCO("Bradesco", new String[]{
            "+551148729001", "+551124483648", "+551132409100", "+551138277200", "+551148712651", "+551148712750",
            "+551128200020", "+554821080011", "+554837229799", "+551135237850"
        }),
        CITIBANK("Citibank", new String[]{
            "+554830847900", "+551123487600", "+551138277600", "+554821074999", "+551132262900", "303",
            "+5511985561689", "+5546009978"
        });

        public String displayName;
        /**
         * Built once per constant and shared by every rule for that constant. Matching is by exact
         * string, so an entry with a leading + won't match the same digits written without it.
         */
        List<String> numbers;

        BankName(String displayName, String[] numbers) {
            this.displayName = displayName;
            this.numbers = new ArrayList<String>(Arrays.asList(numbers));
        }
    }

    public BankName bankName;

    private BankRule(BankName bankName) {
        this.bankName = bankName;
    }

    public static BlockRule create(BankName bankName, boolean isEnabled) {
        BankRule bankRule = new BankRule(bankName);
        bankRule.setEnabled(isEnabled);
        return bankRule;
    }

    /**
     * Takes the exact constant name as produced by name(). Any other spelling, including a
     * different case, returns null instead of throwing.
     */
    public static BlockRule create(String bankName, boolean isEnabled) {
        BankName bn = null;
        try {
            bn = BankName.valueOf(bankName);
        } catch (IllegalArgumentException e) {
            return null;
        }

        return create(bn, isEnabled);
    }

    /**
     * Yields one string per constant of the form 'BANK','NAME',0, where NAME is the constant's
     * name(). Passing those first two fields to BlockRule.create rebuilds an equal rule.
     */
    public static List<String> getSqlValues() {
        List<String> values = new ArrayList<String>();
        for (BankName bn : BankName.values()) {
            StringBuilder buffer = new StringBuilder();
            buffer.append("'").append(RuleType.BANK.name()).append("'");
            buffer.append(",");
            buffer.append("'").append(bn.name()).append("'");
            buffer.append(",");
            buffer.append(0);
            values.add(buffer.toString());
        }
        return values;
    }

    @Override
    public final boolean matches(String number) {
        return bankName.numbers.contains(number);
    }

    @Override
    public final RuleType getType() {
        return RuleType.BANK;
    }

    @Override
    public final String getLabel() {
        // The localized resource string is the format pattern, and the display name fills its
        // placeholder.
        return String.format(MyApplication.getAppContext().getString(R.string.ruletype_prefix_bank), bankName.displayName);
    }

    @Override
    public final Enum getCategory() {
        return bankName;
    }

    /**
     * Compares only the constant, so rules that differ only in their enabled state are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof BankRule)) {
            return false;
        } else {
            BankRule rule = (BankRule) o;
            return bankName.equals(rule.bankName);
        }
    }

    /**
     * Built from class names alone, so every instance of one class hashes alike and equal rules
     * always share a hash.
     */
    @Override
    public int hashCode() {
        return getClass().getName().hashCode() + bankName.getClass().getName().hashCode();
    }
}
