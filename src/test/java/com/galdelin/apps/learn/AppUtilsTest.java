/*
 * Robolectric tests of AppUtils. They cover the chooser-wrapped share and mail intents, the store
 * and publisher links, the filled support page, the percent conversions of saved settings, and
 * which voice values are accepted. Each test reads the intents the activity started, in the order
 * they were started.
 */
package com.galdelin.apps.learn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galdelin.apps.learn.i.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /**
     * A real MainActivity, set up through its lifecycle, serves as the context for every helper.
     */
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Consumes the next started intent, checks it is a chooser and returns the intent wrapped
     * inside it, so each call must follow exactly one share or mail call.
     */
    private Intent chosen() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareAndMailGoThroughAChooser() {
        AppUtils.shareApp(activity);
        Intent share = chosen();
        assertEquals("Try Learn Vietnamese", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I am learning Vietnamese with Learn Vietnamese from Google: "
                + "market://details?id=com.galdelin.apps.learn.vietnamese (news from @example)", share.getStringExtra(Intent.EXTRA_TEXT));

        // The mail's recipient arrives as a one-element array under EXTRA_EMAIL, and the subject
        // as a plain extra.
        AppUtils.sendEmail(activity, "someone@example.com", "Hi", "Body");
        Intent mail = chosen();
        assertArrayEquals(new String[]{"someone@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void storePagesOpenInTheMarket() {
        AppUtils.openAppPage(activity, "some.app");
        assertEquals("market://details?id=some.app", shadowOf(activity).getNextStartedActivity().getDataString());
        // A publisher page is a store search on the quoted publisher name.
        AppUtils.openPublisherPage(activity, "Someone");
        assertEquals("market://search?q=pub:\"Someone\"", shadowOf(activity).getNextStartedActivity().getDataString());
        // With a null publisher nothing is started, so the next started intent is null.
        AppUtils.openPublisherPage(activity, null);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // A null package gives an empty link rather than a store address.
        assertEquals("", AppUtils.getStoreLink(activity, null));
    }

    @Test
    public void theSupportPageFillsItsTemplate() {
        String html = AppUtils.buildSupportHtml(activity, "support.html");
        // The template's first lines carry the app version and a link to the pro package, the
        // current package with "pro" appended.
        assertTrue(html, html.startsWith("<p>Version 1.0</p>\n<p><a href='market://details?id=com.galdelin.apps.learn.vietnamesepro'>Get the pro version</a></p>"));
        // The mail subject is percent-encoded only where the template itself has %20; the app
        // name's own spaces stay as they are.
        assertTrue(html, html.contains("<a href='mailto:support@example.com?subject=Support%20request%20for%20Learn Vietnamese%20version%201.0%20on%20Google"));
        assertEquals("1.0", AppUtils.getAppVersion(activity));
    }

    @Test
    public void settingsConvertToAndFromPercent() {
        Context context = activity;
        // With nothing saved, the defaults read as 33 percent audio speed and 53 percent text
        // size.
        assertEquals(33, AppUtils.getAudioSpeedPercent(context));
        assertEquals(53, AppUtils.getTextSizePercent(context));
        // A saved value of 0 reads back as a speed of 0.5 and a text size of 11, the lower ends of
        // the two ranges.
        AppUtils.saveAudioSpeed(context, 0);
        assertEquals(0.5f, AppUtils.getAudioSpeed(context), 0.001f);
        AppUtils.saveTextSize(context, 0);
        assertEquals(11, AppUtils.getTextSize(context));
    }

    @Test
    public void aVoiceOtherThanMaleOrFemaleIsRefused() {
        // "MALE" is accepted and kept in its original case, while "robot" is ignored, so the
        // earlier value stays.
        AppUtils.saveVoice(activity, "MALE");
        AppUtils.saveVoice(activity, "robot");
        assertEquals("MALE", AppUtils.getVoiceType(activity));
        // After a reset the voice reads back as "female".
        AppUtils.resetVoice(activity);
        assertEquals("female", AppUtils.getVoiceType(activity));
    }
}
