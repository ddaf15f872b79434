package com.evberia.lite.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.evberia.lite.pref.AppPrefs;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * Phone number forms and tests, read in the user's country.
 */
public final class CallUtils {

    public enum CallKind {
        CALL
    }

    private static String userDdd;

    /**
     * The E.164 form of a valid number; any other number comes back cleaned, so short codes such
     * as "4141" stay as they are. A private or unknown number comes back unchanged.
     */
    public static String toE164(String number) {
        Phonenumber.PhoneNumber parsed = parse(number);
        if (parsed == null) {
            return cleanNumber(number);
        }
        return PhoneNumberUtil.getInstance().format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    public static String normalizeNumber(String number) {
        return toE164(number);
    }

    /**
     * The national form of a valid number, for display; any other number is returned as given.
     */
    public static String formatNumber(String number) {
        Phonenumber.PhoneNumber parsed = parse(number);
        if (parsed == null) {
            return number;
        }
        return PhoneNumberUtil.getInstance().format(parsed, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
    }

    /**
     * Drops separators such as spaces, dashes and brackets; a private or unknown number is kept.
     */
    public static String cleanNumber(String number) {
        if (isUnknownNumber(number, CallKind.CALL)) {
            return number;
        }
        return PhoneNumberUtils.stripSeparators(number);
    }

    /**
     * True for a private or unknown caller: no number, the telephony markers "-1", "-2", "-3",
     * or text without any digit.
     */
    public static boolean isUnknownNumber(String number, CallKind kind) {
        return TextUtils.isEmpty(number) || number.startsWith("-") || !number.matches(".*\\d.*");
    }

    public static void placeCall(Activity activity, String number) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
    }

    public static void makeCall(Activity activity, String number) {
        placeCall(activity, number);
    }

    /**
     * The user's DDD (area code) from prefDDDSetting, read once until refreshUserDdd.
     */
    public static String getUserDdd() {
        if (userDdd == null) {
            refreshUserDdd();
        }
        return userDdd;
    }

    public static void refreshUserDdd() {
        userDdd = AppPrefs.getInstance().getString(AppPrefs.KEY_PREF_DDD_SETTING);
    }

    private static Phonenumber.PhoneNumber parse(String number) {
        if (isUnknownNumber(number, CallKind.CALL)) {
            return null;
        }
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber parsed = util.parse(number, CountryUtils.getCountryCode());
            return util.isValidNumber(parsed) ? parsed : null;
        } catch (NumberParseException e) {
            return null;
        }
    }
}
