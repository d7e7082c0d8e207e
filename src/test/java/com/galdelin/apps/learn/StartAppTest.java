/*
 * Starts MainActivity under Robolectric with the remote database reading a temporary JSON file
 * named by a system property. It checks what the main screen shows: the toolbar title, the
 * category rows, the banner's ad unit and the analytics log line. It also checks that the
 * interstitial interval from the remote data is cached in shared preferences named after the
 * package. If the remote data has no interval, an earlier cached value must stay.
 */
package com.galdelin.apps.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galdelin.apps.learn.vietnamese.R;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: launches MainActivity as the launcher does, lets it settle and prints what
 * the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /**
     * Clearing the property sends the database back offline, where it never answers, so a later
     * test reads no file left over from this one.
     */
    @After
    public void offline() {
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
    }

    /** Points the remote database stand-in at a file holding the given JSON. */
    private static void remote(String json) throws Exception {
        File remote = File.createTempFile("remote", ".json");
        // The file is deleted only when the JVM exits, not at the end of the test.
        remote.deleteOnExit();
        Files.write(remote.toPath(), json.getBytes());
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, remote.getPath());
    }

    @Test
    public void startShowsTheCategoriesAndTheBannerAndCachesTheInterval() throws Exception {
        // The remote data sets the interval to 7, which the test later expects in the preferences
        // cache.
        remote("{\"interstitialInterval\": 7}");

        // The intent the launcher would send for the app's package, so the activity starts as it
        // does from the home screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galdelin.apps.learn.vietnamese");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The database answers through a post to the main looper, so idling here lets the cached
        // interval be written before it is read.
        TestSupport.idle();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.textview_title)).getText().toString());
        ViewGroup banner = activity.findViewById(R.id.layoutAdmob);

        System.out.println("Title: " + toolbar.getTitle());
        System.out.println("Categories: " + rows);
        System.out.println("Banner attached: " + (banner.getChildCount() > 0));

        assertEquals("Learn Vietnamese", toolbar.getTitle().toString());
        assertEquals("[Numbers, Greetings, Food, Travel]", rows.toString());
        // The banner layout's first child is the AdView that the app attached, and the check is on
        // the ad unit id the app set on it.
        assertEquals("YOUR_AD_UNIT_ID_VIETNAMESE", ((AdView) banner.getChildAt(0)).getAdUnitId());
        assertEquals(7, activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .getInt("intervalInterstitial", 0));
        // The first analytics log line must include the package name.
        assertTrue(ShadowLog.getLogsForTag("analytics").get(0).msg.contains(activity.getPackageName()));
    }

    @Test
    public void aRemoteFileWithoutTheIntervalKeepsTheCachedOne() throws Exception {
        // With an empty object there is no interval key, so the snapshot value is null.
        remote("{}");
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // commit writes synchronously, so the value 5 is stored before the activity starts.
        prefs.edit().putInt("intervalInterstitial", 5).commit();

        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idle();

        assertEquals(5, prefs.getInt("intervalInterstitial", 0));
    }
}
