package com.evberia.lite.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberia.lite.R;

/**
 * The call-end card: the caller's icon and name, the last-call line and call type, a close button
 * (OnCallActionListener.onClose) and a call-back button (CallEndLayoutListener.onCallAction).
 */
public class CallEndDialogLayout extends LinearLayout {

    public TextView mIftvMetaphor;
    public TextView mTvLastCallInfo;
    public TextView mIftvCallType;
    private TextView mTvDisplay;

    public CallEndLayoutListener callEndListener;

    public interface CallEndLayoutListener {
        void onCallAction();
    }

    public CallEndDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_call_end_dialog, this, true);
        mIftvMetaphor = (TextView) findViewById(R.id.iftv_metaphor);
        mTvDisplay = (TextView) findViewById(R.id.tv_primary);
        mTvLastCallInfo = (TextView) findViewById(R.id.tv_last_call_info);
        mIftvCallType = (TextView) findViewById(R.id.iftv_call_type);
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
        mTvDisplay.setText(text);
    }

    public void setOnCallActionListener(final CallActionView.OnCallActionListener listener) {
        findViewById(R.id.iftv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
    }
}
