/*
 * Binds the confirm button, list and close icon of DDDChooseDialogFragment by id from the given
 * view and drops those references again on unbind.
 */
package com.evberia.lite.activity.fragment.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;
import com.evberia.lite.view.iconfont.IconFontTextView;

public class DDDChooseDialogFragment_ViewBinding implements Unbinder {

	private DDDChooseDialogFragment target;

	public DDDChooseDialogFragment_ViewBinding(DDDChooseDialogFragment target, View source) {
		// The target is kept so that unbind knows which fragment's fields to clear.
		this.target = target;

		target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'",
				TextView.class);
		target.mRvDddList = Utils.findRequiredViewAsType(source, R.id.rv_ddd_list, "field 'mRvDddList'",
				RecyclerView.class);
		target.mIftvClose = Utils.findRequiredViewAsType(source, R.id.iftv_close, "field 'mIftvClose'",
				IconFontTextView.class);
	}

	@Override
	public void unbind() {
		DDDChooseDialogFragment target = this.target;
		// Only one unbind is allowed; target is cleared right after this check.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBtnConfirm = null;
		target.mRvDddList = null;
		target.mIftvClose = null;
	}
}
