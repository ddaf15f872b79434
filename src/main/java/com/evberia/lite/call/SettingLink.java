/*
 * Settings entries, each holding a string resource id for its title.
 */
package com.evberia.lite.call;

import com.evberia.lite.R;
import com.evberia.lite.util.CountryUtils;

import java.util.ArrayList;
import java.util.List;

public enum SettingLink {
    DDD_SETTING(R.string.call_settings_ddd_title),
    TOS_LINK(R.string.tos),
    PP_LINK(R.string.setting_name_pp),
    QUESTIONNAIRE(R.string.questionnaire);

    public int titleRes;

    SettingLink(int titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * Builds a new list on each call, in display order. When CountryUtils.isBrazil() is true the
     * result is [DDD_SETTING, QUESTIONNAIRE, TOS_LINK, PP_LINK]; otherwise it is just [TOS_LINK,
     * PP_LINK].
     */
    public static List<SettingLink> getVisibleLinks() {
        List<SettingLink> links = new ArrayList<SettingLink>();

        if (CountryUtils.isBrazil()) {
            links.add(DDD_SETTING);
            links.add(QUESTIONNAIRE);
        }
        links.add(TOS_LINK);
        links.add(PP_LINK);

        return links;
    }
}
