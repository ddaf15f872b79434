/*
 * Dialog for picking one DDD. newInstance stores the current code in the arguments, onCreate reads
 * it back, and onCreateDialog builds the list adapter from the resource array with that code
 * preselected. Tapping a row moves the check and enables confirm. Confirm and close both report to
 * onDddChosenListener if one is set, then dismiss. The listener is a plain public field and is not
 * saved, so the host must set it again after the fragment is recreated.
 */
package com.evberia.lite.activity.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.view.adapter.dialog.DddListAdapter;
import com.evberia.lite.view.iconfont.IconFontTextView;

import java.util.Arrays;

/**
 * Lists Brazil's DDD area codes (R.array.ddd_codes) with the current one checked. Confirm hands
 * the checked code to onChoose; the close icon calls onCancel.
 */
public class DDDChooseDialogFragment extends DialogFragment {

	public OnDddChosenListener onDddChosenListener;

	@BindView(R.id.btn_confirm)
	TextView mBtnConfirm;
	@BindView(R.id.rv_ddd_list)
	RecyclerView mRvDddList;
	@BindView(R.id.iftv_close)
	IconFontTextView mIftvClose;

	private String currentDdd;

	public interface OnDddChosenListener {
		void onChoose(String ddd);

		void onCancel();
	}

	public static DDDChooseDialogFragment newInstance(String currentDdd) {
		DDDChooseDialogFragment fragment = new DDDChooseDialogFragment();
		Bundle args = new Bundle();
		// Arguments survive fragment recreation, unlike a constructor parameter, so onCreate reads
		// the code back from here.
		args.putString("extra_ddd", currentDdd);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentDdd = getArguments().getString("extra_ddd");
	}

	@NonNull
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_ddd_choose, null);
		// Binding must run before the fields below are used, since it fills mBtnConfirm,
		// mRvDddList and mIftvClose from this view.
		ButterKnife.bind(this, view);
		final DddListAdapter adapter = new DddListAdapter(getActivity());
		adapter.items.addAll(Arrays.asList(getResources().getStringArray(R.array.ddd_codes)));
		// indexOf gives -1 when the current code is null or not in the array, which leaves no row
		// checked.
		adapter.selectedPosition = adapter.items.indexOf(currentDdd);
		adapter.listener = new DddListAdapter.OnDddSelectedListener() {
			@Override
			public void onDddSelected(int position) {
				// The whole list is refreshed, so the old row loses its check and the new one
				// gains it.
				adapter.selectedPosition = position;
				adapter.notifyDataSetChanged();
				mBtnConfirm.setEnabled(true);
			}
		};
		mRvDddList.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRvDddList.setAdapter(adapter);
		// Confirm stays disabled until a code is checked.
		mBtnConfirm.setEnabled(adapter.selectedPosition >= 0);
		mBtnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDddChosenListener != null) {
					onDddChosenListener.onChoose(adapter.getItem(adapter.selectedPosition));
				}
				dismiss();
			}
		});
		mIftvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDddChosenListener != null) {
					onDddChosenListener.onCancel();
				}
				dismiss();
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		return builder.create();
	}
}
