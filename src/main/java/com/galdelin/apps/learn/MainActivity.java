/*
 * Sets up the main screen: the toolbar becomes the action bar, CategoryFragment fills the content
 * frame, an app-open analytics event is logged, and the interstitial interval is fetched once from
 * the Firebase Realtime Database. A banner ad is loaded unless the package name ends in "pro", and
 * the ad unit is chosen by which language package this build is.
 */
package com.galdelin.apps.learn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galdelin.apps.learn.vietnamese.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import timber.log.Timber;

public class MainActivity extends AppCompatActivity {
    private AdView adView;
    private FirebaseAnalytics analytics;
    private RelativeLayout adContainer;
    private FirebaseDatabase firebaseDatabase;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Timber.d("-------onBackPressed----");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Replace leaves exactly one fragment in the frame, even when the activity is recreated
        // and the fragment manager has restored an earlier one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, CategoryFragment.newInstance())
                .commit();
        //Send event
        analytics = FirebaseAnalytics.getInstance(this);
        // ITEM_NAME holds the fixed "app_open" tag and "content" holds the package name, which
        // tells the language builds apart in analytics.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "app_open");
        bundle.putString("content", getPackageName());
        analytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, bundle);

        firebaseDatabase = FirebaseDatabase.getInstance();
        // One-shot read of the remote "interstitialInterval" value. It is cached in shared
        // preferences under "intervalInterstitial" for later reads. A cancelled read, or an absent
        // value, leaves any stored value unchanged.
        DatabaseReference intervalReference = firebaseDatabase.getReference("interstitialInterval");
        // A single-value listener fires once and then detaches, so later remote changes are only
        // picked up the next time the activity is created.
        intervalReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {

            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // The preferences file is named after the package, so each language build keeps
                // its own stored interval.
                SharedPreferences prefs = MainActivity.this.getSharedPreferences(getPackageName(),
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                if (snapshot.getValue(Integer.class) != null)
                    editor.putInt("intervalInterstitial", snapshot.getValue(Integer.class)).apply();
                Log.i("ksc.log", "intervalInterstitial = " + snapshot.getValue(Integer.class));
            }
        });
        adContainer = findViewById(R.id.layoutAdmob);
        // Created for every package, pro builds included, so onDestroy can call destroy without a
        // null check.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        if (!getPackageName().endsWith("pro")) {
            // Picks the ad unit by exact package name; a non-pro package missing from this list
            // still has the view added and a load started, with no unit id set.
            if (getPackageName().contentEquals("com.galdelin.apps.learn.arabic"))
                adView.setAdUnitId("YOUR_AD_UNIT_ID_ARABIC");
            else if (getPackageName().contentEquals("com.galdelin.apps.learn.korean"))
                adView.setAdUnitId("YOUR_AD_UNIT_ID_KOREAN");
            else if (getPackageName().contentEquals("com.galdelin.apps.learn.chinese"))
                adView.setAdUnitId("YOUR_AD_UNIT_ID_CHINESE");
            else if (getPackageName().contentEquals("com.galdelin.apps.learn.japanese"))
                adView.setAdUnitId("YOUR_AD_UNIT_ID_JAPANESE");
            else if (getPackageName().contentEquals("com.galdelin.learnthai"))
                adView.setAdUnitId("YOUR_AD_UNIT_ID_THAI");
            else if (getPackageName().contentEquals("com.galdelin.apps.learn.french"))
                adView.setAdUnitId("YOUR_AD_UNIT_ID_FRENCH");
            else if (getPackageName().contentEquals("com.galdelin.apps.learn.spanish"))
                adView.setAdUnitId("YOUR_AD_UNIT_ID_SPANISH");
            else if (getPackageName().contentEquals("com.galdelin.apps.learn.italian"))
                adView.setAdUnitId("YOUR_AD_UNIT_ID_ITALIAN");
            else if (getPackageName().contentEquals("com.galdelin.apps.learn.cantonese"))
                adView.setAdUnitId("YOUR_AD_UNIT_ID_CANTONESE");
            else if (getPackageName().contentEquals("com.galdelin.apps.learn.russian"))
                adView.setAdUnitId("YOUR_AD_UNIT_ID_RUSSIAN");
            else if (getPackageName().contentEquals("com.galdelin.apps.learn.indonesian"))
                adView.setAdUnitId("YOUR_AD_UNIT_ID_INDONESIAN");
            else if (getPackageName().contentEquals("com.galdelin.apps.learn.vietnamese"))
                adView.setAdUnitId("YOUR_AD_UNIT_ID_VIETNAMESE");
            else if (getPackageName().contentEquals("com.galdelin.apps.learn.portuguese"))
                adView.setAdUnitId("YOUR_AD_UNIT_ID_PORTUGUESE");

            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            Log.e("ksc.log", "Ads ignored for purchased version.");
        }

    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before the superclass teardown; it is never null here because
        // onCreate always creates it.
        adView.destroy();
        super.onDestroy();
    }
}
