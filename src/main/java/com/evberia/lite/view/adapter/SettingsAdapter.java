/*
 * Lists the visible settings links as tappable rows. Each row shows the link's title, and one link
 * also shows its current preference value. The list is taken from SettingLink.getVisibleLinks when
 * the adapter is built, and taps are passed to an optional listener.
 */
package com.evberia.lite.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.call.SettingLink;
import com.evberia.lite.pref.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public final class SettingsAdapter extends RecyclerView.Adapter
{
    private Context     context;
    private LayoutInflater inflater;

    public List<SettingLink> items = new ArrayList<>();
    public SettingsItemListener listener;

    public SettingsAdapter(Context context) {
        this.context   = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Replaces the empty list set at the field, so the rows reflect the visible links at
        // construction time.
        items = SettingLink.getVisibleLinks();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = inflater.inflate(R.layout.item_list_settings, parent, false);
        final SettingsViewHolder holder = new SettingsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder _holder, final int position) {
        final SettingsViewHolder holder = (SettingsViewHolder) _holder;
        // A position outside the list gives no link, and the row is left unchanged.
        final SettingLink link = (position >= 0 && position < items.size()) ? items.get(position) : null;
        if (link != null) {
            final int resId = link.titleRes;
            holder.mTvPrimary.setText(resId);

            // Only this link has a second line, read from the "prefDDDSetting" preference. Every
            // other link passes null, which hides the line on recycled rows.
            if (link == SettingLink.DDD_SETTING) {
                holder.setSecondaryText(AppPrefs.getInstance().getString("prefDDDSetting"));
            } else {
                holder.setSecondaryText(null);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so setting it after binding still works.
                    if (null != listener) listener.onItemClick(link);
                }
            });
        }
    }

    public static class SettingsViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_primary)          TextView mTvPrimary;
        @BindView(R.id.tv_secondary)        TextView mTvSecondary;
        public SettingsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Null or empty text hides the view; any other text shows it.
         */
        public final void setSecondaryText(String text) {
            mTvSecondary.setText(text);
            mTvSecondary.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    public interface SettingsItemListener {
        void onItemClick(SettingLink link);
    }
}
