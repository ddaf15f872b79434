/*
 * Builds a tiny retail, "retail#7", as a zip of JSON and SVG assets and loads it with
 * RetailMapLoader through a context whose assets come from that zip. MapImageView is then drawn
 * into a 200 × 100 bitmap so pixel colours can be read. A tap is expected to select the store at
 * that point. The tests check the highlight, store and hall colours at chosen pixels, and that a
 * rebuilt picture shows only the latest selection. They also check that colours set before a map
 * takes effect once the map arrives, and that taps without a map find nothing.
 */
package com.nornera.android.resources.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.widget.FrameLayout;

import com.nornera.android.models.MapImage;
import com.nornera.android.models.RetailMap;
import com.nornera.android.models.Store;
import com.nornera.android.private_.RetailMapLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Native graphics mode makes draw write real pixels, which the getPixel checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapImageViewTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void tapOnAStoreHighlightsIt() throws Exception
    {
        Context context = retailContext();
        // "7" selects the retail#7 asset folder that retailContext wrote.
        RetailMapLoader loader = new RetailMapLoader(context, "7");
        List<RetailMap> maps = loader.loadRetailMaps();
        List<Store> stores = loader.loadStores();
        MapImage image = loader.loadMap(maps.get(0).getId());
        // The graph is only checked to load; its two nodes are not used further.
        assertNotNull(loader.loadGraph());

        FrameLayout parent = new FrameLayout(context);
        MapImageView view = new MapImageView(context);
        parent.addView(view);
        view.setMap(maps.get(0), image);
        view.setStores(stores);
        view.setHallColor(Color.WHITE);
        view.setStoresColor(Color.BLUE);
        view.setHighlightColor(Color.RED);
        // (30, 30) lies inside s1, the 60 × 60 rect at the top left, which stores.json ties to
        // Bakery.
        view.onTap(new PointF(30, 30));

        assertEquals("Bakery", view.findStoreAt(new PointF(30, 30)).getName());
        // (100, 30) falls between s1 (x 0 to 60) and s2 (x 140 to 200), so only the hall is there.
        assertNull(view.findStoreAt(new PointF(100, 30)));
        Bitmap bitmap = drawn(view);
        // (15, 15) inside s1 gets the highlight and (185, 15) inside s2 keeps the stores colour.
        // (100, 90) is hall only, so it shows the colour set here rather than the SVG's own grey
        // fill.
        assertEquals(Color.RED, bitmap.getPixel(15, 15));
        assertEquals(Color.BLUE, bitmap.getPixel(185, 15));
        assertEquals(Color.WHITE, bitmap.getPixel(100, 90));

        // Another store is selected, then the base picture is rebuilt: the first store is no
        // longer highlighted.
        view.onTap(new PointF(170, 30));
        view.setHallColor(Color.GREEN);
        bitmap = drawn(view);
        // s1 is back to the stores colour, and s2, tapped last, now carries the highlight.
        assertEquals(Color.BLUE, bitmap.getPixel(15, 15));
        assertEquals(Color.RED, bitmap.getPixel(185, 15));
    }

    @Test
    public void colorsAndTapsWithoutAMapAreKeptOrIgnored() throws Exception
    {
        Context context = retailContext();
        RetailMapLoader loader = new RetailMapLoader(context, "7");
        List<RetailMap> maps = loader.loadRetailMaps();
        MapImageView view = new MapImageView(context);
        view.setHallColor(Color.WHITE);
        view.setStoresColor(Color.BLUE);
        // A tap before any map: s1 is drawn in the stores colour at (15, 15) below, so this tap is
        // expected to leave no highlight. The colours set above are expected to be kept.
        view.onTap(new PointF(30, 30));

        view.setMap(maps.get(0), loader.loadMap(maps.get(0).getId()));
        Bitmap bitmap = drawn(view);
        assertEquals(Color.BLUE, bitmap.getPixel(15, 15));
        assertEquals(Color.WHITE, bitmap.getPixel(100, 90));

        // After releaseMap the view has no map: setting a colour and tapping must not throw, and
        // no store is found.
        view.releaseMap();
        view.setHallColor(Color.GREEN);
        view.onTap(new PointF(30, 30));
        assertNull(view.findStoreAt(new PointF(30, 30)));
    }

    private static Bitmap drawn(MapImageView view)
    {
        // measure(0, 0) passes UNSPECIFIED specs, because both the mode and the size bits are
        // zero, so the view picks its own size. The bitmap is fixed at the SVG's 200 × 100, so
        // pixel coordinates match the SVG's.
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The app's assets with the test's own small retail, "retail#7".
     */
    private Context retailContext() throws Exception
    {
        // The zip is laid out like an APK, with files under assets/, so AssetManager can open it
        // as an asset path.
        File apk = folder.newFile("retail.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk)))
        {
            put(zip, "assets/retail#7/retail_maps.json", "{\"retail_maps\": [{\"id\": \"1\"}]}");
            put(zip, "assets/retail#7/stores.json", "{\"stores\": ["
                    + "{\"name\": \"Bakery\", \"retail_map_id\": \"1\", \"svg_id\": \"s1\","
                    + " \"text_rect_x\": 30, \"text_rect_y\": 30, \"text_rect_width\": 50, \"text_rect_height\": 20},"
                    + "{\"name\": \"Books\", \"retail_map_id\": \"1\", \"svg_id\": \"s2\","
                    + " \"text_rect_x\": 170, \"text_rect_y\": 30, \"text_rect_width\": 50, \"text_rect_height\": 20}]}");
            put(zip, "assets/retail#7/graph.json", "{\"nodes\": [{\"id\": \"a\", \"x\": 30, \"y\": 80, \"edges\": [\"b\"]},"
                    + " {\"id\": \"b\", \"x\": 170, \"y\": 80, \"edges\": [\"a\"]}]}");
            // The hall rect covers the whole 200 × 100 picture. Inside the stores group, s1 is a
            // rect over x 0 to 60 and s2 a path over x 140 to 200, both 60 tall. These ids match
            // svg_id in stores.json.
            put(zip, "assets/retail#7/retail_map#1.svg", "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"200\" height=\"100\">"
                    + "<rect id=\"hall\" x=\"0\" y=\"0\" width=\"200\" height=\"100\" fill=\"#888888\"/>"
                    + "<g id=\"stores\"><rect id=\"s1\" x=\"0\" y=\"0\" width=\"60\" height=\"60\"/>"
                    + "<path id=\"s2\" d=\"M140 0 H200 V60 H140 Z\"/></g></svg>");
        }
        // AssetManager's no-argument constructor and addAssetPath are not public API, so they are
        // reached by reflection.
        final AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getAbsolutePath());
        return new ContextWrapper(RuntimeEnvironment.getApplication())
        {
            @Override
            public Context getApplicationContext()
            {
                // Returning the wrapper itself means code that switches to the application context
                // still reads these assets.
                return this;
            }

            @Override
            public AssetManager getAssets()
            {
                return assets;
            }
        };
    }

    private static void put(ZipOutputStream zip, String name, String content) throws Exception
    {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content.getBytes("UTF-8"));
        zip.closeEntry();
    }
}
