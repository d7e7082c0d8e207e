/*
 * Robolectric tests of the category screen. They cover the four rows with their thumbnails and
 * dimming, a lite category opening its lesson, a pro one opening the store page, and the menu's
 * search and favourites screens with the ways back. These tests run the lite build, which the
 * store-page expectation depends on.
 */
package com.galdelin.apps.learn;

import static com.galdelin.apps.learn.TestSupport.click;
import static com.galdelin.apps.learn.TestSupport.clickMenu;
import static com.galdelin.apps.learn.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdelin.apps.learn.vietnamese.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Browsing the categories and opening one.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Test
    public void categoriesAreListedWithThumbnailsAndTheProOneDimmed() {
        MainActivity activity = startMain();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The rows appear in this order; only the last is a pro category and is drawn at alpha 70
        // of 255.
        String[] titles = {"Numbers", "Greetings", "Food", "Travel"};
        int[] alphas = {255, 255, 255, 70};
        assertEquals(titles.length, list.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            // Each row must be laid out for findViewHolderForAdapterPosition to return it, so the
            // four rows must fit on screen.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            assertEquals(titles[i], ((TextView) row.itemView.findViewById(R.id.textview_title)).getText().toString());
            ImageView thumbnail = row.itemView.findViewById(R.id.imageview_thumbnail);
            assertNotNull(thumbnail.getDrawable());
            assertEquals(alphas[i], thumbnail.getImageAlpha());
        }
    }

    @Test
    public void aLiteCategoryOpensItsLesson() {
        MainActivity activity = startMain();
        // Row 1 is Greetings, whose id is "1". It is a lite category, so the tap starts the lesson
        // screen.
        click(activity.findViewById(R.id.recycler_view), 1, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PresentationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("id"));
        assertEquals("Greetings", started.getStringExtra("title"));
    }

    @Test
    public void aDimmedCategoryOpensTheProStorePage() {
        MainActivity activity = startMain();
        // Row 3, Travel, reports PRO. In this lite build that tap opens the store page for the
        // package name with "pro" appended.
        click(activity.findViewById(R.id.recycler_view), 3, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.galdelin.apps.learn.vietnamesepro", started.getDataString());
    }

    @Test
    public void theMenuOpensSearchAndFavouritesAndBackReturns() {
        MainActivity activity = startMain();
        clickMenu(activity, R.id.action_search);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SearchFragment);
        // Each screen sets the activity title, which is checked here and again after going back.
        assertEquals("Search", activity.getTitle().toString());

        // The back-stack pop runs asynchronously, so the main looper must be idled before the
        // content frame is checked.
        activity.onBackPressed();
        TestSupport.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CategoryFragment);
        assertEquals("Learn Vietnamese", activity.getTitle().toString());

        clickMenu(activity, R.id.action_favorite);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FavoriteFragment);
        // The up button also leaves the favourites and restores the category list.
        clickMenu(activity, android.R.id.home);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CategoryFragment);
    }
}
