package com.galdelin.apps.learn.i;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.galdelin.apps.learn.vietnamese.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

import timber.log.Timber;

public class AppUtils {

    /**
     * Builds a plain-text ACTION_SEND intent and shows the system chooser. The subject and text
     * come from format resources; the text receives the app name, the market name, the market link
     * and the admin account prefixed with "@".
     */
    public static void shareApp(Activity activity) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareSubject = String.format(activity.getString(R.string.share_subject), activity.getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        String marketName = activity.getString(R.string.app_market);
        // Capitalizes only the first letter, so "amazon" and "AMAZON" both become "Amazon".
        // app_market must be non-empty, or substring throws.
        marketName = marketName.substring(0, 1).toUpperCase() + marketName.substring(1).toLowerCase();
        String shareText = String.format(activity.getString(R.string.share_text),
                activity.getString(R.string.app_name),
                marketName,
                activity.getString(R.string.app_market_link),
                "@" + activity.getString(R.string.twitter_account_admin));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        activity.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Returns the package versionName, falling back to "0.1" when the package lookup throws
     * NameNotFoundException.
     */
    public static String getAppVersion(Activity activity) {
        String appVersion = "0.1";
        try {
            appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appVersion;
    }

    // audio speed ranges from 0.5 to 2.0
    public static int getAudioSpeedPercent(Context context) {
        int percent = 0;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Maps the stored speed linearly from 0.5..2.0 onto 0..100, with rounding. An unset key
        // reads as 1.0, which gives 33.33 and rounds to 33.
        float floatPercent = (sp.getFloat("keyAudioSpeed", 1) - 0.5f) * 100 / 1.5f;
        percent = Math.round(floatPercent);
        return percent;
    }

    // text size ranges from 11 to 24
    public static int getTextSizePercent(Context context) {
        int percent = 0;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Integer division truncates here: the default 18 gives 700 / 13 = 53, matching
        // getDefaultTextSizePercent, and 24 gives 100.
        percent = (sp.getInt("keyTextSize", 18) - 11) * 100 / 13;
        return percent;
    }

    public static int getTextSize(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt("keyTextSize", 18);
    }

    public static String getVoiceType(Context context) {
        String voice = "";
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to the voiceover_default resource when no voice has been saved; resetVoice
        // writes the same value.
        voice = sp.getString("keyTypeOfVoice", context.getString(R.string.voiceover_default));
        return voice;
    }

    public static int getDefaultAudioSpeedPercent() {
        // Percent for the default speed 1.0 as computed by getAudioSpeedPercent, rounded to 33.
        return 33;
    }

    /**
     * Equals getTextSizePercent for the default size 18 (truncated from 53.8), and saveTextSize
     * maps it back to 18.
     */
    public static int getDefaultTextSizePercent() {
        return 53;
    }

    public static String getDefaultVoice(Context context) {
        return context.getString(R.string.voiceover_default);
    }

    public static String getStoreLink(Activity activity, String pname) {
        String storeLink = "";
        String appMarket = activity.getString(R.string.app_market);
        if (pname != null) {
            if (appMarket.equalsIgnoreCase("amazon")) {
                storeLink = "amzn://apps/android?p=" + pname;
            } else {
                storeLink = "market://details?id=" + pname;
            }
        }
        return storeLink;
    }

    public static float getAudioSpeed(Context context) {
        float speed = 0;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns the raw stored multiplier that AudioPlayer.playWithSpeed applies, or 1.0 if none
        // was ever saved.
        speed = sp.getFloat("keyAudioSpeed", 1);
        return speed;
    }

    /**
     * Does nothing when publisherId is null. For Amazon the search URL is a fixed string that does
     * not contain publisherId; for other markets it searches by the publisher name in quotes.
     */
    public static void openPublisherPage(Activity activity, String publisherId) {
        String appMarket = activity.getString(R.string.app_market);
        if (publisherId != null) {
            String pUrl = "";
            if (appMarket.equalsIgnoreCase("amazon")) {
                pUrl = "amzn://apps/android?s=Sample%20Studio";
            } else {
                pUrl = "market://search?q=pub:\"" + publisherId + "\"";
            }
            Uri uri = Uri.parse(pUrl);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
            // NO_HISTORY keeps the store screen off the back stack once the user leaves it.
            // NEW_DOCUMENT opens it as its own entry in recents.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            goToMarket.setData(uri);
            activity.startActivity(goToMarket);
        }
    }

    /**
     * Uses the same link scheme as getStoreLink, but opens the intent directly and has no null
     * check on pname.
     */
    public static void openAppPage(Activity activity, String pname) {
        String appMarket = activity.getString(R.string.app_market);
        String pUrl = "";
        if (appMarket.equalsIgnoreCase("amazon")) {
            pUrl = "amzn://apps/android?p=" + pname;
        } else {
            pUrl = "market://details?id=" + pname;
        }
        Uri uri = Uri.parse(pUrl);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        activity.startActivity(goToMarket);
    }

    /**
     * Reads a UTF-8 asset file line by line, then fills in the bracketed placeholders with the
     * version, links and year. String.replace swaps every occurrence of each placeholder.
     */
    public static String buildSupportHtml(Activity activity, String file) {
        String content = "";
        InputStream is = null;
        BufferedReader in = null;
        try {
            is = activity.getAssets().open(file);
            in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line = "";
            while ((line = in.readLine()) != null) {
                content += line + "\n";
            }
            in.close();
            is.close();
        } catch (IOException e) {
            // A read failure is only logged. The placeholders are still applied to whatever was
            // read, which may be an empty string.
            Timber.e("prepareHtml: %s", e.getMessage());
        }
        String appVersion = "0.1";
        try {
            appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        String appMarket = activity.getString(R.string.app_market);
        String appName = activity.getString(R.string.app_name);
        String buyProVersion = activity.getString(R.string.dialog_buy_proversion);
        String url = activity.getString(R.string.website);
        String website = url.replace("http://", "");
        String email = activity.getString(R.string.email_support);
        String twitterWebsite = activity.getString(R.string.twitter_website);
        String twitterAcc = activity.getString(R.string.twitter_account_admin);
        String pname = activity.getPackageName();
        // The pro edition's package is this package name with "pro" appended, e.g.
        // "org.example.app" becomes "org.example.apppro".
        String proVerSku = pname + "pro";
        String proVerURL = getStoreLink(activity, proVerSku);
        content = content.replace("[number_version]", appVersion);
        content = content.replace("[link_to_pro_version]", "<a href='" + proVerURL + "'>" + buyProVersion + "</a>");
        content = content.replace("[link_to_website]", "<a href='" + url + "'>" + website + "</a>");
        appMarket = appMarket.substring(0, 1).toUpperCase() + appMarket.substring(1).toLowerCase();
        // Spaces are written as %20 because this text goes straight into the mailto URI.
        String subject = "Support%20request%20for%20" + appName + "%20version%20" + appVersion + "%20on%20" + appMarket;
        // The body is several blank lines for the user to type into, followed by the device model.
        String body = "\n\n\n\n\n" + "\nSent%20from%20" + Build.MODEL;
        String mailLink = "mailto:" + email + "?subject=" + subject + "&body=" + body;
        content = content.replace("[mail_support]", "<a href='" + mailLink + "'>" + email + "</a>");
        content = content.replace("[year]", Integer.toString(Calendar.getInstance().get(Calendar.YEAR)));
        content = content.replace("[link_to_twitter_website]", "<a href='" + twitterWebsite + "'>@" + twitterAcc + "</a>");
        return content;
    }

    public static void resetAudioSpeed(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Timber.d("reset to " + AppUtils.getDefaultAudioSpeedPercent());
        // Writes 1.0, the speed that getAudioSpeedPercent maps to the default 33. commit writes
        // synchronously, so the new value can be read as soon as this returns.
        sp.edit().putFloat("keyAudioSpeed", 1.0f).commit();
    }

    public static void resetTextSize(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt("keyTextSize", 18).commit();
    }

    public static void resetVoice(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString("keyTypeOfVoice", getDefaultVoice(context)).commit();
    }

    public static void sendEmail(Activity activity, String email, String subject, String content) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, content);
        try {
            activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            // Reached when no app can handle the intent; the user sees a short toast instead of a
            // crash.
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inverse of getAudioSpeedPercent, rounded to hundredths so a stored speed survives a round
     * trip: 0 gives 0.5, 100 gives 2.0, 33 gives 1.0.
     */
    public static void saveAudioSpeed(Context context, int percent) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The percent is not clamped: 150 would store 0.5 + 2.25 = 2.75.
        float realValue = Math.round((0.5f + (1.5f * percent / 100.0f)) * 100) / 100f;
        Timber.d("save real value to : " + realValue);
        sp.edit().putFloat("keyAudioSpeed", realValue).commit();
    }

    /**
     * Maps 0..100 onto 11..24, so 0 gives 11 and 100 gives 24. Input outside that range is stored
     * unclamped.
     */
    public static void saveTextSize(Context context, int percent) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Rounded, so 53 gives 11 + round(6.89) = 18 and a stored size survives a round trip.
        int realValue = 11 + Math.round(13 * percent / 100f);
        sp.edit().putInt("keyTextSize", realValue).commit();
    }

    public static void saveVoice(Context context, String voice) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Only "male" or "female", in any letter case, is stored, and it is stored as given. Any
        // other value leaves the previous voice in place.
        if (voice.equalsIgnoreCase("male") || voice.equalsIgnoreCase("female"))
            sp.edit().putString("keyTypeOfVoice", voice).commit();
    }
}
