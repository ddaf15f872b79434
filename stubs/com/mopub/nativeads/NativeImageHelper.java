// Stand-in for MoPub SDK's com.mopub.nativeads.NativeImageHelper (MoPub is not served): loads the
// image at a URL into an ImageView with Glide.
package com.mopub.nativeads;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class NativeImageHelper {
    public static void loadImageView(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(null);
        if (url != null) {
            // This helper loads through Glide, while MoPub's helper uses its own networking image
            // loader.
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }
    }
}
