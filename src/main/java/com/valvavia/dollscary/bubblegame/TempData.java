/*
 * Game-wide mutable state held in static fields. Every balloon canvas in the process reads and
 * writes the same sizes and flags, and the values persist from one game to the next.
 */
package com.valvavia.dollscary.bubblegame;

/**
 * Static fields shared by the balloon game. The host of BubbleCanvas sets the sizes before it
 * starts the game.
 */
public class TempData {
    public static int screenWidth;
    public static int screenHeight;
    public static int bubbleWidth;
    public static int bubbleHeight;
    /** A bubble's lifetime in frames. */
    public static int bubbleAge = 300;
    public static int bowHeight;
    public static boolean isItHit = false;
    public static boolean isExplosionDead = true;
}
