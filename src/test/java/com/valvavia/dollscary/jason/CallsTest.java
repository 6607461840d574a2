/*
 * Covers the second call flow. fake_calling1 and fake_calling2 ring for a voice or video call,
 * accepting leads to call_voice or call_video, cutting leads to call_last, and declining or going
 * back leads to StartActivity. Each test builds one screen, taps views by id or by content
 * description, and reads the next started screen through its shadow. Player and video state are
 * read through ShadowMediaPlayer and ShadowVideoView, and the camera through its shadow.
 */
package com.valvavia.dollscary.jason;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;
import android.widget.VideoView;

import com.valvavia.dollscary.R;
import com.valvavia.dollscary.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The incoming calls, the voice and video calls and the end of a call. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    @Before
    public void setUp() {
        Start.hostMedia();
    }

    /**
     * Taps the view and returns the class name of the screen that was started. If no screen was
     * started, getNextStartedActivity gives null and this throws NullPointerException.
     */
    private static String clicked(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * A ringing player must be set from the given raw id, started and looping.
     */
    private static void assertRings(MediaPlayer ring, int rawId) {
        ShadowMediaPlayer shadow = shadowOf(ring);
        assertEquals(rawId, shadow.getSourceResId());
        assertEquals(State.STARTED, shadow.getState());
        assertTrue(ring.isLooping());
    }

    @Test
    public void incomingVoiceCallRingsUntilAnsweredDeclinedOrLeft() {
        fake_calling1 call = Robolectric.buildActivity(fake_calling1.class).setup().get();
        assertRings(call.mRingtone, R.raw.ringtone);
        // Accepting opens the call and stops the ringtone. The same instance then also checks
        // decline and back, which both go to StartActivity.
        assertEquals(call_voice.class.getName(), clicked(call, R.id.c1_acc));
        assertEquals(State.STOPPED, shadowOf(call.mRingtone).getState());
        assertEquals(StartActivity.class.getName(), clicked(call, R.id.c1_dec));
        call.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(call).getNextStartedActivity().getComponent().getClassName());

        // A second instance that is only paused shows that leaving the screen stops the ring
        // without any tap.
        ActivityController<fake_calling1> left = Robolectric.buildActivity(fake_calling1.class).setup();
        left.pause();
        assertEquals(State.STOPPED, shadowOf(left.get().mRingtone).getState());
    }

    /**
     * Collects the views whose content description matches the text and taps the first one. It
     * throws if none is found, and returns the text of the latest toast as the screen's reply.
     */
    private static String press(Activity activity, String description) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void voiceCallPlaysTheRecordingWhileTheClockRuns() {
        call_voice call = Robolectric.buildActivity(call_voice.class).setup().get();
        ShadowMediaPlayer voice = shadowOf(call.mRingtone);
        assertEquals(0x7f11009e, voice.getSourceResId());
        assertEquals(State.STARTED, voice.getState());
        // The host shows the window (Robolectric keeps it hidden from its views); the clock ticks
        // only in a shown window.
        ((ViewRootImpl) call.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        // After 2.5 s the chronometer shows whole elapsed seconds, so it reads "00:02".
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals("00:02", ((TextView) call.findViewById(R.id.chronometer)).getText().toString());

        // The speaker toggles: off sets the recording's volume to 0, on sets it back to 1.
        assertEquals("Speaker OFF", press(call, "Speaker"));
        assertEquals(0f, voice.getLeftVolume(), 0);
        assertEquals("Speaker ON", press(call, "Speaker"));
        assertEquals(1f, voice.getLeftVolume(), 0);
        assertEquals("Microphone OFF", press(call, "Mute"));
        assertEquals("Volume max", press(call, "Volume"));
        assertEquals("No devices detected", press(call, "Bluetooth"));

        // Cutting the call opens call_last and stops the recording.
        assertEquals(call_last.class.getName(), clicked(call, R.id.c1_cut));
        assertEquals(State.STOPPED, voice.getState());
    }

    @Test
    public void incomingVideoCallRingsUntilAnsweredOrDeclined() {
        fake_calling2 call = Robolectric.buildActivity(fake_calling2.class).setup().get();
        assertRings(call.mRingtone, R.raw.ring_video);
        assertEquals(call_video.class.getName(), clicked(call, R.id.c2_acc));
        assertEquals(State.STOPPED, shadowOf(call.mRingtone).getState());
        assertEquals(StartActivity.class.getName(), clicked(call, R.id.c2_dec));
        call.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(call).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts a video call and lets its camera surface get its size, as the window does. */
    private static call_video videoCall() {
        call_video call = Robolectric.buildActivity(call_video.class).setup().get();
        SurfaceView surface = call.findViewById(R.id.surfaceview);
        // Robolectric delivers no surface callbacks from layout, so the helper sends a 120×160
        // size change the way the window would.
        shadowOf(surface).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBX_8888, 120, 160);
        return call;
    }

    @Test
    public void videoCallPlaysTheClipUnderTheCameraPreview() throws Exception {
        // The camera permission is granted before the screen is built, so the activity finds it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        call_video call = videoCall();
        ShadowVideoView video = shadowOf((VideoView) call.findViewById(R.id.video));
        assertEquals("android.resource://com.valvavia.dollscary/2131820701", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("com.valvavia.dollscary:raw/jason_video", call.getResources().getResourceName(0x7f11009d));
        // Reads the clip's first 8 bytes. In the ISO base media (MP4) format bytes 4–7 spell
        // "ftyp", so this shows the raw resource holds a video container.
        byte[] head = new byte[8];
        try (InputStream clip = call.getResources().openRawResource(0x7f11009d)) {
            assertEquals(8, clip.read(head));
        }
        assertEquals("ftyp", new String(head, 4, 4, "US-ASCII"));

        Camera camera = call.mCamera;
        assertTrue(shadowOf(camera).isPreviewing());
        // A second size change, 160×120, must keep the same Camera object previewing onto the same
        // holder, without opening it again.
        shadowOf((SurfaceView) call.findViewById(R.id.surfaceview)).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBX_8888, 160, 120);
        assertSame(camera, call.mCamera);
        assertTrue(shadowOf(camera).isPreviewing());
        assertSame(((SurfaceView) call.findViewById(R.id.surfaceview)).getHolder(), shadowOf(camera).getPreviewDisplay());
        // Cutting the call stops the preview, but the camera is released only when the surface is
        // destroyed.
        assertEquals(call_last.class.getName(), clicked(call, R.id.c2_cut));
        assertFalse(shadowOf(camera).isPreviewing());
        call.surfaceDestroyed(shadowOf((SurfaceView) call.findViewById(R.id.surfaceview)).getFakeSurfaceHolder());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void videoCallWithoutCameraOnlyPlaysTheClip() {
        // The chat's video button opens call_video without asking for the permission.
        call_video call = videoCall();
        // Without the permission no camera is opened. The clip still plays, and cut, back, surface
        // destruction and onPause must all run through without a camera.
        assertNull(call.mCamera);
        assertEquals(ShadowVideoView.START, shadowOf((VideoView) call.findViewById(R.id.video)).getCurrentVideoState());
        assertEquals(call_last.class.getName(), clicked(call, R.id.c2_cut));
        call.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(call).getNextStartedActivity().getComponent().getClassName());
        call.surfaceDestroyed(shadowOf((SurfaceView) call.findViewById(R.id.surfaceview)).getFakeSurfaceHolder());
        call.onPause();
    }

    @Test
    public void endOfCallLeadsHomeOrToTheStore() {
        call_last last = Robolectric.buildActivity(call_last.class).setup().get();
        // Lets any posted work run; the frame still has no children afterwards.
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ViewGroup) last.findViewById(R.id.native_frame)).getChildCount());
        assertEquals(StartActivity.class.getName(), clicked(last, R.id.call_again));
        assertEquals(StartActivity.class.getName(), clicked(last, R.id.exit));
        last.findViewById(R.id.review_us).performClick();
        // Review opens the store's details page for the app's own package.
        assertEquals("market://details?id=com.valvavia.dollscary",
                shadowOf(last).getNextStartedActivity().getDataString());
        // Back on call_last starts nothing and leaves the screen open.
        last.onBackPressed();
        assertNull(shadowOf(last).getNextStartedActivity());
        assertFalse(last.isFinishing());
    }
}
