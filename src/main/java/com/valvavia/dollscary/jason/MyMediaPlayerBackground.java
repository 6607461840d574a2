/*
 * Adds looping on top of MyMediaPlayer: playSoundloop stops the tracked player, then starts a
 * looping one that becomes the tracked player, so one instance keeps at most one loop going.
 */
package com.valvavia.dollscary.jason;

import android.content.Context;

/** Loops one background track; a new track replaces the one this player loops. */
public class MyMediaPlayerBackground extends MyMediaPlayer {

    public MyMediaPlayerBackground(Context context) {
        super(context);
    }

    public void playSoundloop(int rawId) {
        StopMp();
        play(rawId, true);
    }
}
