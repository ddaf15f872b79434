package com.evberia.lite.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberia.lite.R;
import com.evberia.lite.view.iconfont.IconFontTextView;

/**
 * The call-end card: the number's category glyph and name, the last call, a call-back action and
 * a close button.
 */
public class CallEndDialogLayout extends LinearLayout {

    public IconFontTextView mIftvMetaphor;
    public TextView mTvLastCallInfo;
    public IconFontTextView mIftvCallType;
    private TextView mTvDisplayText;

    public CallEndLayoutListener callEndListener;

    public interface CallEndLayoutListener {
        void onCallAction();
    }

    public CallEndDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_call_end_dialog, this, true);
        mIftvMetaphor = (IconFontTextView) findViewById(R.id.iftv_metaphor);
        mTvDisplayText = (TextView) findViewById(R.id.tv_primary);
        mTvLastCallInfo = (TextView) findViewById(R.id.tv_last_call_info);
        mIftvCallType = (IconFontTextView) findViewById(R.id.iftv_call_type);
        findViewById(R.id.tv_call_action).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callEndListener != null) {
                    callEndListener.onCallAction();
                }
            }
        });
    }

    public void setDisplayText(String text) {
        mTvDisplayText.setText(text);
    }

    public void setOnCallActionListener(final CallActionView.OnCallActionListener listener) {
        findViewById(R.id.iftv_btn_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
    }
}
