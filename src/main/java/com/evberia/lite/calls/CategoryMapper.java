/*
 * Maps a caller lookup result to a display Category. A null result gives the unknown category, and
 * a digit-only contactId gives a CONTACT category labelled with the contact's content URI.
 * Otherwise the numeric source field, and for source 2 the category string, choose the type. A
 * NO_NETWORK sync status gives NO_INTERNET, and anything unmatched falls back to
 * Category.ofUnknown().
 */
package com.evberia.lite.calls;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.lookup.Category;
import com.evberia.lite.lookup.NumberInfo;

public class CategoryMapper {

    private static final String TAG = CategoryMapper.class.getSimpleName();

    /**
     * Converts to Category.
     *
     * @return Convert the CallerInfo to Category.
     */
    public static Category convertToCategory(CallerInfo callerInfo) {

        // Every branch assigns cat except the string switch, whose matches return at once.
        Category cat;

        if (callerInfo == null) {
            cat = Category.ofUnknown();
        } else if (NumberInfo.isDigits(callerInfo.contactId)) {
            // Contact, If contactId is digits.
            cat = new Category(Category.CategoryType.CONTACT);

            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                    Long.valueOf(callerInfo.contactId));
            if (uri != null) {
                cat.label = uri.toString();
            }
        } else {
            //return the enum of callerInfo's categroy
            if (callerInfo.source == 1) {
                cat = new Category(Category.CategoryType.SPAM);
            } else if (callerInfo.source == 3) {
                // A positive cardVersion picks the card type; for example, source 3 with
                // cardVersion 0 gives HAS_INFO.
                if (callerInfo.cardVersion > 0) {
                    cat = new Category(Category.CategoryType.WHOSCALL_CARD);
                } else {
                    cat = new Category(Category.CategoryType.HAS_INFO);
                }
            } else if (callerInfo.source == 2) {
                // Matching is exact and case-sensitive, so "Food" with a capital letter does not
                // match "food" and ends up unknown.
                String category = callerInfo.category;

                // A null or empty string skips the switch and gives the unknown category.
                if (!TextUtils.isEmpty(category)) {
                    // Convert the string to category code.
                    // Switch statement does not work with null values.
                    switch (category) {
                        case "publicperson":
                            return new Category(Category.CategoryType.ARTIST);
                        case "food":
                            return new Category(Category.CategoryType.FOOD);
                        case "shopping":
                            return new Category(Category.CategoryType.SHOPPING);
                        case "beauty":
                            return new Category(Category.CategoryType.PERSONAL_CARE);
                        case "education":
                            return new Category(Category.CategoryType.EDUCATION);
                        case "entertainment":
                            return new Category(Category.CategoryType.ENTERTAINMENT);
                        case "life":
                            return new Category(Category.CategoryType.SERVICE);
                        case "health":
                            return new Category(Category.CategoryType.MEDICAL);
                        case "travel":
                            return new Category(Category.CategoryType.TRAVEL);
                        case "automobile":
                            return new Category(Category.CategoryType.AUTOMOBILE);
                        case "traffic":
                            return new Category(Category.CategoryType.TRANSPORTATION);
                        case "professional":
                            return new Category(Category.CategoryType.PROFESSIONAL);
                        case "bank":
                            return new Category(Category.CategoryType.BANK);
                        case "activity":
                            return new Category(Category.CategoryType.TICKET);
                        case "government":
                            return new Category(Category.CategoryType.GOVERNMENT);
                        case "politics":
                            return new Category(Category.CategoryType.POLITICAL_ORG);
                        case "organization":
                            return new Category(Category.CategoryType.COMPANY);
                        case "pet":
                            return new Category(Category.CategoryType.PET);
                        case "logistic":
                            return new Category(Category.CategoryType.DELIVERY);
                        case "media":
                            return new Category(Category.CategoryType.MEDIA);
                        case "others":
                            return new Category(Category.CategoryType.OTHERS);
                        // "others" and "personal" both map to OTHERS.
                        case "personal":
                            return new Category(Category.CategoryType.OTHERS);
                        default:
                            break;
                    }
                }

                // Reached for an empty string or any string not listed in the switch.
                cat = Category.ofUnknown();
            } else if (callerInfo.syncStatus.equals(CallerInfo.SyncStatus.NO_NETWORK)) {
                cat = new Category(Category.CategoryType.NO_INTERNET);
            } else {
                cat = Category.ofUnknown();
            }
        }

        return cat;
    }
}
