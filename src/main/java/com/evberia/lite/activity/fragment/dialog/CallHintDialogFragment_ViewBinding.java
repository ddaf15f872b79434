package com.evberia.lite.activity.fragment.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.evberia.lite.R;

/**
 * Assigns mTvText and mCheckBox from the inflated view by id. The layout must contain tv_text and
 * check_box.
 */
public class CallHintDialogFragment_ViewBinding implements Unbinder {

	private CallHintDialogFragment target;

	public CallHintDialogFragment_ViewBinding(CallHintDialogFragment target, View source) {
		this.target = target;

		target.mTvText = a_2.a(source, R.id.tv_text, "field 'mTvText'", TextView.class);
		target.mCheckBox = a_2.a(source, R.id.check_box, "field 'mCheckBox'",
				CheckBox.class);
	}

}
