/*
 * Manages the user's own block list. The floating add button opens an entry-type dialog, and each
 * type leads to a manual-input dialog, the contact picker or the call-log screen. Additions and
 * removals go to a CustomBlockNumberPresenter, while a BlockListLoader fills the list. A progress
 * dialog is shown around each presenter request and hidden in onBlocksChanged, onFailed or
 * onDestroyView. The presenter is created in onCreate, attached in onStart and detached in onStop.
 */
package com.evberia.lite.activity.fragment.block;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evberia.lite.R;
import com.evberia.lite.activity.BlockCallLogsActivity;
import com.evberia.lite.activity.fragment.dialog.CustomBlockNumberEntryDialogFragment;
import com.evberia.lite.activity.fragment.dialog.InputEditDialogFragment;
import com.evberia.lite.activity.fragment.dialog.ManageCustomBlockNumberDialogFragment;
import com.evberia.lite.ui.contract.CustomBlockNumberContract;
import com.evberia.lite.block.presenter.BlockListLoader;
import com.evberia.lite.block.presenter.CustomBlockNumberPresenter;
import com.evberia.lite.call.block.rule.UnknownNumberRule;
import com.evberia.lite.lookup.type.ItemKind;
import com.evberia.lite.lookup.type.UnblockOnly;
import com.evberia.lite.lookup.action.SearchItem;
import com.evberia.lite.lookup.action.ToggleItem;
import com.evberia.lite.blocklist.checkable.CountRuleItem;
import com.evberia.lite.analytics.EventTracker;

/**
 * Settings page for user-added block numbers. A number can be typed in, picked from contacts or
 * taken from the call log, and the presenter reports results back through the CustomBlockNumberContract.Listener
 * callbacks.
 */
