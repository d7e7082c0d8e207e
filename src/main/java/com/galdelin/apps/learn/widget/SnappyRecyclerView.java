/*
 * A RecyclerView that snaps one item at a time through a PagerSnapHelper. It also reports the
 * first visible item's position through its linear layout manager.
 */
package com.galdelin.apps.learn.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that settles on one card after each scroll or fling.
 */
public class SnappyRecyclerView extends RecyclerView {

    /**
     * This two-argument constructor is the one used when the view is inflated from XML, so the
     * snap helper is attached to every instance made that way.
     */
    public SnappyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    /**
     * Needs a LinearLayoutManager or a subclass set on the view, or the cast fails. It returns
     * RecyclerView.NO_POSITION when no item is visible.
     */
    public int getFirstVisiblePosition() {
        return ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
    }
}
