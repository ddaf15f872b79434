/*
 * Shared screen for a list of block rules. onCreate has the subclass build the loader, onStart
 * starts the loader and asks it to load, and onStop stops it. The loader sends rule groups back
 * through onRulesLoaded, which replaces the adapter's groups wholesale. Row clicks reach the
 * adapter listener set in onViewCreated: entry rows launch an intent, custom-number rows go to an
 * overridable hook, and toggle rows flip their checked state before the subclass sees them. The
 * add button goes through the overridable hideAddButton each time a view is created.
 */
package com.evberia.lite.activity.fragment.block;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.activity.BlockSettingsActivity;
import com.evberia.lite.activity.fragment.BaseFragment;
import com.evberia.lite.debug.activity.DebugActivity;
import com.evberia.lite.lookup.action.IntentItem;
import com.evberia.lite.lookup.action.SearchItem;
import com.evberia.lite.lookup.action.ToggleItem;
import com.evberia.lite.block.rules.RuleList;
import com.evberia.lite.ui.contract.BlockSettingsContract;
import com.evberia.lite.view.adapter.BlockSettingsAdapter;

import java.util.List;

/**
 * Base for the block-settings list screens. Subclasses supply the loader and react to toggles;
 * list wiring and click handling live here and cannot be overridden.
 */
public abstract class BaseBlockSettingsFragment extends BaseFragment implements BlockSettingsContract.Listener {
    /**
     * Set by the subclass in initPresenter() and null until onCreate has run.
     */
    protected BlockSettingsContract loader;

    private LinearLayoutManager layoutManager;
    private BlockSettingsAdapter blockSettingsAdapter;

    @BindView(R.id.lv_block_settings_list)
    RecyclerView mBlockSettingsListView;
    @BindView(R.id.fab_add_custom_block_number)
    FloatingActionButton mFabAddCustomBlockNumber;

    protected abstract void initPresenter();

    /**
     * Maps a category to its screen, for example DDD to the call-log screen and TELECOM to the
     * contact screen. Any category not listed falls to the default branch and returns null, so
     * callers must check the result.
     */
    public static BaseBlockSettingsFragment createForType(BlockSettingsActivity.BlockCategory type) {
        BaseBlockSettingsFragment fragment = null;
        switch(type) {
            case SETTINGS:
                fragment = CustomBlockNumberFragment.newInstance();
                break;

            case BANK:
                fragment = BankBlockSettingsFragment.newInstance();
                break;

            case TELECOM:
                fragment = ContactBlockSettingsFragment.newInstance();
                break;

            case DDD:
                fragment = CallLogBlockSettingsFragment.newInstance();
                break;

            default:
                break;
        }

        return fragment;
    }

    /**
     * Called at the end of onViewCreated, after ButterKnife has bound the button field.
     */
    protected void hideAddButton() {
        mFabAddCustomBlockNumber.setVisibility(View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_block_settings, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader must exist before onStart() and onStop() run, because they use it without a
        // null check.
        initPresenter();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // A new adapter is built for each view, so rows from an earlier view are gone until the
        // next onRulesLoaded fills it.
        blockSettingsAdapter = new BlockSettingsAdapter(getActivity());
        mBlockSettingsListView.setAdapter(blockSettingsAdapter);
        blockSettingsAdapter.listener = new BlockSettingsAdapter.SettingClickListener() {

            @Override
            public void onEntryClick(IntentItem entryItem) {
                if(DebugActivity.isDebugModeEnabled()) {
                    Toast.makeText(getActivity(), "onEntryBlockItemClicked: "+entryItem.getTitle(), Toast.LENGTH_SHORT).show();
                }
                // createIntent may return null, and then the click does nothing.
                Intent intent = entryItem.createIntent();
                if(intent != null) {
                    startActivity(intent);
                }
            }

            @Override
            public void onCustomBlockNumberClick(SearchItem searchItem) {
                if(DebugActivity.isDebugModeEnabled()) {
                    Toast.makeText(getActivity(), "onCustomBlockNumberClicked: "+searchItem.getTitle(), Toast.LENGTH_SHORT).show();
                }
                onCustomBlockNumberClicked(searchItem);
            }

            @Override
            public void onToggleClick(ToggleItem toggleItem) {
                if(toggleItem != null) {
                    if(DebugActivity.isDebugModeEnabled()) {
                        Toast.makeText(getActivity(), "onToggleBlockSetting: "+toggleItem.getTitle(), Toast.LENGTH_SHORT).show();
                    }
                    // The flip happens before the subclass hook, so onToggleBlockSetting always
                    // sees the value the user just chose.
                    toggleItem.setChecked(!toggleItem.isChecked());
                    onToggleBlockSetting(toggleItem);

                    if(null != blockSettingsAdapter) {
                        // A done item redraws the whole list. Otherwise only the item's own row is
                        // rebound, and only when indexOf gives a position from 0 up to one less
                        // than the item count. Any other position skips the redraw.
                        if(toggleItem.isDone()) {
                            blockSettingsAdapter.notifyDataSetChanged();
                        }
                        else {
                            BlockSettingsAdapter adapter = blockSettingsAdapter;
                            if(toggleItem != null) {
                                int position = adapter.indexOf(toggleItem);
                                if(position >= 0 && position < adapter.getItemCount()) {
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        }
                    }
                }
            }
        };

        layoutManager = new LinearLayoutManager(getActivity());
        mBlockSettingsListView.setLayoutManager(layoutManager);
        mBlockSettingsListView.addItemDecoration(new DividerItemDecoration(getActivity(), layoutManager.getOrientation()));
        hideAddButton();
    }

    /**
     * Does nothing by default; subclasses override it to handle custom-number rows.
     */
    protected void onCustomBlockNumberClicked(SearchItem searchItem) {
    }
    protected abstract void onToggleBlockSetting(ToggleItem toggleItem);

    /**
     * All groups are replaced, so an empty list empties the screen. Results that arrive before
     * onViewCreated are dropped, because the adapter is still null then.
     */
    @Override
    public final void onRulesLoaded(List<RuleList> rules) {
        if(blockSettingsAdapter != null) {
            BlockSettingsAdapter adapter = blockSettingsAdapter;
            adapter.groups.clear();
            adapter.groups.addAll(rules);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // start() is called before load() on every start, and onStop calls stop(), so each visible
        // period gets one start and one stop.
        loader.start();
        loader.load();
    }

    @Override
    public void onStop() {
        super.onStop();
        loader.stop();
    }
}
