/*
 * Drawable tables indexed by bug type, 0 to 5. Ant.rotateAnt uses the same index to load the two
 * crawl frames from bugsFrameOne and bugsFrameTwo and the smash image from bugsFrameThree.
 */
package com.valvavia.dollscary.antsmasher;

import com.valvavia.dollscary.R;

public interface AntGameKeys {
    public static final int[] bugsFrameOne = new int[]{R.drawable.as_bug1, R.drawable.as_bug2, R.drawable.as_bug3, R.drawable.as_bug4, R.drawable.as_bug5, R.drawable.as_bug6};
    public static final int[] bugsFrameThree = new int[]{R.drawable.as_bug1_smash, R.drawable.as_bug2_smash, R.drawable.as_bug3_smash, R.drawable.as_bug4_smash, R.drawable.as_bug5_smash, R.drawable.as_bug6_smash};
    public static final int[] bugsFrameTwo = new int[]{R.drawable.as_bug1_crawl, R.drawable.as_bug2_crawl, R.drawable.as_bug3_crawl, R.drawable.as_bug4_crawl, R.drawable.as_bug5_crawl, R.drawable.as_bug6_crawl};
}
