/*
 * A LinearLayoutManager subclass that only forwards its constructor arguments and adds no
 * behaviour of its own.
 */
package com.galdelin.apps.learn.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The layout manager of SnappyRecyclerView's cards.
 */
public class SnappyLinearLayoutManager extends LinearLayoutManager {

    public SnappyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
