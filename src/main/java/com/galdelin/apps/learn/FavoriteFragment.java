/*
 * Shows the favourite phrases for the current voice gender and lets the user reorder, remove and
 * play them. One phrase list is shared by the adapter and the play calls, so a row's position
 * indexes it directly. Swipes and moves go through a SwipeMoveCallback built on the adapter. Drags
 * start when the adapter calls back into this fragment.
 */
package com.galdelin.apps.learn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdelin.apps.learn.adapter.OnStartDragListener;
import com.galdelin.apps.learn.adapter.SwipeMoveCallback;
import com.galdelin.apps.learn.adapter.WordActionListener;
import com.galdelin.apps.learn.adapter.WordListAdapter;
import com.galdelin.apps.learn.model.Phrase;
import com.galdelin.apps.learn.vietnamese.R;

import java.util.List;

/**
 * The favourites in the user's order: drag a row's handle to move it, swipe it away to remove it,
 * tap it to play it.
 */
public class FavoriteFragment extends LessonPlayerFragment implements OnStartDragListener {

    private RecyclerView recyclerView;
    /**
     * Created in onActivityCreated; onStartDrag uses it, so a drag can only begin once the list
     * has been set up.
     */
    private ItemTouchHelper touchHelper;
    private List<Phrase> phrases;

    public static FavoriteFragment newInstance() {
        return new FavoriteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateTitle(true, getString(R.string.action_favorites));
        phrases = database.getFavoritePhrases(getGender());
        WordListAdapter adapter = new WordListAdapter(getContext(), phrases, R.layout.item_favorite);
        // The adapter calls onStartDrag through this listener when a row's drag handle is touched.
        adapter.setDragListener(this);
        adapter.setActionListener(new WordActionListener() {
            @Override
            public void onHeaderClick(View view, int position) {
                // The header and body taps both start playback at the tapped row, with the rest of
                // the favourites available to the player.
                playLesson(position, phrases);
            }

            @Override
            public void onFavoriteClick(View view, int position) {
            }

            @Override
            public void onBodyClick(View view, int position) {
                playLesson(position, phrases);
            }
        });
        recyclerView.setAdapter(adapter);
        // ItemTouchHelper turns swipe and drag gestures into callbacks on SwipeMoveCallback, which
        // works on the adapter built above.
        touchHelper = new ItemTouchHelper(new SwipeMoveCallback(adapter));
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }
}
