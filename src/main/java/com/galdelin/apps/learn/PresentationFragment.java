/*
 * Shows one category's phrases in a horizontal list whose items are sized from the screen, and
 * plays them one at a time on tap or in sequence from the play button. onCreateView builds the
 * list view, its snapping layout manager and the play button. onActivityCreated then reads the
 * arguments, loads the phrases for the category and gender, and calls setupRecyclerView, which
 * relies on both of those earlier steps. On a configuration change the adapter is rebuilt for the
 * new screen size, starting from the first visible item.
 */
package com.galdelin.apps.learn;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdelin.apps.learn.adapter.FixedWidthWordAdapter;
import com.galdelin.apps.learn.adapter.FixedWordActionListener;
import com.galdelin.apps.learn.model.Phrase;
import com.galdelin.apps.learn.i.AudioPlayer;
import com.galdelin.apps.learn.i.ScreenUtils;
import com.galdelin.apps.learn.vietnamese.R;
import com.galdelin.apps.learn.widget.SnappyLinearLayoutManager;
import com.galdelin.apps.learn.widget.SnappyRecyclerView;

import java.util.List;

import timber.log.Timber;

public class PresentationFragment extends LessonPlayerFragment implements FixedWordActionListener {

    private List<Phrase> presentations;

    private FixedWidthWordAdapter adapter;
    private SnappyLinearLayoutManager layoutManager;
    private SnappyRecyclerView recyclerView;
    private String categoryId;
    private String title = "";

    public PresentationFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the category id, title and start index under the keys that onActivityCreated reads
     * back.
     */
    public static PresentationFragment newInstance(String id, String title, int currentIndex) {
        PresentationFragment fragment = new PresentationFragment();
        Bundle args = new Bundle();
        args.putString("category_id", id);
        args.putString("title", title);
        args.putInt("currentIndex", currentIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a fresh adapter each time from the current display width and height, rounded to whole
     * pixels, so items match the screen after a rotation. It then attaches the adapter and layout
     * manager and jumps to index, which also becomes the shared currentIndex.
     */
    private void setupRecyclerView(int index) {
        currentIndex = index; // set start position
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        float widthPixels = ScreenUtils.getDisplayMetrics(activity).widthPixels;
        float heightPixels = ScreenUtils.getDisplayMetrics(activity).heightPixels;

        adapter = new FixedWidthWordAdapter(activity, presentations, R.layout.item_presentation, Math.round(widthPixels), Math.round(heightPixels));
        adapter.setActionListener(this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // This runs after the adapter is set, so the position exists in the list.
        recyclerView.scrollToPosition(currentIndex);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes presentations, the same list the adapter was built from.
        playLesson(position, presentations);
    }

    @Override
    public void onFavoriteClick(View view, int position) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        keepScreenOn();

        // A missing category id falls back to "1", and a missing index falls back to the first
        // item.
        categoryId = getArguments().getString("category_id", "1");
        title = getArguments().getString("title", "");
        currentIndex = getArguments().getInt("currentIndex", 0); // index = 0 if not set

        Timber.d(categoryId + " | " + title + " | " + currentIndex);

        // An empty title is passed as null rather than as an empty string.
        updateTitle(true, title.equalsIgnoreCase("") ? null : title);

        // This must run before setupRecyclerView, because the adapter is built from this list.
        presentations = database.getPhrasesByCategory(categoryId, getGender());
        setupRecyclerView(currentIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_presentation, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        // The manager is created here but attached only in setupRecyclerView, and it is reused on
        // every rebuild.
        layoutManager = new SnappyLinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        playButton = view.findViewById(R.id.fab);
        playButton.setOnClickListener(fabClickListener);

        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Timber.d("-------onConfigurationChanged----");
        super.onConfigurationChanged(newConfig);

        // Restarts the list at the item the user was viewing, so rebuilding the adapter does not
        // jump back to the start.
        setupRecyclerView(recyclerView.getFirstVisiblePosition());
    }

    /**
     * Toggles playback: if audio is playing it is reset and the play icon returns; otherwise
     * sequential play starts from the first visible item.
     */
    private View.OnClickListener fabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Context applicationContext = getActivity().getApplicationContext();
            if (AudioPlayer.getInstance(applicationContext).isPlaying()) {
                AudioPlayer.getInstance(applicationContext).reset();
                showPlayIcon();
            } else {
                showPauseIcon();
                playSequence(layoutManager.findFirstVisibleItemPosition(), presentations, layoutManager);
            }
        }
    };

}
