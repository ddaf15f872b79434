package com.evberia.lite.activity.fragment.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.evberia.lite.R;
import com.evberia.lite.view.iconfont.IconFontTextView;

/**
 * Assigns the confirm button, the DDD list and the close icon of DDDChooseDialogFragment by id.
 * Each view in the layout must match the type given here.
 */
public class DDDChooseDialogFragment_ViewBinding implements Unbinder {

	private DDDChooseDialogFragment target;

	public DDDChooseDialogFragment_ViewBinding(DDDChooseDialogFragment target, View source) {
		this.target = target;

		target.mBtnConfirm = a_2.a(source, R.id.btn_confirm, "field 'mBtnConfirm'",
				TextView.class);
		target.mRvDddList = a_2.a(source, R.id.rv_ddd_list, "field 'mRvDddList'",
				RecyclerView.class);
		target.mIftvClose = a_2.a(source, R.id.iftv_close, "field 'mIftvClose'",
				IconFontTextView.class);
	}

}
