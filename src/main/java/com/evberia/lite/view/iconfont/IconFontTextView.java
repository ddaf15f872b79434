package com.evberia.lite.view.iconfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evberia.lite.util.FontLoader;

/**
 * A TextView drawn in the icon font (assets/fonts/iconfont.ttf), so its glyph text shows as icons.
 */
public class IconFontTextView extends TextView {

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontLoader.loadFont(context, "iconfont.ttf"));
    }
}
