/*
 * Lists the BlockAction values that availableFor returns for the given flag as text rows, and
 * reports the tapped action to an optional listener. The base adapter supplies the row layout, the
 * holder and the list. This class only fills the list and binds each row's label and click
 * handler.
 */
package com.evberia.lite.view.adapter.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evberia.lite.lookup.type.BlockAction;

import java.util.Arrays;

public final class ModeListAdapter extends SimpleDialogTextItemAdapter{

    public interface OnModeSelectedListener{
        void onModeSelected(BlockAction mode);
    }

    public OnModeSelectedListener listener;

    public ModeListAdapter(Context context, boolean shouldBlock){
        super(context);
        // setItems copies the array into the base list and notifies observers.
        setItems(Arrays.asList(BlockAction.availableFor(shouldBlock)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
        SimpleTextItemViewHolder itemViewHolder = (SimpleTextItemViewHolder) viewHolder;
        // The base is used raw, so getItem returns Object and needs the cast; it is null for
        // positions out of range.
        final BlockAction mode = (BlockAction) getItem(position);
        if(mode != null){
            // labelRes is passed as a string resource id.
            itemViewHolder.setTitle(mode.labelRes);
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if(listener != null){
                        listener.onModeSelected(mode);
                    }
                }
            });
        }
    }
}
