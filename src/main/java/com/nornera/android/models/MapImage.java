/*
 * Parses a retail map's SVG once, keeping the element tree, the hall, the list of stores and the
 * map's geometry. Drawing records the tree into a Picture, shifted by the viewBox origin, and the
 * whole-map picture is cached until a redraw is asked for. Hit testing goes the other way: it adds
 * the origin back to a picture point and tests stores from last to first. Any parse or structure
 * failure surfaces as MapInvalidImageException.
 */
package com.nornera.android.models;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PointF;
import android.graphics.drawable.PictureDrawable;

import com.nornera.android.exception.MapInvalidImageException;
import com.nornera.android.private_.MapDrawable;
import com.nornera.android.private_.MapElement;

import org.w3c.dom.Element;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A retail map read from its SVG (see MapElement for the shapes read). The element with id
 * "hall" is the hall; the children of the element with id "stores" are the stores, whose ids the
 * stores' svg ids name. Shapes without a fill are drawn black, as SVG does.
 */
public class MapImage implements MapDrawable
{
    private static final String DEFAULT_FILL = "#000000";

    private final MapElement root;
    private final MapElement hall;
    private final List<MapElement> stores;
    private final float x;
    private final float y;
    private final float width;
    private final float height;
    private Picture picture;

    public MapImage(InputStream in) throws MapInvalidImageException
    {
        try
        {
            Element svg = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            float[] viewBox = MapElement.numbers(svg.getAttribute("viewBox"));
            // Only a four-number viewBox gives the origin, e.g. "10 20 800 600" puts it at (10,
            // 20); any other viewBox leaves it at 0.
            x = viewBox.length == 4 ? viewBox[0] : 0;
            y = viewBox.length == 4 ? viewBox[1] : 0;
            // The width and height attributes take precedence over the viewBox size, and only
            // their first number is used. Without them, a viewBox with too few numbers makes the
            // index throw, which the catch reports as an invalid image.
            width = svg.hasAttribute("width") ? MapElement.numbers(svg.getAttribute("width"))[0] : viewBox[2];
            height = svg.hasAttribute("height") ? MapElement.numbers(svg.getAttribute("height"))[0] : viewBox[3];
            root = MapElement.read(svg);
            hall = root.findById("hall");
            MapElement storesGroup = root.findById("stores");
            // Both a hall and a stores group are required; throwing here sends the image down the
            // same path as a parse failure.
            if (hall == null || storesGroup == null)
            {
                throw new IllegalArgumentException("The map has no hall or no stores");
            }
            // Kept in the order getChildren returns; findElementAt scans this list from its end.
            stores = storesGroup.getChildren();
        } catch (Exception e)
        {
            // Wraps every failure, including the IllegalArgumentException above, so callers deal
            // with one exception type.
            throw new MapInvalidImageException("Invalid map image", e);
        }
    }

    public float getPictureWidth()
    {
        return width;
    }

    public float getPictureHeight()
    {
        return height;
    }

    /**
     * The picture of the whole map, drawn again only when asked to or when never drawn.
     */
    public PictureDrawable createPicture(boolean recreate)
    {
        // Each returned drawable wraps the cached picture; recreating replaces it only for
        // drawables made afterwards.
        if (picture == null || recreate)
        {
            picture = record(root, DEFAULT_FILL);
        }
        return new PictureDrawable(picture);
    }

    /**
     * The picture of one element alone, or null when the map has no such element.
     */
    public PictureDrawable createElementPicture(String id)
    {
        MapElement element = root.findById(id);
        // Unlike createPicture, records a new picture on every call, sized to the whole map so the
        // element keeps its position.
        return element == null ? null : new PictureDrawable(record(element, DEFAULT_FILL));
    }

    private Picture record(MapElement element, String fill)
    {
        Picture recorded = new Picture();
        // The size is rounded up, e.g. 800.5 by 600 records 801 by 600. The negative translate
        // maps viewBox coordinates to picture coordinates, so with origin (10, 20) the point (10,
        // 20) lands at (0, 0).
        Canvas canvas = recorded.beginRecording((int) Math.ceil(width), (int) Math.ceil(height));
        canvas.translate(-x, -y);
        // Every recording gets a fresh anti-aliased fill paint, handed down with the black default
        // fill.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        element.draw(canvas, paint, fill);
        recorded.endRecording();
        return recorded;
    }

    /**
     * The store whose shape holds the point (in picture coordinates), the topmost first.
     */
    public MapElement findElementAt(PointF point)
    {
        // Adds the origin back to undo the translate in record, so picture point (0, 0) with
        // origin (10, 20) is tested at (10, 20). Only stores are tested, never the hall.
        for (int i = stores.size() - 1; i >= 0; i--)
        {
            if (stores.get(i).contains(point.x + x, point.y + y))
            {
                return stores.get(i);
            }
        }
        return null;
    }

    public String findSvgIdAt(PointF point)
    {
        MapElement element = findElementAt(point);
        return element == null ? null : element.getId();
    }

    public Iterable<MapElement> getStoreElements()
    {
        return stores;
    }

    public MapElement getHallElement()
    {
        return hall;
    }

    /**
     * Returns the same value as getPictureWidth, and getRealHeight the same as getPictureHeight.
     */
    public float getRealWidth()
    {
        return width;
    }

    public float getRealHeight()
    {
        return height;
    }

    /**
     * The viewBox origin, which findElementAt adds to picture points.
     */
    public float getRealX()
    {
        return x;
    }

    public float getRealY()
    {
        return y;
    }
}
