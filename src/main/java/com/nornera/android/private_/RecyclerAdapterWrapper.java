/*
 * Adapts a RecyclerView.Adapter to AdapterWrapper. Because that adapter reports no type count,
 * view type data is derived by scanning every item.
 */
package com.nornera.android.private_;

import android.support.v7.widget.RecyclerView;

import com.nornera.android.R;

import java.util.HashSet;
import java.util.Set;

public class RecyclerAdapterWrapper implements AdapterWrapper {

    private RecyclerView.Adapter adapter;

    public RecyclerAdapterWrapper(RecyclerView.Adapter adapter){
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.getItemCount();
    }

    @Override
    public Object getItem(int position) {
        //No item bindings in this wrapper
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    /**
     * Calls getItemViewType for every position, so the cost of each call grows with the item
     * count.
     */
    private Set<Integer> getUniqueViewTypes() {
        Set<Integer> uniqueTypes = new HashSet<>();
        int len = adapter.getItemCount();
        for (int i = 0; i < len; i++) {
            uniqueTypes.add(adapter.getItemViewType(i));
        }
        return uniqueTypes;
    }

    /**
     * Counts the distinct types among the current items; types 0, 1, 0 give 2.
     */
    @Override
    public int getViewTypeCount() {
        return getUniqueViewTypes().size();
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    /**
     * Starts at the R.id.ilm_native_ad resource id and steps up by one until no item uses the
     * value. With no clash, the id itself is returned.
     */
    @Override
    public int getNextViewType() {
        int next = R.id.ilm_native_ad;
        Set<Integer> uniqueTypes = getUniqueViewTypes();
        while(uniqueTypes.contains(next)) {
            next++;
        }

        return next;
    }
}
