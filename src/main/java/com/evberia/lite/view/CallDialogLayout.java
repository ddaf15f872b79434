/*
 * Builds a swipe-dismissable dialog view: the constructor inflates a layout into itself, binds its
 * child views with ButterKnife, and then fills the swipe limits and timing that SwipeDismissLayout
 * reads. Both the close button and a finished swipe dismissal end in closeListener.onClose, and
 * the swipe path hides the view first. Callers fill the text through the public fields and
 * setPrimaryText after construction.
 */
package com.evberia.lite.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.view.iconfont.IconFontTextView;

public class CallDialogLayout extends SwipeDismissLayout {

    @BindView(R.id.iftv_metaphor)
    public IconFontTextView mIftvMetaphor;
    @BindView(R.id.tv_primary)
    TextView mTvPrimary;
    @BindView(R.id.line_secondary)
    public View mLineSecondary;
    @BindView(R.id.tv_secondary_pre)
    public TextView mTvSecondaryPre;
    @BindView(R.id.tv_secondary_post)
    public TextView mTvSecondaryPost;
    @BindView(R.id.tv_useful_info)
    public TextView mTvUsefulInfo;
    @BindView(R.id.iftv_btn_close)
    IconFontTextView mIftvBtnClose;

    /**
     * Set by the owner after construction. Both close paths check it for null, so when it is unset
     * the button does nothing and a swipe only hides the view.
     */
    public CloseListener closeListener;

    public interface CloseListener {
        void onClose();
    }

    public CallDialogLayout(final Context context) {
        this(context, (byte) 0);
    }

    private CallDialogLayout(final Context context, final byte b) {
        super(context);
        // Passing true attaches the inflated views to this layout. ButterKnife.bind(this) then
        // searches these children, so it must run after inflation or the required views are not
        // found.
        LayoutInflater.from(context).inflate(R.layout.layout_content4here_display, this, true);
        setOrientation(VERTICAL);
        ButterKnife.bind(this);

        mIftvBtnClose.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(final View view) {
                if (closeListener != null)
                    closeListener.onClose();
            }
        });

        final DismissListener dismissListener = new DismissListener() {
            @Override
            public final void onDismiss() {
                // SwipeDismissLayout restores height, alpha and translation right after this call,
                // so GONE is what keeps the view off screen.
                setVisibility(GONE);

                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        };

        final ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
        // Scales the platform minimum by 16, so a fling must be much faster to dismiss; for
        // example, a minimum of 50 px/s becomes 800 px/s.
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        animDuration = getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        contentView = this;
        extra = null;
        this.dismissListener = dismissListener;
        outsideTouch = false;
        touching = false;
    }

    public final void setPrimaryText(final String text) {
        mTvPrimary.setText(text);
    }
}
