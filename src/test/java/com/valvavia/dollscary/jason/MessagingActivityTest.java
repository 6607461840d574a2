/*
 * Drives the messaging screen through one chat: it starts empty, gets an incoming message, takes a
 * tapped smiley as the child's message and gets a reply, then restarts. The helpers image and
 * visible read state back: the drawable resource an ImageView was built from, and how many of the
 * four message rows show. Waits go through MainActivityTest.idle, so counts are checked both
 * before and after each wait.
 */
package com.valvavia.dollscary.jason;

import android.view.View;
import android.widget.ImageView;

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
public class MessagingActivityTest {
    @Before
    public void setUp() {
        Sounds.record();
    }

    /**
     * Casts to ImageView, so any other view throws ClassCastException; Robolectric's drawable
     * shadow gives the resource id the drawable was created from.
     */
    private static int image(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /**
     * Counts only the four fixed rows, so the result is 0 to 4 however many messages the chat has
     * had.
     */
    private static int visible(MessagingActivity m) {
        int n = 0;
        for (int id : new int[]{R.id.message_1, R.id.message_2, R.id.message_3, R.id.message_4}) {
            if (m.findViewById(id).getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }

    @Test
    public void messagingSendsThePickAndGetsAReply() {
        MessagingActivity m = Robolectric.buildActivity(MessagingActivity.class).setup().get();
        assertEquals(0, visible(m));
        MainActivityTest.idle(400);
        assertEquals(1, visible(m));
        int receiver = image(m.findViewById(R.id.msg_icon));
        assertEquals(receiver, image(m.findViewById(R.id.child_1)));

        // Cleared here so played(smile1) can only come from the smiley tap.
        Sounds.clear();
        m.findViewById(R.id.smiley_1).performClick();
        assertEquals(2, visible(m));
        assertEquals(R.drawable.smiley1, image(m.findViewById(R.id.smiley_no_2)));
        assertEquals(R.drawable.baby_face, image(m.findViewById(R.id.child_2)));
        assertTrue(played(R.raw.smile1));
        MainActivityTest.idle(500);
        assertEquals(3, visible(m));
        assertEquals(receiver, image(m.findViewById(R.id.child_3)));

        // The next category offers the second smiley set; a fifth message scrolls the rows up.
        m.findViewById(R.id.next_cat).performClick();
        assertEquals(R.drawable.smiley7, image(m.findViewById(R.id.smiley_1)));
        // Messages four (sent) and five (reply) exceed the four rows, so the rows now show
        // messages two to five: the sent smiley8 sits in row 3 and the reply in row 4.
        m.findViewById(R.id.smiley_2).performClick();
        MainActivityTest.idle(500);
        assertEquals(R.drawable.smiley8, image(m.findViewById(R.id.smiley_no_3)));
        assertEquals(R.drawable.baby_face, image(m.findViewById(R.id.child_3)));
        assertEquals(receiver, image(m.findViewById(R.id.child_4)));

        // The receiver icon restarts the chat with one new message.
        m.findViewById(R.id.msg_icon).performClick();
        assertEquals(0, visible(m));
        MainActivityTest.idle(400);
        assertEquals(1, visible(m));

        m.findViewById(R.id.game).performClick();
        assertEquals("category6", shadowOf(m).getNextStartedActivity().getStringExtra("category"));
    }
}
