/*
 * Renders static native ads into views inflated from the binder's layout. renderAdView picks a
 * context, then gets or builds a StaticNativeViewHolder for the view. It then hands off to the
 * subclass hooks: renderContent first, then NativeRendererHelper.updateExtras, then afterRender.
 * Holders are cached per view, so later renders of the same view reuse the binder lookups.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evberia.adsdk.AdSdk;
import com.mopub.common.Preconditions;
import com.mopub.common.VisibleForTesting;

import java.util.WeakHashMap;

public abstract class BaseStaticMoPubAdRenderer<T extends StaticNativeAd> implements MoPubAdRenderer<T> {
    @VisibleForTesting
    final WeakHashMap<View, StaticNativeViewHolder> viewHolders;
    final ViewBinder binder;
    /**
     * When true, a view whose getContext() is null is rendered with AdSdk.getContext() instead of
     * being skipped.
     */
    final boolean allowNullContext;

    BaseStaticMoPubAdRenderer(final ViewBinder viewBinder, boolean allowNullContext) {
        binder = viewBinder;
        viewHolders = new WeakHashMap<>();

        this.allowNullContext = allowNullContext;
    }

    @Override
    public View createAdView(final Context context, final ViewGroup parent) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With attachToRoot false the view is returned unattached, and parent only supplies the
        // layout params.
        return layoutInflater.inflate(binder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(final View view, final T staticNativeAd) {
        Context context = view.getContext();
        if(context == null && !allowNullContext) {
            return;
        }
        if(context == null ) {
            context = AdSdk.getContext();
        }

        StaticNativeViewHolder viewHolder = viewHolders.get(view);
        if (viewHolder == null) {
            viewHolder = StaticNativeViewHolder.fromViewBinder(view, binder);
            viewHolders.put(view, viewHolder);
        }

        renderContent(context, viewHolder, staticNativeAd);

        NativeRendererHelper.updateExtras(viewHolder.mainView, binder.extras, staticNativeAd.getExtras());
        afterRender(viewHolder);
    }

    protected abstract void renderContent(final Context context, final StaticNativeViewHolder holder, final T staticNativeAd);
    protected abstract void afterRender(final StaticNativeViewHolder holder);

    @Override
    public boolean supports(final BaseNativeAd nativeAd) {
        Preconditions.checkNotNull(nativeAd);
        return nativeAd instanceof StaticNativeAd;
    }
}
