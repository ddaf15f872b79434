/*
 * Static helpers shared across the SDK keep an access token, a generated UUID and other strings in
 * the private "whoscallSDK" preferences file, passing every string value through StringCipher with
 * encryptKey. They cache the results in static fields, so later calls skip the disk.
 * buildSignedJson assembles a request signature from the app id, the package name, the
 * signing-certificate hash and a timestamp in seconds. Other helpers look up contacts and call-log
 * entries for a number, resolve resources by name, and read an external settings provider to
 * decide whether the SDK's dialog may be shown. The caches are plain static fields and maps with
 * no synchronization, and the first Context seen fills several of them.
 */
package com.evberia.whoscallsdk;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;
import android.util.Base64;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	/**
	 * Key passed to StringCipher.encrypt and StringCipher.decrypt for every string preference
	 * written or read here.
	 */
	static String encryptKey = "";
	static String authKey = "";
	static String signKey = "";

	/**
	 * Filled by getAppId from manifest meta-data and never cleared, so once it is set, later calls
	 * ignore their packageName argument.
	 */
	private static String cachedAppId = null;
	/**
	 * Set lazily by getUuid and kept for the life of the process.
	 */
	private static String cachedUuid = null;

	/**
	 * In-memory copy of the token; tokenExpiredTime below is its expiry in epoch seconds.
	 * setAccessToken replaces both only when the new expiry is not earlier, and getAccessToken
	 * reloads them from preferences while this is null.
	 */
	private static String accessToken = null;
	private static long tokenExpiredTime = 0;

	/**
	 * Built on first use by isValidCountryCode; only the keys matter, and the values are unused.
	 */
	private static Map<String, String> isoCountryCodes = null;

	private static long cachedTime = 0;
	/**
	 * Lookup table used by bytesToHex to map each 4-bit nibble to a lowercase hex character.
	 */
	private final static char hexDigits[] = "0123456789abcdef".toCharArray();

	private static boolean isLgF320lModel = false;
	private static boolean isLgF400lModel = false;
	private static boolean isLgF400kOrSModel = false;

	private static TimeZone utcTimeZone = TimeZone
			.getTimeZone("UTC");
	private static DateFormat utcDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz");

	/**
	 * Taken from the first Context passed to getResIdByName and reused for every later lookup,
	 * whatever context is passed then.
	 */
	private static String cachedPackageName = null;
	private static Resources cachedResources = null;

    /**
     * Memoize the E.164 and stripped national forms computed in hasCallLogEntry. They are keyed by
     * the raw number alone, not the country code, and nothing removes entries, so a number first
     * seen with one country code keeps that result for all later calls.
     */
    private static Map<String, String> e164Cache = new HashMap<String, String>();
    private static Map<String, String> nationalNumberCache = new HashMap<String, String>();

	static {
		isLgF320lModel = Build.MODEL.equals("LG-F320L");

		isLgF400lModel = Build.MODEL.equals("LG-F400L");

		isLgF400kOrSModel = Build.MODEL.equals("LG-F400K") || Build.MODEL.equals("LG-F400S");

		utcDateFormat.setTimeZone(utcTimeZone);
	}


    /**
     * Reads an int as stored, without the cipher step that string values get; defaultValue is
     * returned when the key is absent.
     */
    static int getIntPreference(Context context, String key, int defaultValue) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"whoscallSDK", Context.MODE_PRIVATE);
		return sharedPreferences.getInt(key, defaultValue);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private static void removePreference(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"whoscallSDK", Context.MODE_PRIVATE);
		// apply() writes asynchronously and exists from API 9; commit() is the synchronous
		// fallback on older releases.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			sharedPreferences.edit().remove(key).apply();
		} else {
			sharedPreferences.edit().remove(key).commit();
		}
	}

	/**
	 * Returns null when the key is missing; otherwise the stored text goes through
	 * StringCipher.decrypt with encryptKey, mirroring putStringPreference.
	 */
	static String getStringPreference(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"whoscallSDK", Context.MODE_PRIVATE);
		String value = sharedPreferences.getString(key, null);
		if (value != null) {
			return StringCipher.decrypt(encryptKey,value);
		} else {
			return null;
		}

	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	static void putIntPreference(Context context, String key, int value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"whoscallSDK", Context.MODE_PRIVATE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			sharedPreferences.edit().putInt(key, value).apply();
		} else {
			sharedPreferences.edit().putInt(key, value).commit();
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	static void putStringPreference(Context context, String key, String value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"whoscallSDK", Context.MODE_PRIVATE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			sharedPreferences.edit().putString(key, StringCipher.encrypt(encryptKey, value)).apply();
		} else {
			sharedPreferences.edit().putString(key, StringCipher.encrypt(encryptKey, value)).commit();
		}
	}

	/**
	 * Maps a numeric category to its constant name; for example 4 gives "PHISHING". Unknown codes,
	 * negative ones included, fall back to "OTHER", the same as 0.
	 */
	static String getCategoryName(int category) {
		switch (category) {
		case 0:
			return "OTHER";
		case 1:
			return "TELMARKETING";
		case 2:
			return "CALLCENTER";
		case 3:
			return "FRAUD";
		case 4:
			return "PHISHING";
		case 5:
			return "ADULT";
		case 6:
			return "ILLEGAL";
		case 7:
			return "ADVERTISEMENT";
		case 8:
			return "HARASSMENT";
		case 9:
			return "HFB";
		default:
			return "OTHER";
		}
	}

	/**
	 * Uses the same mapping as getCategoryName, but each name is resolved as a string resource
	 * through getCategoryResourceString, which substitutes the "OTHER" resource when that name has
	 * no string.
	 */
	public static String getLocalizedCategoryName(int category, Context context) {
		switch (category) {
		case 0:
			return getCategoryResourceString(context, "OTHER");
		case 1:
			return getCategoryResourceString(context, "TELMARKETING");
		case 2:
			return getCategoryResourceString(context, "CALLCENTER");
		case 3:
			return getCategoryResourceString(context, "FRAUD");
		case 4:
			return getCategoryResourceString(context, "PHISHING");
		case 5:
			return getCategoryResourceString(context, "ADULT");
		case 6:
			return getCategoryResourceString(context, "ILLEGAL");
		case 7:
			return getCategoryResourceString(context, "ADVERTISEMENT");
		case 8:
			return getCategoryResourceString(context, "HARASSMENT");
		case 9:
			return getCategoryResourceString(context, "HFB");
		default:
			return getCategoryResourceString(context, "OTHER");
		}
	}

	/**
	 * The first call tries the stored value; if there is none, it generates a random UUID and
	 * persists it, so later calls and later processes get the same string.
	 */
	static String getUuid(Context context) {
		if (cachedUuid == null) {
			cachedUuid = getStringPreference(context, "whoscallSDK_uuid");
			if (cachedUuid == null) {
				cachedUuid = UUID.randomUUID().toString();
				putStringPreference(context, "whoscallSDK_uuid", cachedUuid);
			}
		}
		return cachedUuid;
	}

	/**
	 * Reads the app id from the manifest meta-data of packageName and caches it. It returns null
	 * when the package is not found or has no meta-data; nothing is cached then, so the next call
	 * tries again.
	 */
	static String getAppId(Context context, String packageName) {
		if (cachedAppId != null) {
			return cachedAppId;
		}

		ApplicationInfo ai = null;
		try {
			ai = context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				cachedAppId = ai.metaData.getString("com.evberia.whoscall.appId");
				return cachedAppId;
			}
		} catch (PackageManager.NameNotFoundException e1) {
		}
		return null;
	}

	/**
	 * Applies UTF-8 form encoding, then turns each plus into %20; for example "a b" becomes "a+b"
	 * and then "a%20b". A literal plus in the input is already encoded as %2B, so the replacement
	 * leaves it alone.
	 */
	static String urlEncode(String inputStr) {
		String retStr;
		try {
			retStr = URLEncoder.encode(inputStr, "UTF-8");
			if (retStr.contains("+")) {
				retStr = retStr.replaceAll("\\+", "%20");
			}
		} catch (UnsupportedEncodingException e) {
			retStr = null;
		}
		return retStr;
	}

	public static String getVersion() {
		return "1.0.0.0";
	}

	/**
	 * Concatenates the four values with no separators and returns the lowercase hex SHA-1 of the
	 * default-charset bytes. For example appId "x", package "p", hash "h" and timestamp 100 hash
	 * the string "xph100". It returns null only when SHA-1 is unavailable.
	 */
	private static String computeSignature(String appId, String packageName,
			String keyHash, long timestamp) {
		StringBuilder builder = new StringBuilder();
		builder.append(appId).append(packageName).append(keyHash)
				.append(timestamp);
		String signature = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update(builder.toString().getBytes());
			signature = bytesToHex(md.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return signature;
	}

	/**
	 * Each byte becomes two hex characters, so the output is twice the input length; for example
	 * byte 0xAB, which is 171 after masking, gives hexDigits[10]='a' and then hexDigits[11]='b'.
	 * Null input yields an empty string.
	 */
	static String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		char[] chars = new char[bytes.length << 1];
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF undoes sign extension, so negative bytes produce nibbles in 0..15
			// instead of a negative index.
			int byteValue = bytes[i] & 0xFF;
			chars[(i << 1)] = hexDigits[(byteValue >>> 4)];
			chars[((i << 1) + 1)] = hexDigits[(byteValue & 0xF)];
		}
		return new String(chars);
	}

	/**
	 * Resets both the memory and the stored copies, so the next getAccessToken returns null and
	 * the next setAccessToken accepts any expiry.
	 */
	static void clearAccessToken(Context context) {
		accessToken = null;
		tokenExpiredTime = 0;
		Utils.removePreference(context, "whoscallSDK_accessToken");
		Utils.removePreference(context, "whoscallSDK_accessToken_expiredTime");
	}

	/**
	 * expiredTime is epoch seconds as text, and empty or null means 0; non-numeric text throws
	 * NumberFormatException out of this method.
	 */
	static void setAccessToken(Context context, String token, String expiredTime) {
		long expiredTimeLong;
		if (TextUtils.isEmpty(expiredTime)) {
			expiredTimeLong = 0;
		} else {
			expiredTimeLong = Long.parseLong(expiredTime);
		}
		// With a current expiry of 1000, a token expiring at 900 is dropped, while one expiring at
		// 1000 or later replaces the token in memory and in preferences.
		if (tokenExpiredTime <= expiredTimeLong) {
			accessToken = token;
			tokenExpiredTime = expiredTimeLong;
			Utils.putStringPreference(context, "whoscallSDK_accessToken", token);
			Utils.putStringPreference(context, "whoscallSDK_accessToken_expiredTime", expiredTime);
		}
	}

    /**
     *
     * @param context
     * @param phoneNumber: number you want to check call log
     * @param countryCode
     * @return true, if the number has call log. otherwise, false.
     */
	public static boolean hasCallLogEntry(Context context, String phoneNumber, String countryCode) {
        // A number that WCApiManager already reports as known short-circuits to true, before any
        // input checks or call-log query.
        if(WCApiManager.getInstance().isKnownNumber(phoneNumber)){
            return true;
        }
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(countryCode)) {
            return false;
        }

        boolean isExisted = false;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = CallLog.Calls.CONTENT_URI;
            String[] projection = {CallLog.Calls.TYPE};

            // Query arguments: three spellings of the number, then three call types, in the same
            // order as the placeholders in the selection below.
            String[] nums = new String[6];
            nums[0] = phoneNumber;

            String e164PhoneNumber;

            if(e164Cache.containsKey(phoneNumber)){
                // query from cache
                e164PhoneNumber = e164Cache.get(phoneNumber);
            } else {
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                Phonenumber.PhoneNumber pn = Utils.parsePhoneNumber(phoneNumber, countryCode);
                // Numbers that cannot be parsed or are not valid fall back to the raw string, so
                // the first two arguments may be identical.
                if(pn != null && phoneUtil.isValidNumber(pn)){
                    e164PhoneNumber = phoneUtil.format(pn, PhoneNumberUtil.PhoneNumberFormat.E164);

                } else {
                    e164PhoneNumber = phoneNumber;
                }
                // save to cache
                e164Cache.put(phoneNumber, e164PhoneNumber);
            }
            nums[1] = e164PhoneNumber;

            String nationalPhoneNumber;
            if(Utils.nationalNumberCache.containsKey(phoneNumber)){
                nationalPhoneNumber = Utils.nationalNumberCache.get(phoneNumber);
            } else {
                // national format with spaces, dashes and parentheses stripped
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                Phonenumber.PhoneNumber pn = Utils.parsePhoneNumber(phoneNumber, countryCode);
                // For example, a national form such as "(02) 2345-6789" becomes "0223456789" once
                // spaces, dashes and parentheses are removed.
                if(pn != null && phoneUtil.isValidNumber(pn)){
                    nationalPhoneNumber = phoneUtil.format(pn, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                    if (nationalPhoneNumber != null){
                        nationalPhoneNumber = nationalPhoneNumber.replaceAll(" ", "");
                        nationalPhoneNumber = nationalPhoneNumber.replaceAll("-", "");
                        nationalPhoneNumber = nationalPhoneNumber.replaceAll("\\(", "");
                        nationalPhoneNumber = nationalPhoneNumber.replaceAll("\\)", "");
                    }

                } else {
                    nationalPhoneNumber = phoneNumber;
                }
                // save to cache
                Utils.nationalNumberCache.put(phoneNumber, nationalPhoneNumber);

            } // end else
            nums[2] = nationalPhoneNumber;
            // Only incoming, missed and rejected calls count; outgoing calls to the number do not
            // make this return true.
            nums[3] = Integer.toString(CallLog.Calls.INCOMING_TYPE); // 1
            nums[4] = Integer.toString(CallLog.Calls.MISSED_TYPE); // 3
            nums[5] = Integer.toString(CallLog.Calls.REJECTED_TYPE); // 5

			String sql = "(" + Calls.NUMBER + "= ? " +
					"OR " + Calls.NUMBER + "= ? " +
					"OR " + Calls.NUMBER + "=? ) " +
					"AND ( " + Calls.TYPE + "= ? " +
					"OR " + Calls.TYPE + "= ? " +
					"OR " + Calls.TYPE + "=? )";

			// The limit is appended to the sort-order string so that at most one row is requested;
			// any row is enough to answer.
			Cursor cursor = contentResolver.query(uri, projection, sql, nums, "date DESC limit 1");

			if(cursor != null){
                if(cursor.getCount() > 0){
                    isExisted = true;
                } else {
                    isExisted = false;
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
		// Any exception during the query, such as a SecurityException when call-log permission is
		// missing, leaves the result false.
		return isExisted;
    }

	/**
	 * True when the phone lookup yields a contact id; a failed lookup counts as no contact.
	 */
	static boolean hasContactForNumber(Context context, String number) {
		return lookupContactId(context, number) != null;
	}

	// Looked up by name through reflection in buildSignedJson.
	static String b(Context context, String packageName) {
		// Prefers an app id stored under "debug_appid" in the ciphered preferences, otherwise the
		// manifest value from getAppId.
		String appId = Utils.getStringPreference(context, "debug_appid");
		if (appId == null) {
			return Utils.getAppId(context, packageName);
		} else {
			return appId;
		}
	}

	/**
	 * Gathers the package name from e (a stored override or the real name), the certificate hash,
	 * the app id from b and a timestamp in seconds, and signs them with computeSignature. It
	 * returns null if any piece is empty or building the JSON fails. The key hash always comes
	 * from the real package name, even when e returns an override.
	 */
	static JSONObject buildSignedJson(Context context) {
		JSONObject json = null;
		long timestamp = System.currentTimeMillis() / 1000;
		String packageName = context.getPackageName();

		String currentPackageName;
		try {
			// Any reflection failure falls back to the real package name, which matches what e
			// returns when no override is stored.
			Method method = Utils.class.getDeclaredMethod("e", new Class<?>[]{ Context.class });
			currentPackageName = (String) method.invoke(null,
					new Object[]{ context });
		} catch (Exception e) {
			currentPackageName = context.getPackageName();
		}

		if (!TextUtils.isEmpty(currentPackageName)) {
			String keyHash = getSignatureHash(context, packageName);

			String appId;
			try {
				Method appIdFunc = Utils.class.getDeclaredMethod("b",
						new Class<?>[]{ Context.class, String.class });
				appId = (String) appIdFunc.invoke(null, new Object[]{ context, packageName });
			} catch (Exception e) {
				appId = Utils.getAppId(context, packageName);
			}

			if (!TextUtils.isEmpty(keyHash) && !TextUtils.isEmpty(appId)) {
				// The signed package name is the same value sent as package_name, and the same
				// timestamp is sent, so the JSON carries every signed field except the order of
				// concatenation.
				String signature = Utils.computeSignature(appId, currentPackageName, keyHash, timestamp);
				if (!TextUtils.isEmpty(signature)) {
					json = new JSONObject();
					try {
						json.put("appId", appId);
						json.put("package_name", currentPackageName);
						json.put("key_hash", keyHash);
						json.put("sign", signature);
						json.put("timestamp", timestamp);
					} catch (JSONException e) {
						e.printStackTrace();
						json = null;
					}
				}
			}
		}

		return json;
	}

	/**
	 * Returns the Base64 SHA-1 of the first signing certificate, with newlines stripped because
	 * Base64.DEFAULT wraps lines and ends with one. It returns null when the package is unknown,
	 * SHA-1 is unavailable or no signature yields a hash.
	 */
	private static String getSignatureHash(Context context, String packageName) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			for (Signature signature : packageInfo.signatures) {
				MessageDigest md;
				md = MessageDigest.getInstance("SHA-1");
				md.update(signature.toByteArray());
				String keyHash = Base64.encodeToString(md.digest(),
						Base64.DEFAULT);
				if (keyHash != null) {
					if (keyHash.contains("\n")) {
						keyHash = keyHash.replaceAll("\n", "");
					}
					return keyHash;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		return null;
	}

	static String getPackageName(Context context) {
		return context.getPackageName();
	}

	// Looked up by name through reflection in buildSignedJson.
	static String e(Context context) {
		// Returns the package name stored under "debug_packagename" when present, otherwise the
		// context's real package name.
		String packageName = Utils.getStringPreference(context, "debug_packagename");
		if (packageName == null) {
			return context.getPackageName();
		}
		return packageName;
	}

	/**
	 * Any exception, NameNotFoundException included, means the package is treated as not
	 * installed; GET_ACTIVITIES only widens the data that is loaded.
	 */
	static boolean isCallgogolookInstalled(Context context) {
		boolean result = true;
		try {
			context.getPackageManager().getPackageInfo("evberia.callgogolook2",
					PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Returns the display name of the first contact matching the number through the phone-lookup
	 * filter URI, or null when nothing matches, the cursor is null or the query throws. The
	 * finally block closes the cursor on every path, including the return inside the try.
	 */
	public static String getContactName(Context context, String phoneNumber) {
		String name = null;
		Cursor cursor = null;
		try {
			if (context == null && TextUtils.isEmpty(phoneNumber)) {
				return null;
			}
			Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(phoneNumber));
			cursor = context.getContentResolver().query(uri,
					new String[]{PhoneLookup.DISPLAY_NAME},
					null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					name = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
				}
				return name;
			}
		}
		catch (Exception e) {
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}


    /**
     * Uses the same phone-lookup query as getContactName but returns the first row's _ID as text,
     * or null when nothing matches, the cursor is null or the query throws.
     */
    public static String lookupContactId(Context context, String phoneNumber) {

        try {

            Uri personUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber));

            Cursor cursor = context.getContentResolver().query(
                    personUri, new String[] {
                            PhoneLookup._ID,
                    }, null, null, null);

            if (cursor != null) {
                String contactId = null;

                if (cursor.moveToFirst()) {
                    contactId = cursor.getString(cursor
                            .getColumnIndex(PhoneLookup._ID));
                }
                cursor.close();

                return contactId;
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }


	/**
	 * Resolves a resource id by type and name within the cached package; getIdentifier returns 0
	 * when no such resource exists.
	 */
	public static int getResIdByName(Context context, String resType, String resName) {
		int resId = 0;

		if (cachedPackageName == null) {
			cachedPackageName =  context.getPackageName();
		}
		if (cachedResources == null) {
			cachedResources = context.getResources();
		}
		resId = cachedResources.getIdentifier(resName, resType, cachedPackageName);
		return resId;
	}

	/**
	 * Falls back to defaultText when getResIdByName reports 0.
	 */
	public static String getStringResourceByName(Context context, String name, String defaultText) {
		int resId = getResIdByName(context, "string", name);
		if (resId == 0) {
			return defaultText;
		} else {
			return context.getString(resId);
		}
	}

	static String getStringResourceOrOthers(Context context, String name) {
		String text = getStringResourceByName(context, name, null);
		if (TextUtils.isEmpty(text)) {
			// A null or empty string falls back to the resource named "others".
			return context.getString(getResIdByName(context, "string", "others"));
		} else {
			return text;
		}
	}

	static String getCategoryResourceString(Context context, String name) {
		String text = getStringResourceByName(context, name, null);
		if (TextUtils.isEmpty(text)) {
			// A null or empty string falls back to the resource named "OTHER", which
			// getLocalizedCategoryName also relies on for unknown categories.
			return context.getString(getResIdByName(context, "string", "OTHER"));
		} else {
			return text;
		}
	}

	/**
	 * Multiplies by the display density and truncates toward zero: 10dp at density 1.5 gives 15,
	 * and 10.3dp gives 15 as well, from 15.45.
	 */
	public static int dp2px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return  (int)(dp * scale);
	}

	/**
	 * Combines two boolean settings: contact popup on gives 1, stranger popup on gives 2, both
	 * give 3 and neither gives 0. It returns -1 when the SDK is disabled or anything throws, and
	 * -2 when the provider returns no cursor.
	 */
	private static int getIncomingPopupMode(Context context) {
		try {
			if (WCApiManager.getInstance(context).enabled == false) {
				return -1;
			}

			Uri URI = Uri.parse("content://com.evberia.whoscall.setting/Setting");
			Cursor c = context.getContentResolver().query(URI, new String[]{"isStrangerIncomingPopup", "isContactIncomingPopup"}, null, new String[]{"0", "0"}, null);
			if (c != null) {
				boolean isOpenStrangerIncomingPopup = false;
				boolean isOpenContactIncomingPopup = false;
				// Every returned row is scanned, so the result does not depend on the projection
				// or the order of rows.
				while(c.moveToNext()) {
					String key = c.getString(c.getColumnIndex("name"));
					String valStr = c.getString(c.getColumnIndex("value"));
					int type = c.getInt(c.getColumnIndex("type"));
					// Boolean.valueOf ignores case and treats null or any other text as false, so
					// only rows of type 0 whose value reads as true switch a flag.
					if (type == 0 && Boolean.valueOf(valStr)) {
						if (key.equals("isContactIncomingPopup")) {
							isOpenContactIncomingPopup = true;
						} else if (key.equals("isStrangerIncomingPopup")) {
							isOpenStrangerIncomingPopup = true;
						}
					}
				}
				c.close();
				if (isOpenContactIncomingPopup && isOpenStrangerIncomingPopup) {
					return 3;  // 3 => open for everyone
				} else if (isOpenContactIncomingPopup) {
					return 1;  // 1 => open for contact
				} else if (isOpenStrangerIncomingPopup) {
					return 2;  // 2 => open for stranger
				} else {
					return 0;
				}
			} else {
				return -2;
			}
		} catch (Exception e) {
			return -1;
		}

	}

	// The dialog may be shown only where Whoscall's own incoming popup is off.
	public static boolean canDisplayDialog(Context context, String number) {
		boolean ret = true;
		boolean isContact = true;
		int status = getIncomingPopupMode(context);
		if (status <= 0) {
			// popup off, or the settings could not be read
			ret = true;
		} else if (status == 3) {
			ret = false;
		} else {
			// Modes 1 and 2 clash only with their own audience: in contact-only mode a non-contact
			// number may show the dialog, and in stranger-only mode a contact may; the other two
			// pairings return false.
			if (hasContactForNumber(context, number)) {
				isContact = true;
			} else {
				isContact = false;
			}
			if (status == 1 && isContact == false) {
				ret = true;
			} else if (status == 2 && isContact) {
				ret = true;
			} else {
				ret = false;
			}
		}
		return ret;
	}

	public static boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean hasNetwork = false;
		// Being connected is not enough: the result also requires isAvailable, and a null active
		// network means offline.
		if (activeNetwork != null && activeNetwork.isConnected()) {
			hasNetwork = activeNetwork.isAvailable();
		}
		return hasNetwork;
	}

	/**
	 * getISO3Language and getISO3Country throw MissingResourceException for codes without a
	 * three-letter form, which counts as invalid. An empty country also fails, so a language-only
	 * locale is rejected.
	 */
	private static boolean isValidLocale(Locale locale) {
		try
		{
			// validate locale by not null and not empty!
			return !TextUtils.isEmpty(locale.getISO3Language())
					&& !TextUtils.isEmpty(locale.getISO3Country());
		}   catch (MissingResourceException e) {
			return false;
		}
	}

	/**
	 * Loads the token and expiry from preferences only while the in-memory token is null, then
	 * returns the token only if its expiry in epoch seconds is still in the future. An expired
	 * token stays cached but yields null.
	 */
	static String getAccessToken(Context context) {
		if (accessToken == null) {
			accessToken = Utils.getStringPreference(context, "whoscallSDK_accessToken");
			if (accessToken != null) {
				String expiredTime = Utils.getStringPreference(context, "whoscallSDK_accessToken_expiredTime");
				if (expiredTime != null) {
					tokenExpiredTime = Long.parseLong(expiredTime);
				}
			}
		}
		if (accessToken != null && tokenExpiredTime > (System.currentTimeMillis() / 1000)) {
			return accessToken;
		} else {
			return null;
		}
	}

	/**
	 * Tests membership in the two-letter ISO 3166 codes from Locale, a set built once. The match
	 * is case-sensitive, so "us" fails where "US" passes, and null gives false.
	 */
	public static boolean isValidCountryCode(String countryCode) {
		if (isoCountryCodes == null) {
			isoCountryCodes = new HashMap<String, String>();
			String countries[] = Locale.getISOCountries();
			if (countries != null) {
				for(String c : countries) {
					isoCountryCodes.put(c, "");
				}
			}
		}
		return (isoCountryCodes != null) && isoCountryCodes.containsKey(countryCode);
	}

	/**
	 * Splits on underscores into one to three Locale parts; four or more parts, null input or any
	 * other exception give false. For example "en" alone builds a locale with no country and fails
	 * in isValidLocale, while "en_US" passes.
	 */
	public static boolean isValidLanguageCode(String languageCode) {
		try {
			String []spLocale = languageCode.split("_");
			Locale locale;
			switch(spLocale.length) {
				case 1:
					locale = new Locale(spLocale[0]);
					break;
				case 2:
					locale = new Locale(spLocale[0], spLocale[1]);
					break;
				case 3:
					locale = new Locale(spLocale[0], spLocale[1], spLocale[2]);
					break;
				default:
					throw new IllegalArgumentException("Invalid locale: " + languageCode);
			}
			return isValidLocale(locale);
		} catch (Exception e) {
			return false;
		}
	}

    /**
     * Parses against the upper-cased region, so lowercase country codes work. It returns null and
     * prints the stack trace when parsing fails, and a null region's NullPointerException is
     * caught the same way.
     */
    private static Phonenumber.PhoneNumber parsePhoneNumber(String phoneNumber, String region ){
		Phonenumber.PhoneNumber numberProto = null;

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            try {
                numberProto = phoneUtil.parse(phoneNumber, region.toUpperCase(Locale.US));
            } catch (Exception e){
                e.printStackTrace();
            }

        return numberProto;
    }

}
