/*
 * Feeds a RecyclerView with blocked-call history entries held in the public items list, one row
 * per ProfileEntry. onCreateViewHolder inflates the same row layout for every view type, and
 * onBindViewHolder fills it with a category icon and color, up to three text lines, a time text
 * and click handlers. Click and long click both report the entry's source BlockRecord through the
 * shared ItemClickListener. The listener is read when the click happens, so it can be set or
 * replaced after binding. Callers change items directly, and nothing in this adapter notifies the
 * RecyclerView of changes.
 */
package com.evberia.lite.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.check.result.BlockRecord;
import com.evberia.lite.lookup.Category;
import com.evberia.lite.lookup.type.item.ProfileEntry;
import com.evberia.lite.view.iconfont.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

public class BlockHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = BlockHistoryAdapter.class.getSimpleName();
    /**
     * Rows mirror this list by position, and getItemCount reads its size, so it must not be null.
     */
    public List<ProfileEntry> items = new ArrayList<>();
    public ItemClickListener listener;
    private Context context;
    private LayoutInflater inflater;

    public BlockHistoryAdapter(Context context) {
        this.context = context;
        // The literal is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BlockHistoryViewHolder) {
            BlockHistoryViewHolder entryViewHolder = (BlockHistoryViewHolder) holder;
            // A position outside the list yields null, and then the row is left untouched.
            final ProfileEntry item = position < 0 || position >= this.items.size() ? null : this.items.get(position);
            if (item != null) {
                Category category = item.category;
                // A missing category falls back to Category.ofUnknown, so the icon text and color
                // below always have a category to read.
                if (category == null) {
                    category = Category.ofUnknown();
                }
                Context vmContext = entryViewHolder.mIftvMetaphor.getContext();
                entryViewHolder.mIftvMetaphor.setText(category.type.nameRes);
                // The color is applied only when the icon view has a context; the icon text is set
                // either way.
                if (vmContext != null) {
                    entryViewHolder.mIftvMetaphor.setTextColor(ContextCompat.getColor(vmContext, category.type.colorRes));
                }
                // When there is a display name, it takes the primary line and the name plus
                // telecom fill the secondary line; when there is none, the name moves up and
                // telecom stands alone. For example displayName "A", name "B" and telecom "C" give
                // primary A and secondary B C, and an empty displayName gives primary B and
                // secondary C.
                if (!TextUtils.isEmpty(item.displayName)) {
                    entryViewHolder.setPrimaryLine(item.displayName);
                    entryViewHolder.setSecondaryLines(item.getName(), item.telecom);
                } else {
                    entryViewHolder.setPrimaryLine(item.getName());
                    entryViewHolder.setSecondaryLines(item.telecom, null);
                }

                // A null source gives 0, and any id that is not positive hides the tertiary line
                // through the empty check in setTertiaryLine.
                int strId = item.source == null ? 0 : item.source.category.iconRes;
                if (strId > 0) {
                    entryViewHolder.setTertiaryLine(this.context.getString(strId));
                } else {
                    entryViewHolder.setTertiaryLine(null);
                }

                String blockTime = item.description;
                entryViewHolder.mTvDateTime.setText(blockTime);

                // Listeners are set again on every bind because row views are reused for other
                // positions; the captured item ties each click to this position's entry.
                entryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (BlockHistoryAdapter.this.listener != null) {
                            BlockHistoryAdapter.this.listener.onItemClick(item.source);
                        }
                    }
                });
                entryViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public final boolean onLongClick(View view) {
                        // A long click makes the same callback as a click and returns true, so the
                        // event counts as consumed.
                        if (BlockHistoryAdapter.this.listener != null) {
                            BlockHistoryAdapter.this.listener.onItemClick(item.source);
                        }
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params without
        // adding it; RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.item_block_history, viewGroup, false);
        BlockHistoryViewHolder viewHolder = new BlockHistoryViewHolder(view);
        return viewHolder;
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind from the BindView ids, and hides empty
     * text parts rather than leaving blank space.
     */
    public static class BlockHistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iftv_metaphor)
        IconFontTextView mIftvMetaphor;
        @BindView(R.id.tv_line_primary)
        TextView mTvLinePrimary;
        @BindView(R.id.line_secondary)
        View mLineSecondary;
        @BindView(R.id.tv_line_secondary_pre)
        TextView mTvLineSecondaryPre;
        @BindView(R.id.tv_line_secondary_post)
        TextView mTvLineSecondaryPost;
        @BindView(R.id.block_history_line_tertiary)
        TextView mTvLineTertiary;
        @BindView(R.id.block_history_datetime)
        TextView mTvDateTime;
        @BindView(R.id.block_history_block)
        TextView mIftvBlock;
        public BlockHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public final void setPrimaryLine(String content) {
            this.mTvLinePrimary.setText(content);
        }

        public final void setSecondaryLines(String preText, String postText) {
            // The whole secondary line shows when either part has text, and each part is then
            // shown or hidden on its own. For example (null, "X") shows the line with only the
            // post part.
            boolean showLine = !(TextUtils.isEmpty(preText) && TextUtils.isEmpty(postText));
            this.mLineSecondary.setVisibility(showLine
                    ? View.VISIBLE
                    : View.GONE);

            boolean showPre = !TextUtils.isEmpty(preText);
            this.mTvLineSecondaryPre.setVisibility(showPre
                    ? View.VISIBLE
                    : View.GONE);
            this.mTvLineSecondaryPre.setText(preText);

            boolean showPost = !TextUtils.isEmpty(postText);
            this.mTvLineSecondaryPost.setVisibility(showPost
                    ? View.VISIBLE
                    : View.GONE);
            this.mTvLineSecondaryPost.setText(postText);
        }

        public final void setTertiaryLine(String content) {
            // A null or empty content hides the tertiary line entirely.
            boolean showLine = !TextUtils.isEmpty(content);
            this.mTvLineTertiary.setVisibility(showLine
                    ? View.VISIBLE
                    : View.GONE);
            this.mTvLineTertiary.setText(content);
        }
    }
    /**
     * Receives the BlockRecord behind a tapped row, which is null when the entry has no source.
     */
    public interface ItemClickListener {
        void onItemClick(BlockRecord blockRecord);
    }
}
