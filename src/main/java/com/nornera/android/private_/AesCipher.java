/*
 * Encrypts and decrypts strings with a lazily loaded AES key. encrypt and decrypt both call
 * getKey, which builds the key once per process: it reads the key from the app's private
 * preferences, or generates and saves one. The application context must be available from
 * AppContextHolder before the first call.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the SDK's saved models, under a key made for this installation and kept in
 * the app's private preferences. The result is Base64 of the random IV followed by the cipher
 * text.
 */
public final class AesCipher
{
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY_PREFS = "com.nornera.android.private_.AesCipher";
    private static final String KEY_NAME = "key";
    /**
     * The IV is 16 bytes, the AES block size, which CBC requires.
     */
    private static final int IV_LENGTH = 16;

    /**
     * Cached after the first getKey; guarded by getKey's class lock.
     */
    private static SecretKey sKey;

    private AesCipher()
    {
    }

    public static String encrypt(String text) throws Exception
    {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV on every call makes the same text encrypt to different output each
        // time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // Output layout: bytes 0 to 15 hold the IV and the rest holds the cipher text, which is
        // what decrypt splits apart again.
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String text) throws GeneralSecurityException
    {
        byte[] in;
        try
        {
            in = Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e)
        {
            // Bad Base64 is wrapped so callers handle a single exception type.
            throw new GeneralSecurityException(e);
        }
        // PKCS5 padding always produces at least one 16-byte block, so valid input is at least 32
        // bytes. 16 bytes or fewer cannot be valid.
        if (in.length <= IV_LENGTH)
        {
            throw new GeneralSecurityException("Encrypted text too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(in, 0, IV_LENGTH));
        // A wrong key or corrupted data usually fails the padding check in doFinal with a
        // GeneralSecurityException subclass.
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    /**
     * Synchronized so that two threads on a fresh install cannot each generate and save a
     * different key.
     */
    private static synchronized SecretKey getKey() throws GeneralSecurityException
    {
        if (sKey == null)
        {
            SharedPreferences prefs = AppContextHolder.getAppContext()
                    .getSharedPreferences(KEY_PREFS, Context.MODE_PRIVATE);
            String saved = prefs.getString(KEY_NAME, null);
            if (saved != null)
            {
                sKey = new SecretKeySpec(Base64.decode(saved, Base64.NO_WRAP), "AES");
            } else
            {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                // A 128-bit key. If the saved key is ever lost, text encrypted under it can no
                // longer be decrypted, since a new key is generated instead.
                generator.init(128);
                sKey = generator.generateKey();
                // commit writes synchronously, so the key is stored before this method returns and
                // before anything encrypted with it.
                prefs.edit().putString(KEY_NAME,
                        Base64.encodeToString(sKey.getEncoded(), Base64.NO_WRAP)).commit();
            }
        }
        return sKey;
    }
}
