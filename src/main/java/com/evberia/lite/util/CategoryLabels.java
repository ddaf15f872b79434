/*
 * Maps category keys and level codes to localized string resources and resolves them through the
 * application context's resources. Both maps are filled once in the static initializer and only
 * read afterwards, and unknown keys give an empty string rather than null.
 */
package com.evberia.lite.util;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;

import java.util.HashMap;
import java.util.Map;

public final class CategoryLabels {
    /**
     * Maps each category key to a string resource id. Keys are lower-case and matched exactly, so
     * "Food" finds nothing.
     */
    private static Map<String, Integer> categoryNames = new HashMap<>();
    /**
     * Level codes are kept as strings, not ints: "-1" is off, "0" high, "1" medium, "2" low and
     * "3" on.
     */
    private static Map<String, Integer> levelNames = new HashMap<>();

    static {
        categoryNames.put("publicperson", R.string.category_name_public_person);
        categoryNames.put("food", R.string.category_name_food);
        categoryNames.put("shopping", R.string.category_name_shopping);
        categoryNames.put("beauty", R.string.category_name_beauty);
        categoryNames.put("education", R.string.category_name_education);
        categoryNames.put("entertainment", R.string.category_name_entertainment);
        categoryNames.put("life", R.string.category_name_life);
        categoryNames.put("health", R.string.category_name_health);
        categoryNames.put("travel", R.string.category_name_travel);
        categoryNames.put("automobile", R.string.category_name_automobile);
        categoryNames.put("traffic", R.string.category_name_traffic);
        categoryNames.put("professional", R.string.category_name_professional);
        categoryNames.put("bank", R.string.category_name_bank);
        categoryNames.put("activity", R.string.category_name_activity);
        categoryNames.put("government", R.string.category_name_government);
        categoryNames.put("politics", R.string.category_name_politics);
        categoryNames.put("organization", R.string.category_name_organization);
        categoryNames.put("pet", R.string.category_name_pet);
        categoryNames.put("logistic", R.string.category_name_logistic);
        categoryNames.put("media", R.string.category_name_media);
        categoryNames.put("others", R.string.category_name_others);
        categoryNames.put("personal", R.string.category_name_personal);

        levelNames.put("-1", R.string.category_level_off);
        levelNames.put("0", R.string.category_level_high);
        levelNames.put("1", R.string.category_level_medium);
        levelNames.put("2", R.string.category_level_low);
        levelNames.put("3", R.string.category_level_on);
    }


    /**
     * Returns the label for a known category key. An unmatched or null key returns "", so callers
     * can show the result without a null check.
     */
    public static String getCategoryLabel(String category) {
        if (categoryNames.containsKey(category)) {
            return MyApplication.getAppContext().getResources().getString(categoryNames.get(category));
        } else {
            return "";
        }
    }

    /**
     * Does the same lookup over the level codes; for example, getLevelLabel("1") returns the
     * medium label while "4" returns "".
     */
    public static String getLevelLabel(String level) {
        if (levelNames.containsKey(level)) {
            return MyApplication.getAppContext().getResources().getString(levelNames.get(level));
        } else {
            return "";
        }
    }
}
