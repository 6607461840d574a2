/*
 * Drives the scripted chat from start to finish under Robolectric. The home screen's first call
 * button starts ChatActivity, and the test then moves the main looper's clock so each human line
 * appears in the typing box, is sent, and is answered by the bot. Messages are read back from the
 * list adapter as ChatMessage items, with the human's at even positions and the bot's at odd ones.
 * The sixth send ends the script: the send button gives way to audio and video buttons, which
 * start call_voice and call_video.
 */
package com.valvavia.dollscary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavia.dollscary.items.ChatMessage;
import com.valvavia.dollscary.jason.call_video;
import com.valvavia.dollscary.jason.call_voice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The scripted chat that the home screen's chat button opens. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due in that time,
     * so the chat's delayed posts fire.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Lets 400 ms of posted work run after the click, then returns the class name of the activity
     * the click started; if nothing was started, getNextStartedActivity returns null and this
     * throws.
     */
    private static String opened(Activity from, View button) {
        button.performClick();
        idle(400);
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void scriptedChatRunsFromTheHomeScreenToTheCallButtons() throws Exception {
        // Gives every MediaPlayer data source media info before the home screen is built, so
        // sounds the app sets up can be prepared.
        Start.hostMedia();
        Activity home = Robolectric.buildActivity(Start.launcher()).setup().get();
        home.findViewById(R.id.call0_btn).performClick();
        idle(400);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Built from the intent the home screen started, so the "name" extra reaches the chat and
        // is checked against the header.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();

        ImageView picture = chat.findViewById(R.id.picture);
        assertEquals(R.drawable.momospb, shadowOf(picture.getDrawable()).getCreatedFromResId());
        String name = intent.getStringExtra("name");
        assertEquals(name, ((TextView) chat.findViewById(R.id.name)).getText().toString());

        TextView typing = chat.findViewById(R.id.typing);
        ListView list = chat.findViewById(R.id.listView);
        View send = chat.findViewById(R.id.send);
        // Each step waits 150 ms per character plus 100 ms for the line to be typed out; a
        // 20-character line waits 3100 ms. The human message lands at 2*step-2 and the count is
        // then 2*step-1 until the bot reply, 2000 ms later, fills 2*step-1; for step 3 that is
        // positions 4 and 5. Bot lines come from botStr by step number, except step 2, which is
        // built from the name extra.
        for (int step = 1; step <= 5; step++) {
            String line = chat.humanStr[step - 1];
            idle(150L * line.length() + 100);
            assertEquals(line, typing.getText().toString());
            send.performClick();
            idle(400);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(View.GONE, chat.findViewById(R.id.chat).getVisibility());
            assertMessage(list.getAdapter(), 2 * step - 2, line, true);
            assertEquals(2 * step - 1, list.getAdapter().getCount());
            idle(2000);
            String bot = step == 2 ? "My name is " + name : chat.botStr[step];
            assertMessage(list.getAdapter(), 2 * step - 1, bot, false);
        }
        // Step 4's bot line is the ad row: the slot shows instead of the text.
        View adRow = list.getAdapter().getView(7, null, list);
        assertEquals(View.VISIBLE, adRow.findViewById(R.id.fl_adplaceholder).getVisibility());
        assertEquals(View.GONE, adRow.findViewById(R.id.text).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(5, null, list).findViewById(R.id.text).getVisibility());

        // Step 6: the typed question, then the last bot line at once, and send gives way to the
        // call buttons.
        String question = chat.humanStr[5];
        idle(150L * question.length() + 100);
        send.performClick();
        idle(400);
        // After step 6 the question sits at 10 and the last bot line at 11, both within 400 ms,
        // without the 2000 ms wait of earlier steps.
        assertMessage(list.getAdapter(), 10, question, true);
        assertMessage(list.getAdapter(), 11, chat.botStr[6], false);
        assertEquals(View.GONE, send.getVisibility());
        assertEquals(View.GONE, typing.getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.audio).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.video).getVisibility());
        assertEquals(call_voice.class.getName(), opened(chat, chat.findViewById(R.id.audio)));
        assertEquals(call_video.class.getName(), opened(chat, chat.findViewById(R.id.video)));
    }

    /**
     * Casts the adapter item to ChatMessage and checks its text and whether it is the user's own
     * message.
     */
    private static void assertMessage(ListAdapter adapter, int position, String text, boolean mine) {
        ChatMessage message = (ChatMessage) adapter.getItem(position);
        assertEquals(text, message.getContent());
        assertEquals(mine, message.isMine());
    }
}
