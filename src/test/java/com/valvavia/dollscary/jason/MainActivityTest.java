/*
 * Checks the home screen: the "key" and "category" extras, the category bar, the mini-games shown
 * inside the container, the phone buttons, and the game menu with its day locks. The static
 * helpers start, key, category, callers, idle and tile are also used by the other tests in this
 * package. MainActivity keeps its callers in the static aList, which outlives each activity
 * instance. The tests rely on this when a later start has to keep the earlier list.
 */
package com.valvavia.dollscary.jason;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvavia.dollscary.R;
import com.valvavia.dollscary.Sounds;
import com.valvavia.dollscary.antsmasher.ASCanvas;
import com.valvavia.dollscary.bubblegame.BubbleCanvas;
import com.valvavia.dollscary.vehiclesgame.VehiclesGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.valvavia.dollscary.Sounds.played;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    @Before
    public void setUp() {
        Sounds.record();
    }

    static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static Intent key(int key) {
        return new Intent().putExtra("key", key);
    }

    static Intent category(String category) {
        return new Intent().putExtra("category", category);
    }

    /**
     * Copies the names into a new list, so a snapshot stays fixed when a later category switch
     * refills aList.
     */
    static List<String> callers() {
        List<String> names = new ArrayList<>();
        for (ContactListPerson p : MainActivity.aList) names.add(p.getPersonName());
        return names;
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * The resource id the container's background was made from, which tells which game backdrop is
     * shown.
     */
    private static int background(MainActivity a) {
        return shadowOf(a.findViewById(R.id.container).getBackground()).getCreatedFromResId();
    }

    /**
     * The game view hosted in the container, or null when the container is empty.
     */
    private static View child(MainActivity a) {
        return ((FrameLayout) a.findViewById(R.id.container)).getChildAt(0);
    }

    @Test
    public void homeKeysOpenTheirCategory() {
        MainActivity a = start(key(0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.screen).getVisibility());
        assertEquals(Arrays.asList(MainActivity.NAMES[0]), callers());

        start(key(2));
        assertEquals(Arrays.asList("Sam Calling", "Ana calling", "Amy Calling", "Dave calling", "Mary Calling",
                "Jack calling", "Emma Calling", "John calling"), callers());

        // Key 3 hosts the bubble game in the container and hides the phone screen. Key 4 shows the
        // 9-tile game menu.
        a = start(key(3));
        assertTrue(child(a) instanceof BubbleCanvas);
        assertEquals(R.drawable.bubble_game_bg, background(a));
        assertEquals(View.GONE, a.findViewById(R.id.screen).getVisibility());

        a = start(key(4));
        RecyclerView menu = a.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(9, menu.getAdapter().getItemCount());

        // Key 1 does not stay on this screen; it starts VehiclesGameActivity.
        a = start(key(1));
        assertEquals(VehiclesGameActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryExtraAndBarSwitchCategoriesInPlace() {
        start(category("category3"));
        List<String> monsters = callers();
        assertEquals(13, monsters.size());
        // Pictures (personId 0) first, then the four Lottie callers, named as CallingActivity matches them.
        for (int i = 0; i < 13; i++) {
            // The caller's name is the failure message. Callers 0–8 must have personId 0 and
            // callers 9–12 must not.
            assertEquals(monsters.get(i), i < 9, MainActivity.aList.get(i).getPersonId() == 0);
        }
        assertEquals(Arrays.asList("Lufy Calling", "Devy calling", "Fricky Calling", "Eren calling"), monsters.subList(9, 13));

        // An empty category keeps the one shown last.
        MainActivity a = start(category(""));
        // An empty category leaves the previous static list in place, so the snapshot still
        // matches.
        assertEquals(monsters, callers());

        // Category 1 holds only callers with a personId other than 0, starting with the frog.
        // Category 2 holds only callers with personId 0.
        a.findViewById(R.id.btnCat1).performClick();
        assertEquals("Frog Calling", callers().get(0));
        for (ContactListPerson p : MainActivity.aList) assertTrue(p.getPersonId() != 0);
        a.findViewById(R.id.btnCat2).performClick();
        for (ContactListPerson p : MainActivity.aList) assertEquals(0, p.getPersonId());
        a.findViewById(R.id.animGameTwo).performClick();
        assertTrue(child(a) instanceof ASCanvas);
        assertEquals(R.drawable.bug_smasher_bg, background(a));
        a.findViewById(R.id.animGame).performClick();
        assertTrue(child(a) instanceof BubbleCanvas);
        // Opening the menu shows the tile grid and empties the game container. Switching back to
        // category 3 then hides the grid again.
        a.findViewById(R.id.newGameAdd).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(null, child(a));
        a.findViewById(R.id.btnCat3).performClick();
        assertEquals(monsters, callers());
        assertEquals(View.GONE, a.findViewById(R.id.recyclerView).getVisibility());
        assertTrue(played(R.raw.click));
    }

    @Test
    public void phoneButtonsAndTopBarOpenTheirScreens() {
        MainActivity a = start(key(2));
        a.findViewById(R.id.btnCall).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(CallingActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("1", call.getStringExtra("activity"));
        // The phone button starts a call with "activity" "1" and a random caller index below 8,
        // the size of the key 2 list.
        assertTrue(MyStatic.randomPersonCallingIndex < 8);

        a.findViewById(R.id.btnCallSwipe).performClick();
        assertEquals(CallComingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btnContactList).performClick();
        assertEquals(ContactListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.message_btn).performClick();
        assertEquals(MessagingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A short tap on settings only shows the long_press hint and starts nothing; a long press
        // opens SettingActivity.
        a.findViewById(R.id.btnSetting).performClick();
        assertEquals(a.getString(R.string.long_press), ((TextView) ShadowToast.getLatestToast().getView()).getText());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.btnSetting).performLongClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The recording is cleared so that only these two taps count: each plays click and then
        // its own sound, in order.
        Sounds.clear();
        a.findViewById(R.id.btnBattery).performClick();
        a.findViewById(R.id.btnNetwork).performClick();
        assertEquals(Arrays.asList(R.raw.click, R.raw.battery1, R.raw.click, R.raw.network), played());
    }

    /**
     * Lays the menu out at 480×4000 so every tile has a holder, then returns the holder at that
     * position.
     */
    static MenuRecyclerAdapter.ViewHolder tile(MainActivity a, int position) {
        RecyclerView menu = a.findViewById(R.id.recyclerView);
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 480, 4000);
        return (MenuRecyclerAdapter.ViewHolder) menu.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void menuTileOpensItsGameAndLockedTileShowsDaysLeft() {
        MainActivity a = start(key(4));
        // Tile 2 starts the vehicles game, and tile 0 hosts the bubble game in the container.
        tile(a, 2).imageView.performClick();
        assertEquals(VehiclesGameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        idle(1000);
        tile(a, 0).imageView.performClick();
        assertTrue(child(a) instanceof BubbleCanvas);

        a.findViewById(R.id.newGameAdd).performClick();
        idle(1000);
        // A locked tile opens a dialog giving the days left, 1 for tile 4 and 3 for tile 8. Its
        // button closes the dialog without starting anything.
        tile(a, 4).lock.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.unlock_1_day), ((TextView) dialog.findViewById(R.id.txt_dia)).getText().toString());
        dialog.findViewById(R.id.dialog_button).performClick();
        assertTrue(!dialog.isShowing());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        idle(1000);
        tile(a, 8).lock.performClick();
        assertEquals(a.getString(R.string.unlock_3_days),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dia)).getText().toString());
    }

    @Test
    public void dayLockOpensTilesAsTheDaysOfUseGrow() {
        MainActivity a = start(key(4));
        // On the first day tiles 0–3 are open and tiles 4–8 are locked.
        int[] lockedOnDay1 = {View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                View.VISIBLE, View.VISIBLE};
        for (int i = 0; i < 9; i++) {
            assertEquals("tile " + i, lockedOnDay1[i], tile(a, i).lock.getVisibility());
        }
        // Locked tiles carry a day badge: en_day1 on tile 4 and en_day3 on tile 8.
        assertEquals(R.drawable.en_day1, shadowOf(tile(a, 4).itemView.findViewById(R.id.day_count).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.en_day3, shadowOf(tile(a, 8).itemView.findViewById(R.id.day_count).getBackground()).getCreatedFromResId());

        // The first day of use, as SharedPreference keeps it, moved two days back: day 3.
        a.getSharedPreferences("pref_name", 0).edit().putLong("first_day", System.currentTimeMillis() - DAY * 2).commit();
        // Restarting makes the menu read the stored day again; on day 3 every tile is open except
        // tile 8.
        a = start(key(4));
        for (int i = 0; i < 9; i++) {
            assertEquals("tile " + i, i < 8 ? View.GONE : View.VISIBLE, tile(a, i).lock.getVisibility());
        }
        // Three days back makes it day 4, when tile 8 opens and its picture is set.
        a.getSharedPreferences("pref_name", 0).edit().putLong("first_day", System.currentTimeMillis() - DAY * 3).commit();
        a = start(key(4));
        assertEquals(View.GONE, tile(a, 8).lock.getVisibility());
        assertNotNull(tile(a, 8).imageView.getDrawable());
    }
}
