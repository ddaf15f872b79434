package com.evberia.lite.activity.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.h;
import android.support.v7.app.d;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.lookup.type.ItemKind;
import com.evberia.lite.view.adapter.dialog.CustomBlockNumberEntryAdapter;

/**
 * Dialog listing the ways to add a custom block number. The chosen ItemKind is passed to listener.
 */
public class CustomBlockNumberEntryDialogFragment extends h {

	public OnEntryTypeSelectedListener listener;

	@BindView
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
		fragment.e(args);
		return fragment;
	}
	
	@NonNull
	@Override
	public final Dialog b() {
		View view = h().getLayoutInflater()
				.inflate(R.layout.dialog_add_custom_number_entry, null);
		ButterKnife.a(this, view);
		entryAdapter = new CustomBlockNumberEntryAdapter(h());
		layoutManager = new LinearLayoutManager(h());
		mRvAddCustomNumberEntryList.a(layoutManager);
		mRvAddCustomNumberEntryList.a(entryAdapter);
		// The kind is forwarded only when a listener is set, while the call after it runs in both
		// cases.
		entryAdapter.listener = new CustomBlockNumberEntryAdapter.OnEntrySelectedListener() {
			@Override
			public void onEntrySelected(@NonNull ItemKind entryType) {
				if (listener != null) {
					listener.onEntryTypeSelected(entryType);
				}
				a(false);
			}
		};
		d.a_2 builder = new d.a_2(h());
		builder.a(view);
		return builder.a();
	}
}
