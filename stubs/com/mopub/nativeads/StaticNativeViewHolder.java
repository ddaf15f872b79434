// Stand-in for MoPub SDK's com.mopub.nativeads.StaticNativeViewHolder (MoPub is not served): the
// views a ViewBinder names, found in an ad view.
package com.mopub.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class StaticNativeViewHolder {
    View mainView;
    TextView titleView;
    TextView textView;
    TextView callToActionView;
    ImageView mainImageView;
    ImageView iconImageView;

    static StaticNativeViewHolder fromViewBinder(View view, ViewBinder viewBinder) {
        StaticNativeViewHolder holder = new StaticNativeViewHolder();
        holder.mainView = view;
        holder.titleView = (TextView) view.findViewById(viewBinder.b);
        holder.textView = (TextView) view.findViewById(viewBinder.c);
        holder.callToActionView = (TextView) view.findViewById(viewBinder.d);
        holder.mainImageView = (ImageView) view.findViewById(viewBinder.e);
        holder.iconImageView = (ImageView) view.findViewById(viewBinder.f);
        return holder;
    }
}
