/*
 * Serves both as a runnable test and as a helper for the other tests. hostMedia supplies media
 * info to Robolectric's MediaPlayer, and launcher finds the manifest's launcher activity, so tests
 * start the same screen a device would. The start test builds that activity, idles the looper,
 * draws its decor view under native graphics and writes the result as a PNG.
 */
package com.valvavia.dollscary;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.RuntimeEnvironment.getApplication;

/**
 * Runs the app the way its host does: resolves the manifest's launcher intent, starts that
 * activity under Robolectric and writes a PNG of its screen to target/start.png.
 * mvn test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** The host's part: the media player knows every sound the app plays. */
    public static void hostMedia() {
        // Every data source gets a MediaInfo with a 1000 ms duration and no preparation delay, so
        // any sound the app sets up can prepare and play instead of failing for lack of info.
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The activity that the manifest's MAIN/LAUNCHER intent resolves to. */
    public static Class<? extends Activity> launcher() throws ClassNotFoundException {
        // setPackage limits resolution to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(getApplication().getPackageName());
        List<ResolveInfo> found = getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Takes the first match; throws IndexOutOfBoundsException if the manifest declares no
        // launcher activity, and ClassNotFoundException if the name cannot be loaded.
        return Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
    }

    @Test
    public void start() throws Exception {
        hostMedia();
        Activity activity = Robolectric.buildActivity(launcher()).setup().get();
        // Runs pending posts so the screen is in its started state before it is drawn.
        ShadowLooper.idleMainLooper();
        View screen = activity.getWindow().getDecorView();
        // The bitmap has the decor view's own size; createBitmap throws if either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws
        // FileNotFoundException if target/ does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
