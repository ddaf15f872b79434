/*
 * Fills a static native ad layout in one of two ways. An AdMob static ad goes into a ViewStub,
 * which is inflated with a content-ad or app-install layout and registered with the Google native
 * ad view. Any other ad is bound to the holder's text and image views, with Glide loading images
 * and a one-shot layout listener resizing the title and spacing. The privacy icons are then shown
 * or hidden by the ad's concrete class. afterRender makes the root view visible once content is in
 * place.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CallEndFullMoPubNativeAdRenderer extends BaseStaticMoPubAdRenderer<StaticNativeAd> {
    public CallEndFullMoPubNativeAdRenderer(final ViewBinder viewBinder) {
        // Passing true means a view without its own context still renders, using the SDK-wide
        // context from the base class.
        super(viewBinder, true);
    }

    @Override
    protected final void renderContent(final Context context, final StaticNativeViewHolder holder, final StaticNativeAd staticNativeAd) {
        // ViewStub.inflate replaces the stub in its parent, so after the first inflation
        // findViewById returns null and a later render of the same view takes the else branch.
        if(staticNativeAd instanceof AdMobCustomEvent.AdMobStaticNativeAd
                && holder.mainView.findViewById(R.id.ad_admob_stub) != null) {
            // The default content block is hidden before either branch runs, so if the ad carries
            // neither a content ad nor an app-install ad, the view is left with neither layout
            // shown.
            holder.mainView.findViewById(R.id.ad_content).setVisibility(View.GONE);
            ViewStub vs = (ViewStub) holder.mainView.findViewById(R.id.ad_admob_stub);
            View admobLayout = null;
            // A content ad is checked before an app-install ad, so if both were set, only the
            // content layout is used.
            if(((AdMobCustomEvent.AdMobStaticNativeAd) staticNativeAd).getNativeContentAd() != null) {
                vs.setLayoutResource(R.layout.ad_admob_content_call_end_full);
                admobLayout = vs.inflate();

                NativeContentAd nativeContentAd = ((AdMobCustomEvent.AdMobStaticNativeAd) staticNativeAd).getNativeContentAd();
                // The cast requires the inflated layout's ad_admob_view to be a
                // NativeContentAdView, and the four set*View calls need the matching ids in that
                // layout.
                NativeContentAdView adView = (NativeContentAdView) admobLayout.findViewById(R.id.ad_admob_view);
                adView.setHeadlineView(admobLayout.findViewById(R.id.ad_headline));
                adView.setImageView(admobLayout.findViewById(R.id.ad_image));
                adView.setBodyView(admobLayout.findViewById(R.id.ad_body));
                adView.setCallToActionView(admobLayout.findViewById(R.id.ad_call_to_action));

                View lineView = admobLayout.findViewById(R.id.ad_line);
                if(lineView != null) {
                    lineView.setVisibility(View.GONE);
                }

                // The ad-choice view has no click handling of its own; a tap on it is forwarded as
                // a click on the registered call-to-action view.
                View adChoice = admobLayout.findViewById(R.id.ad_choice);
                if(adChoice != null) {
                    adChoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            adView.getCallToActionView().performClick();
                        }
                    });
                }

                ((TextView)adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
                ((TextView)adView.getBodyView()).setText(nativeContentAd.getBody());
                ((TextView)adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

                List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeContentAd.getImages();
                // Only the first image is shown; an empty list leaves the image view untouched.
                if(images.size() > 0) {
                    ((ImageView)adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                }

                // Called after the asset views are registered and filled, so the ad view is bound
                // to the ad with its headline, image, body and action views in place.
                adView.setNativeAd(nativeContentAd);
            } else if(((AdMobCustomEvent.AdMobStaticNativeAd) staticNativeAd).getNativeAppInstallAd() != null) {
                vs.setLayoutResource(R.layout.ad_admob_app_install_call_end_full);
                admobLayout = vs.inflate();

                NativeAppInstallAd nativeAppInstallAd = ((AdMobCustomEvent.AdMobStaticNativeAd) staticNativeAd).getNativeAppInstallAd();
                // Same steps as the content branch, plus an icon view. The cast requires
                // ad_admob_view in this layout to be a NativeAppInstallAdView.
                NativeAppInstallAdView adView = (NativeAppInstallAdView) admobLayout.findViewById(R.id.ad_admob_view);
                adView.setHeadlineView(admobLayout.findViewById(R.id.ad_headline));
                adView.setImageView(admobLayout.findViewById(R.id.ad_image));
                adView.setBodyView(admobLayout.findViewById(R.id.ad_body));
                adView.setCallToActionView(admobLayout.findViewById(R.id.ad_call_to_action));
                adView.setIconView(admobLayout.findViewById(R.id.ad_icon));

                View lineView = admobLayout.findViewById(R.id.ad_line);
                if(lineView != null) {
                    lineView.setVisibility(View.GONE);
                }

                View adChoice = admobLayout.findViewById(R.id.ad_choice);
                if(adChoice != null) {
                    adChoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            adView.getCallToActionView().performClick();
                        }
                    });
                }

                ((ImageView)adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
                ((TextView)adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
                ((TextView)adView.getBodyView()).setText(nativeAppInstallAd.getBody());
                ((TextView)adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
                List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAppInstallAd.getImages();
                if(images.size() > 0) {
                    ((ImageView)adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                }
                adView.setNativeAd(nativeAppInstallAd);
            }

            // Hide Mopub default fields
            if(admobLayout != null) {
                // Both AdMob layouts must contain all three icon ids, or the setVisibility calls
                // below throw; only the network icon is left showing.
                ImageView defaultPrivacyIcon = (ImageView) admobLayout.findViewById(R.id.ad_privacy_icon);
                ImageView badgePrivacyIcon = (ImageView) admobLayout.findViewById(R.id.ad_badge_icon);
                ImageView mopubPrivacyIcon = (ImageView) admobLayout.findViewById(R.id.ad_network_icon);
                defaultPrivacyIcon.setVisibility(View.GONE);
                badgePrivacyIcon.setVisibility(View.GONE);
                mopubPrivacyIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // Add texts
            NativeRendererHelper.addTextView(holder.titleView, staticNativeAd.getTitle());

            // The call-to-action text set here is checked again at the end of the method, where an
            // empty view gets the default string.
            NativeRendererHelper.addTextView(holder.callToActionView, staticNativeAd.getCallToAction());

            // Add images
            if(holder.mainImageView != null) {
                // The main image is loaded as a bitmap with every disk-cache level kept, and its
                // top corners are rounded with a 6 dp radius converted to pixels for this context.
                Glide.with(context)
                        .load(staticNativeAd.getMainImageUrl())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new RoundedCornersTransformation(context,
                                DeviceUtils.dpToPx(context, 6.0f),
                                RoundedCornersTransformation.CornerType.TOP))
                        .into(holder.mainImageView);
            }

            if(holder.iconImageView != null) {
                // The icon gets the same 6 dp rounding, but on all corners.
                Glide.with(context)
                        .load(staticNativeAd.getIconImageUrl())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new RoundedCornersTransformation(context,
                                DeviceUtils.dpToPx(context, 6.0f)))
                        .into(holder.iconImageView);
            }

            // Show the description text only when there is one
            if (TextUtils.isEmpty(staticNativeAd.getText()) || TextUtils.isEmpty(staticNativeAd.getText().trim())) {
                // Empty or whitespace-only text (for example "  ") collapses the view to zero
                // height. The layout listener below reads a height of 0 as "no description".
                holder.textView.setHeight(0);
            } else {
                holder.textView.setVisibility(View.VISIBLE);
                NativeRendererHelper.addTextView(holder.textView, staticNativeAd.getText());
            }

            // Adjust the text layout once the title has been laid out
            final TextView title = holder.titleView;
            final TextView text = holder.textView;
            final TextView callToAction = holder.callToActionView;
            // Line count is only known after layout, so the title adjustments run in a
            // global-layout listener instead of right away.
            title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    // A one-line title gets 15 sp. If there is also no description, the
                    // call-to-action is pushed down with a 21 dp top margin to fill the gap.
                    if (title.getLineCount() == 1) {
                        title.setTextSize(15f);
                        if (text.getHeight() == 0) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) callToAction.getLayoutParams();
                            lp.topMargin = DeviceUtils.dpToPx(context, 21.0f);
                        }
                    } else {
                        // A title of two or more lines gets 14 sp, the description is collapsed to
                        // make room, and the call-to-action margin shrinks to 11 dp.
                        title.setTextSize(14f);
                        text.setHeight(0);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) callToAction.getLayoutParams();
                        lp.topMargin = DeviceUtils.dpToPx(context, 11.0f);
                    }

                    // The listener removes itself after one pass. The text-size change causes
                    // another layout, and this stops the adjustment from running again on it.
                    title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });

            // Privacy icons visibility and behavior
            ImageView defaultPrivacyIcon = (ImageView) holder.mainView.findViewById(R.id.ad_privacy_icon);
            // All three icon ids must exist in the bound layout, since each branch below calls
            // setVisibility on all of them.
            ImageView badgePrivacyIcon = (ImageView) holder.mainView.findViewById(R.id.ad_badge_icon);
            ImageView mopubPrivacyIcon = (ImageView) holder.mainView.findViewById(R.id.ad_network_icon);
            // Flurry ads show only badgePrivacyIcon. MoPubCustomEventNative.MoPubStaticNativeAd ads set its
            // click-through and show it together with the MoPub icon. All other ads hide all three
            // icons.
            if (staticNativeAd instanceof FlurryStaticNativeAd) {
                defaultPrivacyIcon.setVisibility(View.GONE);
                badgePrivacyIcon.setVisibility(View.VISIBLE);
                mopubPrivacyIcon.setVisibility(View.GONE);
            } else if(staticNativeAd instanceof MoPubCustomEventNative.MoPubStaticNativeAd) {
                addPrivacyInformationIcon(badgePrivacyIcon, R.drawable.ad_privacy_icon, staticNativeAd.getPrivacyInformationIconClickThroughUrl());
                // Right and bottom padding of 7 dp each, converted to pixels with the current
                // context.
                badgePrivacyIcon.setPadding(0, 0,
                        DeviceUtils.dpToPx(context, 7.0f),
                        DeviceUtils.dpToPx(context, 7.0f));
                defaultPrivacyIcon.setVisibility(View.GONE);
                badgePrivacyIcon.setVisibility(View.VISIBLE);
                mopubPrivacyIcon.setVisibility(View.VISIBLE);
            } else {
                defaultPrivacyIcon.setVisibility(View.GONE);
                badgePrivacyIcon.setVisibility(View.GONE);
                mopubPrivacyIcon.setVisibility(View.GONE);
            }

            // Fall back to a default call-to-action text
            if (TextUtils.isEmpty(holder.callToActionView.getText().toString())) {
                // This checks the view's text after binding, not the ad's value, so both a missing
                // and an empty call-to-action fall back to the resource string.
                holder.callToActionView.setText(AdResourceHelper.getString(R.string.ad_default_call_to_action));
            }
        }
    }

    @Override
    protected final void afterRender(final StaticNativeViewHolder holder) {
        // Reveals the root view after content is bound; a holder without a main view is left
        // alone.
        if(holder.mainView != null) {
            holder.mainView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds a privacy icon to a click-through URL and is usable from any renderer. A null view
     * does nothing, a null URL clears and hides the icon, and a view without a context is left as
     * it was.
     */
    public static void addPrivacyInformationIcon(final ImageView imageView,
                                                 final int privacyInformationIconDrawableId,
                                                 final String privacyInformationIconClickThroughUrl) {
        if (imageView == null) {
            return;
        }

        if (privacyInformationIconClickThroughUrl == null) {
            imageView.setImageDrawable(null);
            // The listener is removed too, so a reused view keeps no click target from an earlier
            // ad.
            imageView.setOnClickListener(null);
            imageView.setVisibility(View.GONE);
            return;
        }

        // The context is captured here, so the click handler opens the URL with the image view's
        // context as it was when the icon was bound.
        final Context context = imageView.getContext();
        if (context == null) {
            return;
        }

        imageView.setImageResource(privacyInformationIconDrawableId);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A UrlHandler built with exactly these six actions handles the tap; a URL that
                // needs any other action is outside what this handler is given.
                new UrlHandler.Builder().withSupportedUrlActions(UrlAction.IGNORE_ABOUT_SCHEME,
                        UrlAction.OPEN_NATIVE_BROWSER, UrlAction.OPEN_IN_APP_BROWSER,
                        UrlAction.HANDLE_SHARE_TWEET, UrlAction.FOLLOW_DEEP_LINK_WITH_FALLBACK,
                        UrlAction.FOLLOW_DEEP_LINK).build().handleUrl(context, privacyInformationIconClickThroughUrl);
            }
        });
        imageView.setVisibility(View.VISIBLE);
    }
}
