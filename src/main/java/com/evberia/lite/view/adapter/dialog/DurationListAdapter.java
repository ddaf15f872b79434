package com.evberia.lite.view.adapter.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evberia.lite.lookup.type.UnblockOnly;

import java.util.Arrays;

/**
 * Offers every UnblockOnly value in declaration order and reports the tapped one.
 */
public final class DurationListAdapter extends SimpleDialogTextItemAdapter{

    public interface OnDurationSelectedListener{
        void onDurationSelected(UnblockOnly duration);
    }

    public OnDurationSelectedListener listener;

    public DurationListAdapter(Context context){
        super(context);
        // Reordering or adding UnblockOnly constants changes these rows directly.
        setItems(Arrays.asList(UnblockOnly.values()));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
        SimpleTextItemViewHolder itemViewHolder = (SimpleTextItemViewHolder) viewHolder;
        // Unchecked cast; every item must be an UnblockOnly. Null means an out-of-range position,
        // and the row stays unbound.
        final UnblockOnly duration = (UnblockOnly) getItem(position);
        if(duration != null){
            itemViewHolder.setTitle(duration.labelRes);
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if(listener != null){
                        listener.onDurationSelected(duration);
                    }
                }
            });
        }
    }
}
