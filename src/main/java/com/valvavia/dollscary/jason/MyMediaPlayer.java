/*
 * Plays sounds without waiting for each other. Every call creates its own MediaPlayer, so sounds
 * overlap, and only the newest is kept in mediaPlayer for StopMp. Each player releases itself when
 * it finishes, and it clears the field only if the field still points at it, so an older sound
 * ending never drops the reference to a newer one.
 */
package com.valvavia.dollscary.jason;

import android.content.Context;
import android.media.MediaPlayer;

import com.valvavia.dollscary.R;

import java.util.Random;

/**
 * Plays raw sounds once: a new sound starts beside the ones still playing, and each player
 * releases itself when it completes. StopMp stops the latest one.
 */
public class MyMediaPlayer {

    private static final int[] RANDOM_SOUNDS = {R.raw.colortouch1, R.raw.colortouch2, R.raw.colortouch3,
            R.raw.colortouch4, R.raw.colortouch5, R.raw.colortouch6, R.raw.colortouch7, R.raw.colortouch8,
            R.raw.colortouch9, R.raw.colortouch10, R.raw.colortouch11, R.raw.colortouch12,
            R.raw.colortouch13, R.raw.colortouch14, R.raw.colortouch15};
    private static final Random random = new Random();

    private final Context context;
    private MediaPlayer mediaPlayer;

    public MyMediaPlayer(Context context) {
        this.context = context;
    }

    public void playSound(int rawId) {
        play(rawId, false);
    }

    /** Plays rawId once or in a loop, without stopping what plays already. */
    protected void play(int rawId, boolean loop) {
        // create returns null when the resource can't be prepared. Nothing then plays, and the
        // field keeps the previous player.
        MediaPlayer player = MediaPlayer.create(context, rawId);
        if (player != null) {
            mediaPlayer = player;
            player.setLooping(loop);
            // A looping player never completes, so only StopMp releases it.
            player.setOnCompletionListener(mp -> {
                mp.release();
                if (mediaPlayer == mp) {
                    mediaPlayer = null;
                }
            });
            player.start();
        }
    }

    public void playRandomSound() {
        // nextInt(15) gives 0 to 14, so each of the fifteen sounds is equally likely.
        playSound(RANDOM_SOUNDS[random.nextInt(RANDOM_SOUNDS.length)]);
    }

    public void StopMp() {
        if (mediaPlayer != null) {
            // Only the tracked player stops; players started earlier play to their end.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