public class CustomBlockNumberFragment extends BaseBlockSettingsFragment
		implements CustomBlockNumberContract.Listener {

	/**
	 * Request code passed to startActivityForResult for the contact picker and checked again in
	 * onActivityResult to recognise its reply.
	 */
	static int REQUEST_PICK_CONTACT = 101;

	/**
	 * Set in onCreate, so it is non-null from then on; attach and detach are tied to onStart and
	 * onStop.
	 */
	CustomBlockNumberContract presenter;

	/**
	 * Non-null only while a loading dialog is on screen; the null checks in show and hide keep at
	 * most one dialog open and make repeated hiding harmless.
	 */
	private ProgressDialog progressDialog;

	final void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.loading), true);
		}
	}

	private void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public static BaseBlockSettingsFragment newInstance() {
		BaseBlockSettingsFragment fragment = new CustomBlockNumberFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected final void initPresenter() {
		loader = new BlockListLoader(this);
	}

	/**
	 * Makes the add button visible and wires its click to the entry-type dialog; the dialog is
	 * created only if none is found under its tag, which stops a double tap from stacking two
	 * copies.
	 */
	@Override
	protected final void hideAddButton() {
		mFabAddCustomBlockNumber.setVisibility(View.VISIBLE);
		mFabAddCustomBlockNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isActivityActive()) {
					return;
				}
				FragmentManager fragmentManager = getFragmentManager();
				CustomBlockNumberEntryDialogFragment dialog = (CustomBlockNumberEntryDialogFragment) fragmentManager
						.findFragmentByTag("TagCustomBlockNumberEntryDialog");
				if (dialog == null) {
					dialog = CustomBlockNumberEntryDialogFragment.newInstance();
					dialog.listener = new CustomBlockNumberEntryDialogFragment.OnEntryTypeSelectedListener() {
						@Override
						public void onEntryTypeSelected(@NonNull ItemKind entryType) {
							// Each entry type takes its own route: NUMBER opens a manual-input
							// dialog, itself guarded by its tag; CONTACT launches the system
							// contact picker; CALL_LOG starts the call-log screen.
							switch (entryType) {
								case NUMBER:
									if (!isActivityActive()) {
										return;
									}
									FragmentManager fragmentManager = getFragmentManager();
									InputEditDialogFragment dialog = (InputEditDialogFragment) fragmentManager
											.findFragmentByTag("TagInputCustomBlockNumberDialog");
									if (dialog == null) {
										dialog = InputEditDialogFragment.newInstance(getString(R.string
												.block_dialog_add_number_entry_manually), getString(R
												.string.block_dialog_add_number_entry_manually_tip));
										dialog.listener = new InputEditDialogFragment.OnInputConfirmedListener() {
											@Override
											public void onInputConfirmed(@Nullable String input) {
												// Empty or null input is dropped without any
												// request; otherwise the spinner is shown before the
												// presenter is called.
												if (!TextUtils.isEmpty(input)) {
													showProgressDialog();
													presenter.addNumber(input);
												}
											}
										};
										dialog.show(fragmentManager, "TagInputCustomBlockNumberDialog");
									}
									break;

								case CONTACT:
									Intent intent = new Intent(Intent.ACTION_PICK);
									intent.setType(ContactsContract.CommonDataKinds.Phone
											.CONTENT_TYPE);
									// Checks that some app can handle the pick intent before
									// starting it, since starting an unhandled intent throws
									// ActivityNotFoundException; without such an app the user gets
									// a toast instead.
									if (getActivity().getPackageManager().queryIntentActivities(intent, 0)
											.size() > 0) {
										startActivityForResult(intent, REQUEST_PICK_CONTACT);
									} else {
										Toast.makeText(getActivity(), R.string.err_no_contact_application,
												Toast.LENGTH_LONG).show();
									}
									break;

								case CALL_LOG:
									Intent callLogsIntent = BlockCallLogsActivity
											.createIntent(getActivity());
									startActivity(callLogsIntent);
									break;
							}
						}
					};
					dialog.show(fragmentManager, "TagCustomBlockNumberEntryDialog");
				}
			}
		});
	}

	@Override
	public final void onBlocksChanged() {
		if (!isActivityActive()) {
			return;
		}
		// A finished request ends the loading state and reloads the list.
		hideProgressDialog();
		loader.load();
	}

	@Override
	public final void onAddSucceeded() {
		if (!isActivityActive()) {
			return;
		}
		EventTracker.trackPlusNumberBlockFinish();
	}

	@Override
	public final void onFailed() {
		if (!isActivityActive()) {
			return;
		}
		hideProgressDialog();
		Toast.makeText(getActivity(), R.string.warming_block_phone_share, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the contact picker that carries data is handed on; the presenter
		// receives the picked contact's URI.
		if (requestCode == REQUEST_PICK_CONTACT && resultCode == Activity.RESULT_OK
				&& data != null) {
			Uri contactData = data.getData();
			presenter.addContact(contactData);
			showProgressDialog();
		}
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		presenter = new CustomBlockNumberPresenter(this);
	}

	@Override
	protected final void onCustomBlockNumberClicked(final SearchItem searchItem) {
		if (!isActivityActive() || searchItem == null) {
			return;
		}
		FragmentManager fragmentManager = getFragmentManager();
		ManageCustomBlockNumberDialogFragment dialog = (ManageCustomBlockNumberDialogFragment) fragmentManager
				.findFragmentByTag("TagManageCustomBlockNumberDialog");
		if (dialog == null) {
			dialog = ManageCustomBlockNumberDialogFragment.newInstance();
			dialog.listener = new ManageCustomBlockNumberDialogFragment.OnItemSelectedListener() {
				@Override
				public void onItemSelected(@NonNull UnblockOnly action) {
					switch (action) {
						case UNBLOCK:
							showProgressDialog();
							presenter.removeNumber(searchItem.normalized);
							break;
					}
				}
			};
			dialog.show(fragmentManager, "TagManageCustomBlockNumberDialog");
		}
	}

	@Override
	protected final void onToggleBlockSetting(@NonNull ToggleItem item) {
		if (item instanceof CountRuleItem) {
			loader.addPendingRule(UnknownNumberRule.create(item.isChecked()));
			EventTracker.trackPrivateBlockFinish(item.isChecked());
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		presenter.attach();
	}

	@Override
	public final void onStop() {
		super.onStop();
		presenter.detach();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		hideProgressDialog();
	}
}
