package com.galdelin.apps.learn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: starting the app, settling the main thread, and the names of the audio
 * files the player opens.
 */
class TestSupport {
    /** The asset names of the audio files opened by the player, in order. */
    static final List<String> played = new ArrayList<>();

    static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every clip lasts half a second; each file opened is recorded in {@link #played}. */
    static void recordAudio() {
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            played.add(fileName(fd));
            return fileName(fd) + offset;
        });
    }

    private static String fileName(FileDescriptor fd) {
        try {
            Field field = FileDescriptor.class.getDeclaredField("fd");
            field.setAccessible(true);
            return "audio/" + Files.readSymbolicLink(Paths.get("/proc/self/fd/" + field.getInt(fd))).getFileName();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The audio file of a voice name and gender ("f" or "m"), as the app names them. */
    static String audio(String voice, String gender) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest((voice + "_" + gender + "_SALT_PLACEHOLDER").getBytes());
        return "audio/" + String.format("%032x", new BigInteger(1, digest)) + ".ogg";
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
