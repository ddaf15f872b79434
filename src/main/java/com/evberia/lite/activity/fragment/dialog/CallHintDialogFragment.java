package com.evberia.lite.activity.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.h;
import android.support.v7.app.d;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;

/**
 * Confirmation dialog whose positive button works only after the checkbox is ticked. Confirming
 * calls listener.onConfirm.
 */
public class CallHintDialogFragment extends h {

	public OnHintConfirmListener listener;

	@BindView
	CheckBox mCheckBox;
	@BindView
	TextView mTvText;

	Button confirmButton;

	public interface OnHintConfirmListener {

		void onConfirm();
	}

	@Override
	public final void a(Bundle bundle) {
		super.a(bundle);
	}

	@NonNull
	@Override
	public final Dialog b() {
		View view = h().getLayoutInflater().inflate(R.layout.dialog_allow_deeplink, null);
		ButterKnife.a(this, view);
		mCheckBox.setText(R.string.warming_dialog_deeplink_agree);
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton,
					boolean isChecked) {
				// confirmButton is assigned only in onShow, so it may still be null here.
				if (confirmButton != null) {
					confirmButton.setEnabled(isChecked);
				}
			}
		});
		mTvText.setText(R.string.warming_dialog_deeplink_message);
		d.a_2 builder = new d.a_2(h());
		builder.a(view).a(new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialogInterface, int i) {
				// listener is a public field and may be unset; confirming then just leaves the
				// dialog.
				if (listener != null) {
					listener.onConfirm();
				}
			}
		}).a(R.string.dialog_negative_button_text,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		d dialog = builder.a();
		// The confirm button stays disabled until the checkbox is ticked.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public final void onShow(DialogInterface dialogInterface) {
				// The button is taken once the dialog is shown rather than while building, which
				// is why it is a field set here.
				confirmButton = ((d) dialogInterface).a.n;
				confirmButton.setEnabled(false);
			}
		});
		return dialog;
	}
}
