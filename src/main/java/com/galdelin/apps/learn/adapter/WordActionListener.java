package com.galdelin.apps.learn.adapter;

import android.view.View;

/**
 * Click callbacks for word rows, each with the row's adapter position.
 */
public interface WordActionListener {
	public void onHeaderClick(View view, int position);
	public void onFavoriteClick(View view, int position);
	public void onBodyClick(View view, int position);
}
