/*
 * Drives MainActivity's search screen under Robolectric on an 800dp-tall display. Before each
 * test, openSearch resets audio recording, starts the app, opens search with the menu item, and
 * keeps the search field and the result list. Tests set the field's text, let the main looper
 * settle, then read the rows laid out, the clipboard, toasts, logs, stored preferences and the
 * list of played audio offsets. They cover typed, keyed and voice searches, a long press that
 * copies a row, the settings dialog, and up navigation.
 */
package com.galdelin.apps.learn;

import static com.galdelin.apps.learn.TestSupport.audio;
import static com.galdelin.apps.learn.TestSupport.clickMenu;
import static com.galdelin.apps.learn.TestSupport.idle;
import static com.galdelin.apps.learn.TestSupport.played;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.galdelin.apps.learn.i.AppUtils;
import com.galdelin.apps.learn.i.PhraseDatabase;
import com.galdelin.apps.learn.vietnamese.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Searching, the settings dialog and the long-press action on a phrase row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class SearchTest {
    /**
     * Set afresh by openSearch before every test; each test gets its own activity.
     */
    private MainActivity activity;
    private EditText field;
    private RecyclerView list;

    @Before
    public void openSearch() throws Exception {
        // Runs before startMain so the shared audio player is reset and played is empty before the
        // app opens any clip.
        TestSupport.recordAudio();
        activity = TestSupport.startMain();
        clickMenu(activity, R.id.action_search);
        FloatingSearchView searchView = activity.findViewById(R.id.floating_search_view);
        // The search view's first child is taken to be its EditText, with the menu buttons after
        // it; the cast fails if another view comes first.
        field = (EditText) searchView.getChildAt(0);
        list = activity.findViewById(R.id.recycler_view);
    }

    /**
     * setText fires the field's text watcher, which passes old and new query to the app; idle runs
     * the work that posts to the main thread, so the list is current when it is read.
     */
    private void type(String text) {
        field.setText(text);
        idle();
    }

    /**
     * Reads only the children laid out, so a match below the screen's height would be missing from
     * the result.
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.textview_english)).getText().toString());
        return rows;
    }

    private boolean emptyShown() {
        return activity.findViewById(R.id.textViewEmpty).getVisibility() == View.VISIBLE;
    }

    /**
     * Gives a NullPointerException when no holder is bound at that adapter position, for example
     * past the last match.
     */
    private View row(int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void typingListsTheMatchingPhrasesAndATapPlaysOne() throws Exception {
        // Before any query the list is empty and the empty view is shown.
        assertTrue(emptyShown());
        type("th");
        assertEquals(Arrays.asList("Thank you", "Three", "The bill, please"), rows());
        assertTrue(!emptyShown());
        assertEquals("Raise a hand to call the waiter.", ((TextView) row(2, R.id.textview_tips)).getText().toString());

        // Tapping row 1's header plays "three" in the female voice, which is the default the
        // settings test restores; played holds its file offset.
        row(1, R.id.header).performClick();
        assertEquals(Collections.singletonList(audio("three", "f")), played);

        ImageView heart = (ImageView) row(1, R.id.imageview_favourite);
        heart.performClick();
        // The heart on row 1 stores phrase id 7 as a favourite and switches the icon to the filled
        // drawable.
        assertEquals(Collections.singletonList(7), new PhraseDatabase(activity).getFavoritePhraseIds());
        assertEquals(R.drawable.ic_action_favorite, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // A query with no match empties the list and shows the empty view again.
        type("zebra");
        assertEquals(Collections.emptyList(), rows());
        assertTrue(emptyShown());
    }

    @Test
    public void theSearchKeySearchesButAnEmptyQueryIsIgnored() {
        type("one");
        // Typing already fills the list, so a new adapter object after the search key shows that
        // the key runs a separate search.
        RecyclerView.Adapter<?> typed = list.getAdapter();
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        RecyclerView.Adapter<?> searched = list.getAdapter();
        assertNotSame(typed, searched);

        // Clearing the text and pressing search keeps the same adapter, and the "one" results stay
        // listed.
        type("");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertSame(searched, list.getAdapter());
        assertEquals(Collections.singletonList("One"), rows());
    }

    @Test
    public void voiceSearchMakesTheFirstResultTheQuery() {
        // The voice button is found by the menu item's id and starts the speech recognizer for a
        // result.
        activity.findViewById(R.id.action_voice_rec).performClick();
        Intent recognizer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());

        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("goodbye", "good buy")));
        // Of the two recognised strings, only the first, "goodbye", becomes the query and finds
        // one row.
        shadowOf(activity).receiveResult(recognizer, Activity.RESULT_OK, spoken);
        idle();
        assertEquals("goodbye", field.getText().toString());
        assertEquals(Collections.singletonList("Goodbye"), rows());
    }

    @Test
    public void aCancelledVoiceSearchIsOnlyLogged() {
        activity.findViewById(R.id.action_voice_rec).performClick();
        Intent recognizer = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled result with no data leaves the empty view shown and only writes a log line
        // under the SearchFragment tag.
        shadowOf(activity).receiveResult(recognizer, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(emptyShown());
        assertTrue(ShadowLog.getLogsForTag("SearchFragment").stream()
                .anyMatch(log -> log.msg.startsWith("can not get text from speech recognizer!")));
    }

    @Test
    public void aLongPressCopiesThePhrase() {
        type("hello");
        // A long press on the first row copies its English and native text joined by a newline,
        // and a toast names the phrase.
        row(0, R.id.body).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hello\nXin chào", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied: Hello", ShadowToast.getTextOfLatestToast());
    }

    private MaterialDialog openSettings() {
        clickMenu(activity, R.id.action_setting);
        // The dialog is the latest one shown after the settings menu click, and the method checks
        // that it is showing.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void settingsAreSavedAtOnceAndResetToDefaults() {
        // A query is typed first so that a row is on screen to check once the dialog closes.
        type("thank");
        MaterialDialog dialog = openSettings();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.row_voice_over).getVisibility());
        // Each change is written at once: the voice-over icon switches the voice from female to
        // male, and both seek bars at 100 give text size 24 and speed 2.0.
        dialog.findViewById(R.id.imageview_voice_over).performClick();
        ((SeekBar) dialog.findViewById(R.id.seekbar_font_size)).setProgress(100);
        ((SeekBar) dialog.findViewById(R.id.seekbar_adjust_speed)).setProgress(100);
        assertEquals("male", AppUtils.getVoiceType(activity));
        assertEquals(24, AppUtils.getTextSize(activity));
        assertEquals(2.0f, AppUtils.getAudioSpeed(activity), 0.001f);

        dialog.dismiss();
        idle();
        TextView nativeText = (TextView) row(0, R.id.textview_native);
        assertEquals("Cảm ơn em", nativeText.getText().toString());
        // Pixel size divided by scaledDensity gives the size in sp; the native text measures 22
        // after the change, not the stored 24.
        assertEquals(22f, nativeText.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        dialog = openSettings();
        // The positive button restores the defaults: female voice, size 18, speed 1.0.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("female", AppUtils.getVoiceType(activity));
        assertEquals(18, AppUtils.getTextSize(activity));
        assertEquals(1.0f, AppUtils.getAudioSpeed(activity), 0.001f);
    }

    @Test
    public void openingAndClosingTheSettingsKeepsTheTextSize() {
        // Three open-and-dismiss cycles must leave the stored size at 18, so neither opening nor
        // closing the dialog changes it.
        for (int i = 0; i < 3; i++) {
            openSettings().dismiss();
            idle();
        }
        assertEquals(18, AppUtils.getTextSize(activity));
    }

    @Test
    public void upReturnsToTheCategories() {
        // The home item replaces the content frame's fragment with the category list.
        clickMenu(activity, android.R.id.home);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CategoryFragment);
    }
}
