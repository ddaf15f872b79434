/*
 * Gathers the app's private data files and copies them into a log directory on external storage,
 * which can also be emptied. getCacheFiles supplies the list that backupFiles copies. Both
 * backupFiles and clearLogDir locate the directory through getLogDir, which creates it on first
 * use.
 */
package com.evberia.lite.debug.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CacheHelper {

    private static final String TAG = CacheHelper.class.getSimpleName();

    /**
     * Returns files from three places, in this order: shared_prefs, the files directory without
     * Realm files, and databases. Only the direct entries of each directory are listed, not their
     * subdirectories.
     */
    public static List<File> getCacheFiles(Context context) {

        List<File> files = new ArrayList<>();
        List<File> sharedPrefFiles = new ArrayList<>();
        File sharedPrefDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        if (sharedPrefDir.exists() && sharedPrefDir.isDirectory()) {
            sharedPrefFiles.addAll(Arrays.asList(sharedPrefDir.listFiles()));
        }
        files.addAll(sharedPrefFiles);

        files.addAll(listNonRealmFiles(context));

        List<File> dbFiles = new ArrayList<>();
        File dbDir = new File(context.getApplicationInfo().dataDir, "databases");
        if (dbDir.exists() && dbDir.isDirectory()) {
            dbFiles.addAll(Arrays.asList(dbDir.listFiles()));
        }
        files.addAll(dbFiles);

        return files;
    }

    public static void backupFiles(Context context, List<File> files) {
        for (File file : files) {
            // The log directory is looked up again for each file. When storage is not mounted,
            // this is null for every file, so nothing is copied.
            String dirPath = getLogDir(context);
            if (dirPath == null) {
                continue;
            }
            BufferedInputStream inputStream = null;
            BufferedOutputStream outputStream = null;
            try {
                // Copies in 1024-byte chunks. read returns -1 at end of file, which ends the loop.
                byte[] buff = new byte[1024];
                inputStream = new BufferedInputStream(new FileInputStream(file));
                // The output is named only by the file's name, so a later file with the same name
                // replaces the earlier copy.
                File output = new File(dirPath, file.getName());
                outputStream = new BufferedOutputStream(new FileOutputStream(output));
                int actualSize;
                while ((actualSize = inputStream.read(buff)) > 0) {
                    outputStream.write(buff, 0, actualSize);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Returns a path ending in "/log/", or null when external storage is not mounted.
     */
    public static String getLogDir(Context context) {
        String logDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Use a private external storage
            try {
                // Above API 7 the app-specific external directory is used. On older versions the
                // root of shared external storage is used.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                    logDir = context.getExternalFilesDir(null).getPath() + "/log/";
                } else {
                    logDir = android.os.Environment.getExternalStorageDirectory().getPath() + "/log/";
                }
            } catch (Exception e) {
                logDir = android.os.Environment.getExternalStorageDirectory().getPath() + "/log/";
            }

            File mi_log_dir = new File(logDir);

            if (!mi_log_dir.exists()) {
                // The result of mkdirs is not checked, so the returned path may still be missing.
                mi_log_dir.mkdirs();
            }
        }
        return logDir;
    }

    public static void clearLogDir(Context context) {
        String dirPath = getLogDir(context);
        if (dirPath == null) {
            return;
        }
        File dir = new File(dirPath);
        if (dir.exists()) {
            String[] fileNames = dir.list();
            for (String fileName : fileNames) {
                File file = new File(dirPath, fileName);
                // Only direct entries are deleted. A subdirectory that is not empty stays, because
                // File.delete cannot remove it.
                file.delete();
            }
        }
    }

    private static List<File> listNonRealmFiles(Context context) {
        List<File> result = new ArrayList<>();
        File filesDir = context.getFilesDir();
        if (filesDir.exists() && filesDir.isDirectory()) {
            List<File> filesdirFiles = Arrays.asList(filesDir.listFiles());
            for (File file: filesdirFiles) {
                // For example, "default.realm" and "default.realm.lock" are skipped, while
                // "default.realm.management" is kept because it ends with neither suffix.
                if (!file.getName().endsWith(".realm") && !file.getName().endsWith(".realm.lock")) {
                    result.add(file);
                }
            }
        }
        return result;
    }

}
