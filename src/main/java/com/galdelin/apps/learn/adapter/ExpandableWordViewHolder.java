/*
 * Holds the views of one expandable phrase row, looked up once by id when the holder is built, so
 * binding needs no further searches.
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
public class ExpandableWordViewHolder extends RecyclerView.ViewHolder {

	public TextView nativeText;
	public TextView phoneticText;
	public TextView tipsText;
	public TextView englishText;
	public ImageView expandIcon;
	public ImageView tipsIcon;
	public ImageView favouriteIcon;
	/**
	 * headerView and bodyView are separate tap targets that each get their own click and
	 * long-press handlers. ExpandableWordAdapter sets every field here except expandIcon.
	 */
	public View headerView, bodyView;

	public ExpandableWordViewHolder(View itemView) {
		super(itemView);
		nativeText = itemView.findViewById(R.id.textview_native);
		phoneticText = itemView.findViewById(R.id.textview_phonetic);
		tipsText = itemView.findViewById(R.id.textview_tips);
		englishText = itemView.findViewById(R.id.textview_english);
		expandIcon = itemView.findViewById(R.id.imageview_expand);
		tipsIcon = itemView.findViewById(R.id.imageview_tips);
		favouriteIcon = itemView.findViewById(R.id.imageview_favourite);
		headerView = itemView.findViewById(R.id.header);
		bodyView = itemView.findViewById(R.id.body);
	}
}
