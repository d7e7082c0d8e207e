/*
 * Adds audio playback and a settings dialog to the lesson base. onActivityCreated takes the shared
 * AudioPlayer and sends the hardware volume keys to the music stream; playLesson plays a single
 * phrase, while playSequence plays phrases one after another and wraps from the last back to the
 * first. The settings dialog saves font size, playback speed and voice through AppUtils the moment
 * they change, and its positive button resets all three. onDestroy stops any playback still
 * running.
 */
package com.galdelin.apps.learn;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galdelin.apps.learn.model.Phrase;
import com.galdelin.apps.learn.i.AppUtils;
import com.galdelin.apps.learn.i.AudioPlayer;
import com.galdelin.apps.learn.i.CompletionListener;
import com.galdelin.apps.learn.vietnamese.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import timber.log.Timber;

public class LessonPlayerFragment extends BaseLessonFragment {

    /**
     * Index of the phrase playSequence is on; its completion listener advances it and passes it to
     * the next call.
     */
    public int currentIndex = 0;
    /**
     * Assigned from outside this code and may be null, which is why both icon helpers check it
     * first.
     */
    public FloatingActionButton playButton;
    /**
     * Set in onActivityCreated; both play methods assume it is already set.
     */
    public AudioPlayer audioPlayer;

    public void showPlayIcon() {
        if (playButton != null)
            playButton.setImageResource(R.drawable.ic_play);
    }

    public void showPauseIcon() {
        if (playButton != null)
            playButton.setImageResource(R.drawable.ic_pause);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        audioPlayer = AudioPlayer.getInstance(getContext());
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Looks the player up through getInstance rather than the field and resets it only if it
        // is still playing, showing a short toast.
        if (AudioPlayer.getInstance(getContext()).isPlaying()) {
            Toast.makeText(getContext(), "stop playing!", Toast.LENGTH_SHORT).show();
            AudioPlayer.getInstance(getContext()).reset();
        }
    }

    /**
     * Builds the dialog first and then looks views up in its custom layout, so that layout must
     * contain every id used here. The voice row is shown only when the voiceover_total string is
     * "2", and the speed row only on API 23 and above.
     */
    public MaterialDialog createSettingsDialog(Context context) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        final MaterialDialog dialog = builder.title(R.string.action_settings).customView(R.layout.dialog_setting, true).positiveText("Reset to default").negativeText("Cancel").build();


        final RelativeLayout voiceOverView = (RelativeLayout) dialog.findViewById(R.id.row_voice_over);
        final ImageView voiceOverImage = (ImageView) dialog.findViewById(R.id.imageview_voice_over);

