/*
 * Plays clips from the assets "audio" folder through one MediaPlayer held by a process-wide
 * singleton. Callers set the file name with setFileName and optionally a CompletionListener, then
 * call play or playWithSpeed. Each play method resets the player, loads the asset, registers
 * listeners and prepares it, and the prepared listener starts playback. playWithSpeed also applies
 * the speed stored through AppUtils, which needs API 23.
 */
package com.galdelin.apps.learn.i;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

public class AudioPlayer {

    /**
     * The one shared instance, created lazily by getInstance.
     */
    private static AudioPlayer instance;
    private MediaPlayer player;
    private Context context;
    private String fileName = "";
    private CompletionListener completionListener = null;

    private AudioPlayer(Context context) {
        player = new MediaPlayer();
        this.context = context;
    }

    /**
     * Only the first call's Context is kept. Later calls return the existing instance and ignore
     * their argument.
     */
    public static AudioPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPlayer(context);
        }
        return instance;
    }

    /**
     * Builds a path relative to the assets root, e.g. "hello.mp3" becomes "audio/hello.mp3".
     */
    public String getAudioPath(String audioFile) {
        StringBuilder path = new StringBuilder();
        path.append("audio");
        path.append(File.separator);
        path.append(audioFile);
        return path.toString();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void play() {
        try {
            // Stop and reset return the player to its idle state, which setDataSource requires
            // before a new source can be loaded.
            reset();
            if (player == null) {
                player = new MediaPlayer();
            }
            try (AssetFileDescriptor afd = context.getAssets().openFd(getAudioPath(fileName))) {
                // Assets are packed inside the app package, so the descriptor plus the start
                // offset and length select just this clip.
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            // Registered before the synchronous prepare, so this listener fires for it and starts
            // playback.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    player.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // completionListener is read when the clip ends, so a listener set after
                    // playback starts still receives the call.
                    if (completionListener != null) {
                        completionListener.onCompletion();
                    }
                }
            });
            player.prepare();

        } catch (IOException e) {
            // A missing asset or a load failure is only logged; nothing plays and no completion
            // call follows.
            Timber.e("error: " + e.getMessage());
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void playWithSpeed() {
        try {
            reset();
            if (player == null) {
                player = new MediaPlayer();
            }
            try (AssetFileDescriptor afd = context.getAssets().openFd(getAudioPath(fileName))) {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    player.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    if (completionListener != null) {
                        completionListener.onCompletion();
                    }
                }
            });
            player.prepare();
            // The speed is read from preferences on every call, so a change saved through AppUtils
            // applies from the next clip.
            PlaybackParams params = new PlaybackParams();
            Timber.d("speed---->" + AppUtils.getAudioSpeed(context));
            params.setSpeed(AppUtils.getAudioSpeed(context));
            player.setPlaybackParams(params);

        } catch (IOException e) {
            Timber.e("error: " + e.getMessage());
        }
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * Both play methods call this before loading a new clip. It is public, so callers can also use
     * it to stop the current clip.
     */
    public void reset() {

        if (player != null) {
            player.stop();
            player.reset();
        }
    }
}
