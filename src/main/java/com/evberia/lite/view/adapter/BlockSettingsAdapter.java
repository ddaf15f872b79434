/*
 * Shows block settings as one flat RecyclerView list built from several RuleList groups placed end
 * to end in the public groups list. getSettingAt maps a flat position to a group and to an index
 * inside it. getItemViewType turns the item's class into a row layout id, onCreateViewHolder
 * inflates that layout into the matching holder, and onBindViewHolder fills the holder from the
 * same item. Clicks on entries, toggles and custom numbers go to the shared SettingClickListener,
 * which is read when the click happens. Callers edit groups directly, and nothing here notifies
 * the RecyclerView of changes.
 */
package com.evberia.lite.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.lookup.Category;
import com.evberia.lite.lookup.action.ActionItem;
import com.evberia.lite.lookup.action.DefaultItem;
import com.evberia.lite.lookup.action.IntentItem;
import com.evberia.lite.lookup.action.SearchItem;
import com.evberia.lite.lookup.action.ToggleItem;
import com.evberia.lite.block.rules.RuleList;
import com.evberia.lite.view.iconfont.IconFontTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BlockSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    public SettingClickListener listener;
    /**
     * Flat positions count through the groups in list order, so reordering groups moves every
     * later row.
     */
    public List<RuleList> groups = new ArrayList<>();

    public BlockSettingsAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    /**
     * Walks the groups while keeping a count of the items before the current one; the first group
     * whose running total exceeds i holds the item at i minus that count. With group sizes 3 and
     * 2, i = 4 passes the first group (total 3) and stops in the second (total 5), returning its
     * rule 1. An i of 5, or any negative i, returns null.
     */
    private ActionItem getSettingAt(int i) {
        if (i >= 0) {
            int size = 0;
            for (RuleList action : this.groups) {
                int totalSize = action.size() + size;
                if (totalSize > i) {
                    return action.getRule(i - size);
                }
                size = totalSize;
            }
        }
        return null;
    }

    /**
     * Converts an item back to a flat position by adding the sizes of the groups before the one
     * that contains it. With sizes 3 and 2 and the item at index 1 of the second group, the result
     * is 4. A null item gives -1, but an item found in no group gives the total count, 5 here,
     * which is one past the last row.
     */
    public final int indexOf(ActionItem actionItem) {
        int size = 0;
        if (actionItem != null) {
            for (RuleList action : this.groups) {
                int indexOf = action.indexOf(actionItem);
                if (indexOf < 0) {
                    size = action.size() + size;
                } else {
                    return indexOf + size;
                }
            }
            // Not found in any group: yields the total item count
            return size;
        }
        return -1;
    }

    /**
     * Sums the group sizes, which matches the range of positions getSettingAt accepts; an empty
     * groups list gives 0.
     */
    public final int getItemCount() {
        Iterator it = this.groups.iterator();
        int i = 0;
        while (it.hasNext()) {
            i = ((RuleList) it.next()).size() + i;
        }
        return i;
    }

    /**
     * Layout resource ids serve as view types, so onCreateViewHolder can inflate the type value
     * directly. An item of none of these classes, or a null item for an out-of-range position,
     * gets RecyclerView.Adapter's default type, which onCreateViewHolder turns into an entry row.
     */
    public final int getItemViewType(int i) {
        ActionItem settingAt = getSettingAt(i);
        if (settingAt instanceof IntentItem) {
            return R.layout.item_block_setting_entry;
        }
        if (settingAt instanceof ToggleItem) {
            return R.layout.item_block_setting_toggle;
        }
        if (settingAt instanceof SearchItem) {
            return R.layout.item_block_setting_number;
        }
        if (settingAt instanceof DefaultItem) {
            return R.layout.item_block_setting_header;
        }
        return super.getItemViewType(i);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // These defaults apply to the secondary text: the enabled color, and 8, which is
        // View.GONE. A branch switches them to 0 (View.VISIBLE) or to the disabled color when
        // needed. Because they are locals, they start fresh on every bind.
        int colorRes = R.color.block_setting_secondary_enabled;
        int visibility = 8;
        if (holder instanceof EntryBlockSettingViewHolder) {
            EntryBlockSettingViewHolder entryBlockSettingViewHolder = (EntryBlockSettingViewHolder) holder;
            ActionItem actionItem = getSettingAt(i);
            if (actionItem != null) {
                String title = actionItem.getTitle();
                entryBlockSettingViewHolder.mTvPrimary.setText(title);
                String subtitle = actionItem.getSubtitle();
                entryBlockSettingViewHolder.mTvSecondary.setText(subtitle);
                TextView secondaryView = entryBlockSettingViewHolder.mTvSecondary;
                // An empty or null subtitle keeps the secondary line gone, so the row shows no
                // blank line.
                if (!TextUtils.isEmpty(subtitle)) {
                    visibility = 0;
                }
                secondaryView.setVisibility(visibility);
                TextView secondaryColorView = entryBlockSettingViewHolder.mTvSecondary;
                Resources resources = entryBlockSettingViewHolder.itemView.getResources();
                // Disabled items still show their text, but the subtitle is drawn in the disabled
                // color.
                if (!actionItem.isEnabled()) {
                    colorRes = R.color.block_setting_secondary_disabled;
                }
                secondaryColorView.setTextColor(resources.getColor(colorRes));
                // Only an IntentItem gets a click handler, which is the class getItemViewType maps
                // to this row; the handler passes that item to onEntryClick.
                if (actionItem instanceof IntentItem) {
                    final IntentItem intentItem = (IntentItem) actionItem;
                    entryBlockSettingViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            if (listener != null) {
                                listener.onEntryClick(intentItem);
                            }
                        }
                    });
                }
            }
        } else if (holder instanceof ToggleBlockSettingViewHolder) {
            ToggleBlockSettingViewHolder toggleBlockSettingViewHolder = (ToggleBlockSettingViewHolder) holder;
            ActionItem actionItem = getSettingAt(i);
            if (actionItem != null) {
                String title = actionItem.getTitle();
                toggleBlockSettingViewHolder.mTvPrimary.setText(title);
                String subtitle = actionItem.getSubtitle();
                toggleBlockSettingViewHolder.mTvSecondary.setText(subtitle);
                TextView secondaryView = toggleBlockSettingViewHolder.mTvSecondary;
                if (!TextUtils.isEmpty(subtitle)) {
                    visibility = 0;
                }
                secondaryView.setVisibility(visibility);
                TextView secondaryColorView = toggleBlockSettingViewHolder.mTvSecondary;
                Resources resources = toggleBlockSettingViewHolder.itemView.getResources();
                if (!actionItem.isEnabled()) {
                    colorRes = R.color.block_setting_secondary_disabled;
                }
                secondaryColorView.setTextColor(resources.getColor(colorRes));
                // The checked state comes from the item. The handler is a click listener on the
                // switch, not a change listener, so setChecked during binding does not call
                // onToggleClick; only a user tap does.
                if (actionItem instanceof ToggleItem) {
                    final ToggleItem toggleItem = (ToggleItem) actionItem;
                    toggleBlockSettingViewHolder.mSettingSwitch.setChecked(toggleItem.isChecked());
                    toggleBlockSettingViewHolder.mSettingSwitch.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            if (listener != null) {
                                listener.onToggleClick(toggleItem);
                            }
                        }
                    });
                }
            }
        } else if (holder instanceof CustomBlockNumberViewHolder) {
            CustomBlockNumberViewHolder customBlockNumberViewHolder = (CustomBlockNumberViewHolder) holder;
            ActionItem actionItem = getSettingAt(i);
            // Number rows need a SearchItem; for any other item the row is left as it was.
            if (actionItem instanceof SearchItem) {
                final SearchItem searchItem = (SearchItem) actionItem;
                Category category = searchItem.category;
                // A null category falls back to Category.ofUnknown before its icon text and color
                // are read.
                if (category == null) {
                    category = Category.ofUnknown();
                }
                Context metaphorContext = customBlockNumberViewHolder.mIftvMetaphor.getContext();
                customBlockNumberViewHolder.mIftvMetaphor.setText(category.type.nameRes);
                if (metaphorContext != null) {
                    customBlockNumberViewHolder.mIftvMetaphor.setTextColor(ContextCompat.getColor(metaphorContext, category.type.colorRes));
                }
                // A stored name takes the primary line, with the normalized number and telecom
                // below it; with no name, the normalized number moves up and telecom is shown
                // alone. For example an empty name, normalized "N" and telecom "T" give primary N
                // and secondary T only.
                if (!TextUtils.isEmpty(searchItem.name)) {
                    customBlockNumberViewHolder.setPrimaryLine(searchItem.name);
                    customBlockNumberViewHolder.setSecondaryLines(searchItem.normalized, searchItem.telecom);
                } else {
                    customBlockNumberViewHolder.setPrimaryLine(searchItem.normalized);
                    customBlockNumberViewHolder.setSecondaryLines(searchItem.telecom, null);
                }
                customBlockNumberViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        if (listener != null) {
                            listener.onCustomBlockNumberClick(searchItem);
                        }
                    }
                });
                // A long click makes the same callback as a click and returns true, so the event
                // is consumed and no click follows it.
                customBlockNumberViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    public final boolean onLongClick(View view) {
                        if (listener != null) {
                            listener.onCustomBlockNumberClick(searchItem);
                        }
                        return true;
                    }
                });
            }
        } else if (holder instanceof CustomBlockNumberHeaderViewHolder) {
            CustomBlockNumberHeaderViewHolder customBlockNumberHeaderViewHolder = (CustomBlockNumberHeaderViewHolder) holder;
            ActionItem actionItem = getSettingAt(i);
            // Header rows show only the item's title and have no click handling.
            if (actionItem != null) {
                customBlockNumberHeaderViewHolder.mTvTitle.setText(actionItem.getTitle());
            }
        }
    }

    /**
     * The view type is the layout id itself, so each known type inflates i directly. Any other
     * type falls back to the entry layout, so a holder is always returned.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == R.layout.item_block_setting_entry) {
            return new EntryBlockSettingViewHolder(this.inflater.inflate(i, viewGroup, false));
        }
        if (i == R.layout.item_block_setting_toggle) {
            return new ToggleBlockSettingViewHolder(this.inflater.inflate(i, viewGroup, false));
        }
        if (i == R.layout.item_block_setting_number) {
            return new CustomBlockNumberViewHolder(this.inflater.inflate(i, viewGroup, false));
        }
        if (i == R.layout.item_block_setting_header) {
            return new CustomBlockNumberHeaderViewHolder(this.inflater.inflate(i, viewGroup, false));
        }
        return new EntryBlockSettingViewHolder(this.inflater.inflate(R.layout.item_block_setting_entry, viewGroup, false));
    }

    /**
     * Receives user actions from the three interactive row kinds; header rows report nothing.
     */
    public interface SettingClickListener {
        void onCustomBlockNumberClick(SearchItem searchItem);

        void onEntryClick(IntentItem intentItem);

        void onToggleClick(ToggleItem toggleItem);
    }

    public static class CustomBlockNumberHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.block_setting_tv_title)
        TextView mTvTitle;

        public CustomBlockNumberHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class CustomBlockNumberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iftv_metaphor)
        IconFontTextView mIftvMetaphor;
        @BindView(R.id.tv_line_primary)
        TextView mTvLinePrimary;
        @BindView(R.id.block_number_line_secondary)
        View mLineSecondary;
        @BindView(R.id.tv_line_secondary_pre)
        TextView mTvLineSecondaryPre;
        @BindView(R.id.tv_line_secondary_post)
        TextView mTvLineSecondaryPost;

        public CustomBlockNumberViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public final void setPrimaryLine(String content) {
            this.mTvLinePrimary.setText(content);
        }

        public final void setSecondaryLines(String preText, String postText) {
            // Shows the secondary container when either part has text, then shows or hides each
            // part on its own; 0 is View.VISIBLE and 8 is View.GONE. For example ("N", null) shows
            // the container with only the pre part.
            boolean visible = !TextUtils.isEmpty(preText) || !TextUtils.isEmpty(postText);
            this.mLineSecondary.setVisibility(visible ? 0 : 8);
            visible = !TextUtils.isEmpty(preText);
            this.mTvLineSecondaryPre.setVisibility(visible ? 0 : 8);
            this.mTvLineSecondaryPre.setText(preText);
            visible = !TextUtils.isEmpty(postText);
            this.mTvLineSecondaryPost.setVisibility(visible ? 0 : 8);
            this.mTvLineSecondaryPost.setText(postText);
        }
    }

    /**
     * Used for IntentItem rows and as the fallback holder for unknown view types.
     */
    public static class EntryBlockSettingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_line_primary)
        TextView mTvPrimary;
        @BindView(R.id.line_secondary)
        TextView mTvSecondary;

        public EntryBlockSettingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * For ToggleItem rows, onBindViewHolder sets this holder's switch state and attaches its click
     * handler.
     */
    public static class ToggleBlockSettingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.block_setting_switch)
        Switch mSettingSwitch;
        @BindView(R.id.tv_line_primary)
        TextView mTvPrimary;
        @BindView(R.id.line_secondary)
        TextView mTvSecondary;

        public ToggleBlockSettingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
