package com.nornera.android.private_;

import android.support.v7.widget.RecyclerView;

import java.util.WeakHashMap;

public abstract class ViewabilityScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Weak keys let a RecyclerView be collected while this listener lives on. One VisibleRange is
     * created per RecyclerView and then reused.
     */
    private WeakHashMap<RecyclerView, VisibleRange> helpers = new WeakHashMap<>();

    private VisibleRange getHelper(RecyclerView recyclerView){
        VisibleRange helper = helpers.get(recyclerView);
        if(helper == null){
            helper = new VisibleRange(recyclerView);
            helpers.put(recyclerView, helper);
        }
        return helper;
    }

    /**
     * Callback method to be invoked when the visible range of the RecyclerView is changed.
     *
     * @param recyclerView The RecyclerView which scrolled.
     * @param firstVisibleItem The position of the first visible item
     * @param lastVisibleItem The position of the last visible item
     * @param itemCount The number of items in the adapter
     */
    public void onVisibleRangeChanged(RecyclerView recyclerView, int firstVisibleItem, int lastVisibleItem, int itemCount) {}

    /**
     * Final, so subclasses react through onVisibleRangeChanged. First and last positions are -1
     * when no child is visible.
     */
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        VisibleRange helper = getHelper(recyclerView);
        onVisibleRangeChanged(recyclerView, helper.findFirstVisibleItemPosition(), helper.findLastVisibleItemPosition(), helper.getItemCount());
    }
}
