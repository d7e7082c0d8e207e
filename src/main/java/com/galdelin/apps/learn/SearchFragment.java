/*
 * Searches phrases as the user types, by voice result or by chosen suggestion, and lists matches
 * vertically with an empty-state image and text. Every search path ends in loadPhrases, which
 * replaces the shared phrases field and builds a new adapter. The item listeners and the play
 * button read that field when they are used, so they always act on the latest results. The empty
 * view is shown until a search returns rows. Dismissing the settings dialog refreshes favorites on
 * the current adapter, if any.
 */
package com.galdelin.apps.learn;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.arlib.floatingsearchview.util.view.BodyTextView;
import com.arlib.floatingsearchview.util.view.IconImageView;
import com.galdelin.apps.learn.adapter.ExpandableWordAdapter;
import com.galdelin.apps.learn.adapter.WordActionListener;
import com.galdelin.apps.learn.model.Phrase;
import com.galdelin.apps.learn.i.AudioPlayer;
import com.galdelin.apps.learn.vietnamese.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SearchFragment extends LessonPlayerFragment implements FloatingSearchView.OnQueryChangeListener {

    private RecyclerView recyclerView;
    private ExpandableWordAdapter adapter;
    private ImageView emptyImage;
    private TextView emptyText;
    private FloatingSearchView searchView;
    private LinearLayoutManager layoutManager;

    private List<Phrase> phrases;

    public SearchFragment() {
        // Required empty public constructor
    }

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    /**
     * Each query gets a new adapter. The listeners read the phrases field at click time, and since
     * the field and the adapter are replaced together, a position always maps to the list being
     * shown.
     */
    private void loadPhrases(String queryText) {
        phrases = database.searchPhrases(queryText, getGender());
        adapter = new ExpandableWordAdapter(getContext(), phrases, R.layout.item_phrase);
        adapter.setActionListener(new WordActionListener() {
            @Override
            public void onHeaderClick(View view, int position) {
                Timber.d("[header]position: " + position + " | " + phrases.get(position).getText());
                // Header and body clicks both play the same lesson, and favorite clicks do nothing
                // here.
                playLesson(position, phrases);
            }

            @Override
            public void onBodyClick(View view, int position) {
                Timber.d("[body]position: " + position + " | " + phrases.get(position).getText());
                playLesson(position, phrases);
            }

            @Override
            public void onFavoriteClick(View view, int position) {
            }
        });

        recyclerView.setAdapter(adapter);
        // A query that matches nothing shows the empty image and text; any match hides them with
        // GONE.
        setEmptyViewVisible(phrases.isEmpty());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes the recognizer's top result, at index 0, puts it into the search box and searches
        // with it. If data or its result list is null, the exception is caught and logged. An
        // empty list does nothing.
        try {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results.size() > 0) {
                searchView.setSearchText(results.get(0));
                loadPhrases(results.get(0));
            }
        } catch (Exception ex) {
            Timber.e("can not get text from speech recognizer!: %s", ex.getMessage());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateTitle(true, getString(R.string.action_search));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        playButton = view.findViewById(R.id.fab);
        playButton.setOnClickListener(fabClickListener);

        emptyImage = view.findViewById(R.id.imageViewEmpty);
        emptyText = view.findViewById(R.id.textViewEmpty);

        recyclerView = view.findViewById(R.id.recycler_view);

        // The manager is kept in a field because the play button reads the first visible position
        // from it.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        searchView = view.findViewById(R.id.floating_search_view);
        searchView.setOnQueryChangeListener(this);
        searchView.setOnMenuItemClickListener(new FloatingSearchView.OnMenuItemClickListener() {
            @Override
            public void onActionMenuItemSelected(MenuItem item) {
                Timber.d("onActionMenuItemSelected--->" + item);
                // The voice item starts the speech recognizer with the free-form model, and its
                // answer comes back through onActivityResult.
                if (item.getItemId() == R.id.action_voice_rec) {
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    startActivityForResult(intent, 1234);
                }
            }
        });

        searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() { // focus
                Timber.d("onFocus()");
            }

            @Override
            public void onFocusCleared() { // lost focus
                Timber.d("onFocusCleared()");
            }
        });
        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSearchAction() { //search action
                Timber.d("onSearchAction()");
                // Blank queries are skipped, since onSearchTextChanged already reloads on each
                // change.
                if (!searchView.getQuery().equalsIgnoreCase("")) {
                    loadPhrases(searchView.getQuery());
                }
            }

            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) { // suggestion clicked
                // The cast assumes that every suggestion shown is a SuggestionItem.
                SuggestionItem item = (SuggestionItem) searchSuggestion;
                Timber.d("onSuggestionClicked()->" + item.getBody());
                searchView.setSearchText(item.getBody());
                // The query is read back from the view after setSearchText, so the search uses
                // exactly what the box now holds.
                loadPhrases(searchView.getQuery());
            }
        });
        searchView.setOnBindSuggestionCallback(new SearchSuggestionsAdapter.OnBindSuggestionCallback() {
            @Override
            public void onBindSuggestion(IconImageView leftIcon, BodyTextView bodyText, SearchSuggestion item, int itemPosition) {
                Timber.d("onBindSuggestion--->" + bodyText);
            }
        });

        // The screen starts empty because no adapter exists until the first search.
        setEmptyViewVisible(true);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getFragmentManager().popBackStack();
                return true;
            case R.id.action_setting:
                // adapter is null until the first search, which is why the dismiss handler checks
                // for it before refreshing favorites.
                MaterialDialog settingsDialog = createSettingsDialog(getActivity());
                settingsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        Timber.d("---------dismisss---------");
                        if (adapter != null) {
                            adapter.refreshFavorites();
                        }
                    }
                });
                settingsDialog.show();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both empty-state views always share one visibility, either VISIBLE or GONE.
     */
    private void setEmptyViewVisible(Boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        emptyImage.setVisibility(visibility);
        emptyText.setVisibility(visibility);
    }

    private View.OnClickListener fabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // return when no phrases available
            if (phrases == null || phrases.size() == 0) {
                return;
            }

            if (AudioPlayer.getInstance(getContext()).isPlaying()) {
                AudioPlayer.getInstance(getContext()).reset();
                showPlayIcon();
            } else {
                showPauseIcon();
                // Sequential play starts at the first item on screen, not at the top of the
                // results.
                playSequence(layoutManager.findFirstVisibleItemPosition(), phrases, layoutManager);
            }
        }
    };

    /**
     * Clearing the box, as in going from "ca" to "", clears the suggestions but does not reload,
     * so the list keeps its last results. Any other change, such as "" to "c" or each typed
     * character, runs a new search.
     */
    @Override
    public void onSearchTextChanged(String oldQuery, String newQuery) {
        if (!oldQuery.equals("") && newQuery.equals("")) {
            searchView.clearSuggestions();
        } else {
            loadPhrases(newQuery);
        }
    }

    // implement Parcelable
    class SuggestionItem implements SearchSuggestion {

        /**
         * Holds one string, which writeToParcel writes, getBody returns and onSuggestionClicked
         * copies into the search box.
         */
        private String text;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(text);
        }

        public Creator<SuggestionItem> CREATOR;

        @Override
        public String getBody() {
            return text;
        }

        @Override
        public Creator getCreator() {
            return CREATOR;
        }

    }
}
