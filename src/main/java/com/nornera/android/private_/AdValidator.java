/*
 * Checks server-supplied ad models, and the views that will show them, before an ad is used. Each
 * typed validator runs the shared field checks in validateAd, then confirms that the ad's type
 * matches the model, then checks the fields that type needs. Any IllegalArgumentException or
 * NullPointerException from those steps becomes an AdvertisementException, with the original
 * passed along. validateAdView accepts only native and display views, and sends native ones
 * through validateNativeView, which inspects the layout by resource id. The null, empty and URL
 * checks are inherited from BaseValidator.
 */
package com.nornera.android.private_;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornera.android.R;
import com.nornera.android.ads.AdType;
import com.nornera.android.ads.AdView;
import com.nornera.android.exception.AdvertisementException;
import com.nornera.android.exception.AdvertisementRequestException;
import com.nornera.android.models.Ad;
import com.nornera.android.models.CustomAd;
import com.nornera.android.models.DisplayAd;
import com.nornera.android.models.NativeAd;
import com.nornera.android.models.NotificationAd;

import java.util.Locale;

public final class AdValidator extends BaseValidator
{

    /**
     * Each of the four type guards throws IllegalArgumentException naming the rejected type's
     * value. Callers invoke them after validateAd's null check on the type; a null adType would
     * throw NullPointerException here, which the callers also wrap.
     */
    private static void validateNotificationType(AdType adType)
    {
        if (!adType.isNotification())
        {
            throw new IllegalArgumentException("Notification ad type invalid/missing on validation case " + adType
                        .getValue());
        }
    }

    /**
     * Failures in these checks surface as AdvertisementRequestException, not the
     * AdvertisementException used by the other validators.
     */
    public static void validateAdView(AdView adView) throws AdvertisementException
    {
        try
        {
            checkNotNull(adView, "Advertisement View");
            checkNotNull(adView.getType(), "AdType");

            // A native ad view must also be a View, for the cast and the layout checks. Display
            // views pass with only the null checks, and any other type falls through to the throw
            // below.
            if (adView.getType().isNative())
            {
                validateNativeView((View) adView);
            }
            else if (!adView.getType().isDisplay())
            {
                throw new IllegalArgumentException("Invalid advertisement type received");
            }
        }
        catch (IllegalArgumentException | NullPointerException e)
        {
            throw new AdvertisementRequestException("Advertisement request has failed: " + e.toString(), e);
        }
    }

    public static void validateNativeView(View nativeAdView) throws AdvertisementException
    {
        try
        {

            // The title view is mandatory on its own, while either picture id meets the image
            // requirement, so a layout holding ilm_icon but no ilm_image passes.
            if (nativeAdView.findViewById(R.id.ilm_title) == null)
            {
                throw new IllegalArgumentException("'Title' is required");
            }

            if (nativeAdView.findViewById(R.id.ilm_image) == null && nativeAdView.findViewById(R.id.ilm_icon) == null)
            {
                throw new IllegalArgumentException("'Image' or 'Icon' is required");
            }

            // Type checks run only on views that exist, so optional ids such as ilm_offer may be
            // left out. Subclasses pass too, so a Button used as ilm_call_to_action is accepted
            // because Button extends TextView.
            validateTextView(nativeAdView.findViewById(R.id.ilm_call_to_action), "'Call to Action' must extend from TextView");
            validateTextView(nativeAdView.findViewById(R.id.ilm_title), "'Title' must be a TextView");
            validateTextView(nativeAdView.findViewById(R.id.ilm_description), "'Description' must be a TextView");
            validateTextView(nativeAdView.findViewById(R.id.ilm_highlight), "'Highlight' must be a TextView");
            validateTextView(nativeAdView.findViewById(R.id.ilm_offer), "'Offer' must be a TextView");
            validateTextView(nativeAdView.findViewById(R.id.ilm_expiration), "'Expiration' must be a TextView");
            validateImageView(nativeAdView.findViewById(R.id.ilm_image), "'Image' must be a ImageView");
            validateImageView(nativeAdView.findViewById(R.id.ilm_icon), "'Icon' must be a ImageView");

        }
        catch (IllegalArgumentException | NullPointerException e)
        {
            // A null nativeAdView fails at the first findViewById with a NullPointerException,
            // which is wrapped here like the rule violations.
            throw new AdvertisementException("Invalid Native AdView: " + e.toString(), e);
        }
    }

