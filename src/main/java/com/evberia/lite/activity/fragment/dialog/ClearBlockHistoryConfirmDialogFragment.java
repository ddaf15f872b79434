/*
 * Shows a yes/no dialog asking to clear block history. The positive button calls the public
 * listener, and the negative one only closes.
 */
package com.evberia.lite.activity.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;

public class ClearBlockHistoryConfirmDialogFragment extends DialogFragment {

	/**
	 * Assigned by the caller; when null, confirming just closes the dialog.
	 */
	public OnClearConfirmListener listener;

	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.tv_message)
	TextView mTvMessage;

	public interface OnClearConfirmListener {

		void onConfirm();
	}

	public static ClearBlockHistoryConfirmDialogFragment newInstance() {
		ClearBlockHistoryConfirmDialogFragment fragment
				= new ClearBlockHistoryConfirmDialogFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@NonNull
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater()
				.inflate(R.layout.dialog_clear_block_history_confirm, null);
		ButterKnife.bind(this, view);
		// With the title fixed to an empty string, the title view is always hidden; each text view
		// is shown only when its text is non-empty.
		String title = "";
		mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		mTvTitle.setText(title);
		String msg = getString(R.string.dialog_clear_block_history_confirm_content);
		mTvMessage.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
		mTvMessage.setText(msg);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// AlertDialog buttons dismiss the dialog after their handler, so the listener runs first
		// and the dialog then closes.
		builder.setView(view).setPositiveButton(R.string.dialog_positive_button_text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onConfirm();
				}
			}
		}).setNegativeButton(R.string.dialog_negative_button_text, new DialogInterface
				.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		return builder.create();
	}
}
