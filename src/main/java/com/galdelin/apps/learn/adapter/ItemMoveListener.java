/*
 * Gets drag moves and swipe dismissals as adapter positions.
 */
package com.galdelin.apps.learn.adapter;

public interface ItemMoveListener {
	public boolean onItemMove(int fromPosition, int toPosition);
	public void onItemDismiss(int position);
}
