/*
 * Narrows a list of number rules to those whose number appears in the given numbers list, then
 * passes the matching number strings to the wrapped callback.
 */
package com.evberia.lite.blocker;

import java.util.ArrayList;
import java.util.List;

import com.evberia.lite.call.block.rule.NumberRule;

public final class MatchingNumbersCallback implements Callback<List<NumberRule>> {
    final BlockManager manager;
    final List numbers;
    final Callback callback;

    public MatchingNumbersCallback(BlockManager manager, List numbers, Callback callback) {
        this.manager = manager;
        this.numbers = numbers;
        this.callback = callback;
    }

    @Override
    public void onResult(List<NumberRule> result) {
        // Matching uses equals and keeps the order of result, duplicates included. With numbers
        // [a, b] and rules [b, c, b], the output is [b, b].
        List<String> matched = new ArrayList<>();
        for (NumberRule rule : result) {
            if (numbers.contains(rule.number)) {
                matched.add(rule.number);
            }
        }
        if (callback != null) {
            callback.onResult(matched);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onError(e);
        }
    }
}
