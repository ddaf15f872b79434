/*
 * Record of one blocked number: its number, name, category and time, plus a rule group named after
 * the record's name.
 */
package com.evberia.lite.check.result;

import android.text.TextUtils;

import com.evberia.lite.R;
import com.evberia.lite.call.block.RuleGroup;

public class BlockRecord {
    private static final String TAG = BlockRecord.class.getSimpleName();

    /**
     * Each constant holds a string resource id, except UNKNOWN, which holds 0.
     */
    public enum RecordCategory {
        UNKNOWN_NUMBER(R.string.block_category_unknown_number), DIFF_DDD(R.string.block_category_diff_ddd),
        DDD(R.string.block_category_ddd), CATEGORY(R.string.block_category_category),
        CUSTOM(R.string.block_category_custom), UNKNOWN(0);

        public int iconRes;

        RecordCategory(int iconRes) {
            this.iconRes = iconRes;
        }
    }

    public RuleGroup ruleGroup;
    public RecordCategory category;
    public String number;
    public String name;
    public long timestamp;

    public BlockRecord(String number, String name, RecordCategory category, long timestamp) {
        this.number = number;
        this.name = name;
        this.category = category;
        this.timestamp = timestamp;
        // Starts as an empty group, so hasRules() is false until rules are added.
        this.ruleGroup = new RuleGroup(name);
    }

    /**
     * Maps a stored category name back to a constant. Null, empty or unrecognized names, such as
     * "ddd" in lower case, become UNKNOWN rather than failing.
     */
    public static BlockRecord parse(String number, String name, String categoryName, long timestamp) {
        RecordCategory category;
        if (TextUtils.isEmpty(categoryName)) {
            category = RecordCategory.UNKNOWN;
        } else {
            try {
                category = RecordCategory.valueOf(categoryName);
            } catch (IllegalArgumentException e) {
                category = RecordCategory.UNKNOWN;
            }
        }
        return new BlockRecord(number, name, category, timestamp);
    }
}
