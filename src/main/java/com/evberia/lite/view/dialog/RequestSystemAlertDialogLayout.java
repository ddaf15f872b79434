package com.evberia.lite.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evberia.lite.R;

/**
 * The overlay-permission hint card. A tap on its action button reaches the listener's onAction.
 */
public class RequestSystemAlertDialogLayout extends LinearLayout {

    public RequestSystemAlertDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(final CallActionView.OnCallActionListener listener) {
        findViewById(R.id.tv_action).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction();
            }
        });
    }
}
