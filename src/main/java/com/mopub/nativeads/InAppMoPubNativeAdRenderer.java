/*
 * Fills an in-app native ad view from a StaticNativeAd in one of two ways. For an AdMob ad whose
 * layout still holds the view stub, renderContent inflates an AdMob content or app-install layout,
 * registers its headline, body, call-to-action and icon views with the AdMob view and fills them.
 * For any other ad it fills the holder's title, text, call-to-action and icon, then sets the size,
 * padding and visibility of the badge views for each network. The icon bitmap loads through Glide
 * only when the context is an Activity that is neither finishing nor destroyed. afterRender then
 * shows the holder's main view, and addPrivacyInformationIcon shows or clears the privacy icon for
 * MoPub ads.
 */
package com.mopub.nativeads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evberia.adsdk.AdResourceHelper;
import com.evberia.adsdk.R;
import com.evberia.adsdk.util.DeviceUtils;
import com.evberia.adsdk.util.LogRouter;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mopub.common.UrlAction;
import com.mopub.common.UrlHandler;
import com.mopub.nativeads.admob.AdMobCustomEvent;
import com.mopub.nativeads.inlocomedia.InLocoMediaBaseForwardingNativeAd;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Renders static native ads for the in-app layout. AdMob ads go into an AdMob native view inflated
 * from the R.id.ad_admob_stub view stub. Every other ad fills the bound title, text, call-to-action
 * and icon views, and each network gets its own badge and padding setup.
 */
public class InAppMoPubNativeAdRenderer extends BaseStaticMoPubAdRenderer<StaticNativeAd> {
    public InAppMoPubNativeAdRenderer(ViewBinder viewBinder) {
        super(viewBinder, false);
    }

