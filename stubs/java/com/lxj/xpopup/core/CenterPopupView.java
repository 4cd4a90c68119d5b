/* Stand-in for XPopup (not served here): a popup centred over the activity; a touch outside dismisses it. */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Unlike XPopup, show adds the popup straight to the decor view with no animation, and dismiss
 * only removes it.
 */
public abstract class CenterPopupView extends FrameLayout {

    public CenterPopupView(Context context) {
        super(context);
        setOnClickListener(v -> dismiss());
    }

    protected abstract int getImplLayoutId();

    protected void initPopupContent() {
    }

    public CenterPopupView show() {
        if (getChildCount() == 0) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            content.setClickable(true);
            addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            initPopupContent();
        }
        ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).addView(this);
        return this;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
