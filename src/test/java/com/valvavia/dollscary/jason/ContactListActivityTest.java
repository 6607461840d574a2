/*
 * Checks the contact grid and the incoming-call screen. Each test first starts MainActivity with a
 * "key" extra to fill the static caller list. It then builds the screen, taps, and checks the next
 * started screen together with MyStatic.randomPersonCallingIndex. next asserts the target class
 * and returns the intent so its extras can be read.
 */
package com.valvavia.dollscary.jason;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvavia.dollscary.R;
import com.valvavia.dollscary.Sounds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.valvavia.dollscary.Sounds.played;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {
    @Before
    public void setUp() {
        Sounds.record();
    }

    private static Intent next(android.app.Activity a, Class<?> screen) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void contactListCallsTheTappedCallerAndLeads() {
        MainActivityTest.start(MainActivityTest.key(0));
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        // Opening the list plays toy_piano.
        assertTrue(played(R.raw.toy_piano));
        RecyclerView grid = list.findViewById(R.id.listView1);
        assertEquals(13, grid.getAdapter().getItemCount());
        // A RecyclerView creates its item views only after measure and layout. 480×8000 is tall
        // enough for positions 2 and 5 to have holders, so findViewHolderForAdapterPosition does
        // not return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 8000);

        View item = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("103", ((TextView) item.findViewById(R.id.number)).getText().toString());
        assertEquals(R.drawable.anim_3_pig, shadowOf(((ImageView) item.findViewById(R.id.picture)).getDrawable()).getCreatedFromResId());
        // Both the number and the person view start a call with "activity" set to "0". Each tap
        // also sets the caller index to the tapped position, 2 and then 5.
        item.findViewById(R.id.number).performClick();
        assertEquals("0", next(list, CallingActivity.class).getStringExtra("activity"));
        assertEquals(2, MyStatic.randomPersonCallingIndex);
        grid.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.person).performClick();
        next(list, CallingActivity.class);
        assertEquals(5, MyStatic.randomPersonCallingIndex);

        list.findViewById(R.id.game).performClick();
        assertEquals("category6", next(list, MainActivity.class).getStringExtra("category"));
        // A fresh list is built for each of the remaining buttons, so every tap is checked on its
        // own screen.
        list = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        list.findViewById(R.id.new_msg).performClick();
        next(list, MessagingActivity.class);
        list = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        list.findViewById(R.id.btnBack).performClick();
        // Back passes an empty category, which MainActivity takes to mean keeping the category
        // shown last. The list also finishes itself.
        assertEquals("", next(list, MainActivity.class).getStringExtra("category"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void incomingCallShowsTheCallerAndPicksOrCuts() {
        MainActivityTest.start(MainActivityTest.key(2));
        // Index 3 of the key 2 list must show kid_4_big, and the time view must match
        // MyStatic.getCurrentTime.
        MyStatic.randomPersonCallingIndex = 3;
        CallComingActivity ring = Robolectric.buildActivity(CallComingActivity.class).setup().get();
        assertEquals(R.drawable.kid_4_big,
                shadowOf(((ImageView) ring.findViewById(R.id.btnCallingPerson)).getDrawable()).getCreatedFromResId());
        assertEquals(MyStatic.getCurrentTime(), ((TextView) ring.findViewById(R.id.current_time_view)).getText().toString());
        ring.findViewById(R.id.btnCallPick).performClick();
        next(ring, CallingActivity.class);
        assertTrue(ring.isFinishing());

        // A new ringing screen checks the cut path: home with an empty category, CLEAR_TOP, and
        // finishing.
        ring = Robolectric.buildActivity(CallComingActivity.class).setup().get();
        ring.findViewById(R.id.btnCallCut).performClick();
        Intent home = next(ring, MainActivity.class);
        assertEquals("", home.getStringExtra("category"));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(ring.isFinishing());
    }
}
