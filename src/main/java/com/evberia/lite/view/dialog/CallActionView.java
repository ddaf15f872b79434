package com.evberia.lite.view.dialog;

/**
 * The action part of the call dialogs. A listener hears only the events it overrides: the
 * dialog's action, or its close button.
 */
public interface CallActionView {

    interface OnCallActionListener {
        default void onAction() {
        }

        default void onClose() {
        }
    }
}
