/*
 * Presenter for the custom block screen. addContact resolves a contact to its number and hands it
 * to addNumber, which builds a full-match NumberRule and asks the block manager to add it.
 * removeNumber asks the manager to remove the same rule. Results return to the view listener
 * through callbacks. Between attach and detach, the presenter also forwards every block-list
 * change to view.onBlocksChanged.
 */
package com.evberia.lite.block.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.evberia.lite.ui.contract.CustomBlockNumberContract;
import com.evberia.lite.blocker.BlockManager;
import com.evberia.lite.blocker.Callback;
import com.evberia.lite.blocker.InfoProvider;
import com.evberia.lite.blockhistory.ContactLookup;
import com.evberia.lite.call.block.rule.NumberRule;
import com.evberia.lite.util.CallUtils;

/**
 * Adds or removes a full-match custom block for a number and reports the result to the view.
 */
public final class CustomBlockNumberPresenter implements CustomBlockNumberContract {

    /**
     * The listener is one fixed instance, so detach removes exactly the object that attach added.
     */
    private BlockManager.ChangeListener listener = new BlockManager.ChangeListener() {
        @Override
        public void onChanged() {
            view.onBlocksChanged();
        }
    };

    /**
     * Set once in the constructor, and every callback below calls it without a null check.
     */
    CustomBlockNumberContract.Listener view;

    public CustomBlockNumberPresenter(Listener view) {
        this.view = view;
    }

    @Override
    public void attach() {
        // Paired with removeChangeListener in detach.
        BlockManager.InstanceHolder.getInstance().addChangeListener(listener);
    }

    @Override
    public void addContact(Uri uri) {
        // A lookup error reaches the view as onFailed, the same way a failed add does.
        InfoProvider.InstanceHolder.getInstance().fetchContact(uri, new Callback<ContactLookup.ContactInfo>() {
            @Override
            public void onResult(ContactLookup.ContactInfo contact) {
                // A missing contact or empty number is dropped without telling the view.
                if (contact == null || TextUtils.isEmpty(contact.number)) {
                    return;
                }

                addNumber(contact.number);
            }

            @Override
            public void onError(Throwable error) {
                view.onFailed();
            }
        });
    }

    @Override
    public void addNumber(String number) {
        String normalized = CallUtils.normalizeNumber(number);
        // The rule keeps both the raw and the normalized number and matches the whole number only.
        NumberRule rule = new NumberRule(number, normalized, NumberRule.MatchType.FULL);

        BlockManager.InstanceHolder.getInstance().addCustomBlock(rule, new Callback<NumberRule>() {
            @Override
            public void onResult(NumberRule data) {
                // The stored rule passed back is not used; the view is only told that the add
                // succeeded.
                view.onAddSucceeded();
            }

            @Override
            public void onError(Throwable error) {
                view.onFailed();
            }
        });
    }

    @Override
    public void detach() {
        // Must be called once for each attach, so that the listener registered there is removed.
        BlockManager.InstanceHolder.getInstance().removeChangeListener(listener);
    }

    @Override
    public void removeNumber(String number) {
        String normalized = CallUtils.normalizeNumber(number);
        // This builds the rule the same way as addNumber, so removal targets the rule that addNumber
        // adds.
        NumberRule rule = new NumberRule(number, normalized, NumberRule.MatchType.FULL);

        // Success is ignored; only a failure reaches the view.
        BlockManager.InstanceHolder.getInstance().removeCustomBlock(rule, new Callback.EmptyCallback<NumberRule>() {
            @Override
            public void onError(Throwable error) {
                view.onFailed();
            }
        });
    }
}
