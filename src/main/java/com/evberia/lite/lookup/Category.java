/*
 * Pairs a category type with an optional label. Each type constant carries a string resource for
 * its name and a colour resource for display. ofUnknown supplies the fallback used when no
 * category is known. toString reports only the type's constant name, not the label.
 */
package com.evberia.lite.lookup;

import com.evberia.lite.R;

public final class Category {

    /**
     * Each constant maps to a name resource and a colour resource. CONTACT, UNKNOWN and OTHERS
     * share one name resource, so only their colours differ.
     */
    public enum CategoryType {
        CONTACT(R.string.action_sync_up, R.color.category_contact),
        UNKNOWN(R.string.action_sync_up, R.color.category_unknown),
        SERVICE(R.string.business_cat_service, R.color.category_service),
        WHOSCALL_CARD(R.string.business_cat_card, R.color.category_card),
        HAS_INFO(R.string.business_cat_info_available, R.color.category_info_available),
        NO_INTERNET(R.string.business_cat_no_internet, R.color.category_no_internet),
        SPAM(R.string.business_cat_spam, R.color.category_spam),
        AUTOMOBILE(R.string.business_cat_automobile, R.color.category_automobile),
        TRANSPORTATION(R.string.business_cat_transportation, R.color.category_transportation),
        COMPANY(R.string.business_cat_company, R.color.category_company),
        BANK(R.string.business_cat_bank, R.color.category_bank),
        PROFESSIONAL(R.string.business_cat_professional, R.color.category_professional),
        OTHERS(R.string.action_sync_up, R.color.category_others),
        EDUCATION(R.string.business_cat_education, R.color.category_education),
        MEDICAL(R.string.business_cat_medical, R.color.category_medical),
        TRAVEL(R.string.business_cat_travel, R.color.category_travel),
        DELIVERY(R.string.business_cat_delivery, R.color.category_delivery),
        GOVERNMENT(R.string.business_cat_government, R.color.category_government),
        POLITICAL_ORG(R.string.business_cat_political_org, R.color.category_political_org),
        PET(R.string.business_cat_pet, R.color.category_pet),
        ARTIST(R.string.business_cat_artist, R.color.category_artist),
        SHOPPING(R.string.business_cat_shopping, R.color.category_shopping),
        PERSONAL_CARE(R.string.business_cat_personal_care, R.color.category_personal_care),
        ENTERTAINMENT(R.string.business_cat_entertainment, R.color.category_entertainment),
        TICKET(R.string.business_cat_ticket, R.color.category_ticket),
        FOOD(R.string.business_cat_food, R.color.category_food),
        MEDIA(R.string.business_cat_media, R.color.category_media);

        /**
         * Resource ids the UI reads to show a type's text and colour.
         */
        public int nameRes;
        public int colorRes;

        CategoryType(int nameRes, int colorRes) {
            this.nameRes = nameRes;
            this.colorRes = colorRes;
        }
    }

    /**
     * Not set by the constructor; it stays null unless a caller assigns it.
     */
    public String label;
    public CategoryType type;

    public Category(CategoryType type) {
        this.type = type;
    }

    /**
     * Returns a new instance on each call, with a null label, so results cannot be compared by
     * identity.
     */
    public static Category ofUnknown() {
        return new Category(CategoryType.UNKNOWN);
    }

    @Override
    public final String toString() {
        // type must be non-null here; the constructor accepts null without checking.
        return type.name();
    }
}
