/*
 * Shows a list of strings as radio-button rows, checks the row whose position equals
 * selectedPosition, and reports a tapped row's position to an optional listener. Callers fill the
 * public items list and set selectedPosition directly. The adapter never calls notify for these
 * changes and does not move selectedPosition on a tap, so the checked row changes only after the
 * caller updates it and the rows are rebound.
 */
package com.evberia.lite.view.adapter.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link RecyclerView.Adapter} for showing the DDD list.
 */
public final class DddListAdapter extends RecyclerView.Adapter{

    public List<String> items = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so no row starts checked.
     */
    public int selectedPosition = -1;

    public interface OnDddSelectedListener{
        void onDddSelected(int position);
    }

    public OnDddSelectedListener listener;

    public DddListAdapter(Context context){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Gives null for any out-of-range position, such as -1 or items.size().
     */
    public final String getItem(int position){
        return (position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    @Override
    public final int getItemCount(){
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position){
        DddItemViewHolder itemViewHolder = (DddItemViewHolder) viewHolder;
        final String item = getItem(position);
        // A null or empty string skips binding, so that row keeps the text, check state and click
        // handler left by its recycled view.
        if(!TextUtils.isEmpty(item)){
            itemViewHolder.mRbDdd.setText(item);
            // Every bound row gets its check state set explicitly, so a recycled row that was
            // checked is cleared unless it is the selected one.
            final boolean isChecked = position == selectedPosition;
            itemViewHolder.mRbDdd.setChecked(isChecked);
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if(listener != null){
                        // Sends the position captured at bind time; if items change without a
                        // rebind, it can point at a different entry.
                        listener.onDddSelected(position);
                    }
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View v = inflater.inflate(R.layout.item_ddd, parent, false);
        return new DddItemViewHolder(v);
    }

    public static class DddItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rb_ddd)
        RadioButton mRbDdd;

        public DddItemViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
