package com.galdelin.apps.learn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdelin.apps.learn.i.AudioPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: starting the app, settling the main thread, and the names of the audio
 * files the player opens.
 */
class TestSupport {
    /** The offsets of the audio files opened by the player, in order. */
    static final List<Long> played = new ArrayList<>();

    static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every clip lasts half a second and each clip opened is recorded in {@link #played} by its
     * offset in the package; the shared player starts anew.
     */
    static void recordAudio() throws Exception {
        Field instance = AudioPlayer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            played.add(offset);
            return fd + "@" + offset;
        });
    }

    /** The offset of a voice name's audio file, for a gender ("f" or "m"), as the app names it. */
    static long audio(String voice, String gender) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest((voice + "_" + gender + "_SALT_PLACEHOLDER").getBytes());
        String name = "audio/" + String.format("%032x", new BigInteger(1, digest)) + ".ogg";
        try (AssetFileDescriptor file = RuntimeEnvironment.getApplication().getAssets().openFd(name)) {
            return file.getStartOffset();
        }
    }

    static void click(RecyclerView list, int position, int viewId) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        View view = viewId == 0 ? holder.itemView : holder.itemView.findViewById(viewId);
        view.performClick();
        idle();
    }

    static void clickMenu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }
}
