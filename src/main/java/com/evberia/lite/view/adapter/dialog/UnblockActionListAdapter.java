package com.evberia.lite.view.adapter.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evberia.lite.lookup.type.UnblockOnly;

import java.util.Arrays;

/**
 * Offers every UnblockOnly value in declaration order and reports the tapped one.
 */
public final class UnblockActionListAdapter extends SimpleDialogTextItemAdapter{

    public interface OnActionSelectedListener{
        void onActionSelected(UnblockOnly action);
    }

    public OnActionSelectedListener listener;

    public UnblockActionListAdapter(Context context){
        super(context);
        // Reordering or adding UnblockOnly constants changes these rows directly.
        setItems(Arrays.asList(UnblockOnly.values()));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
        SimpleTextItemViewHolder itemViewHolder = (SimpleTextItemViewHolder) viewHolder;
        // Unchecked cast; every item must be an UnblockOnly. Null means an out-of-range position,
        // and the row stays unbound.
        final UnblockOnly action = (UnblockOnly) getItem(position);
        if(action != null){
            itemViewHolder.setTitle(action.labelRes);
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if(listener != null){
                        listener.onActionSelected(action);
                    }
                }
            });
        }
    }
}
