/*
 * A BlockRule type for Brazilian area codes, where each instance holds one DddCategory. matches
 * reads the two DDD digits after +55, and the category decides whether they must differ from the
 * user's DDD or start with the category's digit. Static helpers build rules from a category or its
 * name, produce seed SQL tuples for every category, and check whether a stored rule can be used.
 */
package com.evberia.lite.call.block.rule;

import android.text.TextUtils;

import com.evberia.lite.util.CallUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Blocks Brazilian calls by DDD (area code): DDD_DIFF blocks every DDD but the user's own
 * (prefDDDSetting), each other category blocks one DDD zone, the DDDs starting with its digit.
 */
public class BlockPatterns extends BlockRule {

    public enum DddCategory {
        DDD_DIFF(null, "Other DDDs than mine"),
        DDD_1("1", "DDD 11-19"), DDD_2("2", "DDD 21-28"), DDD_3("3", "DDD 31-38"),
        DDD_4("4", "DDD 41-49"), DDD_5("5", "DDD 51-55"), DDD_6("6", "DDD 61-69"),
        DDD_7("7", "DDD 71-79"), DDD_8("8", "DDD 81-89"), DDD_9("9", "DDD 91-99");

        /**
         * Null only for DDD_DIFF, which compares against the user's DDD instead of a prefix.
         */
        public String dddCode;
        public String label;

        DddCategory(String dddCode, String label) {
            this.dddCode = dddCode;
            this.label = label;
        }
    }

    public DddCategory category;

    private BlockPatterns(DddCategory category) {
        this.category = category;
    }

    /**
     * The constructor is private, so rules are made only through these factories.
     */
    public static BlockRule create(DddCategory category, boolean isEnabled) {
        BlockPatterns rule = new BlockPatterns(category);
        rule.setEnabled(isEnabled);
        return rule;
    }

    /**
     * The name must be the exact constant name, e.g. "DDD_DIFF". Any other string returns null.
     */
    public static BlockRule create(String category, boolean isEnabled) {
        try {
            return create(DddCategory.valueOf(category), isEnabled);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * One SQL value tuple per category, e.g. 'DDD','DDD_DIFF',0.
     */
    public static List<String> getSqlValues() {
        List<String> values = new ArrayList<String>();
        for (DddCategory dc : DddCategory.values()) {
            values.add("'" + RuleType.DDD.name() + "','" + dc.name() + "',0");
        }
        return values;
    }

    /**
     * False for any other rule, and for DDD_DIFF while the user has no DDD set.
     */
    public static boolean isValid(BlockRule rule) {
        return rule instanceof BlockPatterns && (!DddCategory.DDD_DIFF.equals(((BlockPatterns) rule).category)
                || !TextUtils.isEmpty(CallUtils.getUserDdd()));
    }

    /**
     * Only a Brazilian number in E.164 form (+55 and its DDD) can match; DDD_DIFF matches nothing
     * while the user has no DDD set.
     */
    @Override
    public final boolean matches(String number) {
        // The length check guarantees that the two-digit substring below exists; for example, +55
        // alone is rejected.
        if (number == null || !number.startsWith("+55") || number.length() < 5) {
            return false;
        }
        // For example, for +5521987654321 ddd is 21. DDD_2 matches because 21 starts with 2, and
        // DDD_DIFF matches when the user's DDD is 11.
        String ddd = number.substring(3, 5);
        if (DddCategory.DDD_DIFF.equals(category)) {
            String userDdd = CallUtils.getUserDdd();
            return !TextUtils.isEmpty(userDdd) && !ddd.equals(userDdd);
        }
        // dddCode is never null here, because only DDD_DIFF has a null code and that case returned
        // above.
        return ddd.startsWith(category.dddCode);
    }

    @Override
    public final RuleType getType() {
        return RuleType.DDD;
    }

    @Override
    public final String getLabel() {
        return category.label;
    }

    @Override
    public final Enum getCategory() {
        return category;
    }

    /**
     * Equality depends only on the category, not on the enabled flag, so an enabled and a disabled
     * rule for DDD_3 are equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPatterns && category.equals(((BlockPatterns) o).category);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode() + category.hashCode();
    }
}
