/*
 * Saves a small bitmap twice through BitmapStorage's callback API. The first save is expected to
 * produce a decodable PNG ending in the requested relative path. The second is expected to fail
 * because the file already exists.
 */
package com.nornera.android.private_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nornera.android.resources.exception.NorneRaException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BitmapStorageTest
{
    /**
     * Turns the callback into a return value. Whichever of onSaved or onError fires puts its path
     * or its exception into a one-slot queue. poll then waits up to five seconds and gives null if
     * neither fires, so the helper works whether the save finishes on this thread or on another.
     */
    private Object save(Bitmap bitmap) throws InterruptedException
    {
        final BlockingQueue<Object> result = new ArrayBlockingQueue<>(1);
        BitmapStorage.saveBitmap(bitmap, "Pictures/ads", "ad.png", Bitmap.CompressFormat.PNG,
                new BitmapStorage.SaveCallback()
                {
                    @Override
                    public void onSaved(String path)
                    {
                        result.add(path);
                    }

                    @Override
                    public void onError(NorneRaException exception)
                    {
                        result.add(exception);
                    }
                });
        return result.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void saveBitmap_writesThePictureOnceAndNeverOverwrites() throws Exception
    {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);

        String path = (String) save(bitmap);
        assertTrue(path.endsWith("Pictures/ads/ad.png"));
        assertEquals(4, BitmapFactory.decodeFile(path).getWidth());

        NorneRaException second = (NorneRaException) save(bitmap);
        assertEquals("Path already exists.", second.getMessage());
    }
}
