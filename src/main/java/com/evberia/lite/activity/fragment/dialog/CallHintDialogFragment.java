/*
 * Builds a confirmation dialog whose positive button stays disabled until the user ticks a
 * checkbox. Confirming calls the public listener; the negative button just closes. The checkbox
 * listener and the show listener share the confirmButton field. The button can only be fetched
 * once the dialog is shown, so checkbox changes before then are skipped by the null check.
 */
package com.evberia.lite.activity.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;

public class CallHintDialogFragment extends DialogFragment {

	/**
	 * Set by the caller after construction; when null, confirming only closes the dialog.
	 */
	public OnHintConfirmListener listener;

	@BindView(R.id.check_box)
	CheckBox mCheckBox;
	@BindView(R.id.tv_text)
	TextView mTvText;

	/**
	 * Filled in onShow; stays null until the dialog is first displayed.
	 */
	Button confirmButton;

	public interface OnHintConfirmListener {

		void onConfirm();
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@NonNull
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_allow_deeplink, null);
		ButterKnife.bind(this, view);
		mCheckBox.setText(R.string.warming_dialog_deeplink_agree);
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public final void onCheckedChanged(CompoundButton compoundButton,
					boolean isChecked) {
				// Guards against the checkbox changing before onShow has stored the button.
				if (confirmButton != null) {
					confirmButton.setEnabled(isChecked);
				}
			}
		});
		mTvText.setText(R.string.warming_dialog_deeplink_message);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view).setPositiveButton(R.string.dialog_positive_button_text, new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialogInterface, int i) {
				if (listener != null) {
					listener.onConfirm();
				}
			}
		}).setNegativeButton(R.string.dialog_negative_button_text,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		AlertDialog dialog = builder.create();
		// The confirm button stays disabled until the checkbox is ticked.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public final void onShow(DialogInterface dialogInterface) {
				confirmButton = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE);
				confirmButton.setEnabled(false);
			}
		});
		return dialog;
	}
}
