/*
 * The hub screen swaps its middle area among four views: the phone with a list of callers, the
 * balloon game, the bug game, and a game menu. onCreate picks the starting category from intent
 * extras, and onResume shows it through setCategory. onPause stops any running game, so no game
 * animates while the screen is hidden. The static category and aList outlive any one instance:
 * category remembers what was shown last, and aList holds the callers that MyStatic picks from for
 * the call screens. Taps on the status icons, the category buttons and the call buttons all go
 * through onClick.
 */
package com.valvavia.dollscary.jason;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvavia.dollscary.R;
import com.valvavia.dollscary.ads.MyAdView;
import com.valvavia.dollscary.antsmasher.ASCanvas;
import com.valvavia.dollscary.bubblegame.BubbleCanvas;
import com.valvavia.dollscary.bubblegame.TempData;
import com.valvavia.dollscary.coloringbook.ColorBookActivity;
import com.valvavia.dollscary.drumpadgame.DrumPadGameActivity;
import com.valvavia.dollscary.hiddengame.FindHiddenEggActivity;
import com.valvavia.dollscary.matchingshadow.MatchingShadowGameActivity;
import com.valvavia.dollscary.surpriseeggs.GumBallGameActivity;
import com.valvavia.dollscary.tool.LocaleSetUp;
import com.valvavia.dollscary.tool.RemoveBackButton;
import com.valvavia.dollscary.vehiclesgame.VehiclesGameActivity;
import com.valvavia.dollscary.windowgame.WindowGameActivity;

import java.util.ArrayList;

