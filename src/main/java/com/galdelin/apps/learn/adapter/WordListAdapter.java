/*
 * Binds favourite phrases as rows whose text follows the saved voice type and text size. It
 * implements ItemMoveListener so an ItemTouchHelper callback can reorder or remove rows. Touching
 * a row's move icon asks an OnStartDragListener to begin a drag. Header and body taps go to an
 * optional WordActionListener, and a body long press goes to ScreenUtils. Each dismissal clears
 * the phrase's favourite flag, and each move rewrites the order weight of every row in the
 * database.
 */
package com.galdelin.apps.learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galdelin.apps.learn.model.Phrase;
import com.galdelin.apps.learn.i.AppUtils;
import com.galdelin.apps.learn.i.PhraseDatabase;
import com.galdelin.apps.learn.i.ScreenUtils;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Adapter for the reorderable favourites list; swipe dismissals are written to PhraseDatabase
 * before the in-memory list changes, moves right after it.
 */
public class WordListAdapter extends RecyclerView.Adapter<WordViewHolder> implements ItemMoveListener {

    private Context context;
    /**
     * The constructor keeps the caller's list itself, so removals and swaps here change that list
     * too.
     */
    private final List<Phrase> items;
    private final int layoutId;
    private OnStartDragListener dragListener;
    private WordActionListener actionListener;

    public WordListAdapter(Context context, List<Phrase> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        final WordViewHolder viewHolder = new WordViewHolder(view);
        return viewHolder;
    }

    /**
     * Rows here have no heart icon; a phrase leaves the list by swipe instead.
     */
    @Override
    public void onBindViewHolder(final WordViewHolder holder, final int position) {
        final Phrase phrase = items.get(position);
        holder.englishText.setText(phrase.getEnglish());
        String voiceType = AppUtils.getVoiceType(context);
        // Only "male", in any case, chooses the male fields. Each text view hides when its field
        // is null or exactly "", and the tips text hides together with its icon.
        if (voiceType.equalsIgnoreCase("male")) {
            holder.nativeText.setText(phrase.getMaleNative());
            holder.phoneticText.setText(phrase.getMalePhonetic());
            holder.tipsText.setText(phrase.getMaleTips());
            if (phrase.getMaleNative() != null && !phrase.getMaleNative().equalsIgnoreCase(""))
                holder.nativeText.setVisibility(View.VISIBLE);
            else
                holder.nativeText.setVisibility(View.GONE);
            if (phrase.getMalePhonetic() != null && !phrase.getMalePhonetic().equalsIgnoreCase(""))
                holder.phoneticText.setVisibility(View.VISIBLE);
            else
                holder.phoneticText.setVisibility(View.GONE);
            if (phrase.getMaleTips() != null && !phrase.getMaleTips().equalsIgnoreCase("")) {
                holder.tipsIcon.setVisibility(View.VISIBLE);
                holder.tipsText.setVisibility(View.VISIBLE);
            } else {
                holder.tipsIcon.setVisibility(View.GONE);
                holder.tipsText.setVisibility(View.GONE);
            }
        } else {
            holder.nativeText.setText(phrase.getNative());
            holder.phoneticText.setText(phrase.getPhonetic());
            holder.tipsText.setText(phrase.getTips());
            if (phrase.getNative() != null && !phrase.getNative().equalsIgnoreCase(""))
                holder.nativeText.setVisibility(View.VISIBLE);
            else
                holder.nativeText.setVisibility(View.GONE);
            if (phrase.getPhonetic() != null && !phrase.getPhonetic().equalsIgnoreCase(""))
                holder.phoneticText.setVisibility(View.VISIBLE);
            else
                holder.phoneticText.setVisibility(View.GONE);
            if (phrase.getTips() != null && !phrase.getTips().equalsIgnoreCase("")) {
                holder.tipsIcon.setVisibility(View.VISIBLE);
                holder.tipsText.setVisibility(View.VISIBLE);
            } else {
                holder.tipsIcon.setVisibility(View.GONE);
                holder.tipsText.setVisibility(View.GONE);
            }
        }
        // The same size steps as the other word rows: a saved 16 gives English 16, native and
        // phonetic 14, and tips 12, in sp.
        int size = AppUtils.getTextSize(context);
        holder.englishText.setTextSize(size);
        holder.nativeText.setTextSize(size - 2);
        holder.phoneticText.setTextSize(size - 2);
        holder.tipsText.setTextSize(size - 4);
        // Listeners read the holder's position at click time, since moves and removals don't
        // rebind the item.
        holder.headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null)
                    actionListener.onHeaderClick(v, holder.getAdapterPosition());
            }
        });
        holder.bodyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null)
                    actionListener.onBodyClick(v, holder.getAdapterPosition());
            }
        });
        holder.bodyView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ScreenUtils.onPhraseLongClick(context, phrase);
                return true;
            }
        });
        // ACTION_DOWN on the handle starts a drag at once, without waiting for a long press.
        // Returning false leaves the touch unconsumed.
        holder.moveIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN)
                    if (dragListener != null)
                        dragListener.onStartDrag(holder);
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Without this listener, touching the move icon starts no drag.
     */
    public void setDragListener(OnStartDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setActionListener(WordActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Reading the id after the remove would pick the next phrase. Example: with [A, B, C],
     * dismissing 1 clears B's flag, leaves [A, C] and animates the removal at position 1.
     */
    @Override
    public void onItemDismiss(int position) {
        Timber.d("remove-->(" + position + ") total " + items.size());
        PhraseDatabase database = new PhraseDatabase(context);
        database.setFavorite(items.get(position).getId(), 0);
        database.close();
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Timber.d("move-->" + items.get(fromPosition).getEnglish() + " from " + fromPosition + " to " + toPosition);
        // After the swap every row's position is saved as its weight, since new favourites all
        // start at weight 0.
        Collections.swap(items, fromPosition, toPosition);
        PhraseDatabase database = new PhraseDatabase(context);
        // Example: moving 0 to 1 in [A, B, C] gives [B, A, C] with weights B=0, A=1 and C=2. Each
        // move writes one update per row.
        for (int i = 0; i < items.size(); i++)
            database.updateFavoriteWeight(items.get(i).getId(), i);
        database.close();
        // Notifying a move rather than a full change keeps the dragged row's holder in place, so
        // the gesture can go on.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }
}
