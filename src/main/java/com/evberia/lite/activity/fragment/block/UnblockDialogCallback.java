/*
 * Keeps the screen and the record together until the user confirms, then shows the screen's
 * progress dialog and hands the record to its presenter.
 */
package com.evberia.lite.activity.fragment.block;

import com.evberia.lite.activity.fragment.dialog.UnblockHistoryConfirmDialog;
import com.evberia.lite.check.result.BlockRecord;

/**
 * Runs unblock for the record only after the user confirms the unblock.
 */
final class UnblockDialogCallback implements UnblockHistoryConfirmDialog.OnConfirmListener {
    final BlockHistoryFragment fragment;
    final BlockRecord record;

    UnblockDialogCallback(BlockHistoryFragment fragment, BlockRecord record) {
        this.fragment = fragment;
        this.record = record;
    }

    @Override
    public void onConfirm() {
        // The presenter check runs before the progress dialog, so a null presenter leaves no
        // dialog open.
        if(fragment.presenter != null) {
            fragment.showProgressDialog();
            fragment.presenter.unblock(record);
        }
    }
}
