/*
 * Looks up the entry-type RecyclerView for CustomBlockNumberEntryDialogFragment in the inflated
 * view, assigns it, and clears it on unbind.
 */
package com.evberia.lite.activity.fragment.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;

public class CustomBlockNumberEntryDialogFragment_ViewBinding implements Unbinder {

	private CustomBlockNumberEntryDialogFragment target;

	public CustomBlockNumberEntryDialogFragment_ViewBinding(
			CustomBlockNumberEntryDialogFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is missing or the view is not a RecyclerView.
		target.mRvAddCustomNumberEntryList = Utils.findRequiredViewAsType(source, R.id
				.rv_add_custom_number_entry_list, "field 'mRvAddCustomNumberEntryList'", RecyclerView
				.class);
	}

	@Override
	public void unbind() {
		CustomBlockNumberEntryDialogFragment target = this.target;
		// Guards against a second unbind after target has been cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRvAddCustomNumberEntryList = null;
	}
}
