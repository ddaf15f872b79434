/*
 * Block-history screen. BlockHistoryPresenter is started and refreshed on each start, and the list
 * switches to an empty-state label when there are no rows. Tapping a record opens a manage dialog
 * whose choice goes through ManageDialogCallback: delete runs at once, and unblock runs after a
 * confirm dialog that lists the record's rules and number rules. The clear button asks for
 * confirmation before clearing everything. The refresh, clear, delete and unblock paths all show
 * one shared progress dialog, and every load, update or failure callback dismisses it.
 */
package com.evberia.lite.activity.fragment.block;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.evberia.lite.activity.fragment.dialog.ClearBlockHistoryConfirmDialogFragment;
import com.evberia.lite.activity.fragment.dialog.ManageBlockHistoryDialogFragment;
import com.evberia.lite.activity.fragment.dialog.UnblockHistoryConfirmDialog;
import com.evberia.lite.analytics.EventTracker;
import com.evberia.lite.call.block.RuleGroup;
import com.evberia.lite.check.result.BlockRecord;
import com.evberia.lite.call.block.rule.BlockRule;
import com.evberia.lite.call.block.rule.NumberRule;
import com.evberia.lite.lookup.type.item.ProfileEntry;
import com.evberia.lite.ui.contract.BlockHistoryContract;
import com.evberia.lite.block.presenter.BlockHistoryPresenter;
import com.evberia.lite.view.adapter.BlockHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class BlockHistoryFragment extends BaseFragment implements BlockHistoryContract.Listener {
    private LinearLayoutManager layoutManager;
    private BlockHistoryAdapter adapter;
    /**
     * Package-private so the dialog callbacks in this package can call the presenter. It is
     * created in onCreate.
     */
    BlockHistoryContract presenter;
    private ProgressDialog progressDialog;

    /**
     * When the adapter is missing or empty, only the empty label shows. The clear button is hidden
     * together with the list, so it cannot be tapped when there is nothing to clear.
     */
    private void updateEmptyViews() {
        if(adapter == null || adapter.getItemCount() == 0) {
            mBlockHistoryListView.setVisibility(View.GONE);
            mTvClear.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
        }
        else {
            mBlockHistoryListView.setVisibility(View.VISIBLE);
            mTvClear.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.lv_blocked_history_list)
    RecyclerView mBlockHistoryListView;
    @BindView(R.id.tv_clear)
    TextView mTvClear;
    @BindView(R.id.tv_block_empty)
    TextView mTvEmpty;

    /**
     * The null check on the field makes every path that shows progress share one dialog instead of
     * stacking several.
     */
    final void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.just_moment), true);
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The tag lookup keeps a second confirm dialog from opening while one is already showing. Rule
     * labels come first, then number-rule names, so a record with two rules and one number rule
     * gives a three-item list in that order.
     */
    final void showUnblockConfirmDialog(BlockRecord record) {
        if(isActivityActive() && record != null) {
            FragmentManager fragmentManager = getFragmentManager();
            UnblockHistoryConfirmDialog unblockDialog = (UnblockHistoryConfirmDialog) fragmentManager.findFragmentByTag("TagUnblockHistoryConfirmDialog");
            if (unblockDialog == null) {
                RuleGroup group = record.ruleGroup;
                ArrayList<String> unblockItems = new ArrayList<>();
                for (BlockRule rule : group.rules) {
                    unblockItems.add(rule.getLabel());
                }
                for (NumberRule numberRule : group.numberRules) {
                    unblockItems.add(numberRule.name);
                }
                unblockDialog = UnblockHistoryConfirmDialog.newInstance(unblockItems);
                unblockDialog.listener = new UnblockDialogCallback(this, record);
                unblockDialog.show(fragmentManager, "TagUnblockHistoryConfirmDialog");
            }
        }
    }


    /**
     * Unlike the other screens here, no arguments bundle is set.
     */
    public static BlockHistoryFragment newInstance() {
        BlockHistoryFragment fragment = new BlockHistoryFragment();
        return fragment;
    }

    /**
     * The four failure callbacks behave the same way: they drop the progress dialog and show one
     * shared toast. None of them checks isActivityActive.
     */
    @Override
    public final void onLoadFailed() {
        dismissProgressDialog();
        Toast.makeText(getActivity(), R.string.plus_toast_wait_finish, Toast.LENGTH_SHORT).show();

    }

    @Override
    public final void onUnblockFailed() {
        dismissProgressDialog();
        Toast.makeText(getActivity(), R.string.plus_toast_wait_finish, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onDeleteFailed() {
        dismissProgressDialog();
        Toast.makeText(getActivity(), R.string.plus_toast_wait_finish, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onClearFailed() {
        dismissProgressDialog();
        Toast.makeText(getActivity(), R.string.plus_toast_wait_finish, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_block_history, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BlockHistoryPresenter(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        adapter = new BlockHistoryAdapter(getActivity());
        mBlockHistoryListView.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(getActivity());
        mBlockHistoryListView.setLayoutManager(layoutManager);
        mBlockHistoryListView.addItemDecoration(new DividerItemDecoration(getActivity(), layoutManager.getOrientation()));

        adapter.listener = new BlockHistoryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BlockRecord blockRecord) {
                if(isActivityActive()) {
                    if (blockRecord != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        ManageBlockHistoryDialogFragment dialog = (ManageBlockHistoryDialogFragment) fragmentManager.findFragmentByTag("TagManageBlockHistoryDialog");
                        if (dialog == null) {
                            RuleGroup group = blockRecord.ruleGroup;
                            // The flag passed in is true when the record has at least one rule or
                            // number rule.
                            dialog = ManageBlockHistoryDialogFragment.newInstance(!group.rules.isEmpty() || !group.numberRules.isEmpty());
                            dialog.listener = new ManageDialogCallback(BlockHistoryFragment.this, blockRecord);
                            dialog.show(fragmentManager, "TagManageBlockHistoryDialog");
                        }
                    }
                }
            }
        };
        mTvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isActivityActive()) {
                    FragmentManager fragmentManager = getFragmentManager();
                    // The same tag check as the unblock dialog, so repeated taps open only one
                    // clear confirmation.
                    ClearBlockHistoryConfirmDialogFragment clearConfirmDialog = (ClearBlockHistoryConfirmDialogFragment) fragmentManager.findFragmentByTag("TagClearAllConfirmDialog");
                    if (clearConfirmDialog == null) {
                        clearConfirmDialog = ClearBlockHistoryConfirmDialogFragment.newInstance();
                        clearConfirmDialog.listener = new ClearDialogCallback(BlockHistoryFragment.this);
                        clearConfirmDialog.show(fragmentManager, "TagClearAllConfirmDialog");
                    }
                }
            }
        });

        // Runs before any data arrives, so the screen starts in the empty state until a load fills
        // it.
        updateEmptyViews();
    }

    @Override
    public final void onItemsLoaded(List<ProfileEntry> items) {
        // The progress dialog is dismissed even when the adapter is null. The empty-state check
        // runs after the rows change, so the label follows the new count.
        dismissProgressDialog();
        if(adapter != null) {
            adapter.items.clear();
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
        updateEmptyViews();
    }

    /**
     * Matches rows with equals() and swaps the first match in place; unmatched entries are
     * dropped. The empty state is not rechecked because the row count cannot change here.
     */
    @Override
    public final void onItemsUpdated(List<ProfileEntry> items) {
        dismissProgressDialog();
        if(adapter != null) {
            if(items != null && adapter.items != null) {
                for (ProfileEntry item : items) {
                    for (int i = 0; i < adapter.items.size(); i++) {
                        ProfileEntry current = adapter.items.get(i);
                        if (current != null && current.equals(item)) {
                            adapter.items.set(i, item);
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        presenter.start();
        // Progress is shown before refresh(), so a result delivered during refresh() dismisses it
        // rather than leaving a dialog no one closes.
        showProgressDialog();
        presenter.refresh();
    }

    @Override
    public final void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public final void onResume() {
        super.onResume();
        EventTracker.trackPageView(getClass());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Closes any progress dialog left open when the view is torn down.
        dismissProgressDialog();
    }
}
