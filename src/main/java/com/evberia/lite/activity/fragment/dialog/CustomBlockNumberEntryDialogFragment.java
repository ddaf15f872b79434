/*
 * Dialog that lists entry types in a RecyclerView through CustomBlockNumberEntryAdapter. Picking
 * one is forwarded to the public listener, and then the dialog closes. The adapter and layout
 * manager are rebuilt each time onCreateDialog runs.
 */
package com.evberia.lite.activity.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.lookup.type.ItemKind;
import com.evberia.lite.view.adapter.dialog.CustomBlockNumberEntryAdapter;

public class CustomBlockNumberEntryDialogFragment extends DialogFragment {

	/**
	 * Set by the caller before showing; when null, a selection only dismisses the dialog.
	 */
	public OnEntryTypeSelectedListener listener;

	@BindView(R.id.rv_add_custom_number_entry_list)
	RecyclerView mRvAddCustomNumberEntryList;

	private CustomBlockNumberEntryAdapter entryAdapter;
	private LinearLayoutManager layoutManager;

	public interface OnEntryTypeSelectedListener {

		void onEntryTypeSelected(@NonNull ItemKind entryType);
	}

	public static CustomBlockNumberEntryDialogFragment newInstance() {
		CustomBlockNumberEntryDialogFragment fragment = new
				CustomBlockNumberEntryDialogFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	
	@NonNull
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater()
				.inflate(R.layout.dialog_add_custom_number_entry, null);
		ButterKnife.bind(this, view);
		entryAdapter = new CustomBlockNumberEntryAdapter(getActivity());
		layoutManager = new LinearLayoutManager(getActivity());
		mRvAddCustomNumberEntryList.setLayoutManager(layoutManager);
		mRvAddCustomNumberEntryList.setAdapter(entryAdapter);
		entryAdapter.listener = new CustomBlockNumberEntryAdapter.OnEntrySelectedListener() {
			@Override
			public void onEntrySelected(@NonNull ItemKind entryType) {
				// The listener is called first, then the dialog closes whatever was chosen.
				if (listener != null) {
					listener.onEntryTypeSelected(entryType);
				}
				dismiss();
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// No buttons are added, so choosing a row is the only action besides dismissing the dialog
		// by the usual means.
		builder.setView(view);
		return builder.create();
	}
}
