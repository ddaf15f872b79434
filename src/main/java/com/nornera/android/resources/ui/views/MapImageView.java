/*
 * A custom view that draws a retail map from a MapImage and shows store names and a highlighted
 * store on top. setMap, the color setters and selection changes recolor SVG elements and rebuild
 * the cached pictures; onDraw then paints the map picture, the selection overlay and, above a zoom
 * threshold, the store labels. The last value passed to updateScale controls label visibility and
 * truncation, and the parent's visible area limits which labels are drawn. Taps go through onTap
 * to hit-test elements against the store list, matching both the element's svg id and the current
 * map's id.
 */
package com.nornera.android.resources.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.PictureDrawable;
import android.util.DisplayMetrics;
import android.view.View;

import com.nornera.android.models.MapImage;
import com.nornera.android.models.RetailMap;
import com.nornera.android.models.Store;
import com.nornera.android.private_.ColorHelper;
import com.nornera.android.private_.MapDrawable;
import com.nornera.android.private_.MapElement;
import com.nornera.android.private_.MapLayer;
import com.nornera.android.private_.ScalableLayer;
import com.nornera.android.private_.ValidationUtils;

import java.util.List;

/**
 * Android View that displays a map
 */
public class MapImageView
        extends View
        implements MapLayer, ScalableLayer, MapComponent
{

    /**
     * The whole-map picture, rebuilt by updateMapPicture whenever colors or the map change.
     */
    private PictureDrawable mapPicture;
    /**
     * An overlay picture of only the highlighted element, drawn on top of mapPicture while a store
     * is selected.
     */
    private PictureDrawable selectedPicture;
    /**
     * The source of pictures, hit testing and recolorable elements; null before setMap and after
     * releaseMap, and every use checks for that.
     */
    private MapImage mapDrawable;
    private RetailMap retailMap;
    private String highlightColor = "#E59933";
    private String hallColor;                // Color of the hall element
    private String storesColor;            // Color of the store elements
    /**
     * Starts at 0, so no labels are drawn until updateScale sets a value above 0.55.
     */
    private float scale;
    private final Matrix matrix = new Matrix();

    private final Paint textPaint = new Paint();
    private List<Store> stores;
    private Store selectedStore;

    public MapImageView(Context context)
    {
        super(context);

        // Default text color
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (mapDrawable != null)
        {
            // Size comes from the picture dimensions truncated to int, and the parent's measure
            // specs are ignored while a map is set.
            setMeasuredDimension((int) mapDrawable.getPictureWidth(), (int) mapDrawable.getPictureHeight());
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (mapPicture != null)
        {
            canvas.drawPicture(mapPicture.getPicture());
        }
        // The overlay is drawn only while the selected store belongs to the map now shown.
        if (selectedPicture != null && selectedStore != null
                && selectedStore.getRetailMapId().equals(retailMap.getId()))
        {
            canvas.drawPicture(selectedPicture.getPicture());
        }

        // Draw the text for each store
        if (scale > 0.55f)
        {
            drawStores(canvas);
        }
    }

    private void drawStores(Canvas canvas)
    {
        if (stores == null || retailMap == null)
        {
            return;
        }

        // Density and parent limits are fetched lazily, once per draw, and only when at least one
        // store matches the current map.
        boolean scaleCalculated = false;
        float density = 1f;

        float[] limits = null;
        for (Store store : this.stores)
        {
            // Stores without a name or a map id are skipped, so they never get a label.
            if (ValidationUtils.isEmpty(store.getName()) || ValidationUtils.isEmpty(store.getRetailMapId()))
            {
                continue;
            }

            if (store.getRetailMapId().equals(retailMap.getId()))
            {
                if (!scaleCalculated)
                {
                    scaleCalculated = true;
                    DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
                    limits = getParentLimits();
                    density = displayMetrics.density;
                }

                // Only labels whose anchor lies inside the parent's visible area, widened by 100
                // px on each side, are drawn.
                if (isStoreInBounds(store, limits[0], limits[1], limits[2], limits[3]))
                {
                    drawStoreLabel(canvas, store, density);
                }
            }
        }
    }

    private void drawStoreLabel(Canvas canvas, Store store, float density)
    {
        String storeName = store.getName();
        Rect bounds = new Rect();
        // The text size starts at the label rectangle's height, capped at 48 px.
        float textSize = Math.min(store.getTextRectHeight(), 48.0f);
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(storeName, 0, storeName.length(), bounds);

        // The text has to leave 20% of the rectangle's width and 10% of its height free.
        float margin_x = store.getTextRectWidth() * 0.2f;
        float margin_y = store.getTextRectHeight() * 0.1f;

        if (!fitsRect(bounds, store.getTextRectWidth(), store.getTextRectHeight(), margin_x, margin_y))
        {
            final float textWidth = bounds.right - bounds.left;
            final float textHeight = bounds.bottom - bounds.top;
            // The size is scaled by the smaller of the width and height ratios. For a 100 x 20
            // rectangle with text measuring 120 x 15 at size 20: min(20*80/120, 20*18/15) =
            // min(13.3, 24) = 13.3.
            final float nextTextSizePx = Math.min(textPaint.getTextSize() * (store.getTextRectWidth() - margin_x)
                    / textWidth, textPaint.getTextSize() * (store.getTextRectHeight() - margin_y) / textHeight);

            // Below 16 px, the label is dropped at map scales under 1.1. At larger scales it is
            // drawn at 16 px and truncated.
            if (nextTextSizePx < 16.0f)
            {
                if (scale < 1.1f)
                {
                    return; // Don't draw
                }

                // Use a minimum text size for readability.
                textPaint.setTextSize(16.0f);
                textPaint.getTextBounds(storeName, 0, storeName.length(), bounds);

                final float newTextWidth = (bounds.right - bounds.left);
                final float newTextHeight = (bounds.bottom - bounds.top);
                // The number of characters kept is estimated by proportion. For a 12-character
                // name measuring 96 x 12 at 16 px in a 100 x 20 rectangle: min(12*100/96,
                // 12*20/12) = min(12, 20) = 12. The substring keeps 12 - 2 = 10 characters plus an
                // ellipsis. max(..., 2) keeps the end index at 0 or above, so a 1-character name
                // becomes just the ellipsis.
                final int replacedStringLength = Math.min(
                        (int) (storeName.length() * store.getTextRectWidth() / newTextWidth),
                        (int) (storeName.length() * store.getTextRectHeight() / newTextHeight));

                // Add an ellipsis character at the end of the string.
                storeName = storeName.substring(0, Math.max(Math.min(storeName.length(), replacedStringLength), 2) - 2) + "\u2026";
            }
            else
            {
                textPaint.setTextSize(nextTextSizePx);
            }
        }

        // save/restore keeps this label's rotation from affecting the labels drawn after it.
        canvas.save();
        //calculate the measurements again
        textPaint.getTextBounds(storeName, 0, storeName.length(), bounds);
        float textHeight = bounds.bottom - bounds.top;
        // Lowering the baseline by half the text height centers the text vertically on the anchor
        // point.
        float offset = textHeight / 2.0f;//offset to center the text vertically
        // The stored angle is in radians and is converted to degrees for the rotation about the
        // anchor; for example, PI/2 becomes 90.
        canvas.rotate((float) (180.0f * store.getTextRectAngle() / Math.PI),
                store.getTextRectX(), store.getTextRectY());
        canvas.drawText(storeName, store.getTextRectX(),
                offset + store.getTextRectY(), textPaint);
        canvas.restore();
    }

    /**
     * Invalidates even when no map is set, so a redraw still follows any color change.
     */
    private void updateMapPicture(boolean recreate)
    {
        if (mapDrawable != null)
        {
            mapPicture = mapDrawable.createPicture(recreate);
        }
        invalidate();
    }

    private boolean fitsRect(Rect bounds, float width, float height, float marginX, float marginY)
    {
        final int boundsWidth = bounds.right - bounds.left;
        final int boundsHeight = bounds.bottom - bounds.top;
        return boundsWidth + marginX <= width && boundsHeight + marginY <= height;
    }

    private boolean isStoreInBounds(Store store, float left, float top, float right, float bottom)
    {
        float x = store.getTextRectX();
        float y = store.getTextRectY();
        // The inequalities are strict, so an anchor lying exactly on a limit is not drawn.
        return x > left && x < right && y > top && y < bottom;
    }

    private void selectStoreAt(PointF point)
    {
        // A tap on empty space, or before the map and stores are set, clears the selection.
        MapElement element = mapDrawable != null ? mapDrawable.findElementAt(point) : null;
        if (element == null || stores == null || retailMap == null)
        {
            clearSelection();
            invalidate();
            return;
        }

        String svgId = element.getId();
        // Tapping the store that is already selected changes nothing and does not redraw.
        if (selectedStore != null && selectedStore.getRetailMapId().equals(retailMap.getId())
                && selectedStore.getSvgId().equals(svgId))
        {
            return;//same store selected
        }

        Store newSelectedStore = null;
        for (Store store : stores)
        {
            // Both the svg id and the current map's id must match, because a store list can cover
            // several maps.
            if (store.getSvgId().equals(svgId) && store.getRetailMapId().equals(retailMap.getId()))
            {
                newSelectedStore = store;
                break;
            }
        }

        // The old selection is cleared before checking the result, so tapping an element with no
        // matching store still removes the old highlight.
        deselect();

        if (newSelectedStore == null)
        {
            return;
        }

        selectedStore = newSelectedStore;

        // Highlight the store
        element.setAttribute("fill", highlightColor);
        selectedPicture = mapDrawable.createElementPicture(element.getId());
        invalidate();
    }

    private void applyStoresColor()
    {
        if (mapDrawable != null)
        {
            // Only element fills are changed here; callers rebuild the picture with
            // updateMapPicture when they need it redrawn.
            for (MapElement storeNode : mapDrawable.getStoreElements())
            {
                storeNode.setAttribute("fill", storesColor);
            }
        }
    }

    private void applyHallColor()
    {
        if (mapDrawable != null)
        {
            // The fill is applied to the hall element and all of its descendants.
            mapDrawable.getHallElement().setAttributeRecursively("fill", hallColor);
        }
    }

    @SuppressLint("NewApi")
    private float[] getParentLimits()
    {
        // Map the parent's bounds (plus a margin) into this view's coordinates
        Matrix inverse = new Matrix(getMatrix());
        // The view's transform, including its scale and translation, is inverted so that points in
        // the parent's coordinates map into this view's local coordinates.
        inverse.invert(inverse);

        // The cast requires the parent to be a View; the limits are the parent's bounds widened by
        // 100 px on every side.
        View parent = (View) getParent();
        float[] topLeft = {-100.0f, -100.0f};
        float[] bottomRight = {parent.getWidth() + 100, parent.getHeight() + 100};
        inverse.mapPoints(topLeft);
        inverse.mapPoints(bottomRight);
        return new float[] {topLeft[0], topLeft[1], bottomRight[0], bottomRight[1]};
    }

    public void onTap(PointF clickPoint)
    {
        selectStoreAt(clickPoint);
    }

    public void setMap(RetailMap retailMap, MapImage mapDrawable)
    {
        this.retailMap = retailMap;
        this.mapDrawable = mapDrawable;
        if (storesColor != null)
        {
            applyStoresColor();
        }
        if (hallColor != null)
        {
            applyHallColor();
        }
        // The picture is built with recreate set only when both colors have already been set.
        updateMapPicture(hallColor != null && storesColor != null);
        // onMeasure takes its size from the new drawable, so a new layout pass is requested.
        requestLayout();
    }

    @Override
    public boolean isScalable()
    {
        return true;
    }

    /**
     * Sets the scale for the map
     */
    @Override
    public boolean updateScale(float scale)
    {
        // Only the stored scale matters for drawing: labels show above 0.55, and truncation
        // instead of dropping starts at 1.1. This method returns false in every case.
        if (this.scale != scale)
        {
            this.scale = scale;

            matrix.reset();
            matrix.setScale(this.scale, this.scale);
        }
        return false;
    }

    /**
     * The store at this point if any
     */
    public Store findStoreAt(PointF point)
    {
        if (mapDrawable != null && stores != null)
        {
            // Uses the same matching rule as selectStoreAt but leaves the selection unchanged; the
            // first matching store in list order is returned.
            String svgId = mapDrawable.findSvgIdAt(point);
            if (svgId != null)
            {
                for (Store store : stores)
                {
                    if (store.getRetailMapId().equals(retailMap.getId()) && svgId.equals(store.getSvgId()))
                    {
                        return store;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean isMovable()
    {
        return true;
    }

    @Override
    public boolean isTappable()
    {
        return true;
    }

    /**
     * This does not call invalidate, so a removed highlight stays on screen until the next draw.
     */
    public void deselect()
    {
        clearSelection();
    }

    private void clearSelection()
    {
        // The highlighted store gets the stores color back, so a rebuilt picture does not keep
        // the highlight.
        if (storesColor != null)
        {
            applyStoresColor();
        }
        // Clearing both fields is what stops onDraw from painting the overlay.
        selectedStore = null;
        selectedPicture = null;
    }

    public void releaseMap()
    {
        // Only the drawable is dropped. mapPicture is kept, so onDraw still paints the last built
        // picture, while measuring, hit testing and the size getters fall back to their no-map
        // results.
        mapDrawable = null;
    }

    /**
     * Returns the map
     */
    public MapDrawable getMapDrawable()
    {
        return mapDrawable;
    }

    @Override
    public float getRealHeight()
    {
        // Each size and position getter returns 0 while no map is set.
        return mapDrawable != null ? mapDrawable.getRealHeight() : 0;
    }

    @Override
    public float getRealWidth()
    {
        return mapDrawable != null ? mapDrawable.getRealWidth() : 0;
    }

    @Override
    public float getRealX()
    {
        return mapDrawable != null ? mapDrawable.getRealX() : 0;
    }

    @Override
    public float getRealY()
    {
        return mapDrawable != null ? mapDrawable.getRealY() : 0;
    }

    public float getScale()
    {
        return scale;
    }

    @Override
    public float getXOffset()
    {
        // The offsets and on-map positions of this layer are fixed at 0.
        return 0;
    }

    @Override
    public float getXOnMap()
    {
        return 0;
    }

    @Override
    public float getYOffset()
    {
        return 0;
    }

    @Override
    public float getYOnMap()
    {
        return 0;
    }

    /**
     * Color for the stores
     */
    public void setStoresColor(int color)
    {
        String colorHex = ColorHelper.toHex(color);
        // The hex strings are compared, so setting the same color again skips the recolor and
        // rebuild.
        if (!colorHex.equals(storesColor))
        {
            storesColor = colorHex;
            applyStoresColor();

            updateMapPicture(true);
        }
    }

    /**
     * Color for the "hall" element
     */
    public void setHallColor(int color)
    {
        String colorHex = ColorHelper.toHex(color);
        if (!colorHex.equals(hallColor))
        {
            hallColor = colorHex;
            applyHallColor();
            updateMapPicture(true);
        }
    }

    /**
     * The highlight color (to select the stores)
     */
    public void setHighlightColor(int color)
    {
        // Only the next selection uses the new color; a store already highlighted keeps the old
        // fill.
        highlightColor = ColorHelper.toHex(color);
    }

    /**
     * Sets all the stores
     */
    public void setStores(List<Store> stores)
    {
        // The list is kept as given. No redraw is requested, so the labels update on the next
        // draw.
        this.stores = stores;
    }

    /**
     * Color of the store names
     */
    public void setTextColor(int color)
    {
        // No redraw is requested here either, so the new color shows on the next draw.
        textPaint.setColor(color);
    }
}
