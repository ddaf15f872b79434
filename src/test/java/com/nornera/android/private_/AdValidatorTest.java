/*
 * Checks validateNativeView with two layouts. One has a TextView under ilm_title next to an
 * ImageView under ilm_icon, and is accepted. The other puts a different widget under the title id
 * and is expected to throw AdvertisementException.
 */
package com.nornera.android.private_;

import static org.junit.Assert.fail;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornera.android.R;
import com.nornera.android.exception.AdvertisementException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdValidatorTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Puts the given view under the title id and always adds an ImageView under the icon id, so
     * the two cases differ only in the class of the title view.
     */
    private LinearLayout nativeLayout(android.view.View title)
    {
        LinearLayout layout = new LinearLayout(context);
        title.setId(R.id.ilm_title);
        layout.addView(title);
        ImageView icon = new ImageView(context);
        icon.setId(R.id.ilm_icon);
        layout.addView(icon);
        return layout;
    }

    @Test
    public void validateNativeView_acceptsTitleAndIconAndRefusesAWrongWidget() throws Exception
    {
        // This call must return normally; any exception fails the test.
        AdValidator.validateNativeView(nativeLayout(new TextView(context)));
        try
        {
            AdValidator.validateNativeView(nativeLayout(new ImageView(context)));
            fail("a title that is no TextView is refused");
        }
        catch (AdvertisementException expected)
        {
        }
    }
}
