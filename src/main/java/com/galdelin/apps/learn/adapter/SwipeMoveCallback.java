/*
 * Drives ItemTouchHelper for a list. Long-press drags reorder rows and, in lists that are not
 * grids, sideways swipes dismiss them; each is reported to an ItemMoveListener by adapter
 * position. While a swipe is drawn the row fades with distance, and clearView restores full
 * opacity afterward. Holders that implement ItemStateListener are told when a gesture starts and
 * when it ends.
 */
package com.galdelin.apps.learn.adapter;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeMoveCallback extends ItemTouchHelper.Callback {

	private final ItemMoveListener itemMoveListener;

	public SwipeMoveCallback(ItemMoveListener itemMoveListener) {
		this.itemMoveListener = itemMoveListener;
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		// We only want the active item to change
		if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
			if (viewHolder instanceof ItemStateListener) {
				// Let the view holder know that this item is being moved or dragged
				ItemStateListener itemViewHolder = (ItemStateListener) viewHolder;
				itemViewHolder.onItemSelected();
			}
		}

		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public boolean isLongPressDragEnabled() {
		return true;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return true;
	}

	/**
	 * Grids can drag in all four directions but can never swipe. Other layouts drag vertically and
	 * swipe toward start or end, which follows the layout direction.
	 */
	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		int dragFlags = 0, swipeFlags = 0;
		if (manager instanceof GridLayoutManager) {
			dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
		} else {
			dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
			swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
		}
		return makeMovementFlags(dragFlags, swipeFlags);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		// Rows of different view types never trade places; returning false leaves the dragged row
		// where it is.
		if (source.getItemViewType() != target.getItemViewType())
			return false;
		itemMoveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		itemMoveListener.onItemDismiss(viewHolder.getAdapterPosition());
	}

	@Override
	public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
		if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
			// Fade out the view as it is swiped out of the parent's bounds
			final float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
			viewHolder.itemView.setAlpha(alpha);
			viewHolder.itemView.setTranslationX(dX);
		} else {
			super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
		}
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);

		// The swipe branch of onChildDraw changes alpha, so it is set back to fully opaque here
		// before the row can be reused.
		viewHolder.itemView.setAlpha(1.0f);

		if (viewHolder instanceof ItemStateListener) {
			// Tell the view holder it's time to restore the idle state
			ItemStateListener itemViewHolder = (ItemStateListener) viewHolder;
			itemViewHolder.onItemClear();
		}
	}
}
