/*
 * Robolectric tests of the favourites screen. Setup marks four phrases as favourites, then opens
 * the screen from the menu. The tests drive the SwipeMoveCallback directly instead of simulating
 * touches, and check both the list shown and what the database keeps. Audio is recorded rather
 * than played, so a tap can be checked through the played list.
 */
package com.galdelin.apps.learn;

import static com.galdelin.apps.learn.TestSupport.audio;
import static com.galdelin.apps.learn.TestSupport.clickMenu;
import static com.galdelin.apps.learn.TestSupport.idle;
import static com.galdelin.apps.learn.TestSupport.played;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galdelin.apps.learn.adapter.SwipeMoveCallback;
import com.galdelin.apps.learn.adapter.WordListAdapter;
import com.galdelin.apps.learn.i.PhraseDatabase;
import com.galdelin.apps.learn.vietnamese.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The favourites, reordered by dragging, removed by swiping, played by a tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class FavoriteTest {
    private MainActivity activity;
    private RecyclerView list;
    private SwipeMoveCallback gestures;

    @Before
    public void openFavourites() throws Exception {
        TestSupport.recordAudio();
        activity = TestSupport.startMain();
        PhraseDatabase database = new PhraseDatabase(activity);
        for (int id : new int[]{1, 2, 3, 5})
            database.setFavorite(id, 1);
        database.close();
        open();
    }

    /**
     * Reopening favourites builds a new fragment and adapter, so the gesture callback must be
     * rebuilt on the new adapter each time.
     */
    private void open() {
        clickMenu(activity, R.id.action_favorite);
        list = activity.findViewById(R.id.recycler_view);
        gestures = new SwipeMoveCallback((WordListAdapter) list.getAdapter());
    }

    private RecyclerView.ViewHolder row(int position) {
        return list.findViewHolderForAdapterPosition(position);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            rows.add(((TextView) row(i).itemView.findViewById(R.id.textview_english)).getText().toString());
        return rows;
    }

    @Test
    public void aDraggedRowKeepsItsPlaceAndATapPlaysIt() throws Exception {
        assertEquals("Favorites", activity.getTitle().toString());
        assertEquals(Arrays.asList("Hello", "Thank you", "Goodbye", "One"), rows());

        // Moving row 0 onto row 1 swaps Hello and Thank you; idle lets the list lay out its new
        // order.
        gestures.onMove(list, row(0), row(1));
        idle();
        // Row 1 now holds Hello, so its header plays the female "hello" clip, which shows the tap
        // follows the moved position.
        row(1).itemView.findViewById(R.id.header).performClick();
        assertEquals(Collections.singletonList(audio("hello", "f")), played);

        clickMenu(activity, android.R.id.home);
        open();
        // After leaving and reopening, the swapped order is still there, so the move was saved and
        // not only shown.
        assertEquals(Arrays.asList("Thank you", "Hello", "Goodbye", "One"), rows());
    }

    @Test
    public void aSwipedRowLeavesTheFavourites() throws Exception {
        // Swiping row 1, Thank you with id 2, removes it from the list and from the stored
        // favourites, leaving ids 1, 3 and 5.
        gestures.onSwiped(row(1), ItemTouchHelper.END);
        idle();
        assertEquals(Arrays.asList("Hello", "Goodbye", "One"), rows());
        assertEquals(Arrays.asList(1, 3, 5), new PhraseDatabase(activity).getFavoritePhraseIds());
    }
}
