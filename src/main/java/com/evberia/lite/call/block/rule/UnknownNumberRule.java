/*
 * Rule that matches the numbers CallUtils classifies as unknown for a call; it has no category and
 * no stored value.
 */
package com.evberia.lite.call.block.rule;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.util.CallUtils;

import java.util.ArrayList;
import java.util.List;

public final class UnknownNumberRule extends BlockRule {

    /**
     * Produces the single row 'UNKNOWN_NUMBER','',0. The empty value works because
     * BlockRule.create skips the value check for this type.
     */
    public static List<String> getSqlValues() {
        List<String> values = new ArrayList<String>();
        StringBuilder buffer = new StringBuilder();
        buffer.append("'").append(RuleType.UNKNOWN_NUMBER.name()).append("'");
        buffer.append(",");
        buffer.append("''");
        buffer.append(",");
        buffer.append(0);
        values.add(buffer.toString());
        return values;
    }

    public static BlockRule create(boolean isEnabled) {
        UnknownNumberRule rule = new UnknownNumberRule();
        rule.setEnabled(isEnabled);
        return rule;
    }

    @Override
    public final boolean matches(String number) {
        return CallUtils.isUnknownNumber(number, CallUtils.CallKind.CALL);
    }

    @Override
    public final RuleType getType() {
        return RuleType.UNKNOWN_NUMBER;
    }

    @Override
    public final String getLabel() {
        return MyApplication.getAppContext().getString(R.string.ruletype_unknown);
    }

    /**
     * Returning null keeps toString from printing a category.
     */
    @Override
    public final Enum getCategory() {
        return null;
    }

    /**
     * Every instance equals every other, whatever its enabled flag, which agrees with the
     * class-only hashCode.
     */
    @Override
    public final boolean equals(Object o) {
        return o instanceof UnknownNumberRule;
    }

    @Override
    public final int hashCode() {
        return getClass().getName().hashCode();
    }
}
