/*
 * Wraps Android SharedPreferences: getInstance gives a lightweight object bound to the application
 * context, and getEntry opens the named preferences file in private mode as a PrefsEntry. Reads go
 * straight to SharedPreferences, while the put calls share one lazily created Editor that commit
 * writes synchronously and then discards. clear commits its own separate editor, so it neither
 * touches nor flushes pending put changes.
 */
package com.nornera.android.private_;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's shared preferences, one file per entry name.
 */
public final class Prefs
{
    private final Context mContext;

    private Prefs(Context context)
    {
        // Holding the application context means an Activity passed in is not retained by this
        // object.
        mContext = context.getApplicationContext();
    }

    /**
     * A light view over the context's preferences; nothing is held between calls.
     */
    public static Prefs getInstance(Context context)
    {
        return new Prefs(context);
    }

    public PrefsEntry getEntry(String name)
    {
        return new PrefsEntry(mContext.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * The put* calls gather changes until commit() writes them together.
     */
    @SuppressLint("CommitPrefEdits")
    public static final class PrefsEntry
    {
        private final SharedPreferences mPreferences;
        /**
         * Created on the first put and reset to null by commit, so changes made after a commit
         * start a new batch.
         */
        private SharedPreferences.Editor mEditor;

        private PrefsEntry(SharedPreferences preferences)
        {
            mPreferences = preferences;
        }

        public String getString(String key, String defValue)
        {
            return mPreferences.getString(key, defValue);
        }

        public long getLong(String key, long defValue)
        {
            return mPreferences.getLong(key, defValue);
        }

        public int getInt(String key, int defValue)
        {
            return mPreferences.getInt(key, defValue);
        }

        public boolean getBoolean(String key, boolean defValue)
        {
            return mPreferences.getBoolean(key, defValue);
        }

        public boolean contains(String key)
        {
            return mPreferences.contains(key);
        }

        public PrefsEntry putString(String key, String value)
        {
            editor().putString(key, value);
            return this;
        }

        public PrefsEntry putLong(String key, long value)
        {
            editor().putLong(key, value);
            return this;
        }

        public PrefsEntry putInt(String key, int value)
        {
            editor().putInt(key, value);
            return this;
        }

        public PrefsEntry putBoolean(String key, boolean value)
        {
            editor().putBoolean(key, value);
            return this;
        }

        public boolean commit()
        {
            // commit writes synchronously and reports success; the editor is dropped either way,
            // so a later commit does not resend these changes.
            boolean result = editor().commit();
            mEditor = null;
            return result;
        }

        public boolean clear()
        {
            // Uses a fresh editor, not mEditor: pending put changes stay queued, and a later
            // commit writes them back after the clear.
            return mPreferences.edit().clear().commit();
        }

        private SharedPreferences.Editor editor()
        {
            if (mEditor == null)
            {
                mEditor = mPreferences.edit();
            }
            return mEditor;
        }
    }
}
