/*
 * Keeps a static list of the shadow of every MediaPlayer created after record(), in order of
 * creation, and answers questions about it by each player's raw resource id. The list and the
 * create listener are static, so they outlive a test; each test calls record() before building
 * activities, and clear() drops earlier players mid-test.
 */
package com.valvavia.dollscary;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Records the raw sound of every MediaPlayer made after record(). */
public final class Sounds {
    private static final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** Hosts media as Start does and starts an empty record: call it in @Before. */
    public static void record() {
        players.clear();
        Start.hostMedia();
        // The listener fires for each new MediaPlayer; setting it again replaces any earlier
        // listener rather than adding one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    public static List<Integer> played() {
        List<Integer> raws = new ArrayList<>();
        // One entry per player, in order of creation; a sound played twice appears twice.
        for (ShadowMediaPlayer player : players) raws.add(player.getSourceResId());
        return raws;
    }

    public static boolean played(int raw) {
        return played().contains(raw);
    }

    /** Whether the latest player of raw still plays. */
    public static boolean playing(int raw) {
        // Walks from newest to oldest, so the latest player of raw decides; returns false if raw
        // was never played.
        for (int i = players.size() - 1; i >= 0; i--)
            if (players.get(i).getSourceResId() == raw) return players.get(i).getState() == ShadowMediaPlayer.State.STARTED;
        return false;
    }

    public static int lastPlayed() {
        // Throws IndexOutOfBoundsException when no player has been created since record() or
        // clear().
        return players.get(players.size() - 1).getSourceResId();
    }

    public static void clear() {
        players.clear();
    }
}
