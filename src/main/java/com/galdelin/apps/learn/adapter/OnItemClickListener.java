/*
 * A single click callback that carries the clicked row's adapter position.
 */
package com.galdelin.apps.learn.adapter;

import android.view.View;

public interface OnItemClickListener {
	public void onItemClick(View view, int position);
}