    /**
     * A null view means the id is absent from the layout and is accepted; only a present view of
     * the wrong class throws.
     */
    private static void validateTextView(View view, String identifier)
    {
        if (view != null && !(view instanceof TextView))
        {
            throw new IllegalArgumentException(String.format(Locale.US, "Invalid text view type." +
                    "%s must be a subclass of %s", identifier, TextView.class.getCanonicalName()));
        }
    }

    private static void validateImageView(View view, String identifier)
    {
        if (view != null && !(view instanceof ImageView))
        {
            throw new IllegalArgumentException(String.format(Locale.US, "Invalid image view type." +
                    "%s must be a subclass of %s", identifier, ImageView.class.getCanonicalName()));
        }
    }

    private static void validateDisplayType(AdType adType)
    {
        if (!adType.isDisplay())
        {
            throw new IllegalArgumentException("Display ad type invalid/missing on validation case " + adType
                        .getValue());
        }
    }

    private static void validateNativeType(AdType adType)
    {
        if (!adType.isNative())
        {
            throw new IllegalArgumentException("Native ad type invalid/missing on validation case " + adType.getValue
                        ());
        }
    }

    private static void validateCustomType(AdType adType)
    {
        if (!adType.isCustom())
        {
            throw new IllegalArgumentException("Custom ad type invalid/missing on validation case " + adType.getValue
                        ());
        }
    }

    /**
     * Exceptions from these checks are not wrapped here; the typed validators catch them. Each URL
     * is checked for emptiness before validateUrl sees it. The type is only checked for null, and
     * its kind is left to the callers.
     */
    public static void validateAd(Ad ad)
    {
        checkNotNull(ad, "Ad");
        checkNotEmpty(ad.getId(), "Ad id");
        checkNotEmpty(ad.getVisualizationUrl(), "Ad visualization url");
        validateUrl(ad.getVisualizationUrl(), "Ad visualization url");
        checkNotEmpty(ad.getRegisterClickUrl(), "Ad register click url");
        validateUrl(ad.getRegisterClickUrl(), "Ad register click url");
        checkNotEmpty(ad.getBackToApplicationUrl(), "Ad back to application url");
        validateUrl(ad.getBackToApplicationUrl(), "Ad back to application url");
        checkNotNull(ad.getType(), "Ad type");
    }

    public static void validateDisplayAd(DisplayAd displayAd) throws AdvertisementException
    {
        try
        {
            validateAd(displayAd);
            validateDisplayType(displayAd.getType());

            checkNotEmpty(displayAd.getHtml(), "DisplayAd html");
        }
        catch (IllegalArgumentException | NullPointerException e)
        {
            throw new AdvertisementException("Invalid display ad validation: " + e.toString(), e);
        }
    }

    public static void validateNotificationAd(NotificationAd notificationAd) throws AdvertisementException
    {
        try
        {
            validateAd(notificationAd);
            validateNotificationType(notificationAd.getType());

            checkNotEmpty(notificationAd.getNotificationTitle(), "Ad title");
        }
        catch (IllegalArgumentException | NullPointerException e)
        {
            throw new AdvertisementException("Invalid notification ad validation: " + e.toString(), e);
        }
    }

    public static void validateNativeAd(NativeAd nativeAd) throws AdvertisementException
    {
        try
        {
            validateAd(nativeAd);
            validateNativeType(nativeAd.getType());

            checkNotEmpty(nativeAd.getTitle(), "Native ad title");

            // At least one of image and icon must have a value, so an ad with an empty image but a
            // set icon passes.
            if (!hasValue(nativeAd.getImage()) && !hasValue(nativeAd.getIcon()))
            {
                throw new IllegalArgumentException("Native ad image or icon.");
            }
        }
        catch (IllegalArgumentException | NullPointerException e)
        {
            throw new AdvertisementException("Invalid native ad validation: " + e.toString(), e);
        }
    }

    /**
     * Custom ads need nothing beyond the shared fields and a custom type.
     */
    public static void validateCustomAd(CustomAd customAd) throws AdvertisementException
    {
        try
        {
            validateAd(customAd);
            validateCustomType(customAd.getType());
        }
        catch (IllegalArgumentException | NullPointerException e)
        {
            throw new AdvertisementException("Invalid custom ad validation: " + e.toString(), e);
        }
    }

}
