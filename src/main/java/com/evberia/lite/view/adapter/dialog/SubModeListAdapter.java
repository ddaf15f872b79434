/*
 * Lists the BlockState values that forBlocked returns for the given flag as text rows, and passes
 * the tapped state to an optional listener. Row creation and item storage come from the base
 * adapter. This class supplies the items and, on each bind, the label and a click handler that
 * captures that row's state.
 */
package com.evberia.lite.view.adapter.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evberia.lite.lookup.type.BlockState;

import java.util.Arrays;

public final class SubModeListAdapter extends SimpleDialogTextItemAdapter{

    public interface OnSubModeSelectedListener{
        void onSubModeSelected(BlockState duration);
    }

    public OnSubModeSelectedListener listener;

    public SubModeListAdapter(Context context, boolean shouldBeBlock){
        super(context);
        // The array is copied into the base list, which also notifies observers.
        setItems(Arrays.asList(BlockState.forBlocked(shouldBeBlock)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
        SimpleTextItemViewHolder itemViewHolder = (SimpleTextItemViewHolder) viewHolder;
        // The cast is needed because the base is raw; out-of-range positions give null and skip
        // binding.
        final BlockState blockState = (BlockState) getItem(position);
        if(blockState != null){
            itemViewHolder.setTitle(blockState.labelRes);
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // The listener is read at click time, so setting it after binding still takes
                    // effect.
                    if(listener != null){
                        listener.onSubModeSelected(blockState);
                    }
                }
            });
        }
    }
}
