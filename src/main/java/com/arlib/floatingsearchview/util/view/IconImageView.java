/*
 * An ImageView that can be frozen: between disableUpdates and enableUpdates it ignores scale and
 * padding changes and getLayoutParams returns null; image changes are not blocked.
 */
package com.arlib.floatingsearchview.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class IconImageView extends ImageView {

    private boolean updatesDisabled;

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableUpdates() {
        updatesDisabled = true;
    }

    public void enableUpdates() {
        updatesDisabled = false;
    }

    /**
     * While frozen this returns null rather than a placeholder object, so any caller reading
     * params in that state must handle null.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {

        if (!updatesDisabled)
            return super.getLayoutParams();
        else
            return null;

    }

    @Override
    public void setScaleX(float scaleX) {
        if (!updatesDisabled)
            super.setScaleX(scaleX);
    }

    @Override
    public void setScaleY(float scaleY) {
        if (!updatesDisabled)
            super.setScaleY(scaleY);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (!updatesDisabled)
            super.setPadding(left, top, right, bottom);
    }

}
