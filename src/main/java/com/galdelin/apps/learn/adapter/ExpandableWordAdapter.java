/*
 * Shows phrases as rows with a header and a body. Each row takes the phrase's male or default text
 * according to the saved voice type, and its fonts are scaled from the saved text size. An
 * in-memory list of favourite ids is loaded from PhraseDatabase when the adapter is built and
 * again in refreshFavorites, and it decides each row's heart icon. Tapping the heart flips the
 * favourite in the database, redraws that icon at once and reloads the list. Header, body and
 * heart taps go to an optional WordActionListener, and long presses go to ScreenUtils.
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
import com.galdelin.apps.learn.i.ScreenUtils;
import com.galdelin.apps.learn.vietnamese.R;

import java.util.List;

import timber.log.Timber;

public class ExpandableWordAdapter extends RecyclerView.Adapter<ExpandableWordViewHolder> {

    private Context context;
    private List<Phrase> items;
    private int layoutId;
    private WordActionListener listener;
    /**
     * Cached favourite phrase ids. The icon chosen at bind time reads only this list, so it must
     * be reloaded after any database change for the icons to match.
     */
    private List<Integer> favorites;

    public ExpandableWordAdapter(Context context, List<Phrase> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
        loadFavorites();
    }

    /**
     * Reloads the favourite ids and rebinds every row, since the text size and voice may have
     * changed too.
     */
    public void refreshFavorites() {
        loadFavorites();
        notifyDataSetChanged();
    }

    private void loadFavorites() {
        PhraseDatabase database = new PhraseDatabase(context);
        favorites = database.getFavoritePhraseIds();
        database.close();
    }

    @Override
    public ExpandableWordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ExpandableWordViewHolder viewHolder = new ExpandableWordViewHolder(view);
        return viewHolder;
    }

    /**
     * Shows the filled heart when the id is in the cached list and the outline otherwise; a null
     * list counts as no favourites.
     */
    private void updateFavoriteIcon(int phraseId, ImageView imageView) {
        setFavoriteIcon(imageView, favorites != null && favorites.contains(phraseId));
    }

    /**
     * The cached list, not the database, decides the direction, then setFavorite gets 0 to clear
     * or 1 to set. Example: with favorites [3, 7], tapping phrase 7 calls setFavorite(7, 0), shows
     * the outline icon and rereads a list without 7.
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
        // Rereading keeps the cache equal to the database, so the next tap on this or any other
        // row toggles the right way.
        favorites = database.getFavoritePhraseIds();
        database.close();
    }

    private void setFavoriteIcon(ImageView imageView, boolean favorite) {
        imageView.setImageResource(favorite ? R.drawable.ic_action_favorite : R.drawable.ic_action_favorite_outline);
    }

    /**
     * Voice type and text size are read again on every bind, so changes to those settings show
     * once rows are rebound, as refreshFavorites does.
     */
    @Override
    public void onBindViewHolder(final ExpandableWordViewHolder viewHolder, final int position) {
        final Phrase phrase = items.get(position);
        viewHolder.englishText.setText(phrase.getEnglish());
        String voiceType = AppUtils.getVoiceType(context);
        // Only "male", in any letter case, picks the male fields; every other value uses the
        // default native, phonetic and tips.
        if (voiceType.equalsIgnoreCase("male")) {
            viewHolder.nativeText.setText(phrase.getMaleNative());
            viewHolder.phoneticText.setText(phrase.getMalePhonetic());
            viewHolder.tipsText.setText(phrase.getMaleTips());
            // A field is hidden only when it is null or exactly "", so a string of spaces still
            // shows. The tips text and its icon are shown or hidden together.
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
        // Fonts step down from the saved size in sp: a saved size of 18 gives English 18, native
        // and phonetic 16, and tips 14.
        int size = AppUtils.getTextSize(context);
        viewHolder.englishText.setTextSize(size);
        viewHolder.nativeText.setTextSize(size - 2);
        viewHolder.phoneticText.setTextSize(size - 2);
        viewHolder.tipsText.setTextSize(size - 4);
        updateFavoriteIcon(phrase.getId(), viewHolder.favouriteIcon);
        viewHolder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position sent to the listener is the one captured when this row was bound.
                toggleFavorite(phrase.getId(), viewHolder.favouriteIcon);
                if (listener != null)
                    listener.onFavoriteClick(v, position);
            }
        });
        viewHolder.headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onHeaderClick(v, position);
            }
        });
        // The header and body both open the same long-press action for the phrase; returning true
        // consumes the long press, so no click follows it.
        viewHolder.headerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ScreenUtils.onPhraseLongClick(context, phrase);
                return true;
            }
        });
        viewHolder.bodyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onBodyClick(v, position);
            }
        });
        viewHolder.bodyView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ScreenUtils.onPhraseLongClick(context, phrase);
                return true;
            }
        });
    }

    /**
     * Clicks read this field when they happen, so it may be set at any time, and a null listener
     * just drops the callback.
     */
    public void setActionListener(WordActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
