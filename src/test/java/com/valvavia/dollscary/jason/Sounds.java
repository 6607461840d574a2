package com.valvavia.dollscary.jason;

import com.valvavia.dollscary.Start;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Records the raw sound of every MediaPlayer made from now on. */
public class Sounds {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    public Sounds() {
        Start.hostMedia();
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
    }

    public List<Integer> played() {
        List<Integer> ids = new ArrayList<>();
        for (ShadowMediaPlayer p : players) ids.add(p.getSourceResId());
        return ids;
    }

    public void clear() {
        players.clear();
    }
}
