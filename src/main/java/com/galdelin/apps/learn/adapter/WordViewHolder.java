/*
 * Holds the views of one reorderable favourite row, found once by id. It implements
 * ItemStateListener so SwipeMoveCallback can report when a drag or swipe on the row starts and
 * ends.
 */
package com.galdelin.apps.learn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdelin.apps.learn.vietnamese.R;

import timber.log.Timber;

/**
 * View holder for each Word item in the list
 */
public class WordViewHolder extends RecyclerView.ViewHolder implements ItemStateListener {

	public TextView nativeText, phoneticText, tipsText, englishText;
	public ImageView moveIcon, tipsIcon;
	public View headerView, bodyView;

	public WordViewHolder(View itemView) {
		super(itemView);
		nativeText = itemView.findViewById(R.id.textview_native);
		phoneticText = itemView.findViewById(R.id.textview_phonetic);
		tipsText = itemView.findViewById(R.id.textview_tips);
		englishText = itemView.findViewById(R.id.textview_english);
		moveIcon = itemView.findViewById(R.id.imageview_move);
		tipsIcon = itemView.findViewById(R.id.imageview_tips);
		headerView = itemView.findViewById(R.id.header);
		bodyView = itemView.findViewById(R.id.body);
	}

	/**
	 * Both state callbacks only write a debug log. How the row looks while moving comes from
	 * ItemTouchHelper's drawing and SwipeMoveCallback's fading.
	 */
	@Override
	public void onItemSelected() {
		Timber.d("-----item selected-----");
	}

	@Override
	public void onItemClear() {
		Timber.d("-----item clear-----");
	}

}
