/*
 * Lays out a 300 px tall RecyclerView of fifty 100 px rows in a real activity and scrolls it by
 * 250 px. ViewabilityScrollListener is then expected to report the first and last visible
 * positions and the item count.
 */
package com.nornera.android.private_;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewabilityScrollListenerTest
{
    /** 50 rows of 100 px. */
    static class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View row = new View(parent.getContext());
            // The fixed 100 px height makes positions predictable: row n spans n × 100 to n × 100
            // + 100 px.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row)
            {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
        }

        @Override
        public int getItemCount()
        {
            return 50;
        }
    }

    @Test
    public void onScrolled_reportsTheVisibleRange()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RowsAdapter());
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(300, 300));
        activity.setContentView(root);
        // Running the main looper's pending work lets the layout pass happen first, so the list
        // has rows to scroll when scrollBy is called.
        shadowOf(Looper.getMainLooper()).idle();

        // The callback fills this array. If the callback never fires, it stays all zeros and fails
        // the final comparison.
        final int[] range = new int[3];
        list.addOnScrollListener(new ViewabilityScrollListener()
        {
            @Override
            public void onVisibleRangeChanged(RecyclerView recyclerView, int first, int last, int count)
            {
                range[0] = first;
                range[1] = last;
                range[2] = count;
            }
        });
        list.scrollBy(0, 250);

        // After 250 px the window covers 250 to 550 px. Row 2 (200 to 300) is the first row partly
        // in view and row 5 (500 to 600) the last, out of 50 items.
        assertArrayEquals(new int[]{2, 5, 50}, range);
    }
}
