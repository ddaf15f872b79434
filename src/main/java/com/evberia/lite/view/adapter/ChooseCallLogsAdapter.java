/*
 * Shows call-log entries as checkable rows and tracks which ones the user has ticked.
 * onBindViewHolder fills a row like the plain call-log list does, then sets the check box from
 * selectedKeys. A row tap flips the box, updates selectedKeys to match, and reports the new state
 * to the listener. Selection lives in selectedKeys, keyed by each entry's label, not in the rows,
 * so it survives scrolling and view recycling.
 */
package com.evberia.lite.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.lookup.CallLogEntry;
import com.evberia.lite.lookup.Category;
import com.evberia.lite.view.iconfont.IconFontTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ChooseCallLogsAdapter extends RecyclerView.Adapter
{
    private Context     context;
    /**
     * Used for the call-log colors when binding rows.
     */
    private Resources   resources;
    private LayoutInflater inflater;

    /**
     * Public and replaceable by the owner; a null list counts as empty.
     */
    public List<CallLogEntry> items = new ArrayList<>();
    /**
     * Optional; the click handler checks it before use.
     */
    public CheckedCallLogListener listener;
    // keys of the entries that are currently checked
    Set<String> selectedKeys = new HashSet<>();

    public ChooseCallLogsAdapter(Context     context) {
        this.context   = context;
        this.resources = this.context.getResources();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The row layout is inflated unattached; RecyclerView adds it to the parent.
        final View view = inflater.inflate(R.layout.item_list_choose_calllogs, parent, false);
        final CallLogItemViewHolder holder = new CallLogItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder _holder, final int position) {
        final CallLogItemViewHolder holder = (CallLogItemViewHolder) _holder;
        // Out-of-range positions or a null list yield no entry, and the row is not touched.
        final CallLogEntry         entry   = (items == null) ? null : (position >= 0 && position < items.size()) ? items.get(position) : null;
        if (entry != null) {
            final Category category = entry.getCategory();
            final Context  context  = holder.mIftvMetaphor.getContext();
            holder.mIftvMetaphor.setText(category.type.nameRes);
            if (null != context) holder.mIftvMetaphor.setTextColor(android.support.v4.content.ContextCompat.getColor(context, category.type.colorRes));

            // With a displayName, it leads and the secondary line shows name then telecom;
            // otherwise the name leads and only telecom follows.
            if (!TextUtils.isEmpty(entry.displayName)) {
                holder.setPrimaryText(entry.displayName);
                holder.setSecondaryText(entry.getName(), entry.telecom);
            } else {
                holder.setPrimaryText(entry.getName());
                holder.setSecondaryText(entry.telecom, null);
            }

            final CallLogEntry.CallLogDetails callLog = entry.callLog;
            final Resources                   res     = resources;
            // The date and call-type views are filled from the call-log details, and cleared when
            // there are none so a recycled row shows nothing of its last entry.
            if (null != callLog) {
                holder.mTvDate.setText(callLog.note);
                holder.mTvDate.setTextColor(res.getColor(callLog.colorRes));
                holder.mIftvCallType.setText(callLog.labelRes);
                holder.mIftvCallType.setTextColor(res.getColor(callLog.colorRes));
            } else {
                holder.mTvDate.setText(null);
                holder.mIftvCallType.setText(null);
            }

            // The check box is set from selectedKeys on every bind, so a recycled row does not
            // keep the previous entry's tick.
            holder.setChecked(selectedKeys.contains(entry.getLabel()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box is flipped first and then read back, so the set and the listener
                    // both get the new state. Example: unchecked becomes checked, the label is
                    // added, and onItemChecked(entry, true) follows.
                    holder.setChecked(!holder.mCbCheck.isChecked());
                    if (holder.mCbCheck.isChecked()) {
                        selectedKeys.add(entry.getLabel());
                    } else {
                        selectedKeys.remove(entry.getLabel());
                    }

                    if (null != listener) listener.onItemChecked(entry, holder.mCbCheck.isChecked());
                }
            });
        }
    }

    public static class CallLogItemViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.cb_check)                CheckBox mCbCheck;
        @BindView(R.id.iftv_metaphor)           IconFontTextView mIftvMetaphor;
        @BindView(R.id.tv_line_primary)         TextView mTvLinePrimary;
        @BindView(R.id.tv_line_secondary_pre)   TextView mTvLineSecondaryPre;
        @BindView(R.id.tv_line_secondary_post)  TextView mTvLineSecondaryPost;
        @BindView(R.id.line_secondary)          View mLineSecondary;
        @BindView(R.id.tv_date)                 TextView mTvDate;
        @BindView(R.id.iftv_call_type)          TextView mIftvCallType;
        public CallLogItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public final void setPrimaryText(String text) {
            mTvLinePrimary.setText(text);
        }

        public final void setSecondaryText(String pre, String post) {
            boolean hasLine = !(TextUtils.isEmpty(pre) && TextUtils.isEmpty(post));
            mLineSecondary.setVisibility(hasLine ? View.VISIBLE : View.GONE);

            boolean hasLinePre = !TextUtils.isEmpty(pre);
            mTvLineSecondaryPre.setVisibility(hasLinePre ? View.VISIBLE : View.GONE);
            mTvLineSecondaryPre.setText(pre);

            boolean hasLinePost = !TextUtils.isEmpty(post);
            mTvLineSecondaryPost.setVisibility(hasLinePost ? View.VISIBLE : View.GONE);
            mTvLineSecondaryPost.setText(post);
        }

        /**
         * Only changes the check box; selectedKeys is updated by the row's click handler.
         */
        public final void setChecked(boolean isChecked) {
            mCbCheck.setChecked(isChecked);
        }
    }

    /**
     * Told after each toggle, once selectedKeys already holds the new state.
     */
    public interface CheckedCallLogListener {
        void onItemChecked(CallLogEntry CallLogEntry, boolean isChecked);
    }
}
