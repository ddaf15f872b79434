/*
 * Offers one preference that dumps local files, with the log directory shown as its summary. A
 * click shows a progress dialog and runs the file work on a new thread through an RxJava Single.
 * The dialog is dismissed on the main thread whether the Single succeeds or fails. The dialog sits
 * in a field shared by the click handler, both result callbacks and onDestroy.
 */
package com.evberia.lite.debug.activity.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import java.io.File;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.evberia.lite.R;
import com.evberia.lite.debug.cache.CacheHelper;

public final class DebugDumpFragment extends PreferenceFragment {
    private ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.preference_dump);
        Preference dumpPreference = findPreference("dump_file");
        if (dumpPreference != null) {
            dumpPreference.setSummary(CacheHelper.getLogDir(getActivity()));
            dumpPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    final Activity activity = DebugDumpFragment.this.getActivity();
                    // With no attached activity there is no context for the dialog or the files,
                    // so the click is reported as not handled.
                    if (activity == null) {
                        return false;
                    }
                    DebugDumpFragment.this.progressDialog = ProgressDialog.show(activity, null, "Dumping local files...", true);
                    // subscribeOn moves the file work off the main thread, and observeOn brings
                    // both callbacks back to the main thread, where the dialog may be touched.
                    Single.create(new Single.OnSubscribe() {
                        @Override
                        public final void call(Object subscriber) {
                            SingleSubscriber singleSubscriber = (SingleSubscriber) subscriber;
                            // The log directory is cleared first, then the cache files are listed
                            // and passed to backupFiles. An exception from any of these steps
                            // reaches the error callback instead of onSuccess.
                            CacheHelper.clearLogDir(activity);
                            List<File> cacheFiles = CacheHelper.getCacheFiles(activity);
                            CacheHelper.backupFiles(activity, cacheFiles);
                            // The Single carries no value; null only signals that the dump
                            // finished.
                            singleSubscriber.onSuccess(null);
                        }
                    }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                        @Override
                        public final void call(Object result) {
                            // The null check covers onDestroy having already dismissed and cleared
                            // the dialog.
                            if (DebugDumpFragment.this.progressDialog != null) {
                                DebugDumpFragment.this.progressDialog.dismiss();
                                DebugDumpFragment.this.progressDialog = null;
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public final void call(Throwable error) {
                            // A failed dump ends the dialog the same way.
                            if (DebugDumpFragment.this.progressDialog != null) {
                                DebugDumpFragment.this.progressDialog.dismiss();
                                DebugDumpFragment.this.progressDialog = null;
                            }
                        }
                    });
                    return true;
                }
            });
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The dialog goes with the screen; a dump still running then finds no dialog to end.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
