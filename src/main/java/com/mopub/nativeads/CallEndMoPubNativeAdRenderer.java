/*
 * Fills a call-end native ad view from a StaticNativeAd in one of two ways. For an AdMob ad whose
 * layout still holds the view stub, renderContent inflates an AdMob content or app-install layout,
 * registers its headline, image and call-to-action views with the AdMob view, fills them and hides
 * that layout's badge views. For any other ad it fills the holder's title, call-to-action and main
 * image, then sets up the three badge views for each network. afterRender runs after rendering and
 * makes the holder's main view visible. addPrivacyInformationIcon, used by the MoPub branch,
 * either clears and hides the icon when there is no click-through URL or shows it with a click
 * handler that opens that URL.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberia.adsdk.AdResourceHelper;
import com.evberia.adsdk.R;
import com.evberia.adsdk.util.DeviceUtils;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mopub.common.UrlAction;
import com.mopub.common.UrlHandler;
import com.mopub.nativeads.admob.AdMobCustomEvent;

import java.util.List;

/**
 * Renders static native ads for the call-end layout. AdMob ads go into an AdMob native view
 * inflated from the R.id.ad_admob_stub view stub. Every other ad fills the bound title,
 * call-to-action and main image views, and each network gets its own badge setup.
 */
public class CallEndMoPubNativeAdRenderer extends BaseStaticMoPubAdRenderer<StaticNativeAd> {
    public CallEndMoPubNativeAdRenderer(ViewBinder viewBinder) {
        super(viewBinder, false);
    }

