/*
 * Shows phrases as rows of a fixed pixel width, filled from the male or default text according to
 * the saved voice type. The heart icon is chosen from a cached list of favourite ids that is read
 * from PhraseDatabase when the adapter is built. Tapping the heart flips the favourite in the
 * database, redraws the icon and rereads the cache. Taps on the row or the heart go to an optional
 * FixedWordActionListener. Unlike the expandable adapter, no saved text size is applied and there
 * is no long-press handling.
 */
package com.galdelin.apps.learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdelin.apps.learn.model.Phrase;
import com.galdelin.apps.learn.i.AppUtils;
import com.galdelin.apps.learn.i.PhraseDatabase;
import com.galdelin.apps.learn.vietnamese.R;

import java.util.List;

import timber.log.Timber;

public class FixedWidthWordAdapter extends RecyclerView.Adapter<FixedWidthWordViewHolder> {

	private Context context;
	private List<Phrase> items;
	private int layoutId;
	private FixedWordActionListener listener;
	private List<Integer> favorites;
	/**
	 * Width in pixels that onCreateViewHolder gives to every row's layout params.
	 */
	int itemWidth;
	int spacing;

	public FixedWidthWordAdapter(Context context, List<Phrase> items, int layoutId, int width, int spacing) {
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
		// Favourites are read as soon as the adapter is built; width and spacing are only stored,
		// so their order here has no effect.
		loadFavorites();
		this.itemWidth = width;
		this.spacing = spacing;
	}

	@Override
	public FixedWidthWordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		// These params replace the inflated layout's own, with width itemWidth and height
		// MATCH_PARENT. With itemWidth 300, every row is 300 px wide and as tall as the list.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(layoutParams);
		FixedWidthWordViewHolder viewHolder = new FixedWidthWordViewHolder(view);
		return viewHolder;
	}

	private void updateFavoriteIcon(int phraseId, ImageView imageView) {
		setFavoriteIcon(imageView, favorites != null && favorites.contains(phraseId));
	}

	/**
	 * The cached list decides the direction, setFavorite gets 0 to clear or 1 to set, and the
	 * cache is reread so later taps see the change. Example: with no favourites, tapping phrase 5
	 * saves it and shows the filled icon.
	 */
	private void toggleFavorite(int phraseId, ImageView imageView) {
		PhraseDatabase database = new PhraseDatabase(context);
		if (favorites != null && favorites.size() > 0 && favorites.contains(phraseId)) {
			Timber.d("--remove--" + phraseId);
			database.setFavorite(phraseId, 0);
			setFavoriteIcon(imageView, false);
		} else {
			Timber.d("--save--" + phraseId);
			database.setFavorite(phraseId, 1);
			setFavoriteIcon(imageView, true);
		}
		favorites = database.getFavoritePhraseIds();
		database.close();
	}

	private void setFavoriteIcon(ImageView imageView, boolean favorite) {
		imageView.setImageResource(favorite ? R.drawable.ic_action_favorite : R.drawable.ic_action_favorite_outline);
	}

	private void loadFavorites() {
		PhraseDatabase database = new PhraseDatabase(context);
		favorites = database.getFavoritePhraseIds();
		database.close();
	}

	/**
	 * The voice type is read on every bind, and only "male", in any case, selects the male fields.
	 * A text view is hidden only when its field is null or exactly "".
	 */
	@Override
	public void onBindViewHolder(final FixedWidthWordViewHolder viewHolder, final int position) {
		final Phrase phrase = items.get(position);
		viewHolder.englishText.setText(phrase.getEnglish());
		String voiceType = AppUtils.getVoiceType(context);
		if (voiceType.equalsIgnoreCase("male")) {
			viewHolder.nativeText.setText(phrase.getMaleNative());
			viewHolder.phoneticText.setText(phrase.getMalePhonetic());
			viewHolder.tipsText.setText(phrase.getMaleTips());
			if (phrase.getMaleNative() != null && !phrase.getMaleNative().equalsIgnoreCase(""))
				viewHolder.nativeText.setVisibility(View.VISIBLE);
			else
				viewHolder.nativeText.setVisibility(View.GONE);
			if (phrase.getMalePhonetic() != null && !phrase.getMalePhonetic().equalsIgnoreCase(""))
				viewHolder.phoneticText.setVisibility(View.VISIBLE);
			else
				viewHolder.phoneticText.setVisibility(View.GONE);
			if (phrase.getMaleTips() != null && !phrase.getMaleTips().equalsIgnoreCase("")) {
				viewHolder.tipsIcon.setVisibility(View.VISIBLE);
				viewHolder.tipsText.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tipsIcon.setVisibility(View.GONE);
				viewHolder.tipsText.setVisibility(View.GONE);
			}
		} else {
			viewHolder.nativeText.setText(phrase.getNative());
			viewHolder.phoneticText.setText(phrase.getPhonetic());
			viewHolder.tipsText.setText(phrase.getTips());
			if (phrase.getNative() != null && !phrase.getNative().equalsIgnoreCase(""))
				viewHolder.nativeText.setVisibility(View.VISIBLE);
			else
				viewHolder.nativeText.setVisibility(View.GONE);
			if (phrase.getPhonetic() != null && !phrase.getPhonetic().equalsIgnoreCase(""))
				viewHolder.phoneticText.setVisibility(View.VISIBLE);
			else
				viewHolder.phoneticText.setVisibility(View.GONE);
			if (phrase.getTips() != null && !phrase.getTips().equalsIgnoreCase("")) {
				viewHolder.tipsIcon.setVisibility(View.VISIBLE);
				viewHolder.tipsText.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tipsIcon.setVisibility(View.GONE);
				viewHolder.tipsText.setVisibility(View.GONE);
			}
		}
		updateFavoriteIcon(phrase.getId(), viewHolder.favouriteIcon);
		viewHolder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFavorite(phrase.getId(), viewHolder.favouriteIcon);
				if (listener != null)
					listener.onFavoriteClick(v, position);
			}
		});
		// A tap on the whole row reports onItemClick with the position captured at bind time.
		viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onItemClick(v, position);
			}
		});
	}

	public void setActionListener(FixedWordActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