        if (getActivity().getString(R.string.voiceover_total).equalsIgnoreCase("2")) {
            voiceOverImage.setVisibility(View.VISIBLE);
            voiceOverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles from the saved voice: female switches to male and any other value
                    // switches to female, with the icon changed to match.
                    if (getGender().equalsIgnoreCase("female")) {
                        voiceOverImage.setImageResource(R.drawable.ic_menu_male_active2);
                        AppUtils.saveVoice(getContext(), "male");
                    } else {
                        voiceOverImage.setImageResource(R.drawable.ic_menu_female_active2);
                        AppUtils.saveVoice(getContext(), "female");
                    }
                }
            });
            voiceOverView.setVisibility(View.VISIBLE);
        } else {
            voiceOverImage.setVisibility(View.GONE);
            voiceOverView.setVisibility(View.GONE);
        }

        final SeekBar fontSizeSeekBar = (SeekBar) dialog.findViewById(R.id.seekbar_font_size);
        fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Timber.d("font size: " + progress);
                AppUtils.saveTextSize(getContext(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        View positiveView = dialog.getActionButton(DialogAction.POSITIVE);

        RelativeLayout container = (RelativeLayout) dialog.findViewById(R.id.row_audio_speed);
        // The speed row follows the same API 23 check as playLesson, which only calls
        // playWithSpeed from that version on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            container.setVisibility(View.VISIBLE);
            final SeekBar adjustSpeedSeekBar = (SeekBar) dialog.findViewById(R.id.seekbar_adjust_speed);
            adjustSpeedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    Timber.d("speed: " + progress);
                    AppUtils.saveAudioSpeed(getContext(), progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            positiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moving the bars first fires their listeners, which save the default values;
                    // the reset calls below then reset the stored settings themselves.
                    fontSizeSeekBar.setProgress(AppUtils.getDefaultTextSizePercent());
                    if (adjustSpeedSeekBar != null)
                        adjustSpeedSeekBar.setProgress(AppUtils.getDefaultAudioSpeedPercent());
                    if (getActivity().getString(R.string.voiceover_total).equalsIgnoreCase("2"))
                        voiceOverImage.setImageResource(AppUtils.getDefaultVoice(getContext()).equalsIgnoreCase("female") ? R.drawable.ic_menu_female_active2 : R.drawable.ic_menu_male_active2);
                    AppUtils.resetAudioSpeed(getContext());
                    AppUtils.resetTextSize(getContext());
                    AppUtils.resetVoice(getContext());

                }
            });
            // Set after the listener is attached, so a stored speed that differs from the bar's
            // starting value is written back through saveAudioSpeed; the font bar below works the
            // same way.
            adjustSpeedSeekBar.setProgress(AppUtils.getAudioSpeedPercent(getContext()));
        } else {
            container.setVisibility(View.GONE);
            positiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fontSizeSeekBar.setProgress(AppUtils.getDefaultTextSizePercent());
                    voiceOverImage.setImageResource(AppUtils.getDefaultVoice(getContext()).equalsIgnoreCase("female") ? R.drawable.ic_menu_female_active2 : R.drawable.ic_menu_male_active2);
                    AppUtils.resetAudioSpeed(getContext());
                    AppUtils.resetTextSize(getContext());
                    AppUtils.resetVoice(getContext());
                }
            });
        }

        fontSizeSeekBar.setProgress(AppUtils.getTextSizePercent(getContext()));
        // Sets the icon for the current voice even when the voice row is hidden.
        voiceOverImage.setImageResource(AppUtils.getVoiceType(getActivity()).equalsIgnoreCase("female") ? R.drawable.ic_menu_female_active2 : R.drawable.ic_menu_male_active2);
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Voice type saved through AppUtils, read with the application context.
     */
    public String getGender() {
        return AppUtils.getVoiceType(getActivity().getApplicationContext());
    }

    /**
     * Only adds the window flag; nothing in this class clears it.
     */
    public void keepScreenOn() {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Plays one phrase: an empty file name from getAudioFileName, caused by an out-of-range index,
     * means nothing is played. It installs a completion listener that does nothing.
     */
    public void playLesson(final int currentIndex, final List<Phrase> phrases) {
        String audioFilename = getAudioFileName(currentIndex, phrases);
        if (!audioFilename.contentEquals("")) {
            audioPlayer.setFileName(audioFilename);
            audioPlayer.setCompletionListener(new CompletionListener() {
                @Override
                public void onCompletion() {
                }
            });
            // playWithSpeed is used only on API 23 and up; older versions fall back to play.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                audioPlayer.playWithSpeed();
            } else {
                audioPlayer.play();
            }
        }
    }

    /**
     * Scrolls the list so the phrase sits 20 pixels from the top, then plays it. On completion it
     * waits one second and calls itself with the next index, so with 3 phrases the order runs 0,
     * 1, 2, 0 and on. Unlike playLesson it always calls play, never playWithSpeed.
     */
    public void playSequence(int index, final List<Phrase> phrases, final LinearLayoutManager layoutManager) {
        currentIndex = index;
        layoutManager.scrollToPositionWithOffset(currentIndex, 20);
        String audioFilename = getAudioFileName(currentIndex, phrases);

        if (!audioFilename.contentEquals("")) {
            audioPlayer.setFileName(audioFilename);
            audioPlayer.setCompletionListener(new CompletionListener() {
                @Override
                public void onCompletion() {
                    try {
                        Thread.sleep(1000L); // pause in-between plays
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag so code further up the stack can still see
                        // the interruption.
                        Thread.currentThread().interrupt();
                    }
                    // Wraps to 0 after the last phrase: with size 3, index 2 is followed by 0.
                    currentIndex = currentIndex + 1 == phrases.size() ? 0 : currentIndex + 1;
                    playSequence(currentIndex, phrases, layoutManager);
                }
            });
            audioPlayer.play();
        }
    }
}
