/*
 * Single-line input dialog. The title and hint come from the fragment arguments, and the confirm
 * control is enabled only while the trimmed text is non-empty. Confirming passes the untrimmed
 * text to the public listener before closing; the close icon dismisses without calling it.
 */
package com.evberia.lite.activity.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.view.iconfont.IconFontTextView;

public class InputEditDialogFragment extends DialogFragment {

	/**
	 * Set by the caller; when null, confirming only closes the dialog.
	 */
	public OnInputConfirmedListener listener;

	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.btn_confirm)
	TextView mBtnConfirm;
	@BindView(R.id.et_input)
	EditText mEtInput;
	@BindView(R.id.iftv_close)
	IconFontTextView mIftvClose;

	/**
	 * Read from the arguments in onCreate and applied to the views in onCreateDialog, which runs
	 * later.
	 */
	private String title;
	private String hint;

	public interface OnInputConfirmedListener {

		void onInputConfirmed(@Nullable String value);
	}

	/**
	 * Title and hint are stored in the arguments under extra_title and extra_hint, the same keys
	 * read back in onCreate(Bundle).
	 */
	public static InputEditDialogFragment newInstance(@NonNull String title, @NonNull String hint) {
		InputEditDialogFragment fragment = new InputEditDialogFragment();
		Bundle args = new Bundle();
		args.putString("extra_title", title);
		args.putString("extra_hint", hint);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments, both stay null and the views get no title or hint.
		if (bundle != null) {
			title = bundle.getString("extra_title");
			hint = bundle.getString("extra_hint");
		}
	}

	@NonNull
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_add_custom_number_input, null);
		ButterKnife.bind(this, view);
		mTvTitle.setText(title);
		mEtInput.setHint(hint);
		mEtInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Trimming means whitespace-only input, such as three spaces, gives length 0 and
				// keeps confirm disabled.
				int length = mEtInput.getText().toString().trim().length();
				mBtnConfirm.setEnabled(length > 0);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Starts disabled because the field is empty and the watcher only fires on a change.
		mBtnConfirm.setEnabled(false);
		mBtnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The raw text is sent rather than the trimmed one, so surrounding spaces
					// reach the listener.
					listener.onInputConfirmed(mEtInput.getText().toString());
				}
				dismiss();
			}
		});
		mIftvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		return builder.create();
	}
}
