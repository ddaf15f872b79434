/*
 * Shows a list of call-log entries as rows with a category icon, one or two name lines, a date and
 * call type, and a call button. onCreateViewHolder inflates a row and lets ButterKnife fill the
 * holder's fields. onBindViewHolder then copies one entry's data into those fields and sets new
 * click handlers. Those handlers send taps, long presses and call-button taps to the shared
 * listener. The items list and listener are public fields set by the owner; notifying the adapter
 * after changing items is left to the caller.
 */
package com.evberia.lite.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.lookup.CallLogEntry;
import com.evberia.lite.lookup.Category;
import com.evberia.lite.view.iconfont.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

public final class CallLogsAdapter extends RecyclerView.Adapter
{
    private Context     context;
    /**
     * Cached in the constructor and used for the call-log colors in onBindViewHolder.
     */
    private Resources   resources;
    private LayoutInflater inflater;

    /**
     * Public and replaceable by the owner; getItemCount and onBindViewHolder both accept it being
     * null.
     */
    public List<CallLogEntry> items = new ArrayList<>();
    /**
     * May stay null; every handler checks it before calling.
     */
    public CallLogListener listener;

    public CallLogsAdapter(Context     context) {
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
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params are resolved.
        final View view = inflater.inflate(R.layout.item_list_calllogs, parent, false);
        final CallLogItemViewHolder holder = new CallLogItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder _holder, final int position) {
        final CallLogItemViewHolder holder = (CallLogItemViewHolder) _holder;
        // A null list or a position outside 0..size-1 gives no entry, and the row is then left as
        // it was.
        final CallLogEntry         entry   = (items == null) ? null : (position >= 0 && position < items.size()) ? items.get(position) : null;
        if (entry != null) {
            final Category category = entry.getCategory();
            final Context  context  = holder.mIftvMetaphor.getContext();
            // The icon glyph and its color both come from the entry's category type.
            holder.mIftvMetaphor.setText(category.type.nameRes);
            if (null != context) holder.mIftvMetaphor.setTextColor(android.support.v4.content.ContextCompat.getColor(context, category.type.colorRes));

            // Example: displayName "Office" gives primary "Office" and a secondary line of name
            // then telecom. With an empty displayName, getName() becomes the primary line and
            // telecom is the only secondary text.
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
            // there are none so a recycled row shows nothing of its last entry. Both views use the
            // same color resource.
            if (null != callLog) {
                holder.mTvDate.setText(callLog.note);
                holder.mTvDate.setTextColor(res.getColor(callLog.colorRes));
                holder.mIftvCallType.setText(callLog.labelRes);
                holder.mIftvCallType.setTextColor(res.getColor(callLog.colorRes));
            } else {
                holder.mTvDate.setText(null);
                holder.mIftvCallType.setText(null);
            }

            // Handlers are replaced on every bind, so a recycled row always reports the entry it
            // now shows.
            holder.mIftvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) listener.onCallClick(entry.getName());
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) listener.onItemClick(entry);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null != listener) listener.onItemLongClick(entry);
                    // Returning true consumes the long press, so the plain click handler does not
                    // also fire.
                    return true;
                }
            });
        }
    }

    public static class CallLogItemViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.iftv_metaphor)           IconFontTextView mIftvMetaphor;
        @BindView(R.id.tv_line_primary)         TextView mTvLinePrimary;
        @BindView(R.id.tv_line_secondary_pre)   TextView mTvLineSecondaryPre;
        @BindView(R.id.tv_line_secondary_post)  TextView mTvLineSecondaryPost;
        @BindView(R.id.line_secondary)          View mLineSecondary;
        @BindView(R.id.tv_date)                 TextView mTvDate;
        @BindView(R.id.iftv_call_type)          TextView mIftvCallType;
        @BindView(R.id.iftv_call)               IconFontTextView mIftvCall;
        public CallLogItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public final void setPrimaryText(String text) {
            mTvLinePrimary.setText(text);
        }

        /**
         * Example: pre "" and post null hide the whole secondary line. Pre "abc" and post null
         * show the line and the pre view and hide the post view. The text is set even on hidden
         * views, so stale text is replaced.
         */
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
    }

    /**
     * Receives row taps, long presses, and call-button taps, which pass entry.getName().
     */
    public interface CallLogListener {
        void onItemClick(CallLogEntry CallLogEntry);
        void onItemLongClick(CallLogEntry CallLogEntry);
        void onCallClick(String number);
    }
}
