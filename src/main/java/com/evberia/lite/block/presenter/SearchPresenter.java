package com.evberia.lite.block.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.evberia.lite.ui.contract.LinkView;
import com.evberia.lite.blocker.BlockManager;
import com.evberia.lite.blocker.Callback;
import com.evberia.lite.blocker.InfoProvider;
import com.evberia.lite.blockhistory.ContactLookup;
import com.evberia.lite.call.block.rule.NumberRule;
import com.evberia.lite.util.CallUtils;

/**
 * Adds or removes a full-match custom block for a number and reports the result to the view.
 */
public final class SearchPresenter implements LinkView {

    private BlockManager.ChangeListener listener = new BlockManager.ChangeListener() {
        @Override
        public void onChanged() {
            view.onOpen();
        }
    };

    LinkView.Listener view;

    public SearchPresenter(Listener view) {
        this.view = view;
    }

    @Override
    public void reset() {
        // Paired with removeChangeListener in close.
        BlockManager.InstanceHolder.getInstance().addChangeListener(listener);
    }

    @Override
    public void openUri(Uri uri) {
        InfoProvider.InstanceHolder.getInstance().fetchContact(uri, new Callback<ContactLookup.ContactInfo>() {
            @Override
            public void onResult(ContactLookup.ContactInfo contact) {
                // A missing contact or empty number is dropped without telling the view.
                if (contact == null || TextUtils.isEmpty(contact.number)) {
                    return;
                }

                openLink(contact.number);
            }

            @Override
            public void onError(Throwable error) {
                view.onShare();
            }
        });
    }

    @Override
    public void openLink(String number) {
        String normalized = CallUtils.normalizeNumber(number);
        // The rule keeps both the raw and the normalized number and matches the whole number only.
        NumberRule rule = new NumberRule(number, normalized, NumberRule.MatchType.FULL);

        BlockManager.InstanceHolder.getInstance().addCustomBlock(rule, new Callback<NumberRule>() {
            @Override
            public void onResult(NumberRule data) {
                view.onClose();
            }

            @Override
            public void onError(Throwable error) {
                view.onShare();
            }
        });
    }

    @Override
    public void close() {
        BlockManager.InstanceHolder.getInstance().removeChangeListener(listener);
    }

    @Override
    public void copyLink(String number) {
        String normalized = CallUtils.normalizeNumber(number);
        // This builds the rule the same way as openLink, so removal targets the rule that openLink
        // adds.
        NumberRule rule = new NumberRule(number, normalized, NumberRule.MatchType.FULL);

        // Success is ignored; only a failure reaches the view.
        BlockManager.InstanceHolder.getInstance().removeCustomBlock(rule, new Callback.EmptyCallback<NumberRule>() {
            @Override
            public void onError(Throwable error) {
                view.onShare();
            }
        });
    }
}
