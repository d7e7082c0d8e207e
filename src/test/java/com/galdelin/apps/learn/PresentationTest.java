/*
 * Robolectric tests of the lesson screen. Each test opens Greetings from the category list and
 * builds PresentationActivity from the intent that tap started. The tests cover the cards' texts,
 * the styled title and the screen staying on. They also cover rotation, playback for each voice,
 * play-all with its wrap-around and stop, the favourite heart, an out-of-range index, and the up
 * button.
 */
package com.galdelin.apps.learn;

import static com.galdelin.apps.learn.TestSupport.audio;
import static com.galdelin.apps.learn.TestSupport.click;
import static com.galdelin.apps.learn.TestSupport.clickMenu;
import static com.galdelin.apps.learn.TestSupport.idle;
import static com.galdelin.apps.learn.TestSupport.played;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdelin.apps.learn.i.AppUtils;
import com.galdelin.apps.learn.i.AudioPlayer;
import com.galdelin.apps.learn.i.CustomTypefaceSpan;
import com.galdelin.apps.learn.i.PhraseDatabase;
import com.galdelin.apps.learn.model.Phrase;
import com.galdelin.apps.learn.vietnamese.R;
import com.galdelin.apps.learn.widget.SnappyRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Studying a category's cards, playing a phrase, playing all, marking a favourite.
 */
@RunWith(RobolectricTestRunner.class)
public class PresentationTest {
    private ActivityController<PresentationActivity> controller;
    private PresentationActivity activity;
    private SnappyRecyclerView cards;

    @Before
    public void openGreetings() throws Exception {
        TestSupport.recordAudio();
        // The lesson is opened through the real category tap, so the test uses the same extras the
        // category screen sends.
        MainActivity main = TestSupport.startMain();
        click(main.findViewById(R.id.recycler_view), 1, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(PresentationActivity.class, intent).setup();
        activity = controller.get();
        idle();
        cards = activity.findViewById(R.id.recycler_view);
    }

    private String text(int position, int id) {
        return ((TextView) cards.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theCardsAreThePhrasesOfTheCategory() {
        // Greetings has three phrases, so three cards; the first card shows the female native,
        // phonetic and tips texts.
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals("Hello", text(0, R.id.textview_english));
        assertEquals("Xin chào", text(0, R.id.textview_native));
        assertEquals("sin chow", text(0, R.id.textview_phonetic));
        assertEquals("Add a name after it to be polite.", text(0, R.id.textview_tips));

        Spanned title = (Spanned) activity.getTitle();
        assertEquals("Greetings", title.toString());
        // The title carries exactly one CustomTypefaceSpan, which draws it in the asset font.
        assertEquals(1, title.getSpans(0, title.length(), CustomTypefaceSpan.class).length);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void afterRotationTheSameCardIsShown() {
        // Card 2 is shown before rotating, so the test can check that the same card is still first
        // visible afterwards.
        cards.scrollToPosition(2);
        idle();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        idle();
        // The same activity instance survives the configuration change, so it is not recreated on
        // rotation.
        assertTrue(activity == controller.get());
        assertEquals(2, cards.getFirstVisiblePosition());
        assertEquals("Goodbye", text(2, R.id.textview_english));
    }

    @Test
    public void tappingACardPlaysItForTheChosenVoice() throws Exception {
        click(cards, 0, R.id.view);
        assertEquals(Collections.singletonList(audio("hello", "f")), played);
        // Playback has started and is still running after the tap.
        assertTrue(AudioPlayer.getInstance(activity).isPlaying());

        AppUtils.saveVoice(activity, "male");
        // Recreating the activity makes the saved male voice take effect, so card 1 now shows the
        // male native text.
        controller.recreate();
        activity = controller.get();
        idle();
        cards = activity.findViewById(R.id.recycler_view);
        cards.scrollToPosition(1);
        idle();
        assertEquals("Cảm ơn em", text(1, R.id.textview_native));
        click(cards, 1, R.id.view);
        // The played list spans the recreation: the earlier female "hello", then the male
        // "thank_you" from card 1.
        assertEquals(Arrays.asList(audio("hello", "f"), audio("thank_you", "m")), played);
    }

    @Test
    public void playAllGoesToTheEndAndRoundAgainUntilTappedAgain() throws Exception {
        cards.scrollToPosition(1);
        idle();
        FloatingActionButton fab = activity.findViewById(R.id.fab);
        // Starting at card 1 of 3, play-all plays thank_you, then goodbye, then wraps to hello on
        // card 0, in two 600 ms steps.
        fab.performClick();
        assertEquals(R.drawable.ic_pause, shadowOf(fab.getDrawable()).getCreatedFromResId());
        for (int i = 0; i < 2; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Arrays.asList(audio("thank_you", "f"), audio("goodbye", "f"), audio("hello", "f")), played);
        assertEquals(0, cards.getFirstVisiblePosition());

        // A second tap stops play-all and shows the play icon; a further 600 ms adds no clip, so
        // three remain.
        fab.performClick();
        assertEquals(R.drawable.ic_play, shadowOf(fab.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(3, played.size());
    }

    @Test
    public void theHeartTogglesTheFavourite() {
        ImageView heart = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageview_favourite);
        // The first tap stores phrase 1 as a favourite and fills the heart, and the second removes
        // it and shows the outline again.
        heart.performClick();
        PhraseDatabase database = new PhraseDatabase(activity);
        assertEquals(Collections.singletonList(1), database.getFavoritePhraseIds());
        assertEquals(R.drawable.ic_action_favorite, shadowOf(heart.getDrawable()).getCreatedFromResId());

        heart.performClick();
        assertEquals(Collections.emptyList(), database.getFavoritePhraseIds());
        assertEquals(R.drawable.ic_action_favorite_outline, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anIndexOutOfRangePlaysNothing() {
        PresentationFragment fragment = (PresentationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        List<Phrase> phrases = new PhraseDatabase(activity).getPhrasesByCategory("1", "female");
        // Index 3 with three phrases is one past the end, so playLesson plays nothing.
        fragment.playLesson(phrases.size(), phrases);
        assertEquals(Collections.emptyList(), played);
    }

    @Test
    public void upLeavesTheLesson() {
        // The up button finishes the lesson activity instead of going back within it.
        clickMenu(activity, android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
