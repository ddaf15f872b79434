/*
 * Row titled with the summary action-bar string that opens the block history screen through its
 * intent. execute puts that title back and empties the subtitle. Unlike the other rows, it keeps
 * no entries list and assigns no enabled flag itself.
 */
package com.evberia.lite.blocklist.item;

import android.content.Intent;

import com.evberia.lite.MyApplication;
import com.evberia.lite.R;
import com.evberia.lite.activity.BlockHistoryActivity;
import com.evberia.lite.lookup.action.IntentItem;

public class SummaryBlockItem extends IntentItem {

    public SummaryBlockItem() {
        super(MyApplication.getAppContext().getString(R.string.summary_actbar_title));
    }

    /**
     * Restores the default title and an empty summary.
     */
    @Override
    public final void execute() {
        setTitle(MyApplication.getAppContext().getString(R.string.summary_actbar_title));
        setSubtitle("");
    }

    @Override
    public boolean equals(Object obj) {
        // Any SummaryBlockItem equals any other, matching the type-only equality of the sibling
        // rows.
        return obj == this || obj instanceof SummaryBlockItem;
    }

    @Override public final Intent createIntent() {
        return BlockHistoryActivity.createIntent(MyApplication.getAppContext());
    }
}