    /**
     * Both paths change views that the other path does not reset. The else branch never makes
     * R.id.ad_banner_content visible again, so once the AdMob path has hidden it in a view, it
     * stays hidden there on later renders.
     */
    @Override
    protected final void renderContent(final Context context, final StaticNativeViewHolder viewHolder,
                                       final StaticNativeAd staticNativeAd) {
        // The AdMob path needs both an AdMob ad and the R.id.ad_admob_stub view stub still in the
        // layout. An inflated ViewStub leaves the hierarchy, so a later render into the same view
        // takes the else branch unless the inflated layout reuses that id.
        if (staticNativeAd instanceof AdMobCustomEvent.AdMobStaticNativeAd &&
                viewHolder.mainView.findViewById(R.id.ad_admob_stub) != null) {
            // This hides the holder's own content so that only the inflated AdMob layout shows.
            // The lookup has no null check, so any layout that holds the stub must also contain
            // R.id.ad_banner_content.
            viewHolder.mainView.findViewById(R.id.ad_banner_content).setVisibility(View.GONE);
            // The condition above guarantees this lookup finds a view, and the cast requires that
            // view to be a ViewStub.
            ViewStub stub = (ViewStub) viewHolder.mainView.findViewById(R.id.ad_admob_stub);
            View mainView = null;
            // A content ad wins over an app-install ad. If the ad has neither, nothing is inflated
            // and mainView stays null, so the badge step below is skipped while
            // R.id.ad_banner_content stays hidden.
            if (((AdMobCustomEvent.AdMobStaticNativeAd) staticNativeAd).getNativeContentAd() != null) {
                // setLayoutResource has to run before inflate. inflate puts the chosen layout in
                // the stub's place in the parent and returns its root, and every lookup in this
                // branch searches that root.
                stub.setLayoutResource(R.layout.ad_admob_content_call_end);
                mainView = stub.inflate();

                final NativeContentAd nativeContentAd =
                        ((AdMobCustomEvent.AdMobStaticNativeAd) staticNativeAd).getNativeContentAd();
                final NativeContentAdView nativeContentAdView =
                        (NativeContentAdView) viewHolder.mainView.findViewById(R.id.ad_admob_view);

                // The asset views are registered first so that setNativeAd, called at the end of
                // the branch, binds the ad to them.
                nativeContentAdView.setHeadlineView(mainView.findViewById(R.id.ad_headline));
                nativeContentAdView.setImageView(mainView.findViewById(R.id.ad_image));
                nativeContentAdView.setCallToActionView(mainView.findViewById(R.id.ad_call_to_action));

                // Clicks on R.id.ad_banner_content inside the inflated layout are forwarded to the
                // call-to-action view, so they count as ad clicks. The null check allows layouts
                // without that view.
                if (mainView.findViewById(R.id.ad_banner_content) != null) mainView.findViewById(R.id.ad_banner_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        nativeContentAdView.getCallToActionView().performClick();
                    }
                });

                // A null headline or call to action leaves the text that the inflated layout
                // already has.
                if (nativeContentAd.getHeadline() != null)
                    ((TextView) nativeContentAdView.getHeadlineView()).setText(nativeContentAd.getHeadline());
                if (nativeContentAd.getCallToAction() != null)
                    ((TextView) nativeContentAdView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

                // Only the first image is shown, and an empty list leaves the image view as
                // inflated. size() is called directly, so getImages must not return null here.
                final List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeContentAd.getImages();
                if (images.size() > 0) {
                    ((ImageView) nativeContentAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                }

                // This runs last, after every asset view is registered and filled.
                nativeContentAdView.setNativeAd(nativeContentAd);
            } else if (((AdMobCustomEvent.AdMobStaticNativeAd) staticNativeAd).getNativeAppInstallAd() != null) {
                // The app-install branch follows the same steps as the content branch with its own
                // layout, but here the AdMob view is looked up inside the inflated root.
                stub.setLayoutResource(R.layout.ad_admob_app_install_call_end);
                mainView = stub.inflate();

                final NativeAppInstallAd nativeAppInstallAd = ((AdMobCustomEvent.AdMobStaticNativeAd) staticNativeAd).getNativeAppInstallAd();
                final NativeAppInstallAdView nativeAppInstallAdView =
                        (NativeAppInstallAdView) mainView.findViewById(R.id.ad_admob_view);

                nativeAppInstallAdView.setHeadlineView(mainView.findViewById(R.id.ad_headline));
                nativeAppInstallAdView.setImageView(mainView.findViewById(R.id.ad_image));
                nativeAppInstallAdView.setCallToActionView(mainView.findViewById(R.id.ad_call_to_action));

                if (mainView.findViewById(R.id.ad_banner_content) != null) mainView.findViewById(R.id.ad_banner_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        nativeAppInstallAdView.getCallToActionView().performClick();
                    }
                });

                if (nativeAppInstallAd.getHeadline() != null)
                    ((TextView) nativeAppInstallAdView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
                if (nativeAppInstallAd.getCallToAction() != null)
                    ((TextView) nativeAppInstallAdView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

                final List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAppInstallAd.getImages();
                if (images.size() > 0) {
                    ((ImageView) nativeAppInstallAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                }

                nativeAppInstallAdView.setNativeAd(nativeAppInstallAd);
            }
            // Hide the badge views of the inflated AdMob layout
            if (mainView != null) {
                // These lookups have no null checks, so each inflated AdMob layout must contain
                // all three badge ids.
                mainView.findViewById(R.id.ad_banner_text).setVisibility(View.GONE);
                mainView.findViewById(R.id.ad_banner_promote).setVisibility(View.GONE);
                mainView.findViewById(R.id.ad_banner_privacy_icon).setVisibility(View.GONE);
            }
        } else {
            // Non-AdMob ads land here, and so do AdMob ads once the stub has been inflated in this
            // view. This path fills the views bound in the holder.
            NativeRendererHelper.addTextView(viewHolder.titleView, staticNativeAd.getTitle());
            String callToActionText = staticNativeAd.getCallToAction();
            // A null or empty call to action falls back to R.string.ad_default_call_to_action.
            if (TextUtils.isEmpty(callToActionText)) {
                callToActionText = AdResourceHelper.getString(R.string.ad_default_call_to_action);
            }
            NativeRendererHelper.addTextView(viewHolder.callToActionView, callToActionText);
            // The main image is loaded from the ad's URL into the holder's main image view.
            NativeImageHelper.loadImageView(staticNativeAd.getMainImageUrl(),
                    viewHolder.mainImageView);

            // Flurry ads show their body text in R.id.ad_banner_text and the
            // R.drawable.ad_flurry_badge_small icon with no click handler, and hide the
            // call-to-action view and R.id.ad_banner_promote.
            if (staticNativeAd instanceof FlurryStaticNativeAd) {
                // Each of the three badge lookups is used without a null check, so the layout must
                // hold these ids with TextView and ImageView types.
                final TextView adTextView = (TextView) viewHolder.mainView.findViewById(R.id.ad_banner_text);
                final TextView promoteTextView = (TextView) viewHolder.mainView.findViewById(R.id.ad_banner_promote);
                final ImageView privacyInformationIconImageView = (ImageView) viewHolder.mainView.findViewById(R.id.ad_banner_privacy_icon);

                adTextView.setText(staticNativeAd.getText());
                privacyInformationIconImageView.setImageResource(R.drawable.ad_flurry_badge_small);
                viewHolder.callToActionView.setVisibility(View.GONE);
                adTextView.setVisibility(View.VISIBLE);
                promoteTextView.setVisibility(View.GONE);

            } else if (staticNativeAd instanceof MoPubCustomEventNative.MoPubStaticNativeAd) {
                // For MoPub ads the body line is hidden and the privacy icon is set up from the
                // click-through URL with 9 dp of right and bottom padding. The call to action is
                // shown, and the promote label reads Promote.
                viewHolder.mainView.findViewById(R.id.ad_banner_text).setVisibility(View.GONE);
                final TextView promoteTextView = (TextView) viewHolder.mainView.findViewById(R.id.ad_banner_promote);
                final ImageView privacyInformationIconImageView = (ImageView) viewHolder.mainView.findViewById(R.id.ad_banner_privacy_icon);

                // When the URL is null this hides and clears the icon, but the padding below is
                // still applied.
                addPrivacyInformationIcon(privacyInformationIconImageView, R.drawable.ad_privacy_icon,
                        staticNativeAd.getPrivacyInformationIconClickThroughUrl());
                int padding = DeviceUtils.dpToPx(context, 9.0F);
                privacyInformationIconImageView.setPadding(0, 0, padding, padding);
                viewHolder.callToActionView.setVisibility(View.VISIBLE);
                promoteTextView.setText("Promote");
                promoteTextView.setVisibility(View.VISIBLE);
            } else {
                // Any other network shows none of the three badge views. The call-to-action view
                // is not touched here, so it keeps whatever visibility an earlier Flurry or MoPub
                // render gave it.
                viewHolder.mainView.findViewById(R.id.ad_banner_text).setVisibility(View.GONE);
                viewHolder.mainView.findViewById(R.id.ad_banner_promote).setVisibility(View.GONE);
                viewHolder.mainView.findViewById(R.id.ad_banner_privacy_icon).setVisibility(View.GONE);
            }
        }
    }

    /**
     * This shows the holder's main view once renderContent has filled it. A holder without a main
     * view is left alone.
     */
    @Override
    protected final void afterRender(StaticNativeViewHolder viewHolder) {
        if (viewHolder.mainView != null) {
            viewHolder.mainView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows resourceId as a clickable icon that opens clickThroughUrl, or clears and hides the
     * icon when the URL is null. A null image view does nothing. Only null counts as missing, so
     * an empty-string URL still shows the icon.
     */
    public static void addPrivacyInformationIcon(final ImageView imageView,
                                                 int resourceId,
                                                 final String clickThroughUrl) {
        if (imageView == null) {
            return;
        }

        // No need to include a privacy information icon, so clear out anything that may have already
        // been set.
        if (clickThroughUrl == null) {
            imageView.setImageDrawable(null);
            imageView.setOnClickListener(null);
            imageView.setVisibility(View.GONE);
            return;
        }

        final Context context = imageView.getContext();
        // If the view has no context, the method returns here and the icon keeps its previous
        // image, listener and visibility.
        if (context == null) {
            return;
        }

        imageView.setImageResource(resourceId);
        // The listener captures the image view's own context and builds a new handler on each
        // click.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Only the listed URL actions are enabled for this handler.
                final UrlHandler urlHandler = new UrlHandler.Builder()
                        .withSupportedUrlActions(
                                UrlAction.IGNORE_ABOUT_SCHEME,
                                UrlAction.OPEN_NATIVE_BROWSER,
                                UrlAction.OPEN_IN_APP_BROWSER,
                                UrlAction.HANDLE_SHARE_TWEET,
                                UrlAction.FOLLOW_DEEP_LINK_WITH_FALLBACK,
                                UrlAction.FOLLOW_DEEP_LINK)
                        .build();

                urlHandler.handleUrl(context, clickThroughUrl);
            }
        });
        // The icon is made visible after its image and listener are set. This undoes a GONE left
        // by an earlier null-URL call.
        imageView.setVisibility(View.VISIBLE);
    }
}
