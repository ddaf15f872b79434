/*
 * Asks the user to confirm an unblock, listing the rule texts passed to newInstance. The list
 * travels in the fragment arguments and is read back in onCreate. onCreateDialog turns it into one
 * message string and sets the title. It then adds OK and Cancel buttons. Only OK reaches the
 * OnConfirmListener, which the caller sets after creation.
 */
package com.evberia.lite.activity.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.evberia.lite.R;

public class UnblockHistoryConfirmDialog extends DialogFragment {

	private static final String EXTRA_KEY_UNBLOCK_RULE_LIST = "extra_unblock_rule_list";
	@BindView(R.id.block_setting_tv_title) TextView mTvTitle;
	@BindView(R.id.tv_unblock_message) TextView mTvMessage;

	/**
	 * Starts empty, and onCreate replaces it with the list from the arguments whenever arguments
	 * exist.
	 */
	private List<String> ruleList = new ArrayList<>();
	public UnblockHistoryConfirmDialog.OnConfirmListener listener;

	public static UnblockHistoryConfirmDialog newInstance(ArrayList<String> ruleList) {
		UnblockHistoryConfirmDialog fragment = new UnblockHistoryConfirmDialog();
		Bundle args = new Bundle();
		args.putStringArrayList(EXTRA_KEY_UNBLOCK_RULE_LIST, ruleList);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = this.getArguments();
		if (args != null) {
			this.ruleList = args.getStringArrayList(EXTRA_KEY_UNBLOCK_RULE_LIST);
		}
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View contentView = inflater.inflate(R.layout.dialog_unblock_history_confirm, null);
		ButterKnife.bind(this, contentView);
		this.mTvTitle.setVisibility(View.VISIBLE);
		this.mTvTitle.setText(R.string.dialog_unblock_title);
		String msg;
		// A single rule is shown bare. Any other count becomes numbered lines: ["A","B"] gives "1:
		// A\n2: B", and an empty list gives "".
		if (ruleList.size() == 1) {
			msg = ruleList.get(0);
		} else {
			int index = 1;
			StringBuilder sb = new StringBuilder();
			Iterator<String> iterator = ruleList.iterator();
			while (iterator.hasNext()) {
				String item = iterator.next();
				// The newline goes before every entry except the first, so the text never ends
				// with a line break.
				if (index != 1) {
					sb.append("\n");
				}
				sb.append(String.format("%1$s: %2$s", new Object[]{Integer.valueOf(index), item}));
				++index;
			}
			msg = sb.toString();
		}

		// The message view is hidden when the text is empty, as it is for an empty rule list.
		this.mTvMessage.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
		this.mTvMessage.setText(msg);
		AlertDialog.Builder builder = (new AlertDialog.Builder(this.getActivity())).setView(contentView);
		String okStr = this.getString(R.string.dialog_unblock_ok);
		// Only the positive button reports back, and it checks for null because the listener is a
		// field the caller may leave unset.
		OnClickListener okListener = new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onConfirm();
				}

			}
		};
		builder.setPositiveButton(okStr, okListener);
		// This handler does nothing itself; AlertDialog closes on any button click, so Cancel just
		// closes the dialog without calling the listener.
		builder.setNegativeButton(R.string.dialog_unblock_cancel, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		return builder.create();
	}

	public interface OnConfirmListener {

		void onConfirm();
	}
}
