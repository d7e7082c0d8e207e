/*
 * A TextView that can be frozen: after disableUpdates, calls that would change its text, text
 * size, scale, padding, width or height are dropped, and getLayoutParams hands out a zero-size
 * placeholder. enableUpdates lifts the freeze, but dropped calls are not replayed, so a caller
 * must set values again afterwards if it needs them.
 */
package com.arlib.floatingsearchview.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class BodyTextView extends TextView {

    /**
     * False by default, so a new view behaves like a plain TextView until disableUpdates is
     * called.
     */
    private boolean updatesDisabled;

    public BodyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableUpdates() {
        updatesDisabled = true;
    }

    public void enableUpdates() {
        updatesDisabled = false;
    }

    /**
     * While frozen, returns a fresh 0 by 0 params object that is not attached to the view, so
     * edits made through it never reach the real layout params.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        if (!updatesDisabled)
            return super.getLayoutParams();
        else
            return new ViewGroup.LayoutParams(0, 0);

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
    public void setTextScaleX(float size) {
        if (!updatesDisabled)
            super.setTextScaleX(size);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (!updatesDisabled)
            super.setPadding(left, top, right, bottom);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!updatesDisabled)
            super.setText(text, type);
    }

    @Override
    public void setWidth(int width) {
        if (!updatesDisabled)
            super.setWidth(width);
    }

    @Override
    public void setHeight(int height) {
        if (!updatesDisabled)
            super.setHeight(height);
    }

    @Override
    public void setTextSize(int unit, float size) {
        if (!updatesDisabled)
            super.setTextSize(unit, size);
    }

    @Override
    public void setTextSize(float size) {
        if (!updatesDisabled)
            super.setTextSize(size);
    }


}
