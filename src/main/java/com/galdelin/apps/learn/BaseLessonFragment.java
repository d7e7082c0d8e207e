/*
 * Shared base for lesson screens: it opens a PhraseDatabase once the activity exists and closes it
 * on destroy, maps a phrase plus the saved voice to a hashed .ogg audio file name, and styles the
 * action bar title with a custom font. Subclasses must call the super lifecycle methods so the
 * database field is set before use.
 */
package com.galdelin.apps.learn;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.galdelin.apps.learn.model.Phrase;
import com.galdelin.apps.learn.i.AppUtils;
import com.galdelin.apps.learn.i.CustomTypefaceSpan;
import com.galdelin.apps.learn.i.PhraseDatabase;
import com.galdelin.apps.learn.vietnamese.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import timber.log.Timber;

public class BaseLessonFragment extends Fragment {
    /**
     * Null until onActivityCreated runs and closed in onDestroy, so it is only usable between the
     * two.
     */
    public PhraseDatabase database;
    private final String fontName = "museo.ttf";


    /**
     * Appends a fixed suffix to the input, hashes it with MD5 and writes each of the 16 digest
     * bytes as two lowercase hex digits, giving a 32-character string.
     */
    private String md5(String in) {
        MessageDigest digest;
        in = in + "_SALT_PLACEHOLDER";
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Timber.e("error: " + e.getMessage());
            digest = null;
        }

        digest.update(in.getBytes());
        byte messageDigest[] = digest.digest();

        // Create Hex String
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < messageDigest.length; i++) {
            // Adding 256 yields a three-digit hex value from 100 to 1ff, so substring(1) keeps a
            // leading zero: byte 0x0a becomes 266, then "10a", then "0a".
            String h = Integer.toString((0xFF & messageDigest[i]) + 256, 16).substring(1);
            hexString.append(h);
        }
        return hexString.toString();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Turning on the options menu is what routes the Up arrow to onOptionsItemSelected below.
        setHasOptionsMenu(true);
        database = new PhraseDatabase(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (database != null)
            database.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow pops the fragment back stack; where nothing is popped, it leaves the activity.
        if (item.getItemId() == android.R.id.home) {
            if (!getFragmentManager().popBackStackImmediate())
                getActivity().finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Returns "" when the index is -1 or past the end of the list, so callers must pass -1 or a
     * non-negative index. Otherwise it appends _f for a saved female voice, or _m for any other
     * value, to the phrase's audio name and hashes that: audio name "hello" with a female voice
     * hashes "hello_f", then adds ".ogg".
     */
    public String getAudioFileName(int currentIndex, List<Phrase> phrases) {
        String tempAudioFileName = "";
        if (currentIndex != -1 && currentIndex < phrases.size()) {
            String gender;

            String voiceType = AppUtils.getVoiceType(getContext());
            if (voiceType.equalsIgnoreCase("female")) {
                gender = "f";
            } else {
                gender = "m";
            }

            String audioName = String.format("%s_%s", phrases.get(currentIndex).getAudioName(), gender);
            Timber.d("-----------------------------------");
            Timber.d("---->play " + audioName);
            Timber.d("---->play MD5 " + md5(audioName));
            tempAudioFileName = md5(audioName) + ".ogg";
            Timber.d("-----------------------------------");
        }
        return tempAudioFileName;
    }

    /**
     * Spans the whole title with the custom typeface and sets it as the activity title, so the
     * fragment must be attached when this runs.
     */
    public void setStyledTitle(String title) {
        SpannableString s = new SpannableString(title);
        s.setSpan(new CustomTypefaceSpan(getActivity().getApplicationContext(), fontName), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getActivity().setTitle(s);
    }

    public void updateTitle(boolean homeButtonVisibility, String title) {
        setHomeButtonVisible(homeButtonVisibility);
        // A null title falls back to the app_title string resource.
        if (title == null)
            setStyledTitle(getString(R.string.app_title));
        else
            setStyledTitle(title);
    }

    /**
     * Casts the host to AppCompatActivity, so this fragment only works inside one; without a
     * support action bar the call does nothing.
     */
    public void setHomeButtonVisible(boolean visible) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(visible);
            supportActionBar.setDisplayShowHomeEnabled(visible);
        }
    }

}
