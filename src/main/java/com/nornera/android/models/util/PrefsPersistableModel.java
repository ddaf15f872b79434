/*
 * Persists a JsonModel subclass as a JSON string in a Prefs entry chosen by getUniqueName, and
 * reads it back into the same instance. save serializes through parseToJSON. When encoding is on,
 * it encrypts the text with AesCipher, or Base64-encodes it if that throws. It writes the text
 * next to a per-key timestamp, the model version and the encoding flags. restore compares the
 * stored version with mVersion: on a match the JSON is decoded and passed to parseFromJSON,
 * otherwise the decoded text goes to onUpgrade or onDowngrade and the instance is saved again
 * under the current version. The public methods lock on the instance.
 */
package com.nornera.android.models.util;

import android.content.Context;
import android.util.Log;

import com.nornera.android.log.LogTags;
import com.nornera.android.models.exceptions.InvalidMappingException;
import com.nornera.android.private_.AesCipher;
import com.nornera.android.private_.Base64Codec;
import com.nornera.android.private_.LogUtils;
import com.nornera.android.private_.Prefs;

import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class PrefsPersistableModel extends JsonModel {

    private static final long serialVersionUID = -6455676309149894145L;
    private static final String TAG = LogTags.forClass(PrefsPersistableModel.class);
    /**
     * Default preference key for the serialized JSON, used by the save and restore overloads that
     * take no key.
     */
    private static final String KEY_OBJECT = "object";
    /**
     * Suffix that createKey appends to the save key, so each save key has its own timestamp; key
     * "object" stores its time under "objectsave_timestamp".
     */
    private static final String KEY_SAVE_TIMESTAMP = "save_timestamp";
    /**
     * Version, encoding flag and encoding type use fixed keys, so every save key in the same entry
     * shares them and the last save overwrites them.
     */
    private static final String KEY_VERSION = "version";
    private static final String KEY_ENCODING_ENABLED = "crypt";
    private static final String KEY_ENCODING_TYPE = "encoding_type";

    /**
     * Codes written under KEY_ENCODING_TYPE and read back by decodeJson to pick the reverse
     * transform.
     */
    private static final int ENCODING_TYPE_NONE = 0;
    private static final int ENCODING_TYPE_CRYPTOGRAPHY = 1;
    private static final int ENCODING_TYPE_BASE_64 = 2;

    /**
     * Current model version, compared in restore with the stored one to choose a plain restore,
     * onUpgrade or onDowngrade.
     */
    private int mVersion;
    private boolean mEncodingEnabled;

    public PrefsPersistableModel(int version) {
        this(version, false);
    }

    public PrefsPersistableModel(int version, boolean encodingEnabled) {
        super();
        this.mVersion = version;
        this.mEncodingEnabled = encodingEnabled;
    }

    /**
     * Selects the Prefs entry through PrefsKeys.forName; instances returning the same name share
     * one entry.
     */
    abstract public String getUniqueName();

    /**
     * Called by restore when the stored version is lower than mVersion, with the stored version
     * and the decoded text (null if the key holds nothing). The instance is saved right after this
     * returns, so the fields set here are what gets persisted.
     */
    abstract public void onUpgrade(int oldVersion, String oldObject);

    /**
     * Counterpart of onUpgrade for a stored version higher than mVersion; the instance is also
     * saved right after it returns.
     */
    abstract public void onDowngrade(int oldVersion, String objectJson);

    /**
     * Returns false when the model cannot be mapped to JSON or the commit fails; the mapping error
     * is logged only when LogUtils reports debug logging on.
     */
    public synchronized boolean save(Context context) {
        boolean result = false;
        try {
            result = save(getPrefsEntry(context), this, mVersion, mEncodingEnabled, KEY_OBJECT);
        } catch (InvalidMappingException e) {
            if (LogUtils.isDebugEnabled()) Log.w(TAG, e);
        }
        return result;
    }

    public synchronized boolean save(Context context, String key) {
        boolean result = false;
        try {
            result = save(getPrefsEntry(context), this, mVersion, mEncodingEnabled, key);
        } catch (InvalidMappingException e) {
            if (LogUtils.isDebugEnabled()) Log.w(TAG, e);
        }
        return result;
    }

    public synchronized boolean restore(Context context) {
        return restore(context, KEY_OBJECT);
    }

    /**
     * Returns true only when stored data was restored or migrated. An entry without a version key
     * returns false and leaves the instance alone. Any Throwable from decoding, parsing or the
     * migration hooks is caught, logged in debug, and also gives false.
     */
    public synchronized boolean restore(Context context, String key) {
        boolean success = false;

        Prefs.PrefsEntry prefsEntry = getPrefsEntry(context);
        if (prefsEntry.contains(KEY_VERSION)) {
            try {
                int savedVersion = prefsEntry.getInt(KEY_VERSION, 0);

                if (mVersion == savedVersion) {
                    // The static restore returns false when the key holds no string, which
                    // includes an entry it has just cleared for being older than getValidateTime.
                    if (!restore(prefsEntry, this, mVersion, getValidateTime(), key)) {
                        return false;
                    }
                } else {
                    // Read directly instead of through the static restore, because that helper
                    // throws on a version mismatch.
                    String savedObjectJson = prefsEntry.getString(key, null);

                    // Uses the stored flag rather than mEncodingEnabled, since the data was
                    // written with the old settings.
                    if (prefsEntry.getBoolean(KEY_ENCODING_ENABLED, false)) {
                        savedObjectJson = decodeJson(prefsEntry, savedObjectJson);
                    }

                    if (mVersion > savedVersion) {
                        onUpgrade(savedVersion, savedObjectJson);
                    } else {
                        onDowngrade(savedVersion, savedObjectJson);
                    }

                    // we always persist after an up or down grade
                    save(prefsEntry, this, mVersion, mEncodingEnabled, key);
                }

                success = true;
            } catch (Throwable t) {
                if (LogUtils.isDebugEnabled()) Log.w(TAG, t);
            }
        }

        return success;
    }

    /**
     * Clears the whole Prefs entry, which removes the data under every save key used with this
     * unique name.
     */
    public synchronized boolean clear(Context context) {
        return getPrefsEntry(context).clear();
    }

    /**
     * @return number of milliseconds from the saved information before that information would invalidate
     */
    public long getValidateTime() {
        return 0L;
    }

    /**
     * Resolved on every call, so getUniqueName decides the entry at the time of each save, restore
     * or clear.
     */
    private Prefs.PrefsEntry getPrefsEntry(Context context) {
        return Prefs.getInstance(context).getEntry(PrefsKeys.forName(getUniqueName()));
    }

    private static boolean save(Prefs.PrefsEntry prefsEntry, JsonModel object, int version,
                                boolean encryptFields, String saveKey) throws InvalidMappingException {
        boolean success = false;
        int encodingType = ENCODING_TYPE_NONE;
        String objectJson = object.parseToJSON().toString();

        // Any exception from AesCipher falls back to Base64, not only security exceptions. The
        // crypt flag still records true, and the encoding type tells decodeJson which path was
        // taken.
        if (encryptFields) {
            try {
                objectJson = AesCipher.encrypt(objectJson);
                encodingType = ENCODING_TYPE_CRYPTOGRAPHY;
            } catch (Exception gse) {
                objectJson = Base64Codec.encode(objectJson);
                encodingType = ENCODING_TYPE_BASE_64;
            }
        }

        // All five values are written in one chained edit, and the method returns what commit
        // returns. The timestamp is taken at write time, and deleteExpiredEntry later measures age
        // from it.
        success = prefsEntry.putString(saveKey, objectJson)
                .putLong(createKey(saveKey, KEY_SAVE_TIMESTAMP), System.currentTimeMillis())
                .putInt(KEY_VERSION, version)
                .putBoolean(KEY_ENCODING_ENABLED, encryptFields)
                .putInt(KEY_ENCODING_TYPE, encodingType)
                .commit();

        return success;
    }

    private static boolean restore(Prefs.PrefsEntry prefsEntry, JsonModel object, int version,
                                   long validateTime, String restoreKey) throws GeneralSecurityException, JSONException, InvalidMappingException {
        JSONObject objectJson;

        // All three keys must be present or InvalidMappingException is thrown; the public restore
        // catches it and returns false.
        if (prefsEntry.contains(restoreKey) && prefsEntry.contains(KEY_VERSION) &&
                prefsEntry.contains(KEY_ENCODING_ENABLED)) {

            if (version != prefsEntry.getInt(KEY_VERSION, 0)) {
                throw new InvalidMappingException("The saved model and the current model " +
                        "has different versions.");
            }

            // Expiry is checked before the read, so an expired entry is cleared and the read below
            // then returns null.
            deleteExpiredEntry(prefsEntry, restoreKey, validateTime);
            String objectJsonString = prefsEntry.getString(restoreKey, null);

            if (objectJsonString == null) {
                return false;
            }

            if (prefsEntry.getBoolean(KEY_ENCODING_ENABLED, false)) {
                objectJsonString = decodeJson(prefsEntry, objectJsonString);
            }

            // Text that is not valid JSON, such as an undecodable payload, throws JSONException to
            // the caller.
            objectJson = new JSONObject(objectJsonString);

        } else {
            throw new InvalidMappingException("The saved model must contain \"version\", " +
                    "\"cryptography_enabled\" and the json \"object\"");
        }

        // Reached only after decoding and JSON parsing succeed, so a failure in those steps never
        // calls parseFromJSON on the instance.
        object.parseFromJSON(objectJson);
        return true;
    }

    private static void deleteExpiredEntry(
            Prefs.PrefsEntry prefsEntry,
            String previouslySaveKey,
            long validateTime) {
        long time = prefsEntry.getLong(createKey(previouslySaveKey, KEY_SAVE_TIMESTAMP),
                0L);

        // A validateTime of 0 turns expiry off. With validateTime 60000, a save at T and a read at
        // T+90000, the age is 90000 > 60000, so the whole entry is cleared, not just this key. A
        // missing timestamp reads as 0, which makes the age the full current epoch time.
        if (validateTime != 0 && (System.currentTimeMillis() - time) > validateTime) {
            prefsEntry.clear();
        }
    }

    /**
     * Plain concatenation with no separator.
     */
    private static String createKey(String saveKey, String key) {
        return saveKey + key;
    }

    private static String decodeJson(Prefs.PrefsEntry prefsEntry, String objectJsonString) throws GeneralSecurityException {
        // A missing encoding type is treated as cryptography; an unknown code falls through the
        // switch, and the string comes back unchanged.
        int encodingType = prefsEntry.getInt(KEY_ENCODING_TYPE, ENCODING_TYPE_CRYPTOGRAPHY);

        switch (encodingType) {
            case ENCODING_TYPE_CRYPTOGRAPHY:
                objectJsonString = AesCipher.decrypt(objectJsonString);
                break;
            case ENCODING_TYPE_BASE_64:
                objectJsonString = Base64Codec.decode(objectJsonString);
                break;
        }

        return objectJsonString;
    }
}
