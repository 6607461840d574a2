package com.valvavia.dollscary.jason;

import android.content.Context;
import android.media.MediaPlayer;

import com.valvavia.dollscary.R;

import java.util.Random;

/** Plays one raw sound at a time; a new sound replaces the one this player plays. */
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

    /** Stops what this player plays, then plays rawId once or in a loop. */
    protected void play(int rawId, boolean loop) {
        StopMp();
        mediaPlayer = MediaPlayer.create(context, rawId);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
            mediaPlayer.setOnCompletionListener(mp -> StopMp());
            mediaPlayer.start();
        }
    }

    public void playRandomSound() {
        playSound(RANDOM_SOUNDS[random.nextInt(RANDOM_SOUNDS.length)]);
    }

    public void StopMp() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
