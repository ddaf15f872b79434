/*
 * Lists fixed label-and-number entries as single-choice radio rows for a debug screen. Tapping a
 * row or its radio button records that row as selected, rebinds every row so only it stays
 * checked, and posts the number part of the entry on the EventBus as a TextHolder.
 */
package com.evberia.lite.debug.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evberia.lite.util.EventBus;
import com.evberia.lite.util.Holders;
import com.evberia.lite.R;

import java.util.Arrays;
import java.util.List;

public final class NumberListAdapter extends android.support.v7.widget.RecyclerView.Adapter {

    private Context context;
    /**
     * Each entry is a label, one newline, then a number. The click handler relies on that single
     * newline to split off the number.
     */
    private String[] carrierNumbers = {"Nextel\n" + "+5511900000001", "Tim\n" + "+5531900000002", "Tim\n" + "4141",
        "Vivo\n" + "+5581900000003", "Vivo\n" + "55555", "Oi\n" + "+5561900000004",
        "Claro\n" + "+5519900000005", "Santander\n" + "+554832112120", "Itau\n" + "+552140625420",
        "Bradesco\n" + "+554837229799", "Citibank\n" + "+554821074999"};
    public List<String> items;

    /**
     * -1 means no row is selected, so no radio button is checked until the first tap.
     */
    public int selectedPosition = -1;

    public NumberListAdapter(Context context) {
        this.context = context;
        // Arrays.asList gives a fixed-size list backed by the array, so items can be replaced with
        // set() but not added or removed.
        items = Arrays.asList(carrierNumbers);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NumberViewHolder numberHolder = (NumberViewHolder) holder;
        // Views are recycled, so the checked state must be set on every bind, or a reused view
        // would keep a stale check.
        numberHolder.radio.setChecked(position == selectedPosition);
        numberHolder.text.setText(items.get(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_number_radio, parent, false);
        return new NumberViewHolder(view);
    }

    final class NumberViewHolder extends RecyclerView.ViewHolder {

        public TextView text;
        public RadioButton radio;

        public NumberViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            radio = (RadioButton) itemView.findViewById(R.id.radio);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 (NO_POSITION) while a layout change is
                    // pending, which leaves every row unchecked.
                    selectedPosition = NumberViewHolder.this.getAdapterPosition();
                    // The whole range is rebound because the previously checked row is not tracked
                    // and must be cleared.
                    notifyItemRangeChanged(0, items.size());
                    String text = NumberViewHolder.this.text.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        // For the entry "Tim\n4141" the split gives {"Tim", "4141"}, so "4141" is
                        // posted.
                        String number = text.split("\n")[1];
                        EventBus.getInstance().post(new Holders.TextHolder(number));
                    }
                }
            };
            itemView.setOnClickListener(onClickListener);
            // The radio button takes its own clicks, so it gets the same listener, or tapping it
            // directly would skip the handler.
            radio.setOnClickListener(onClickListener);
        }

    }
}
