/*
 * Holds one category row's title and thumbnail and turns taps on the whole row into position
 * callbacks.
 */
package com.galdelin.apps.learn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdelin.apps.learn.vietnamese.R;

/**
 * View holder for each Image item in the list
 */
public class ImageViewHolder extends RecyclerView.ViewHolder {

	TextView titleView;
	ImageView thumbnailView;
	OnItemClickListener itemClickListener;

	public ImageViewHolder(View itemView) {
		super(itemView);
		titleView = itemView.findViewById(R.id.textview_title);
		thumbnailView = itemView.findViewById(R.id.imageview_thumbnail);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					// The position is read at click time, so it follows moves; during a removal it
					// can be RecyclerView.NO_POSITION, which is -1.
					itemClickListener.onItemClick(v, getAdapterPosition());
				}
			}
		});
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
}
