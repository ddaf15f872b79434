/*
 * Holds one view's size and three rectangles (viewport, parent, current) in pixels, each paired
 * with a dp copy that its setter recomputes through DimensionUtils. The setters copy values in
 * rather than keeping the caller's objects. The getters return the live internal objects, so
 * changing them directly skips the dp recomputation. equals and hashCode cover every field,
 * context included, and copy rebuilds a state through the setters.
 */
package com.nornera.android.private_;

import android.content.Context;
import android.graphics.Rect;

import com.nornera.android.models.Size;

/**
 * Viewport State keeps the state of possible viewports. It keeps size and rectangles in both
 * pixels and device-independent-pixels notation.
 */
public class ViewportState {

    /**
     * Pixel size. setSize fills screenSize with its dp conversion; it is not a separate screen
     * measurement.
     */
    private final Size size;
    private final Size screenSize;

    private final Rect viewport;
    private final Rect viewportDip;

    private final Rect parentRect;
    private final Rect parentRectDip;
    private final Rect currentRect;
    private final Rect currentRectDip;

    /**
     * The application context, used for density conversions; taking it from the passed context
     * means an Activity given to the constructor is not kept.
     */
    private final Context context;

    public ViewportState(Context context) {
        this.context = context.getApplicationContext();
        size = new Size();
        screenSize = new Size();
        viewport = new Rect();
        viewportDip = new Rect();
        parentRect = new Rect();
        parentRectDip = new Rect();
        currentRect = new Rect();
        currentRectDip = new Rect();
    }

    public Size getSize() {
        return size;
    }

    /**
     * Stores the pixel values in size, then DimensionUtils.pxSizeToDp writes the dp form into
     * screenSize.
     */
    public void setSize(int width, int height) {
        size.set(width, height);
        DimensionUtils.pxSizeToDp(context, size, screenSize);
    }

    public Size getScreenSize() {
        return screenSize;
    }

    public Rect getViewport() {
        return viewport;
    }

    /**
     * Copies the rectangle rather than keeping the reference, then derives viewportDip from the
     * passed rect.
     */
    public void setViewport(Rect viewport) {
        this.viewport.set(viewport);
        DimensionUtils.pxRectToDp(context, viewport, viewportDip);
    }

    public Rect getViewportDip() {
        return viewportDip;
    }

    public Rect getParentRect() {
        return parentRect;
    }

    public void setParentRect(Rect parentRect) {
        this.parentRect.set(parentRect);
        DimensionUtils.pxRectToDp(context, parentRect, parentRectDip);
    }

    public Rect getParentRectDip() {
        return parentRectDip;
    }

    public Rect getCurrentRect() {
        return currentRect;
    }

    public void setCurrentRect(Rect currentRect) {
        this.currentRect.set(currentRect);
        DimensionUtils.pxRectToDp(context, currentRect, currentRectDip);
    }

    public Rect getCurrentRectDip() {
        return currentRectDip;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ViewportState that = (ViewportState) o;

        // Context is compared as well, so states built from different application contexts never
        // match.
        if (!context.equals(that.context)) return false;
        if (!size.equals(that.size)) return false;
        if (!screenSize.equals(that.screenSize)) return false;
        if (!viewport.equals(that.viewport)) return false;
        if (!viewportDip.equals(that.viewportDip)) return false;
        if (!parentRect.equals(that.parentRect)) return false;
        if (!parentRectDip.equals(that.parentRectDip)) return false;
        if (!currentRect.equals(that.currentRect)) return false;
        return currentRectDip.equals(that.currentRectDip);

    }

    @Override
    public int hashCode() {
        int result = context.hashCode();
        result = 31 * result + size.hashCode();
        result = 31 * result + screenSize.hashCode();
        result = 31 * result + viewport.hashCode();
        result = 31 * result + viewportDip.hashCode();
        result = 31 * result + parentRect.hashCode();
        result = 31 * result + parentRectDip.hashCode();
        result = 31 * result + currentRect.hashCode();
        result = 31 * result + currentRectDip.hashCode();
        return result;
    }

    /**
     * Create a copy of ViewportState from this ViewportState
     *
     * @return copy of ViewportState
     */
    public ViewportState copy() {
        // Built through the setters, so the dp fields are recomputed from the pixel values.
        // setSize takes ints, so any fractional part of the size values is dropped.
        ViewportState state = new ViewportState(this.context);

        state.setSize((int) this.getSize().width, (int) this.getSize().height);
        state.setViewport(this.getViewport());
        state.setCurrentRect(this.getCurrentRect());
        state.setParentRect(this.getParentRect());

        return state;
    }

}
