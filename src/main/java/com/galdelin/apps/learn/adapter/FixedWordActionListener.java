/*
 * Callbacks for a fixed-width row: a tap on the row or on its heart.
 */
package com.galdelin.apps.learn.adapter;

import android.view.View;

public interface FixedWordActionListener {
	public void onItemClick(View view, int position);
	public void onFavoriteClick(View view, int position);
}
