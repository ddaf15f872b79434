/*
 * Adapts an android.widget.BaseAdapter to AdapterWrapper by passing each call straight to the
 * wrapped adapter.
 */
package com.nornera.android.private_;

import android.widget.BaseAdapter;

public class BaseAdapterWrapper implements AdapterWrapper {

    private BaseAdapter adapter;

    public BaseAdapterWrapper(BaseAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    /**
     * BaseAdapter view types run from 0 to getViewTypeCount() - 1, so the count itself is the
     * first unused type; an adapter with 3 types gives 3.
     */
    @Override
    public int getNextViewType() {
        return adapter.getViewTypeCount();
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }
}
