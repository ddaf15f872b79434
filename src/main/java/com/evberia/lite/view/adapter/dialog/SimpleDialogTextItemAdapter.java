/*
 * Base for dialog adapters whose rows are single text views. It holds the item list, inflates
 * every row from one layout and binds the row's title view through ButterKnife. Subclasses fill
 * the list with setItems and implement onBindViewHolder, using getItem to fetch a row's item and
 * setTitle to show a string resource.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Base {@link RecyclerView.Adapter} for dialog lists of single text items.
 */
public abstract class SimpleDialogTextItemAdapter<T> extends RecyclerView.Adapter{

    /**
     * Owned by the adapter; setItems copies into it instead of keeping the caller's list.
     */
    protected List<T> items = new ArrayList<>();
    protected LayoutInflater inflater;

    public SimpleDialogTextItemAdapter(Context context){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Out-of-range positions give null, which subclasses check before binding.
     */
    protected final T getItem(int position){
        return (position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    /**
     * Clears, copies, then redraws every row; a null argument throws in addAll after the old items
     * are already gone.
     */
    public final void setItems(List<T> items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View v = inflater.inflate(R.layout.item_simple_dialog_text, parent, false);
        return new SimpleTextItemViewHolder(v);
    }

    public static class SimpleTextItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        public SimpleTextItemViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * resId must be a string resource id, resolved by TextView.setText(int).
         */
        public final void setTitle(int resId){
            mTvTitle.setText(resId);
        }
    }
}
