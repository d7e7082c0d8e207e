/*
 * Shows categories as a title over a thumbnail whose drawable is found by name at bind time.
 * Unless the app's edition string is "pro", thumbnails of categories outside the LITE edition are
 * dimmed. Row taps go from each holder's listener through the adapter to an optional
 * OnItemClickListener.
 */
package com.galdelin.apps.learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galdelin.apps.learn.model.Category;
import com.galdelin.apps.learn.model.Edition;
import com.galdelin.apps.learn.vietnamese.R;

import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageViewHolder> {

	private Context context;
	private List<Category> items;
	private int layoutId;
	private OnItemClickListener listener;

	public ImageListAdapter(Context context, List<Category> items, int layoutId) {
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
	}

	/**
	 * Resolves a drawable by resource name in this app's package; getIdentifier returns 0 when no
	 * drawable has that name.
	 */
	private int getDrawableId(String imageName) {
		return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
	}

	@Override
	public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		ImageViewHolder viewHolder = new ImageViewHolder(view);
		// The holder's listener reads the adapter field at click time, so a listener set after
		// rows exist still gets clicks.
		viewHolder.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (listener != null) {
					listener.onItemClick(view, position);
				}
			}
		});
		return viewHolder;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(ImageViewHolder viewHolder, int position) {
		Category category = items.get(position);
		viewHolder.titleView.setText(category.getTitle());
		viewHolder.thumbnailView.setImageResource(getDrawableId(category.getImage()));
		String edition = context.getString(R.string.app_edition);
		boolean isPro = edition.equalsIgnoreCase("pro");
		// Image alpha runs from 0 to 255. Outside pro, a non-LITE category gets 70 and looks
		// faded, and everything else is fully opaque. Both branches set alpha because recycled
		// holders keep their last value.
		if (!isPro && !category.getEdition().equalsIgnoreCase(Edition.LITE.toString()))
			viewHolder.thumbnailView.setImageAlpha(70);
		else
			viewHolder.thumbnailView.setImageAlpha(255);
	}
}
