/*
 * Lets a view holder hear when a drag or swipe starts and ends.
 */
package com.galdelin.apps.learn.adapter;

public interface ItemStateListener {
	public void onItemSelected();
	public void onItemClear();
}
