/*
 * Static fields shared by every reader and writer in the process, holding hit flags and window
 * sizes.
 */
package com.valvavia.dollscary.antsmasher;

public class TempData {
    public static boolean isItHit = false;
    public static boolean isExplosionDead = true;
    public static int gwindowHeight = 0;
    public static int gwindowWidth = 0;
    public static int antSize;
}
