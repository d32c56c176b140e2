/*
 * Wraps one looping MediaPlayer for the raw background track at low volume, with a prepared flag
 * that gates start. The error listener resets the player and clears the flag, and after that start
 * no longer plays.
 */
package drink.water.keep.health.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import drink.water.keep.health.R;

public final class BgmPlayer {
    public MediaPlayer mediaPlayer;
    private Context context;
    boolean prepared;

    public BgmPlayer(Context context) {
        this.context = context;
        this.mediaPlayer = MediaPlayer.create(this.context, R.raw.fitness_bgm);
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Sets both the left and right channels to 0.2 on the player's 0 to 1 volume scale.
        this.mediaPlayer.setVolume(0.2F, 0.2F);
        // create() returns the player already prepared.
        this.prepared = true;
        this.mediaPlayer.setLooping(true);
        this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public final boolean onError(MediaPlayer mp, int what, int extra) {
                mediaPlayer.reset();
                prepared = false;
                // Returning false makes MediaPlayer also call its completion listener, if one is
                // set.
                return false;
            }
        });
    }

    public final void start() {
        // The isPlaying check keeps repeat calls from doing anything while music plays, and
        // playback starts only while the prepared flag is true.
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public final void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public final void setVolume(float volumeLeft, float volumeRight) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volumeLeft, volumeRight);
        }
    }
}
