/*
 * Resolves caller information for phone numbers through a chain of asynchronous lookups and
 * reports every result to all registered listeners. requestInfo answers from the in-memory cache,
 * or marks the number pending and starts a contact lookup. Whether or not that lookup succeeds,
 * its outcome is saved to ContactCache and reloaded from the database. A missing or expired
 * database entry then triggers an online search, whose result is saved and reloaded once more with
 * online search turned off, which ends the chain. A change to the DDD preference clears both the
 * cache and the pending list.
 */
package com.evberia.lite.blocker;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.evberia.lite.MyApplication;
import com.evberia.lite.blockhistory.ContactCache;
import com.evberia.lite.blockhistory.ContactLookup;
import com.evberia.lite.blockhistory.ContactLookup.ContactInfo;
import com.evberia.lite.blockhistory.ResultCallback;
import com.evberia.lite.blockhistory.ResultCallback.EmptyCallback;
import com.evberia.lite.blockhistory.WhoscallSearch;
import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.pref.AppPrefs;
import com.evberia.lite.util.LruCache;
import com.evberia.whoscallsdk.Utils;
import com.evberia.whoscallsdk.object.WCSearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * NumberInfoRepository serves as a repository of CallerInfo objects, these objects are retrieved
 * asynchronously and cached locally
 */
public class NumberInfoRepository extends Counter {
	static final String TAG = NumberInfoRepository.class.getSimpleName();

	private static final class InstanceHolder {
		private static volatile NumberInfoRepository INSTANCE = new NumberInfoRepository();
	}

	/**
	 * Keyed by number; it holds the last CallerInfo loaded from the database, which is what
	 * listeners receive.
	 */
	LruCache<CallerInfo> resultCache = new LruCache<>();
	/**
	 * Holds numbers whose lookup chain has started but not ended. Each ending branch removes the
	 * number; while it stays here, requestInfo ignores new requests for it.
	 */
	List<String> pendingNumbers = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Every listener receives results for every number, not only for numbers it asked about.
	 */
	List<Listener> listeners = new ArrayList<>();

	private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
			new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			// Dropping both lists makes later requests look numbers up again. A chain already
			// running still writes its result into the cache when it finishes.
			if (AppPrefs.KEY_PREF_DDD_SETTING.equals(key)) {
				//清空 resultCache, pendingNumbers
				resultCache.clear();
				pendingNumbers.clear();
			}
		}
	};

	private NumberInfoRepository() {
		// The listener is kept in a field because SharedPreferences holds change listeners only
		// weakly; without the field it could be collected and stop firing.
		AppPrefs.getInstance().getPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);
	}

	public static NumberInfoRepository getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Returns null for an empty number or an uncached one, and never starts a lookup.
	 */
	public final CallerInfo getCachedInfo(String number) {
		if (TextUtils.isEmpty(number)) return null;
		return resultCache.get(number);
	}

	public interface Listener {
		void onResult(String number, CallerInfo callerId);
		void onFailure(String number);
	}

	public final void addListener(Listener listener) {
		listeners.add(listener);
	}

	public final void notifyListeners(String number, CallerInfo info) {
		for(Listener l : listeners) {
			l.onResult(number, info);
		}
	}

	public final void removeListener(Listener listener) {
		listeners.remove(listener);
		if (listeners.isEmpty()) {
		}
	}

	/**
	 * For example, the first request for an uncached number starts searchContact. A second request
	 * before that chain ends does nothing and notifies no one. Once the number is cached, a
	 * request notifies all listeners at once.
	 */
	public final void requestInfo(String number) {
		if (!TextUtils.isEmpty(number)) {
			if (resultCache.contains(number)) {
				notifyListeners(number, resultCache.get(number));
			} else {
				if (!pendingNumbers.contains(number)) {
					pendingNumbers.add(number);
					searchContact(number);
				}
			}
		}
	}

	/**
	 * searchOnline is true after the contact step and false after an online save; the false case
	 * stops the database and online steps from calling each other forever.
	 */
	private void searchNumberInfoFromDb(final String number, final boolean searchOnline) {
		ContactCache.loadContactCache(number, new ResultCallback<CallerInfo>() {
			@Override
			public void onResult(CallerInfo callerInfo) {
				Log.d(TAG, "searchNumberInfoFromDb.onRetrieveSuccess: " + callerInfo);

				if (callerInfo != null) {
					resultCache.put(number, callerInfo);
					notifyListeners(number, callerInfo);

					// An expired entry is reported first and refreshed online afterwards, so
					// listeners can get two results for one request.
					if (callerInfo.expired && searchOnline) {
						searchWcInfo(number);
					} else {
						pendingNumbers.remove(number);
					}
				} else if (searchOnline) {
					searchWcInfo(number);
				} else {
					pendingNumbers.remove(number);
				}
			}

			@Override
			public void onError(Throwable t) {
				// Only this database failure reaches onFailure; the online failures below report
				// through onResult instead.
				pendingNumbers.remove(number);
				for(Listener l : listeners) {
					l.onFailure(number);
				}
			}
		});
	}

	private void searchContact(final String number) {
		ContactLookup.fetchContact(number, new ResultCallback<ContactInfo>() {
			@Override
			public void onResult(ContactInfo contactInfo) {
				ContactCache.saveContact(number, contactInfo, new EmptyCallback<Void>() {
					@Override
					public void onResult(Void success) {
						// 無論 saveContactCache 成功與否都執行 loadContactCache，reload from db
						searchNumberInfoFromDb(number, true);
					}
				});
			}

			@Override
			public void onError(Throwable t) {
				Log.e(TAG, "searchContact.onRetrieveFail: " + t);

				// 無論 fetchContact 成功與否都執行 loadContactCache，search (or reload) from db
				searchNumberInfoFromDb(number, true);
			}
		});
	}

	private void searchWcInfo(final String number) {
		WhoscallSearch.searchNumber(number, new ResultCallback<WCSearchResult>() {
			@Override
			public void onResult(WCSearchResult searchResult) {
				if (searchResult != null) {
					ContactCache.saveSearchResult(number, searchResult, new EmptyCallback<Void>() {
						@Override
						public void onResult(Void success) {
							// Reload without going online, so listeners get the freshly saved
							// entry and the chain ends.
							searchNumberInfoFromDb(number, false);
						}
					});
				} else {
					// Nothing found online: the chain ends with what is cached, if anything.
					pendingNumbers.remove(number);
					notifyListeners(number, resultCache.get(number));
				}
			}

			@Override
			public void onError(Throwable t) {
				Log.e(TAG, "searchWcInfo.onRetrieveFail: " + t);

				pendingNumbers.remove(number);

				// The cached entry is marked so listeners can tell a failed refresh from a fresh
				// one. The entry may be null, and listeners are notified with it all the same.
				CallerInfo info = resultCache.get(number);
				if (info != null) {
					if (!Utils.hasNetwork(MyApplication.getAppContext())) {
						info.syncStatus = CallerInfo.SyncStatus.NO_NETWORK;
					} else {
						info.syncStatus = CallerInfo.SyncStatus.ERROR;
					}
				}

				notifyListeners(number, info);
			}
		});
	}

}