    /**
     * The sub-branches below set padding, icon size and visibility on views the holder reuses
     * across ads. Most of them set these values explicitly, but the InLocoMedia and default
     * branches leave the call-to-action visibility alone. A text view hidden by the single-line
     * check stays hidden through later renders by other branches.
     */
    @Override
    protected final void renderContent(final Context context, final StaticNativeViewHolder viewHolder,
                                       final StaticNativeAd staticNativeAd) {
        // The AdMob path needs both an AdMob ad and the R.id.ad_admob_stub view stub still in the
        // layout. Once inflated, the stub leaves the hierarchy, so re-rendering the same view falls
        // to the else branch unless the inflated layout reuses that id.
        if (staticNativeAd instanceof AdMobCustomEvent.AdMobStaticNativeAd &&
                viewHolder.mainView.findViewById(R.id.ad_admob_stub) != null) {
            // R.id.ad_content is looked up without a null check, so the layout must contain it
            // whenever R.id.ad_admob_stub is present.
            viewHolder.mainView.findViewById(R.id.ad_content).setVisibility(View.GONE);
            // The condition above guarantees this lookup finds a view, and the cast requires that
            // view to be a ViewStub.
            ViewStub stub = (ViewStub) viewHolder.mainView.findViewById(R.id.ad_admob_stub);
            View mainView = null;
            if (((AdMobCustomEvent.AdMobStaticNativeAd) staticNativeAd).getNativeContentAd() != null) {
                // setLayoutResource has to come before inflate. inflate swaps the stub for the
                // chosen layout and returns its root, and every lookup in this branch then
                // searches that root.
                stub.setLayoutResource(R.layout.ad_admob_content_in_app);
                mainView = stub.inflate();

                final NativeContentAd nativeContentAd = ((AdMobCustomEvent.AdMobStaticNativeAd) staticNativeAd).getNativeContentAd();
                final NativeContentAdView nativeContentAdView =
                        (NativeContentAdView) mainView.findViewById(R.id.ad_admob_view);

                // The asset views are registered first so that setNativeAd at the end of the
                // branch binds the ad to them.
                nativeContentAdView.setHeadlineView(mainView.findViewById(R.id.ad_in_app_headline));
                nativeContentAdView.setLogoView(mainView.findViewById(R.id.ad_in_app_icon));
                nativeContentAdView.setBodyView(mainView.findViewById(R.id.ad_in_app_body));
                nativeContentAdView.setCallToActionView(mainView.findViewById(R.id.ad_in_app_call_to_action));

                // Clicks on R.id.ad_content inside the inflated layout are forwarded to the
                // call-to-action view, so they count as ad clicks.
                if (mainView.findViewById(R.id.ad_content) != null) mainView.findViewById(R.id.ad_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        nativeContentAdView.getCallToActionView().performClick();
                    }
                });

                // When there is no logo, the placeholder drawable goes into the icon slot, so the
                // slot is filled either way.
                if (nativeContentAd.getLogo() != null)
                    ((ImageView) nativeContentAdView.getLogoView()).setImageDrawable(nativeContentAd.getLogo().getDrawable());
                else {
                    Drawable placeholder = AdResourceHelper.getPlaceholderDrawable();
                    ((ImageView) nativeContentAdView.getLogoView()).setImageDrawable(placeholder);
                }

                // A null headline, body or call to action leaves the text the inflated layout
                // already has.
                if (nativeContentAd.getHeadline() != null)
                    ((TextView) nativeContentAdView.getHeadlineView()).setText(nativeContentAd.getHeadline());
                if (nativeContentAd.getBody() != null)
                    ((TextView) nativeContentAdView.getBodyView()).setText(nativeContentAd.getBody());
                if (nativeContentAd.getCallToAction() != null)
                    ((TextView) nativeContentAdView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

                // This runs last, once every asset view is registered and filled.
                nativeContentAdView.setNativeAd(nativeContentAd);
            } else if (((AdMobCustomEvent.AdMobStaticNativeAd) staticNativeAd).getNativeAppInstallAd() != null) {
                // The app-install branch follows the same steps as the content branch with its own
                // layout, registering the icon view where the content branch registers the logo.
                stub.setLayoutResource(R.layout.ad_admob_app_install_in_app);
                mainView = stub.inflate();

                final NativeAppInstallAd nativeAppInstallAd = ((AdMobCustomEvent.AdMobStaticNativeAd) staticNativeAd).getNativeAppInstallAd();
                final NativeAppInstallAdView nativeAppInstallAdView =
                        (NativeAppInstallAdView) mainView.findViewById(R.id.ad_admob_view);

                nativeAppInstallAdView.setHeadlineView(mainView.findViewById(R.id.ad_in_app_headline));
                nativeAppInstallAdView.setBodyView(mainView.findViewById(R.id.ad_in_app_body));
                nativeAppInstallAdView.setCallToActionView(mainView.findViewById(R.id.ad_in_app_call_to_action));
                // App-install ads put their icon into R.id.ad_in_app_icon, which content ads use for
                // the logo.
                nativeAppInstallAdView.setIconView(mainView.findViewById(R.id.ad_in_app_icon));

                if (mainView.findViewById(R.id.ad_content) != null) mainView.findViewById(R.id.ad_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        nativeAppInstallAdView.getCallToActionView().performClick();
                    }
                });

