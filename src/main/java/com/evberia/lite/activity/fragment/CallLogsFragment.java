/*
 * Shows the call log in a RecyclerView and lets the user call numbers or block and unblock them. A
 * CallLogsPresenter created in onCreate, started in onStart and stopped in onStop, sends back
 * entries through onItemsLoaded and onItemsUpdated, ads through onAdResult, and block outcomes
 * through the add and remove callbacks. When the host activity is a PermissionRequester, it is
 * asked for READ_CALL_LOG before each reload. Taps place calls, behind a hint dialog until the
 * user has confirmed it once. Long presses open a dialog whose choice becomes addRecord or
 * removeRecord on the presenter.
 */
package com.evberia.lite.activity.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.adsdk.loader.AdContent;
import com.evberia.lite.R;
import com.evberia.lite.activity.fragment.dialog.CallHintDialogFragment;
import com.evberia.lite.activity.fragment.dialog.ManageCallLogsNumberDialogFragment;
import com.evberia.lite.calls.CallLogsPresenter;
import com.evberia.lite.ui.contract.CallLogsContract;
import com.evberia.lite.callback.PermissionRequester;
import com.evberia.lite.debug.activity.DebugActivity;
import com.evberia.lite.lookup.CallLogEntry;
import com.evberia.lite.lookup.type.BlockState;
import com.evberia.lite.permission.PermissionRequest;
import com.evberia.lite.pref.AppPrefs;
import com.evberia.lite.util.CallUtils;
import com.evberia.lite.view.adapter.CallLogsAdapter;

import java.util.List;

