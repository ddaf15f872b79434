// Stand-in for MoPub SDK's com.mopub.nativeads.NativeRendererHelper (MoPub is not served): puts
// ad texts and extras into views.
package com.mopub.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

public class NativeRendererHelper {
    public static void addTextView(TextView textView, String contents) {
        if (textView == null) {
            return;
        }
        textView.setText(contents);
    }

    public static void updateExtras(View mainView, Map<String, Integer> extrasIds, Map<String, Object> extras) {
        for (Map.Entry<String, Integer> entry : extrasIds.entrySet()) {
            View view = mainView.findViewById(entry.getValue());
            Object value = extras.get(entry.getKey());
            if (view instanceof ImageView) {
                // An extra that is not a String throws ClassCastException here, while MoPub's
                // helper only loads String values.
                NativeImageHelper.loadImageView((String) value, (ImageView) view);
            } else if (view instanceof TextView) {
                ((TextView) view).setText(value != null ? value.toString() : null);
            }
        }
    }
}
