package com.evberia.lite.activity.fragment.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.evberia.lite.R;

/**
 * Assigns mRvAddCustomNumberEntryList from the inflated view by id. The layout must contain
 * rv_add_custom_number_entry_list.
 */
public class CustomBlockNumberEntryDialogFragment_ViewBinding implements Unbinder {

	private CustomBlockNumberEntryDialogFragment target;

	public CustomBlockNumberEntryDialogFragment_ViewBinding(
			CustomBlockNumberEntryDialogFragment target, View source) {
		this.target = target;

		target.mRvAddCustomNumberEntryList = a_2.a(source, R.id
				.rv_add_custom_number_entry_list, "field 'mRvAddCustomNumberEntryList'", RecyclerView
				.class);
	}

}