public class CallLogsFragment extends BaseFragment implements
		CallLogsContract.Listener, CallLogsContract.Callback  {

	/**
	 * Created in onViewCreated; the presenter callbacks use it directly, so they rely on the view
	 * already existing.
	 */
	private CallLogsAdapter adapter;
	private LinearLayoutManager layoutManager;
	private ProgressDialog progressDialog;

	/**
	 * Both views are filled in by ButterKnife.bind in onCreateView, before onViewCreated reads
	 * them.
	 */
	@BindView(R.id.ad_container)
	FrameLayout mAdContainer;
	@BindView(R.id.call_logs_list_view)
	RecyclerView mCallLogsListView;

	CallLogsContract presenter;
	/**
	 * Stays null when the host context isn't a PermissionRequester; onStart then reloads without
	 * asking for permission.
	 */
	PermissionRequester hostCallback;

	public static CallLogsFragment newInstance() {
		CallLogsFragment fragment = new CallLogsFragment();
		fragment.setArguments(new Bundle());

		return fragment;
	}
	/**
	 * Each of these add/remove results closes any open progress dialog; a failure also shows a
	 * toast.
	 */
	@Override
	public final void onAddSucceeded() {
		// Each callback checks isActivityActive first, so a result that arrives after the activity
		// is finishing or destroyed touches no UI.
		if (isActivityActive()) {
			hideProgressDialog();
		}
	}
	@Override
	public final void onAddFailed() {
		if (isActivityActive()) {
			hideProgressDialog();
			Toast.makeText(getActivity(), R.string.call_log_wait_to_load, Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public final void onRemoveSucceeded() {
		if (isActivityActive()) {
			hideProgressDialog();
		}
	}
	@Override
	public final void onRemoveFailed() {
		if (isActivityActive()) {
			hideProgressDialog();
			Toast.makeText(getActivity(), R.string.call_log_wait_to_load, Toast.LENGTH_SHORT).show();

		}
	}
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_fragment_calllogs, container, false);
		ButterKnife.bind(this, view);
		return view;
	}
	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof PermissionRequester) {
			hostCallback = (PermissionRequester) context;
		}
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment passes itself twice, as the contract's Listener and as its Callback.
		presenter = new CallLogsPresenter(this, this);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A new adapter is built for each view, so a recreated view starts empty until the next
		// load.
		adapter = new CallLogsAdapter(getActivity());
		{
			layoutManager = new LinearLayoutManager(getActivity());
			mCallLogsListView.setLayoutManager(layoutManager);
			mCallLogsListView.setAdapter(adapter);
			adapter.listener = new CallLogsAdapter.CallLogListener() {
				@Override
				public void onItemClick(CallLogEntry item) {
					// Click toasts appear only in debug mode; a normal tap on a row does nothing
					// else.
					if (DebugActivity.isDebugModeEnabled()) {
						String number = null;
						if (item != null) {
							number = item.getName();
						}
						Toast.makeText(getActivity(), "CallLogsItem clicked: " + number, Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onCallClick(final String number) {
					// Null or empty numbers are ignored entirely.
					if (!TextUtils.isEmpty(number)) {
						if (DebugActivity.isDebugModeEnabled()) {
							Toast.makeText(getActivity(), "CallLogsItemCall clicked: " + number, Toast.LENGTH_SHORT).show();
						}
						// Once the flag is set, calls go straight out; until then the hint dialog
						// stands in between.
						if (AppPrefs.getInstance().getBoolean("prefCallAlertShowed")) {
							CallUtils.placeCall(getActivity(), number);
						} else {
							if (isActivityActive()) {
								android.support.v4.app.FragmentManager manager = getFragmentManager();
								CallHintDialogFragment callHintDialogFragment = (CallHintDialogFragment) manager.findFragmentByTag("TagCallHintDialog");
								// Finding the dialog by tag keeps a second tap from stacking
								// another copy; while one is open, the tap does nothing.
								if (callHintDialogFragment == null) {
									callHintDialogFragment = new CallHintDialogFragment();
									callHintDialogFragment.listener = new CallHintDialogFragment.OnHintConfirmListener() {
										@Override
										public void onConfirm() {
											// The flag is stored before the call, so later taps
											// skip the hint.
											AppPrefs.getInstance().setFlag("prefCallAlertShowed");
											CallUtils.placeCall(getActivity(), number);
										}
									};
									callHintDialogFragment.show(manager, "TagCallHintDialog");
								}
							}
						}
					}
				}

				@Override
				public void onItemLongClick(final CallLogEntry item) {
					if (DebugActivity.isDebugModeEnabled()) {
						String number = null;
						if (item != null) {
							number = item.getName();
						}
						Toast.makeText(getActivity(), "CallLogsItem long clicked: " + number, Toast.LENGTH_SHORT).show();
					}

					// Entries that CallUtils reports as unknown numbers get no manage dialog.
					if (isActivityActive() && item != null && !CallUtils.isUnknownNumber(item.getName(), CallUtils.CallKind.CALL)) {
						android.support.v4.app.FragmentManager manager = getFragmentManager();
						ManageCallLogsNumberDialogFragment manageNumberDialogFragment = (ManageCallLogsNumberDialogFragment) manager.findFragmentByTag("tabManageCallLogsDialog");
						if (manageNumberDialogFragment == null) {
							// The dialog gets the inverse of item.flagged, e.g. false for an entry
							// that is already flagged.
							manageNumberDialogFragment = ManageCallLogsNumberDialogFragment.newInstance(!item.flagged);
							manageNumberDialogFragment.listener = new ManageCallLogsNumberDialogFragment.OnItemSelectedListener() {
								@Override
								public void onItemSelected(BlockState value) {
									// BLOCK adds the entry and UNBLOCK removes it; any other value
									// is ignored. The outcome comes back through onAddSucceeded,
									// onAddFailed, onRemoveSucceeded or onRemoveFailed.
									switch (value) {
										case BLOCK:
											presenter.addRecord(item);
											break;
										case UNBLOCK:
											presenter.removeRecord(item);
											break;
										default:
											break;
									}
								}
							};
							manageNumberDialogFragment.show(manager, "tabManageCallLogsDialog");
						}
					}
				}
			};
		}
	}
	@Override
	public final void onAdResult (AdContent ad) {
		// The ad view is built only when both the ad and getContext() are non-null.
		if (null != ad && null != getContext()) {
			View view = ad.createView(getContext(), mAdContainer);
			// When createView returns null, the container keeps whatever it already showed.
			if (null != view) {
				// Clearing first makes a new ad replace the old one rather than sit beside it.
				mAdContainer.removeAllViews();
				mAdContainer.addView(view);
				mAdContainer.setVisibility(View.VISIBLE);
				ad.renderView(mAdContainer);
			}
		}
	}

	@Override
	public final void onItemsLoaded(List<CallLogEntry> items) {
		// A full load replaces every row and redraws the whole list.
		adapter.items.clear();
		adapter.items.addAll(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onItemsUpdated(List<CallLogEntry> items) {
		// Replaces each matching entry in place and refreshes its row
		if (items != null && adapter.items != null) {
			for (CallLogEntry updated : items) {
				// Only the first equal entry is replaced, and each update scans the list again; 2
				// updates against 50 rows can take up to 100 equals checks.
				for (int i = 0; i < adapter.items.size(); i++) {
					CallLogEntry current = adapter.items.get(i);
					if (current != null && current.equals(updated)) {
						adapter.items.set(i, updated);
						adapter.notifyItemChanged(i);
						break;
					}
				}
			}
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		presenter.start();
		if (hostCallback != null) {
			// A refused permission skips the reload, so the list keeps its previous contents.
			hostCallback.request(new String[]{Manifest.permission.READ_CALL_LOG},
				new PermissionRequest.PermissionCallback() {
				@Override
				public void onResult(boolean granted) {
					if (granted) {
						presenter.reload();
					}
				}
			});
		} else {
			presenter.reload();
		}
	}
	@Override
	public final void onStop() {
		super.onStop();
		presenter.stop();
	}
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Dismissing here keeps a dialog from outliving the view it belongs to.
		hideProgressDialog();
	}
	/**
	 * Safe to call repeatedly: the field is cleared after dismiss, so later calls do nothing.
	 */
	private void hideProgressDialog () {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

}
