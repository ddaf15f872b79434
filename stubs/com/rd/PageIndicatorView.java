// Stand-in for the PageIndicatorView library's com.rd.PageIndicatorView (not served): one dot per
// page of the bound ViewPager, the current page's dot filled, laid out along the orientation.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.rd.animation.type.AnimationType;
import com.rd.draw.data.Orientation;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 4 * getResources().getDisplayMetrics().density;
    private ViewPager pager;
    private Orientation orientation = Orientation.HORIZONTAL;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        // The piv_ layout attributes are ignored here, while the library's view reads its count,
        // radius, colors and animation from them.
        super(context, attrs);
        paint.setColor(0xff9e9e9e);
        paint.setStrokeWidth(radius / 2);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    /** The dots are drawn without animation. */
    public void setAnimationType(AnimationType type) {
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        float step = radius * 4;
        float x = getWidth() / 2f - (orientation == Orientation.HORIZONTAL ? step * (count - 1) / 2 : 0);
        float y = getHeight() / 2f - (orientation == Orientation.VERTICAL ? step * (count - 1) / 2 : 0);
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == pager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x, y, radius, paint);
            if (orientation == Orientation.HORIZONTAL) {
                x += step;
            } else {
                y += step;
            }
        }
    }
}
