/*
 * A FrameLayout with two annotated child fields, an icon-font text view and an image view; the
 * constructor only passes on the context and attributes and binds nothing itself.
 */
package com.evberia.lite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.evberia.lite.R;
import com.evberia.lite.view.iconfont.IconFontTextView;

public class MetaphorView extends FrameLayout {

    private static final String TAG = MetaphorView.class.getSimpleName();

    @BindView(R.id.iftv_metaphor)
    IconFontTextView mIftvMetaphor;
    @BindView(R.id.iv_metaphor)
    ImageView mIvMetaphor;

    public MetaphorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
