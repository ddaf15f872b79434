package com.evberia.lite.activity.fragment.block;

import com.evberia.lite.activity.fragment.dialog.ClearBlockHistoryConfirmDialogFragment;

/**
 * Clears the whole history once the user confirms.
 */
final class ClearDialogCallback implements ClearBlockHistoryConfirmDialogFragment.OnClearConfirmListener {
    final BlockHistoryFragment fragment;

    ClearDialogCallback(BlockHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // Progress is shown before clearAll() so that its result callback closes it.
        fragment.showProgressDialog();
        fragment.presenter.clearAll();
    }
}
