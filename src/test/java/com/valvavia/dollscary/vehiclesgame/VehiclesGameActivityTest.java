/*
 * Plays the vehicles game, where seven slots each show a vehicle from the sky, road or water list
 * and a tap sends it off. shown maps a slot's drawable back to its VehiclesList entry, and dx
 * samples the slot's running slide to learn which way it moves. After a tap the vehicle slides out
 * the way it faces with its sound, and a new vehicle from the same list drives in from behind
 * before the slot takes taps again.
 */
package com.valvavia.dollscary.vehiclesgame;

import static com.valvavia.dollscary.Frames.run;
import static com.valvavia.dollscary.Sounds.played;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.valvavia.dollscary.Frames;
import com.valvavia.dollscary.R;
import com.valvavia.dollscary.Sounds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VehiclesGameActivityTest {
    @Before
    public void setUp() {
        Sounds.record();
        Frames.pause();
    }

    /** The entry of the vehicle a slot shows, known by its picture. */
    private static VehiclesList shown(VehiclesGameActivity a, ImageView slot) {
        // Matching is by drawable resource id across all three lists; a picture in none fails with
        // AssertionError.
        int img = shadowOf(slot.getDrawable()).getCreatedFromResId();
        for (List<VehiclesList> group : List.of(a.skyVehList, a.roadVehList, a.waterVehList))
            for (VehiclesList vehicle : group) if (vehicle.getVehImg() == img) return vehicle;
        throw new AssertionError("no vehicle shows " + img);
    }

    /** How far the slot's running slide has moved it sideways from its place, in px. */
    private static float dx(View slot) {
        Transformation t = new Transformation();
        // Evaluated at the current animation time; the slot must have an animation, or
        // getAnimation() returns null and this throws.
        slot.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // A negative value means the slot sits left of its place, e.g. -40 after moving 40 px
        // left.
        return m[Matrix.MTRANS_X];
    }

    /** Starts the game and runs it until all seven vehicles are in and take taps. */
    private static VehiclesGameActivity start() {
        VehiclesGameActivity a = Robolectric.buildActivity(VehiclesGameActivity.class).setup().get();
        run(4600);
        return a;
    }

    @Test
    public void vehicles_tapSendsAVehicleOffWithItsSoundAndANewOneDrivesIn() {
        VehiclesGameActivity a = start();
        for (ImageView slot : a.vehView) assertTrue(slot.isShown() && slot.isEnabled());
        View hint = a.findViewById(R.id.hintHand);
        assertTrue(hint.isShown());

        ImageView slot = a.roadObj2;
        VehiclesList going = shown(a, slot);
        slot.performClick();
        run(1000);
        assertFalse(hint.isShown());
        assertTrue("its sound", played(going.getVehSound()));
        // A vehicle facing left must show a negative offset while leaving, any other direction a
        // positive one.
        assertEquals("it leaves the way it faces", going.getVehDirection().equals("left"), dx(slot) < 0);
        assertFalse(slot.isEnabled());

        run(2000);
        VehiclesList coming = shown(a, slot);
        assertTrue(a.roadVehList.contains(coming));
        assertTrue(played(coming.getVehSound()));
        // Entering from behind flips the sign: one facing left starts right of its place, so dx is
        // positive.
        assertEquals("it drives in from the side behind it", coming.getVehDirection().equals("left"), dx(slot) > 0);
        run(1100);
        assertTrue(slot.isShown() && slot.isEnabled());
    }

    @Test
    public void vehicles_laterVehiclesAlsoLeaveTheWayTheyFaceWithTheirSound() {
        VehiclesGameActivity a = start();
        for (ImageView slot : a.vehView) slot.performClick();
        // 4100 ms covers every slot leaving and its replacement arriving, so all seven take taps
        // again.
        run(4100);
        List<VehiclesList> going = new ArrayList<>();
        for (ImageView slot : a.vehView) {
            assertTrue(slot.isEnabled());
            going.add(shown(a, slot));
        }
        Sounds.clear();
        for (ImageView slot : a.vehView) slot.performClick();
        run(1000);
        for (int i = 0; i < a.vehView.length; i++) {
            assertTrue(played(going.get(i).getVehSound()));
            assertEquals(going.get(i).getVehDirection().equals("left"), dx(a.vehView[i]) < 0);
        }
    }
}