                // The placeholder fallback works the same way as it does for the content ad's
                // logo.
                if (nativeAppInstallAd.getIcon() != null)
                    ((ImageView) nativeAppInstallAdView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
                else {
                    Drawable placeholder = AdResourceHelper.getPlaceholderDrawable();
                    ((ImageView) nativeAppInstallAdView.getIconView()).setImageDrawable(placeholder);
                }

                if (nativeAppInstallAd.getHeadline() != null)
                    ((TextView) nativeAppInstallAdView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
                if (nativeAppInstallAd.getBody() != null)
                    ((TextView) nativeAppInstallAdView.getBodyView()).setText(nativeAppInstallAd.getBody());
                if (nativeAppInstallAd.getCallToAction() != null)
                    ((TextView) nativeAppInstallAdView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

                nativeAppInstallAdView.setNativeAd(nativeAppInstallAd);
            }
            // Reset the badge views of the inflated AdMob layout
            if (mainView != null) {
                // These three lookups have no null checks, so each inflated AdMob layout must
                // contain all of these ids.
                final ImageView privacyInformationIconImageView = (ImageView) mainView.findViewById(R.id.ad_privacy_icon);
                final ImageView badgeIconImageView = (ImageView) mainView.findViewById(R.id.ad_badge_icon);
                final TextView promoteTextView = (TextView) mainView.findViewById(R.id.ad_in_app_promote);
                // The privacy icon shows while the second badge and the promote label are hidden,
                // which matches the InLocoMedia case below.
                privacyInformationIconImageView.setVisibility(View.VISIBLE);
                badgeIconImageView.setVisibility(View.GONE);
                promoteTextView.setVisibility(View.GONE);
            }
        } else {
            // This path fills the views bound in the holder. It covers non-AdMob ads, and also
            // AdMob ads once the stub has been inflated in this view.
            NativeRendererHelper.addTextView(viewHolder.titleView, staticNativeAd.getTitle());
            NativeRendererHelper.addTextView(viewHolder.textView, staticNativeAd.getText());
            NativeRendererHelper.addTextView(viewHolder.callToActionView, staticNativeAd.getCallToAction());

            // If there is no icon view or no usable Activity, nothing is loaded and the icon keeps
            // whatever image it had.
            if (viewHolder.iconImageView != null) {
                boolean validContext = false;
                // A context that is not an Activity leaves validContext false, so no icon is
                // loaded for it.
                if (context instanceof Activity) {
                    final Activity activity = (Activity) context;
                    validContext = (activity != null && !activity.isFinishing());
                    // isDestroyed only exists from API 17 (JELLY_BEAN_MR1), so older devices check
                    // only isFinishing.
                    if (DeviceUtils.isApiLevelAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                        validContext = (validContext && !activity.isDestroyed());
                    }
                }

                if (validContext) {
                    // Glide loads the icon URL as a bitmap, keeps both source and transformed
                    // results in its disk cache, and rounds the corners with a 2 dp radius before
                    // putting the bitmap into the icon view.
                    Glide.with(context)
                            .load(staticNativeAd.getIconImageUrl())
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new RoundedCornersTransformation(context, DeviceUtils.dpToPx(context, 2.0F)))
                            .into(new BitmapImageViewTarget(viewHolder.iconImageView) {
                                      @Override
                                      protected final void setResource(Bitmap bitmap) {
                                          // The override sets the bitmap through the base target
                                          // and then adds a debug log line.
                                          super.setResource(bitmap);
                                          LogRouter.getInstance().log("DBG_L onResourceReady");
                                      }
                                  }
                            );
                }
            }
            // Every branch below uses these three views without a null check, so the layout must
            // contain all three ids.
            final ImageView privacyInformationIconImageView = (ImageView) viewHolder.mainView.findViewById(R.id.ad_privacy_icon);
            final ImageView badgeIconImageView = (ImageView) viewHolder.mainView.findViewById(R.id.ad_badge_icon);
            final TextView promoteTextView = (TextView) viewHolder.mainView.findViewById(R.id.ad_in_app_promote);

            // Flurry: the icon shows R.drawable.ad_flurry_badge at its own size and the
            // call-to-action view is hidden. Title and text get 20 dp right padding, and the second
            // icon R.id.ad_badge_icon is shown.
            // The layout-param casts require the icon's parent to be a LinearLayout.
            if (staticNativeAd instanceof FlurryStaticNativeAd) {
                // The icon padding and the 20 dp title and text padding set here stay in place
                // until a MoPub or default-branch render resets them.
                privacyInformationIconImageView.setImageResource(R.drawable.ad_flurry_badge);
                privacyInformationIconImageView.setPadding(0, 0, DeviceUtils.dpToPx(context, 4.0F), 0);
                ((LinearLayout.LayoutParams) privacyInformationIconImageView.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((LinearLayout.LayoutParams) privacyInformationIconImageView.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewHolder.callToActionView.setVisibility(View.GONE);
                viewHolder.titleView.setPadding(0, 0, DeviceUtils.dpToPx(context, 20.0F), 0);
                viewHolder.textView.setPadding(0, DeviceUtils.dpToPx(context, 3.0F), DeviceUtils.dpToPx(context, 20.0F), 0);
                badgeIconImageView.setVisibility(View.VISIBLE);
                promoteTextView.setVisibility(View.GONE);

            } else if (staticNativeAd instanceof MoPubCustomEventNative.MoPubStaticNativeAd) {
                // For MoPub ads the icon becomes a 15 dp square with 4 dp of right padding, the
                // title and text padding is cleared, and the call to action and the Promote label
                // are shown. A null click-through URL hides the icon even though its size is still
                // set.
                addPrivacyInformationIcon(privacyInformationIconImageView, R.drawable.ad_privacy_icon,
                        staticNativeAd.getPrivacyInformationIconClickThroughUrl());
                privacyInformationIconImageView.setPadding(0, 0, DeviceUtils.dpToPx(context, 4.0F), 0);
                int sizePx = DeviceUtils.dpToPx(context, 15.0F);
                ((LinearLayout.LayoutParams) privacyInformationIconImageView.getLayoutParams()).height = sizePx;
                ((LinearLayout.LayoutParams) privacyInformationIconImageView.getLayoutParams()).width = sizePx;
                viewHolder.callToActionView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setPadding(0, 0, 0, 0);
                viewHolder.textView.setPadding(0, 0, 0, 0);
                badgeIconImageView.setVisibility(View.GONE);
                promoteTextView.setVisibility(View.VISIBLE);
                promoteTextView.setText("Promote");
            } else if (staticNativeAd instanceof InLocoMediaBaseForwardingNativeAd) {
                // NorneRa only sets visibility. The icon keeps whatever image and size the
                // layout or an earlier render gave it.
                privacyInformationIconImageView.setVisibility(View.VISIBLE);
                badgeIconImageView.setVisibility(View.GONE);
                promoteTextView.setVisibility(View.GONE);
            } else {
                // Other networks hide all three badge views and return the icon to wrap-content
                // size. The title padding is cleared and the text gets 3 dp of top padding.
                privacyInformationIconImageView.setVisibility(View.GONE);
                badgeIconImageView.setVisibility(View.GONE);
                promoteTextView.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams) privacyInformationIconImageView.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((LinearLayout.LayoutParams) privacyInformationIconImageView.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewHolder.titleView.setPadding(0, 0, 0, 0);
                viewHolder.textView.setPadding(0, DeviceUtils.dpToPx(context, 3.0F), 0, 0);

                // Show the text line only when the title fits on a single line
                final TextView titleView = viewHolder.titleView;
                final TextView textView = viewHolder.textView;
                // Multi-line titles are allowed here so that the line count read after layout
                // shows real wrapping.
                titleView.setSingleLine(false);
                // getLineCount only makes sense after the title has been laid out, so the check
                // runs in a global layout listener that removes itself after its first call. For
                // example, a title that wraps to two lines hides the text view, and a title that
                // fits on one line shows it.
                titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public final void onGlobalLayout() {
                        if (titleView.getLineCount() == 1) {
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                        titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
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
        // The listener captures the image view's own context and builds a new handler that allows
        // only the listed URL actions on each click.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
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
        // The icon is made visible only after its image and listener are set. This undoes a GONE
        // left by an earlier null-URL call.
        imageView.setVisibility(View.VISIBLE);
    }
}
