/*
 * Screen for choosing call-log entries to block. CallLogsPresenter is created in onCreate, started
 * and reloaded on each onStart, and stopped in onStop. Loaded entries fill the adapter. Each
 * checkbox change adds or removes its entry in selectedCallLogs and relabels the confirm button
 * with the count. Confirming shows a progress dialog and sends the whole selection to the
 * presenter; success closes the activity, and failure dismisses the dialog and shows a toast.
 */
package com.evberia.lite.activity.fragment.block;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.activity.fragment.BaseFragment;
import com.evberia.lite.analytics.EventTracker;
import com.evberia.lite.lookup.CallLogEntry;
import com.evberia.lite.ui.contract.CallLogsContract;
import com.evberia.lite.block.presenter.CallLogsPresenter;
import com.evberia.lite.view.adapter.ChooseCallLogsAdapter;

import java.util.ArrayList;
import java.util.List;

public class BlockCallLogsFragment extends BaseFragment implements CallLogsContract.Callback{
    private LinearLayoutManager layoutManager;
    private ChooseCallLogsAdapter adapter;
    private CallLogsContract presenter;

    @BindView(R.id.lv_call_logs)
    RecyclerView mCallLogsListView;
    @BindView(R.id.tv_block)
    TextView mTvConfirmBtn;
    /**
     * Holds entries in the order they were checked. An uncheck calls remove(), which drops the
     * first entry equal to it.
     */
    private List<CallLogEntry> selectedCallLogs = new ArrayList<>();
    private ProgressDialog progressDialog;

    /**
     * Setting the field to null lets the next confirm tap create a fresh dialog.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    public static BlockCallLogsFragment newInstance() {
        BlockCallLogsFragment fragment = new BlockCallLogsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public final void onAddSucceeded() {
        // Both add callbacks do nothing unless the activity is still active, so a result that
        // arrives after the screen has gone touches no UI.
        if (isActivityActive()) {
            EventTracker.trackPlusNumberBlockFinish();
            dismissProgressDialog();
            getActivity().finish();
        }
    }

    @Override
    public final void onAddFailed() {
        if (isActivityActive()) {
            dismissProgressDialog();
            Toast.makeText(getActivity(), R.string.plus_toast_wait_finish, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_block_call_logs, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CallLogsPresenter(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        adapter = new ChooseCallLogsAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        mCallLogsListView.setLayoutManager(layoutManager);
        mCallLogsListView.setAdapter(adapter);
        mCallLogsListView.addItemDecoration(new DividerItemDecoration(getActivity(), layoutManager.getOrientation()));

        adapter.listener = new ChooseCallLogsAdapter.CheckedCallLogListener() {
            @Override
            public void onItemChecked(CallLogEntry callLogEntry, boolean isChecked) {
                if(isChecked) {
                    selectedCallLogs.add(callLogEntry);
                } else {
                    selectedCallLogs.remove(callLogEntry);
                }

                // With three entries checked, the label becomes the base text followed by "(3)".
                // With none checked, the count is left off.
                StringBuilder sb = new StringBuilder(getString(R.string.block_confirm_btn));
                if (!selectedCallLogs.isEmpty()) {
                    sb.append("(").append(selectedCallLogs.size()).append(")");
                }
                mTvConfirmBtn.setText(sb);
            }
        };
        mTvConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps reuse the open dialog, but each tap still calls addRecords.
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.just_moment), true);
                }
                presenter.addRecords(selectedCallLogs);
            }
        });
    }

    @Override
    public final void onItemsLoaded(List<CallLogEntry> items) {
        // Replaces every row. It uses the adapter without a null check, so it must not run before
        // onViewCreated.
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each incoming entry replaces the first row equal to it and rebinds only that row. Entries
     * with no equal row are ignored, and the work is the number of entries times the number of
     * rows.
     */
    @Override
    public final void onItemsUpdated(List<CallLogEntry> items) {
        if (items != null && adapter.items != null) {
            for (CallLogEntry item : items) {
                for (int i = 0; i < adapter.items.size(); i++) {
                    CallLogEntry current = adapter.items.get(i);
                    if (current != null && current.equals(item)) {
                        adapter.items.set(i, item);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // start() runs before reload() so the reloaded logs reach the registered listener.
        presenter.start();
        presenter.reload();
    }

    @Override
    public final void onStop() {
        super.onStop();
        presenter.stop();
    }

    /**
     * Removal results are not used on this screen; this and onRemoveFailed are empty.
     */
    @Override
    public final void onRemoveSucceeded() {

    }

    @Override
    public final void onRemoveFailed() {

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the progress dialog from outliving the view it was shown over.
        dismissProgressDialog();
    }
}
