/*
 * Shows every ItemKind constant as one clickable row and reports the tapped constant to an
 * optional listener. The constructor fixes the list to the enum's values in declaration order.
 * onCreateViewHolder inflates a row and binds its text view through ButterKnife. onBindViewHolder
 * sets the row's label from the constant's labelRes and attaches a click handler that captures
 * that constant.
 */
package com.evberia.lite.view.adapter.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.lookup.type.ItemKind;

import java.util.Arrays;
import java.util.List;

public final class CustomBlockNumberEntryAdapter extends RecyclerView.Adapter{

    private LayoutInflater inflater;
    /**
     * A fixed-size list over the enum values that is never replaced, so the row count always
     * equals the number of ItemKind constants.
     */
    private List<ItemKind> entries;

    public interface OnEntrySelectedListener{
        void onEntrySelected(ItemKind type);
    }
    /**
     * Optional and read only when a row is tapped, so it can be set after rows are bound; while it
     * is null, taps do nothing.
     */
    public OnEntrySelectedListener listener;
    public CustomBlockNumberEntryAdapter(Context context){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        entries = Arrays.asList(ItemKind.values());
    }

    @Override
    public final int getItemCount(){
        return entries.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
        AddCustomNumberSettingItemViewHolder itemViewHolder = (AddCustomNumberSettingItemViewHolder) viewHolder;
        // A position outside 0..size-1 gives null, and the recycled row then keeps its previous
        // text and click handler.
        final ItemKind item = (position >= 0 && position < entries.size()) ? entries.get(position) : null;
        if(item != null){
            itemViewHolder.mTvSettingPrimary.setText(item.labelRes);
            // A new handler is set on every bind, so a recycled row reports its current constant
            // and not the one it showed before.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if(listener != null){
                        listener.onEntrySelected(item);
                    }
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View v = inflater.inflate(R.layout.item_add_custom_number_setting, parent, false);
        return new AddCustomNumberSettingItemViewHolder(v);
    }

    public static class AddCustomNumberSettingItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_setting_primary)
        TextView mTvSettingPrimary;

        public AddCustomNumberSettingItemViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
