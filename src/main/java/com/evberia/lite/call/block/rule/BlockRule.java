/*
 * Base for block rules with an enum category. Each subclass reports whether a number matches,
 * along with its RuleType, a label and a category constant. All of them share an enabled flag that
 * starts false. The static create rebuilds a rule from stored type and value strings.
 */
package com.evberia.lite.call.block.rule;

import android.text.TextUtils;

public abstract class BlockRule<T extends Enum<T>> {
    private static final String TAG = BlockRule.class.getSimpleName();

    public enum RuleType {
        TELECOM, BANK, DDD, UNKNOWN_NUMBER
    }

    protected boolean enabled = false;

    /**
     * Returns null for an empty or unknown type, and also for an empty or unrecognized value with
     * TELECOM or BANK. DDD returns null for an empty value. UNKNOWN_NUMBER ignores the value, so
     * ("UNKNOWN_NUMBER", "", true) still yields a rule. Type names must match a RuleType exactly,
     * so "bank" gives null.
     */
    public static BlockRule create(String type, String value, boolean enabled) {
        BlockRule blockRule = null;

        if (!TextUtils.isEmpty(type)) {
            RuleType ruleType = null;
            try {
                ruleType = RuleType.valueOf(type);
            } catch (IllegalArgumentException e) {
                return blockRule;
            }
            switch (ruleType) {
                case TELECOM:
                    if (!TextUtils.isEmpty(value)) {
                        blockRule = TelecomRule.create(value, enabled);
                    }
                    break;
                case BANK:
                    if (!TextUtils.isEmpty(value)) {
                        blockRule = BankRule.create(value, enabled);
                    }
                    break;
                case DDD:
                    if (!TextUtils.isEmpty(value)) {
                        blockRule = BlockPatterns.create(value, enabled);
                    }
                    break;
                case UNKNOWN_NUMBER:
                    blockRule = UnknownNumberRule.create(enabled);
                    break;
                default:
                    break;
            }
        }

        return blockRule;
    }

    public abstract boolean matches(String number);

    public abstract RuleType getType();

    public abstract String getLabel();

    public abstract T getCategory();

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * The category is left out when getCategory returns null; an unknown-number rule, for example,
     * prints "UnknownNumberRule, BlockType: UNKNOWN_NUMBER".
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder(getClass().getSimpleName());

        buffer.append(", BlockType: ").append(getType().name());

        if (null != getCategory()) {
            buffer.append(", Category: ").append(getCategory().name());
        }

        return buffer.toString();
    }
}
