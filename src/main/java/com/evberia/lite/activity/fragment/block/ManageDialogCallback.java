/*
 * Carries the tapped record from the manage dialog back to the history screen. Unblock opens the
 * confirmation dialog, delete shows progress and asks the presenter to delete the record, and any
 * other action does nothing.
 */
package com.evberia.lite.activity.fragment.block;

import com.evberia.lite.activity.fragment.dialog.ManageBlockHistoryDialogFragment;
import com.evberia.lite.check.result.BlockRecord;
import com.evberia.lite.lookup.type.BlockAction;

final class ManageDialogCallback implements ManageBlockHistoryDialogFragment.OnItemSelectedListener {
    final BlockHistoryFragment fragment;
    final BlockRecord record;

    ManageDialogCallback(BlockHistoryFragment fragment, BlockRecord record) {
        this.fragment = fragment;
        this.record = record;
    }

    @Override
    public void onItemSelected(BlockAction action) {
        switch (action) {
            case UNBLOCK:
                fragment.showUnblockConfirmDialog(record);
                break;

            case DELETE:
                // With a null presenter, delete is skipped and no progress dialog is shown, so
                // nothing is left open waiting for a result.
                if(fragment.presenter != null) {
                    fragment.showProgressDialog();
                    fragment.presenter.delete(record);
                }
                break;

            default:
                break;
        }
    }
}
