// Stand-in for MoPub SDK's com.mopub.common.UrlHandler (MoPub is not served): opens a URL with
// ACTION_VIEW when a browser action is supported, ignoring "about:" URLs when asked to.
package com.mopub.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.EnumSet;

public class UrlHandler {
    private final EnumSet<UrlAction> supportedUrlActions;

    private UrlHandler(EnumSet<UrlAction> supportedUrlActions) {
        this.supportedUrlActions = supportedUrlActions;
    }

    public void handleUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("about:") && supportedUrlActions.contains(UrlAction.IGNORE_ABOUT_SCHEME)) {
            return;
        }
        // In-app browsing also goes to ACTION_VIEW here and deep links do nothing; MoPub opens its
        // own browser and follows deep links.
        if (supportedUrlActions.contains(UrlAction.OPEN_NATIVE_BROWSER) || supportedUrlActions.contains(UrlAction.OPEN_IN_APP_BROWSER)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static class Builder {
        private EnumSet<UrlAction> supportedUrlActions = EnumSet.noneOf(UrlAction.class);

        public Builder withSupportedUrlActions(UrlAction first, UrlAction... others) {
            supportedUrlActions = EnumSet.of(first, others);
            return this;
        }

        public UrlHandler build() {
            return new UrlHandler(supportedUrlActions);
        }
    }
}
