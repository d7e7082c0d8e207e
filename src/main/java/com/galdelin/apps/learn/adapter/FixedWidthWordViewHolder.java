/*
 * Holds the views of one fixed-width phrase row, looked up once by id when the holder is built; a
 * view missing from the layout stays null.
 */
package com.galdelin.apps.learn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdelin.apps.learn.vietnamese.R;

/**
 * View holder for each Word item in the list
 */
public class FixedWidthWordViewHolder extends RecyclerView.ViewHolder {

	public TextView nativeText;
	public TextView phoneticText;
	public TextView tipsText;
	public TextView englishText;
	public ImageView expandIcon;
	public ImageView tipsIcon;
	public ImageView favouriteIcon;
	/**
	 * rootView is found by the id view rather than being itemView itself, and the adapter puts the
	 * row click on it. FixedWidthWordAdapter never reads expandIcon.
	 */
	public View rootView;

	public FixedWidthWordViewHolder(View itemView) {
		super(itemView);
		nativeText = itemView.findViewById(R.id.textview_native);
		phoneticText = itemView.findViewById(R.id.textview_phonetic);
		tipsText = itemView.findViewById(R.id.textview_tips);
		englishText = itemView.findViewById(R.id.textview_english);
		expandIcon = itemView.findViewById(R.id.imageview_expand);
		tipsIcon = itemView.findViewById(R.id.imageview_tips);
		favouriteIcon = itemView.findViewById(R.id.imageview_favourite);
		rootView = itemView.findViewById(R.id.view);
	}
}
