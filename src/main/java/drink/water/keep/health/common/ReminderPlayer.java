/*
 * Plays the drink-water reminder sound through a singleton that holds the application context.
 * Each play first releases any player still held, then creates and starts a fresh MediaPlayer that
 * frees itself when playback completes and shows a toast when an error occurs.
 */
package drink.water.keep.health.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import drink.water.keep.health.R;

public final class ReminderPlayer {
    private static ReminderPlayer instance;
    private final Context context;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    public static boolean enabled;

    private ReminderPlayer(Context context) {
        this.context = context;
    }

    public static ReminderPlayer getInstance(Context context) {
        if(instance == null) {
            // Keeping the application context means the singleton does not hold on to the Activity
            // that first called it.
            instance = new ReminderPlayer(context.getApplicationContext());
        }

        return instance;
    }

    private void stop() {
        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if(vibrator != null) {
            vibrator.cancel();
        }

    }

    public final void play() {
        // Releasing first means a new reminder cuts off one that is still sounding rather than
        // overlapping it.
        stop();
        mediaPlayer = MediaPlayer.create(context, R.raw.drinkwater);
        // create returns a player that is already prepared, so start can follow straight away; the
        // listeners are attached after playback has begun.
        mediaPlayer.start();
        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer player) {
                // The player is never set to loop here, so on completion it is released and the
                // field is cleared for the next play.
                if(!mediaPlayer.isLooping()) {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    return;
                }
            }
        });
        this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public final boolean onError(MediaPlayer player, int what, int extra) {
                ToastUtil.show(context, context.getString(R.string.play_fail));
                // Returning false makes MediaPlayer also call the completion listener, which then
                // releases the player.
                return false;
            }
        });
    }
}
