/*
 * Number rule with a name, a number and a match mode, matched by plain string comparison rather
 * than a fixed table.
 */
package com.evberia.lite.call.block.rule;

public class NumberRule {
    private static final String TAG = NumberRule.class.getSimpleName();

    public enum MatchType {
        FULL, PREFIX;

        /**
         * Any failure, including null or a lower-case name such as "prefix", falls back to FULL.
         */
        public static MatchType parse(String value) {
            try {
                return valueOf(value);
            } catch (Exception e) {
                return FULL;
            }
        }
    }

    public String name;
    public String number;
    public MatchType matchType;

    public NumberRule(String name, String number, MatchType matchType) {
        this.name = name;
        this.number = number;
        this.matchType = matchType;
    }

    /**
     * A FULL rule matches only an identical string, a PREFIX rule any number that starts with its
     * number.
     */
    public final boolean matches(String number) {
        boolean matched = false;
        // A null matchType takes neither branch, so the rule matches nothing. A PREFIX rule "123"
        // matches "12345" but not "0123".
        if (MatchType.FULL.equals(matchType)) {
            matched = this.number.equals(number);
        } else if (MatchType.PREFIX.equals(matchType)) {
            matched = number != null && number.startsWith(this.number);
        }
        return matched;
    }

    /**
     * Compares only the number, so rules for one number with different names or match modes are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof NumberRule)) {
            return false;
        } else {
            NumberRule rule = (NumberRule) o;
            return number.equals(rule.number);
        }
    }
}
