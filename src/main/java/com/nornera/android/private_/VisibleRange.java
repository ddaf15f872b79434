/*
 * Finds the adapter positions of the first and last laid-out children that overlap the
 * RecyclerView's padded area, for any LayoutManager, and reports the adapter item count. The
 * layout manager is captured in the constructor. A manager set later is therefore not used by the
 * position lookups, and it makes getItemCount return 0.
 */
package com.nornera.android.private_;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VisibleRange {

    final RecyclerView.LayoutManager layoutManager;
    final RecyclerView recyclerView;

    public VisibleRange(RecyclerView recyclerView) {
        // Fails early with a message. The view must already have a layout manager, since the
        // lookups call it without a null check.
        if (recyclerView == null) {
            throw new NullPointerException("Recycler View is null");
        }

        this.recyclerView = recyclerView;
        this.layoutManager = recyclerView.getLayoutManager();
    }

    /**
     * Walks children from fromIndex toward toIndex, exclusive, in either direction, measuring
     * decorated edges along the scrolling axis. With completelyVisible false it returns the first
     * child that overlaps the padded area. With it true it prefers a fully contained child and, if
     * acceptPartiallyVisible is set, falls back to the first partial one.
     */
    private View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible,
                                     boolean acceptPartiallyVisible) {
        OrientationHelper helper;
        if (layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(layoutManager);
        } else {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        final int start = helper.getStartAfterPadding();
        final int end = helper.getEndAfterPadding();
        final int next = toIndex > fromIndex ? 1 : -1;
        View partiallyVisible = null;
        for (int i = fromIndex; i != toIndex; i += next) {
            final View child = layoutManager.getChildAt(i);
            final int childStart = helper.getDecoratedStart(child);
            final int childEnd = helper.getDecoratedEnd(child);
            // Strict comparisons: a child ending exactly at start or starting exactly at end does
            // not count. With start 0 and end 100, a child spanning 90 to 150 overlaps.
            if (childStart < end && childEnd > start) {
                if (completelyVisible) {
                    if (childStart >= start && childEnd <= end) {
                        return child;
                    } else if (acceptPartiallyVisible && partiallyVisible == null) {
                        partiallyVisible = child;
                    }
                } else {
                    return child;
                }
            }
        }
        return partiallyVisible;
    }


    public int getItemCount(){
        if (layoutManager != null) {
            RecyclerView.Adapter adapter = null;
            // The adapter is read only while the view still uses the captured manager; otherwise
            // the count is 0.
            if(recyclerView.getLayoutManager() == layoutManager)
                adapter = recyclerView.getAdapter();
            if (adapter != null) {
                return adapter.getItemCount();
            }
        }
        return 0;
    }

    /**
     * Find the position of the first visible item
     * @return The position of the first visible item
     */
    public int findFirstVisibleItemPosition() {
        // Scans child indices from 0 up to the child count. Returns -1 when no child overlaps,
        // including when nothing is laid out.
        final View child = findOneVisibleChild(0, layoutManager.getChildCount(), false, true);
        return child == null ? -1 : layoutManager.getPosition(child);
    }

    /**
     * Find the position of the last visible item
     * @return The position of the last visible item
     */
    public int findLastVisibleItemPosition() {
        // Scans from the last child down to index 0, so it returns the highest-index overlapping
        // child, or -1.
        final View child = findOneVisibleChild(layoutManager.getChildCount() - 1, -1, false, true);
        return child == null ? -1 : layoutManager.getPosition(child);
    }
}
