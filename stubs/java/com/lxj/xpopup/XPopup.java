/* Stand-in for XPopup (not served here): the builder that shows a custom popup over the activity. */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;

public class XPopup {
    public static class Builder {
        private boolean hasShadowBg = true;

        public Builder(Context context) {
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        /** The popup is always centred on the window, so there is nothing to move above the keyboard. */
        public Builder moveUpToKeyboard(boolean moveUp) {
            return this;
        }

        public CenterPopupView asCustom(CenterPopupView popupView) {
            popupView.setBackgroundColor(hasShadowBg ? 0x80000000 : 0);
            return popupView;
        }
    }
}
