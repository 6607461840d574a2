/*
 * Builds the launcher home screen and follows each button to the activity it starts, reading
 * intents through Robolectric's ShadowActivity. Call buttons animate before starting, so their
 * intents are fetched only after idling the main looper; the keyed buttons open MainActivity at
 * once with their index as key. The video call first goes through a camera permission request.
 * setUp builds a new home screen per test, so intents started in one test never reach another.
 */
package com.valvavia.dollscary.jason;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.valvavia.dollscary.ChatActivity;
import com.valvavia.dollscary.R;
import com.valvavia.dollscary.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The launcher's home screen and where its buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private Activity home;
    private ShadowActivity shadow;

    @Before
    public void setUp() throws Exception {
        Start.hostMedia();
        home = Robolectric.buildActivity(Start.launcher()).setup().get();
        shadow = shadowOf(home);
    }

    /**
     * Returns the next intent started since the last fetch, or null when nothing was started; each
     * fetch removes it from Robolectric's queue.
     */
    private Intent click(int id) {
        home.findViewById(id).performClick();
        return shadow.getNextStartedActivity();
    }

    @Test
    public void launcherButtonsOpenWhatStartActivitySays() {
        assertEquals(StartActivity.class, home.getClass());
        ShadowLooper.idleMainLooper();
        // No ad view ends up in native_frame, since the ads stub fails every load.
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.native_frame)).getChildCount());

        // The two call buttons zoom first and open their screen when the animation ends.
        int[] calls = {R.id.call0_btn, R.id.call1_btn};
        Class<?>[] opens = {ChatActivity.class, fake_calling1.class};
        for (int i = 0; i < 2; i++) {
            // Null proves nothing started on the click itself; 400 ms of main-looper time lets the
            // zoom end and the screen open.
            assertNull(click(calls[i]));
            assertNotNull(home.findViewById(calls[i]).getAnimation());
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            Intent call = shadow.getNextStartedActivity();
            assertEquals(opens[i].getName(), call.getComponent().getClassName());
            assertEquals("dollscary encanto", call.getStringExtra("name"));
            assertEquals("android.resource://com.valvavia.dollscary.tool/2131165669", call.getStringExtra("photo"));
            assertEquals("android.resource://com.valvavia.dollscary.tool/2131820702", call.getStringExtra("voice"));
            assertEquals("android.resource://com.valvavia.dollscary.tool/2131820701", call.getStringExtra("video"));
        }

        int[] keyed = {R.id.phone_button, R.id.vehicle_button, R.id.toggle_kid, R.id.balloon_button, R.id.button_game};
        for (int key = 0; key < keyed.length; key++) {
            Intent main = click(keyed[key]);
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // The key is the button's index in keyed, e.g. balloon_button gives 3; -1 would mean
            // the extra is missing.
            assertEquals(key, main.getIntExtra("key", -1));
        }
        assertEquals(SettingActivity.class.getName(), click(R.id.setting_button).getComponent().getClassName());

        home.onBackPressed();
        assertEquals(CustomDialog.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoButtonOpensTheVideoCallOnlyWithCamera() {
        // Without the camera grant, Robolectric records the permission request as a started intent
        // with ACTION_REQUEST_PERMISSIONS, not the call screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, click(R.id.call2_btn).getAction());
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(fake_calling2.class.getName(), click(R.id.call2_btn).getComponent().getClassName());
    }
}
