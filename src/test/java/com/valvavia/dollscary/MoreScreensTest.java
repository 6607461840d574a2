/*
 * Covers the screens outside the games: the quit dialog that back opens from the home screen, the
 * alternate main screen and its more-apps page, the camera permission path for the video call, the
 * web fallback for store links, and the wallpaper screen loading its photo through Glide.
 * Activities are built with Robolectric, and the intents they start are read from the shadow
 * activity rather than launched. Sounds records every MediaPlayer, so click sounds can be checked.
 */
package com.valvavia.dollscary;

import static com.valvavia.dollscary.Sounds.lastPlayed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valvavia.dollscary.jason.CustomDialog;
import com.valvavia.dollscary.jason.call_last;
import com.valvavia.dollscary.jason.fake_MainActivity;
import com.valvavia.dollscary.jason.fake_calling1;
import com.valvavia.dollscary.jason.fake_calling2;
import com.valvavia.dollscary.jason.fake_moreapps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The quit dialog, the alternate main screen with more apps, wallpapers. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    /**
     * The Robolectric application, used to grant permissions, register a browser in the package
     * manager and initialise Glide.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Empties the sound record and hosts media before each test, so players made by earlier
        // tests are not counted.
        Sounds.record();
    }

    /**
     * Returns the next intent the click started, or null if it started none.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String opened(Activity activity, int id) {
        return click(activity, id).getComponent().getClassName();
    }

    @Test
    public void quitDialogOverTheHomeScreen() throws Exception {
        Activity home = Robolectric.buildActivity(Start.launcher()).setup().get();
        // Back on the home screen starts the dialog activity; that intent is reused below to build
        // three separate dialogs.
        home.onBackPressed();
        Intent quit = shadowOf(home).getNextStartedActivity();
        // Clears the record so that lastPlayed below sees only the sound of the yes click.
        Sounds.clear();

        CustomDialog dialog = Robolectric.buildActivity(CustomDialog.class, quit).setup().get();
        assertTrue(dialog.getWindow().isFloating());
        TextView text = dialog.findViewById(R.id.txt_dia);
        // The dialog text uses a typeface loaded from that asset path.
        assertEquals("fonts/ARLRDBD.TTF", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        // Yes plays the click sound, finishes the dialog and starts the home launcher intent in a
        // new task.
        Intent launcher = click(dialog, R.id.btn_yes);
        assertEquals(R.raw.click, lastPlayed());
        assertTrue(dialog.isFinishing());
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        assertTrue((launcher.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Each exit path finishes its activity, so no, the yes button and back each get a fresh
        // dialog.
        CustomDialog no = Robolectric.buildActivity(CustomDialog.class, quit).setup().get();
        no.findViewById(R.id.btn_no).performClick();
        assertTrue(no.isFinishing());
        CustomDialog back = Robolectric.buildActivity(CustomDialog.class, quit).setup().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void alternateMainScreenOpensCallsStoreAndMoreApps() {
        fake_MainActivity main = Robolectric.buildActivity(fake_MainActivity.class).setup().get();
        assertEquals(fake_calling1.class.getName(), opened(main, R.id.call1_btn));
        // With activities unchecked, the market link is started as is, with no fallback.
        assertEquals("market://details?id=com.valvavia.dollscary", click(main, R.id.rateappmain).getDataString());
        Intent more = click(main, R.id.moreappmain);
        assertEquals(fake_moreapps.class.getName(), more.getComponent().getClassName());
        // Back on this screen does not finish it.
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // Built from the intent the main screen started.
        fake_moreapps apps = Robolectric.buildActivity(fake_moreapps.class, more).setup().get();
        assertEquals(apps.getString(R.string.more_apps), ((TextView) apps.findViewById(R.id.moreapps1)).getText().toString());
        assertEquals("market://search?q=pub:valvavia", click(apps, R.id.moreapps1).getDataString());
    }

    @Test
    public void videoCallButtonAsksForTheCameraFirst() {
        fake_MainActivity main = Robolectric.buildActivity(fake_MainActivity.class).setup().get();
        // Without the camera permission, the click starts the platform's permission request with
        // request code 1.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, click(main, R.id.call2_btn).getAction());
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        String[] camera = {Manifest.permission.CAMERA};
        // A denied result for code 1 shows a toast, and a granted one starts fake_calling2.
        main.onRequestPermissionsResult(1, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Camera  permission needed", ShadowToast.getTextOfLatestToast());
        main.onRequestPermissionsResult(1, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(fake_calling2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Once the permission is held, the click starts fake_calling2 directly, with no request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(fake_calling2.class.getName(), opened(main, R.id.call2_btn));
    }

    @Test
    public void storeLinksOpenTheWebWithoutAStoreApp() {
        // Only a browser is installed: market: links do not resolve.
        shadowOf(app).checkActivities(true);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        // The browser is given a VIEW filter in the default category for http and https, because
        // implicit intents resolve only to activities in the default category.
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);

        call_last last = Robolectric.buildActivity(call_last.class).setup().get();
        assertEquals("https://play.google.com/store/apps/details?id=com.valvavia.dollscary",
                click(last, R.id.review_us).getDataString());
        // The main screen's fallback uses http while the other two use https; the test expects
        // exactly these.
        fake_MainActivity main = Robolectric.buildActivity(fake_MainActivity.class).setup().get();
        assertEquals("http://play.google.com/store/apps/details?id=com.valvavia.dollscary",
                click(main, R.id.rateappmain).getDataString());
        fake_moreapps apps = Robolectric.buildActivity(fake_moreapps.class).setup().get();
        assertEquals("https://play.google.com/store/search?q=pub:valvavia",
                click(apps, R.id.moreapps1).getDataString());
    }

    @Test
    public void wallpaperShowsThePhotoExtraWithGlide() throws Exception {
        // An android.resource URI for a drawable id; Glide receives this string as the request
        // model.
        String photo = "android.resource://" + app.getPackageName() + "/" + R.drawable.momospb;
        List<Object> loaded = new ArrayList<>();
        // Replaces the Glide singleton with one that has a global listener: a failed load throws,
        // and a successful one records the model, then the resource, so loaded holds them at 0 and
        // 1. Returning false lets Glide still set the resource into the view.
        Glide.init(app, new GlideBuilder().addGlobalRequestListener(new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean first) {
                throw new AssertionError(model + " did not load", e);
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target<Object> target,
                                           DataSource source, boolean first) {
                loaded.add(model);
                loaded.add(resource);
                return false;
            }
        }));
        try {
            Intent intent = new Intent(app, WallpaperActivity.class).putExtra("photo", photo);
            ImageView image = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get()
                    .findViewById(R.id.image);
            // Glide decodes off the main thread, so this polls up to 250 times at 20 ms, about
            // five seconds, idling the main looper so the result is delivered.
            for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(photo, loaded.get(0));
            // The view must hold the very drawable that Glide delivered, not only an equal one.
            assertSame(loaded.get(1), image.getDrawable());
        } finally {
            // Tears down the singleton so later tests do not inherit the listener.
            Glide.tearDown();
        }
    }
}
