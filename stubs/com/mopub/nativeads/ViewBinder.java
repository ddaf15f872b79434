// Stand-in for MoPub SDK's com.mopub.nativeads.ViewBinder (MoPub is not served), under the
// callers' one-letter field names: a layout id, b title, c text, d call to action, e main image,
// f icon, h extras.
package com.mopub.nativeads;

import java.util.HashMap;
import java.util.Map;

public class ViewBinder {
    final int a;
    final int b;
    final int c;
    final int d;
    final int e;
    final int f;
    final Map<String, Integer> h;

    private ViewBinder(Builder builder) {
        a = builder.layoutId;
        b = builder.titleId;
        c = builder.textId;
        d = builder.callToActionId;
        e = builder.mainImageId;
        f = builder.iconImageId;
        h = builder.extras;
    }

    public static final class Builder {
        private final int layoutId;
        private int titleId;
        private int textId;
        private int callToActionId;
        private int mainImageId;
        private int iconImageId;
        private final Map<String, Integer> extras = new HashMap<>();

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder textId(int id) {
            textId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            callToActionId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            mainImageId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            iconImageId = id;
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