/**
 * The hub: the phone (category1..3, one set of callers each), the balloons (category4), the bug
 * smasher (category5) and the game menu (category6). The int extra "key" comes from the home
 * screen, the String extra "category" from every other screen; an empty one keeps the category
 * shown last.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, MenuRecyclerAdapter.OnItemClick {
    /**
     * Rebuilt by setCategory whenever a phone category is shown. MyStatic.getRandomNo draws from
     * it with nextInt(size), which needs at least one caller, so a phone category must have been
     * shown before either call button is pressed.
     */
    public static ArrayList<ContactListPerson> aList = new ArrayList<>();
    /**
     * Static, so the last category shown survives a new instance of this activity; "category1"
     * holds only until something else is shown.
     */
    static String category = "category1";
    /** The category of each home-screen key; key 1 opens the vehicles game instead. */
    static final String[] KEY_CATEGORY = {"category1", null, "category2", "category4", "category6"};

    /**
     * One row per phone category: row 0 for category1, row 1 for category2, row 2 for category3. A
     * row's length sets how many callers are built, and PICTURES must match it index for index
     * (13, 8 and 13 entries).
     */
    static final String[][] NAMES = {
            {"Frog Calling", "Tiger calling", "Pig Calling", "Horse calling", "Dog Calling", "Elephant calling",
                    "Cat Calling", "Chicken calling", "Cow Calling", "Stary calling", "Squid Calling",
                    "Shelly calling", "Jelly Calling"},
            {"Sam Calling", "Ana calling", "Amy Calling", "Dave calling", "Mary Calling", "Jack calling",
                    "Emma Calling", "John calling"},
            {"Fyfy calling", "Zuzu Calling", "Sysy calling", "Yuyu Calling", "Tete calling", "Momo Calling",
                    "Brbr calling", "Pypy Calling", "Nwnw calling", "Lufy Calling", "Devy calling",
                    "Fricky Calling", "Eren calling"}};
    /**
     * Drawables matched to NAMES by row and index; a shorter row here would throw in setCategory's
     * loop.
     */
    static final int[][] PICTURES = {
            {R.drawable.anim_1_frog, R.drawable.anim_2_tiger, R.drawable.anim_3_pig, R.drawable.anim_4_horse,
                    R.drawable.anim_5_dog, R.drawable.anim_6_elephant, R.drawable.anim_7_cat, R.drawable.anim_8_chicken,
                    R.drawable.anim_9_cow, R.drawable.sc3, R.drawable.sc10, R.drawable.sc5, R.drawable.sc8},
            {R.drawable.kid1, R.drawable.kid2, R.drawable.kid3, R.drawable.kid4, R.drawable.kid5, R.drawable.kid6,
                    R.drawable.kid7, R.drawable.kid8},
            {R.drawable.m_1, R.drawable.m_2, R.drawable.m_3, R.drawable.m_4, R.drawable.m_5, R.drawable.m_6,
                    R.drawable.m_7, R.drawable.m_8, R.drawable.m_9, R.drawable.face_1, R.drawable.face_2,
                    R.drawable.face_3, R.drawable.face_4}};
    /** Callers past the end of their row here get the plain frame. */
    static final int[][] FRAMES = {
            {},
            {R.drawable.kid_1_big, R.drawable.kid_2_big, R.drawable.kid_3_big, R.drawable.kid_4_big,
                    R.drawable.kid_5_big, R.drawable.kid_6_big, R.drawable.kid_7_big, R.drawable.kid_8_big},
            {R.drawable.mon_1_big, R.drawable.mon_2_big, R.drawable.mon_3_big, R.drawable.mon_4_big,
                    R.drawable.mon_5_big, R.drawable.mon_6_big, R.drawable.mon_7_big, R.drawable.mon_8_big,
                    R.drawable.mon_9_big}};
    /** Callers from this index on are Lottie clips and get a personId; those before it are pictures. */
    static final int[] FIRST_LOTTIE = {0, 8, 9};

    private ImageView btnBattery, btnNetwork;
    private View phone;
    private FrameLayout container;
    private RecyclerView recyclerView;
    /**
     * Kept so stopGames can stop whichever game is running; setCategory lets at most one of
     * bubbleCanvas and asCanvas be non-null.
     */
    private BubbleCanvas bubbleCanvas;
    private ASCanvas asCanvas;
    private MyMediaPlayer myMediaPlayer;
    private MyAdView myAdView;
    /**
     * Loaded once from assets and used only for the settings hint toast.
     */
    private Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LocaleSetUp(this);
        setContentView(R.layout.activity_main);
        myMediaPlayer = new MyMediaPlayer(getApplicationContext());
        myAdView = new MyAdView(this);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        // findIds must run before startAnimation, because it sets the btnBattery and btnNetwork
        // fields that startAnimation uses.
        findIds();
        startAnimation();
        settingBannerAd();
        ((TextView) findViewById(R.id.current_time_view)).setText(MyStatic.getCurrentTime());

        // -1 means the home screen sent no key. Example: key 3 gives KEY_CATEGORY[3], "category4",
        // the balloons. Key 1 opens the vehicles game and leaves category as it was, so coming
        // back shows the last category. Keys must lie from -1 to 4.
        int key = getIntent().getIntExtra("key", -1);
        String extra = getIntent().getStringExtra("category");
        if (key == 1) {
            startActivity(new Intent(this, VehiclesGameActivity.class));
        } else if (key >= 0) {
            category = KEY_CATEGORY[key];
        } else if (extra != null && !extra.isEmpty()) {
            category = extra;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
        // The category is shown here rather than in onCreate, so returning from another screen
        // restarts the game that onPause stopped.
        setCategory(category);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the canvas animations so they don't keep running while the screen is hidden.
        stopGames();
    }

    private void findIds() {
        btnBattery = findViewById(R.id.btnBattery);
        btnNetwork = findViewById(R.id.btnNetwork);
        phone = findViewById(R.id.screen);
        container = findViewById(R.id.container);
        recyclerView = findViewById(R.id.recyclerView);
        // Two columns, used for the menu tiles in category6.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // All of these views share onClick, which branches on the view id.
        for (int id : new int[]{R.id.btnSetting, R.id.btnCat1, R.id.btnCat2, R.id.btnCat3, R.id.animGame,
                R.id.animGameTwo, R.id.newGameAdd, R.id.btnBattery, R.id.btnNetwork, R.id.btnContactList,
                R.id.btnCall, R.id.btnCallSwipe, R.id.message_btn}) {
            findViewById(id).setOnClickListener(this);
        }
        // Settings opens only on a long press. Returning true consumes the press, so the hint in
        // onClick doesn't also show. CLEAR_TOP reuses a SettingActivity already in the task, and
        // the zero transitions switch screens without animation.
        findViewById(R.id.btnSetting).setOnLongClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, SettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(0, 0);
            return true;
        });
    }

    private void startAnimation() {
        // Setting the drawables first means getDrawable returns them below. The casts need both
        // resources to be frame animations.
        btnBattery.setImageResource(R.drawable.blink);
        btnNetwork.setImageResource(R.drawable.network_blink);
        ((AnimationDrawable) btnBattery.getDrawable()).start();
        ((AnimationDrawable) btnNetwork.getDrawable()).start();
    }

    private void settingBannerAd() {
        LinearLayout lladView = findViewById(R.id.lladView);
        // 0 means nothing was bought, so the banner loads; otherwise the banner area is removed
        // from the layout.
        if (SharedPreference.getBuyChoice(getApplicationContext()) == 0) {
            myAdView.setAD(lladView);
        } else {
            lladView.setVisibility(View.GONE);
        }
    }

    /** Shows a category in place: the phone with its callers, one of the two games, or the menu. */
    void setCategory(String cat) {
        // Stored first, so onResume shows this same category again.
        category = cat;
        // The old game is stopped before its view is removed, so no animation outlives its view.
        stopGames();
        // All three areas are reset here, and each case below shows only its own.
        container.removeAllViews();
        phone.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        switch (cat) {
            case "category4":
                container.setBackgroundResource(R.drawable.bubble_game_bg);
                // The local variable is captured by the posted lambda below, so the lambda starts
                // the canvas built here, not whatever bubbleCanvas points to later.
                BubbleCanvas canvas = new BubbleCanvas(this);
                bubbleCanvas = canvas;
                container.addView(canvas);
                // The bubbles take their sizes from TempData, so it is set once the container is
                // laid out and before the first bubble is built.
                container.post(() -> {
                    TempData.screenWidth = container.getWidth();
                    TempData.screenHeight = container.getHeight();
                    // Bubbles are square, a quarter of the container's width; for example, a
                    // 1080-pixel-wide container gives 270 by 270.
                    TempData.bubbleWidth = TempData.bubbleHeight = container.getWidth() / 4;
                    canvas.startBubbleAnimation();
                });
                break;
            case "category5":
                container.setBackgroundResource(R.drawable.bug_smasher_bg);
                asCanvas = new ASCanvas(this, 6);
                container.addView(asCanvas);
                // This game needs no layout sizes first, so it starts right away, unlike the
                // balloons.
                asCanvas.startCrawlAnimation();
                break;
            case "category6":
                container.setBackgroundResource(R.drawable.background_home);
                // The adapter calls back onImgClick or onLockClick on this activity.
                MenuRecyclerAdapter adapter = new MenuRecyclerAdapter(this, menuTiles());
                adapter.addOnItemClickListener(this);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
                break;
            default:
                // Any string other than category2 or category3, including category1, selects row
                // 0.
                int c = cat.equals("category2") ? 1 : cat.equals("category3") ? 2 : 0;
                container.setBackgroundResource(R.drawable.background_home);
                // Cleared so the callers of the previous category don't stay in the list.
                aList.clear();
                for (int i = 0; i < NAMES[c].length; i++) {
                    // Worked through: for c=2, i=10, index 10 is at least FIRST_LOTTIE[2]=9, so
                    // the second argument is 11; FRAMES[2] has only 9 entries, so the caller gets
                    // R.drawable.frame; and the last argument is 3*100+10+1=311. For c=0, every
                    // caller gets i+1 and the plain frame.
                    aList.add(new ContactListPerson(NAMES[c][i], i < FIRST_LOTTIE[c] ? 0 : i + 1, PICTURES[c][i],
                            i < FRAMES[c].length ? FRAMES[c][i] : R.drawable.frame, (c + 1) * 100 + i + 1));
                }
                phone.setVisibility(View.VISIBLE);
        }
    }

    private void stopGames() {
        // Both are nulled afterwards, so a second call does nothing.
        if (bubbleCanvas != null) bubbleCanvas.stopAnimation();
        if (asCanvas != null) asCanvas.stopAnimation();
        bubbleCanvas = null;
        asCanvas = null;
    }

    /** The game tiles; the last number is the day of use a tile unlocks on. */
    private ArrayList<DataModel> menuTiles() {
        ArrayList<DataModel> tiles = new ArrayList<>();
        // The two in-place games carry a null intent, so onImgClick opens their category instead
        // of an activity.
        tiles.add(new DataModel(R.drawable.menu_bubble_pop, null, false, null, false, 1));
        tiles.add(new DataModel(R.drawable.menu_bug_smasher, null, false, null, false, 1));
        tiles.add(new DataModel(R.drawable.menu_vehicles, new Intent(this, VehiclesGameActivity.class), false, null, false, 1));
        tiles.add(new DataModel(R.drawable.menu_coloring_book, new Intent(this, ColorBookActivity.class), false, null, false, 1));
        tiles.add(new DataModel(R.drawable.nenu_drumpad2, new Intent(this, DrumPadGameActivity.class), false, null, false, 2));
        tiles.add(new DataModel(R.drawable.menu_window, new Intent(this, WindowGameActivity.class), false, null, false, 2));
        tiles.add(new DataModel(R.drawable.menu_hen, new Intent(this, FindHiddenEggActivity.class), false, null, false, 3));
        tiles.add(new DataModel(R.drawable.menu_gumball_egg, new Intent(this, GumBallGameActivity.class), false, null, false, 3));
        tiles.add(new DataModel(R.drawable.menu_sea_animals, new Intent(this, MatchingShadowGameActivity.class), false, null, false, 4));
        return tiles;
    }

    @Override
    public void onImgClick(DataModel model) {
        if (model.getIntent() != null) {
            startActivity(model.getIntent());
        } else {
            // Any null-intent tile other than the balloon tile opens category5; a new tile without
            // an intent would land there.
            setCategory(model.getImg() == R.drawable.menu_bubble_pop ? "category4" : "category5");
        }
    }

    @Override
    public void onLockClick(DataModel model) {
        myMediaPlayer.playSound(R.raw.click);
        // Days left are the tile's unlock day minus today's day of use. For example, unlock day 4
        // on day 2 gives 2 and the two-day text. Any value other than 1 or 2 gets the three-day
        // text. getDayCount reads the common file, not the name and key given here.
        int days = model.getUnlock_day() - new SharedPreference("pref_name", "pref_key").getDayCount(this);
        Dialog dialog = new Dialog(this, R.style.NoTitleDialog);
        dialog.setContentView(R.layout.dialog_unlock);
        ((TextView) dialog.findViewById(R.id.txt_dia)).setText(
                days == 1 ? R.string.unlock_1_day : days == 2 ? R.string.unlock_2_day : R.string.unlock_3_days);
        dialog.findViewById(R.id.dialog_button).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Every tapped view gets the pop animation and the click sound before its own action.
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
        // The click sound; the battery and network sounds play after it.
        myMediaPlayer.playSound(R.raw.click);
        switch (v.getId()) {
            case R.id.btnSetting:
                // A plain tap only shows a hint; settings open on long press.
                TextView tv = new TextView(getApplicationContext());
                tv.setText(getString(R.string.long_press));
                tv.setTypeface(typeface);
                tv.setBackgroundColor(Color.RED);
                tv.setTextColor(Color.YELLOW);
                tv.setPadding(10, 10, 10, 10);
                // A custom-view toast placed at the top, 80 pixels down, showing the long-press
                // hint on red.
                Toast toast = new Toast(getApplicationContext());
                toast.setView(tv);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 80);
                toast.show();
                break;
            case R.id.btnBattery:
                myMediaPlayer.playSound(R.raw.battery1);
                break;
            case R.id.btnNetwork:
                myMediaPlayer.playSound(R.raw.network);
                break;
            case R.id.btnCat1:
                setCategory("category1");
                break;
            case R.id.btnCat2:
                setCategory("category2");
                break;
            case R.id.btnCat3:
                setCategory("category3");
                break;
            case R.id.animGame:
                setCategory("category4");
                break;
            case R.id.animGameTwo:
                setCategory("category5");
                break;
            case R.id.newGameAdd:
                setCategory("category6");
                break;
            case R.id.btnContactList:
                startActivity(new Intent(this, ContactListActivity.class));
                break;
            case R.id.btnCall: {
                // Sets MyStatic.randomPersonCallingIndex to a caller from aList before the call
                // screen opens.
                MyStatic.getRandomNo();
                Intent intent = new Intent(this, CallingActivity.class);
                // "1" makes hanging up return here instead of to the contact list.
                intent.putExtra("activity", "1");
                startActivity(intent);
                break;
            }
            case R.id.btnCallSwipe:
                // Picks a caller the same way as btnCall, then opens the incoming-call screen,
                // with no "activity" extra.
                MyStatic.getRandomNo();
                startActivity(new Intent(this, CallComingActivity.class));
                break;
            case R.id.message_btn:
                startActivity(new Intent(this, MessagingActivity.class));
                break;
        }
    }
}
