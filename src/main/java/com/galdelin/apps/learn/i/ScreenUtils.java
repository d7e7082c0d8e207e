/*
 * Static helpers for screen metrics and for the long-press copy of a phrase.
 */
package com.galdelin.apps.learn.i;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.galdelin.apps.learn.model.Phrase;

public class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }

    /**
     * The long-press action on a phrase row: copies its English and native text, for the chosen
     * voice, to the clipboard.
     */
    public static void onPhraseLongClick(Context context, Phrase phrase) {
        // Only a voice type equal to "male", ignoring case, picks the male native text; any other
        // value gives the female one.
        String nativeText = AppUtils.getVoiceType(context).equalsIgnoreCase("male") ? phrase.getMaleNative() : phrase.getNative();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the English text, and its content is the English and the native text
        // on two lines.
        clipboard.setPrimaryClip(ClipData.newPlainText(phrase.getEnglish(), phrase.getEnglish() + "\n" + nativeText));
        Toast.makeText(context, "Copied: " + phrase.getEnglish(), Toast.LENGTH_SHORT).show();
    }
}
