/*
 * Gives RecyclerView item touch listeners empty onTouchEvent and disallow-intercept callbacks, so
 * subclasses only need to implement onInterceptTouchEvent.
 */
package com.arlib.floatingsearchview.touch;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public abstract class NoOpItemTouchListener implements RecyclerView.OnItemTouchListener {

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }
}
