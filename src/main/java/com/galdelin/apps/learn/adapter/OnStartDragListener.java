/*
 * Lets an adapter ask its owner to begin dragging one holder.
 */
package com.galdelin.apps.learn.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
	public void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
