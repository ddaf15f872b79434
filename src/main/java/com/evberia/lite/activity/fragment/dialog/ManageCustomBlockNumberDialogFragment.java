/*
 * Shows the UnblockOnly actions in an alert dialog and reports the one the user picks to a
 * listener the caller sets. The dialog takes no options: UnblockActionListAdapter supplies every
 * entry. onCreateDialog binds the RecyclerView, attaches the adapter, and routes a tap through the
 * adapter's listener to this fragment's listener before closing the dialog.
 */
package com.evberia.lite.activity.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.lookup.type.UnblockOnly;
import com.evberia.lite.view.adapter.dialog.UnblockActionListAdapter;
import com.evberia.lite.R;

/**
 * 封鎖自訂號碼時跳出的選單
 */
public class ManageCustomBlockNumberDialogFragment extends DialogFragment {

	/**
	 * Filled by ButterKnife.bind in onCreateDialog and null before that call.
	 */
	@BindView(R.id.rv_list) RecyclerView mRvList;

	private UnblockActionListAdapter adapter;
	private LinearLayoutManager layoutManager;
	/**
	 * Set by the caller after newInstance; a fragment the framework re-creates starts with it
	 * null.
	 */
	public ManageCustomBlockNumberDialogFragment.OnItemSelectedListener listener;

	/**
	 * The framework needs a public no-argument constructor to re-create the fragment; callers go
	 * through newInstance.
	 */
	public ManageCustomBlockNumberDialogFragment() {
	}

	public static ManageCustomBlockNumberDialogFragment newInstance() {
		ManageCustomBlockNumberDialogFragment fragment = new ManageCustomBlockNumberDialogFragment();
		// The bundle stays empty because this dialog has no options to carry.
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_option_list, null);
		// Binding has to happen before mRvList is used below, or the list view would still be
		// null.
		ButterKnife.bind(this, dialogView);
		adapter = new UnblockActionListAdapter(this.getActivity());
		layoutManager = new LinearLayoutManager(this.getActivity());
		this.mRvList.setLayoutManager(layoutManager);
		this.mRvList.setAdapter(adapter);
		adapter.listener = new UnblockActionListAdapter.OnActionSelectedListener() {
			@Override
			public void onActionSelected(UnblockOnly item) {
				// A null listener is allowed: the choice is dropped, but dismiss() still runs after
				// it.
				if (listener != null) {
					listener.onItemSelected(item);
				}

				dismiss();
			}
		};
		AlertDialog.Builder builder = (new AlertDialog.Builder(this.getActivity())).setView(dialogView);
		return builder.create();
	}

	public interface OnItemSelectedListener {

		void onItemSelected(UnblockOnly item);
	}
}
