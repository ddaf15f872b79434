/*
 * Shows a list of BlockState choices in an alert dialog and reports the one the user picks to a
 * listener the caller sets. newInstance stores the canBlock flag in the fragment arguments, and
 * onCreate reads it back. onCreateDialog inflates the list layout, binds the RecyclerView and
 * passes the flag to SubModeListAdapter. A tap goes from the adapter's listener to this fragment's
 * listener, and then the dialog closes.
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

import com.evberia.lite.lookup.type.BlockState;
import com.evberia.lite.view.adapter.dialog.SubModeListAdapter;
import com.evberia.lite.R;

/**
 * 管理通話記錄號碼時彈出的選單
 */
public class ManageCallLogsNumberDialogFragment extends DialogFragment {

	/**
	 * Filled by ButterKnife.bind in onCreateDialog; it is null before that call, so nothing may
	 * use it earlier.
	 */
	@BindView(R.id.rv_list) RecyclerView mRvList;

	private SubModeListAdapter adapter;
	private LinearLayoutManager layoutManager;
	/**
	 * Set by the caller after newInstance; it is not stored in the arguments, so a fragment the
	 * framework re-creates starts with it null.
	 */
	public ManageCallLogsNumberDialogFragment.OnItemSelectedListener listener;
	/**
	 * Defaults to true and keeps that value when the fragment has no arguments.
	 */
	private boolean canBlock = true;

	public static ManageCallLogsNumberDialogFragment newInstance(boolean canBlock) {
		ManageCallLogsNumberDialogFragment fragment = new ManageCallLogsNumberDialogFragment();
		Bundle args = new Bundle();
		// Kept in the arguments rather than only in a field, so onCreate can read it back even
		// when the framework re-creates the fragment.
		args.putBoolean("extra_can_block", canBlock);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = this.getArguments();
		if (args != null) {
			this.canBlock = args.getBoolean("extra_can_block");
		}
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated with no parent because the AlertDialog takes ownership of the view through
		// setView.
		View dialogView = inflater.inflate(R.layout.dialog_option_list, null);
		// Binding has to happen before mRvList is used below, or the list view would still be
		// null.
		ButterKnife.bind(this, dialogView);
		this.adapter = new SubModeListAdapter(this.getActivity(), canBlock);
		this.layoutManager = new LinearLayoutManager(this.getActivity());
		this.mRvList.setLayoutManager(this.layoutManager);
		this.mRvList.setAdapter(this.adapter);
		this.adapter.listener = new SubModeListAdapter.OnSubModeSelectedListener() {
			@Override
			public void onSubModeSelected(BlockState subModeType) {
				// A null listener is allowed: the choice is dropped, but dismiss() still runs after
				// it.
				if (listener != null) {
					listener.onItemSelected(subModeType);
				}

				dismiss();
			}
		};
		AlertDialog.Builder builder = (new AlertDialog.Builder(this.getActivity())).setView(dialogView);
		return builder.create();
	}

	public interface OnItemSelectedListener {

		void onItemSelected(BlockState option);
	}
}
