/*
 * Runs a peekaboo game behind six curtained windows, next to a row of buttons that leave for other
 * screens. onCreate calls initialize, which finds the views, deals the shuffled curtain images and
 * starts a round with gameStart. gameStart gives every window's Lottie view a looping balloon and
 * then gives the first two to four windows an entry from animalLottieList, before the button
 * wobble and the blinking status icons start. A tap on a window shuffles the shared
 * animalLottieList and runs curtainOpen, startAnimateAnimal and closeCurtain in turn, each one
 * started from the end callback of the step before. The window stays disabled until its curtain is
 * down again, and isPaused, set by the lifecycle methods, mutes the reveal sound while the screen
 * is not in front.
 */
package com.valvavia.dollscary.windowgame;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.valvavia.dollscary.R;
import com.valvavia.dollscary.ads.MyAdView;
import com.valvavia.dollscary.jason.MainActivity;
import com.valvavia.dollscary.jason.MyConstant;
import com.valvavia.dollscary.jason.MyMediaPlayer;
import com.valvavia.dollscary.jason.MyMediaPlayerBackground;
import com.valvavia.dollscary.jason.SettingActivity;
import com.valvavia.dollscary.jason.SharedPreference;
import com.valvavia.dollscary.tool.RemoveBackButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class WindowGameActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bound to the main looper so the delayed gameStart posted by curtainDownAnimal runs on the UI
     * thread; onStop clears all of its pending callbacks.
     */
    Handler handler;
    LottieAnimationView animal1, animal2, animal3, animal4, animal5, animal6;
    ImageView btnSetting, btnCat1, btnCat2, btnCat3, btnNewGame, btnAnimGame, btnAnimGame2;

    MyMediaPlayer myMediaPlayer;
    MyMediaPlayerBackground backsound;
    ImageView curtain1, curtain2, curtain3, curtain4, curtain5, curtain6;
    /**
     * Paired by index with animalView, so curtainView[i] is the curtain in front of animalView[i];
     * both arrays are built in startGame and hold six views.
     */
    ImageView[] curtainView;
    LottieAnimationView[] animalView;
    /**
     * Six curtain drawables, shuffled once in startGame so that each launch colours the windows in
     * a different order; firstSeen reads entries 0 to 5.
     */
    ArrayList<Integer> curtainList;
    /**
     * Holds eleven entries, eight animals and three identical balloon entries that play the
     * drag_wrong sound. Each tap reshuffles the list and reveals entry 0, so about three taps in
     * eleven show a balloon.
     */
    ArrayList<AnimalLottie> animalLottieList;
    private ImageView hand1, hand2, hand3, btnBattery, btnNetwork;
    /**
     * Starts true and is cleared by the first gameStart, so the hint hand is animated for the
     * first round only.
     */
    boolean handView = true;
    private Typeface typeface;
    /**
     * Set by onPause and onStop and cleared by onResume; startAnimateAnimal skips the reveal sound
     * while it is true.
     */
    boolean isPaused = false;
    Random random = new Random();
    private MyAdView myAdView;
    private Intent i;
    private LinearLayout lladView;
    private SharedPreference sharedPreference;

    /**
     * Gives 1 to 3 and picks which hint hand handMove shows and handClearAnimation hides.
     */
    int handIndex = random.nextInt(3) + 1;
    /**
     * Guards the delayed callback in curtainDownAnimal; once it is set, later calls to
     * curtainDownAnimal no longer start a new round.
     */
    boolean gameStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_window_game);

        // The ad view, the preference wrapper, both players and the handler are created before
        // initialize, because the click and animation callbacks set up there use them.
        myAdView = new MyAdView(this);
        sharedPreference = new SharedPreference("pref_name", "pref_key"); // SharedPreference 초기화
        myMediaPlayer = new MyMediaPlayer(getApplicationContext());
        backsound = new MyMediaPlayerBackground(getApplicationContext());
        handler = new Handler(Looper.getMainLooper()); // 핸들러 초기화
        initialize();
        setCategoryToggleValues(); // 카테고리 토글 값 설정
        settingBannerAd(); // 배너 광고 설정
    }

    private void settingBannerAd() {
        lladView = findViewById(R.id.lladView);
        // A buy choice of 0 means the banner is shown; any other value hides the ad container so
        // it takes no space in the layout.
        if(SharedPreference.getBuyChoice(getApplicationContext()) == 0){
            myAdView.setAD(lladView); // 배너 광고 설정
        }else{
            lladView.setVisibility(View.GONE); // 광고 뷰 숨기기
        }
    }

    /**
     * The order matters: setViewId must run first, because startGame, buttonanimation and
     * startAnimation all use the views it looks up.
     */
    private void initialize() {
        setViewId();
        startGame();
        buttonanimation();
        startAnimation();
    }

    private void setViewId() {
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF"); // 폰트 설정
        btnSetting = findViewById(R.id.btnSetting);
        btnCat1 = findViewById(R.id.btnCat1);
        btnCat2 = findViewById(R.id.btnCat2);
        btnCat3 = findViewById(R.id.btnCat3);
        btnAnimGame = findViewById(R.id.animGame);
        btnAnimGame2 = findViewById(R.id.animGameTwo);
        btnNewGame = findViewById(R.id.newGameAdd);
        btnBattery = findViewById(R.id.btnBattery);
        btnNetwork = findViewById(R.id.btnNetwork);

        animal1 = findViewById(R.id.animal1);
        animal2 = findViewById(R.id.animal2);
        animal3 = findViewById(R.id.animal3);
        animal4 = findViewById(R.id.animal4);
        animal5 = findViewById(R.id.animal5);
        animal6 = findViewById(R.id.animal6);

        curtain1 = findViewById(R.id.curtain1);
        curtain2 = findViewById(R.id.curtain2);
        curtain3 = findViewById(R.id.curtain3);
        curtain4 = findViewById(R.id.curtain4);
        curtain5 = findViewById(R.id.curtain5);
        curtain6 = findViewById(R.id.curtain6);

        hand1 = findViewById(R.id.hintHand1);
        hand2 = findViewById(R.id.hintHand2);
        hand3 = findViewById(R.id.hintHand3);

        btnSetting.setOnClickListener(this);
        btnCat1.setOnClickListener(this);
        btnCat2.setOnClickListener(this);
        btnCat3.setOnClickListener(this);
        btnAnimGame.setOnClickListener(this);
        btnAnimGame2.setOnClickListener(this);
        btnNewGame.setOnClickListener(this);
        btnNetwork.setOnClickListener(this);
        btnBattery.setOnClickListener(this);

        // A plain tap on settings only shows the long-press hint from onClick; a long press opens
        // SettingActivity and closes this screen, and returning true stops the tap from also
        // firing.
        btnSetting.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(WindowGameActivity.this, SettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);//do not give animation
                System.gc();
                finish();
                return true;
            }
        });
    }

    private void setCategoryToggleValues() {
        btnCat1.setImageResource(R.drawable.toggle_splash);
        btnCat2.setImageResource(R.drawable.toggle_kid);
        btnCat3.setImageResource(R.drawable.toggle_monster);
        btnAnimGame.setImageResource(R.drawable.balloon_button);
    }


    /**
     * The casts need both drawables to be AnimationDrawable resources, or they throw
     * ClassCastException; they are set just before so getDrawable returns them.
     */
    private void startAnimation() {
        btnBattery.setImageResource(R.drawable.blink);
        btnNetwork.setImageResource(R.drawable.network_blink);
        ((AnimationDrawable) btnBattery.getDrawable()).start();
        ((AnimationDrawable) btnNetwork.getDrawable()).start();
    }

    /**
     * Animates one randomly chosen button at a time: the end callback clears the animation,
     * reshuffles the six buttons and starts the same Animation object on whichever button is now
     * first. The same button can be picked twice in a row, and the loop runs for as long as the
     * activity lives.
     */
    private void buttonanimation() {

        final ArrayList<View> arrayList = new ArrayList<>();
        arrayList.add(btnCat1);
        arrayList.add(btnCat2);
        arrayList.add(btnCat3);
        arrayList.add(btnAnimGame);
        arrayList.add(btnAnimGame2);
        arrayList.add(btnNewGame);
        Collections.shuffle(arrayList);
        Collections.shuffle(arrayList);
        final Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.upperbtnanim);
        // The listener is attached after startAnimation, but the animation only begins on the next
        // frame, so onAnimationEnd still fires for this first run.
        arrayList.get(0).startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                arrayList.get(0).clearAnimation();
                Collections.shuffle(arrayList);
                arrayList.get(0).startAnimation(anim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");

            }
        });
    }

    /**
     * Builds both lists and the two view arrays before calling firstSeen, because firstSeen and
     * gameStart index into all of them.
     */
    private void startGame() {
        curtainList = new ArrayList<>();
        curtainList.add(R.drawable.curtain_blue);
        curtainList.add(R.drawable.curtain_yellow);
        curtainList.add(R.drawable.curtain_purple);
        curtainList.add(R.drawable.curtain_green);
        curtainList.add(R.drawable.curtain_mint);
        curtainList.add(R.drawable.curtain_red);
        Collections.shuffle(curtainList);
        animalLottieList = new ArrayList<>();
        animalLottieList.add(new AnimalLottie("cat.json", R.raw.cat_anim));
        animalLottieList.add(new AnimalLottie("chicken.json", R.raw.chicken_cluck));
        animalLottieList.add(new AnimalLottie("cow.json", R.raw.cow_anim));
        animalLottieList.add(new AnimalLottie("dog.json", R.raw.dog_anim));
        animalLottieList.add(new AnimalLottie("elephant.json", R.raw.elephant_anim));
        animalLottieList.add(new AnimalLottie("frog.json", R.raw.frog_anim));
        animalLottieList.add(new AnimalLottie("horse.json", R.raw.horse_anim));
        animalLottieList.add(new AnimalLottie("pig.json", R.raw.pig_anim));
        animalLottieList.add(new AnimalLottie("baloon_f.json", R.raw.drag_wrong));
        animalLottieList.add(new AnimalLottie("baloon_f.json", R.raw.drag_wrong));
        animalLottieList.add(new AnimalLottie("baloon_f.json", R.raw.drag_wrong));
        curtainView = new ImageView[]{curtain1, curtain2, curtain3, curtain4, curtain5, curtain6};
        animalView = new LottieAnimationView[]{animal1, animal2, animal3, animal4, animal5, animal6};
        // gameStart, reached through firstSeen, enables every window again, so this only matters
        // if that chain fails before reaching enableAll.
        disableAll();
        firstSeen();
        // Runs after firstSeen, so any hint hand that handMove just made visible inside gameStart
        // is set invisible again here.
        hand1.setVisibility(View.INVISIBLE);
        hand2.setVisibility(View.INVISIBLE);
        hand3.setVisibility(View.INVISIBLE);
    }

    private void handMove() {
        if (handIndex == 1) {
            moveHand(hand1);
        } else if (handIndex == 2) {
            moveHand(hand2);
        } else if (handIndex == 3) {
            moveHand(hand3);
        }
    }

    /**
     * Shows the given hand and plays the zoom animation once at 500 ms; the hand stays visible
     * until handClearAnimation hides it on the first tap.
     */
    private void moveHand(ImageView view) {
        view.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.zoom_in_out_low);
        animation.setDuration(500);
        view.startAnimation(animation);

    }

    private void enableAll() {
        for (int i = 0; i < animalView.length; i++) {
            animalView[i].setEnabled(true);
        }
    }

    private void disableAll() {
        for (int i = 0; i < animalView.length; i++) {
            animalView[i].setEnabled(false);
        }
    }

    /**
     * Assumes curtainList has at least as many entries as curtainView; with six of each, curtain i
     * gets shuffled drawable i.
     */
    private void firstSeen() {
        for (int i = 0; i < curtainView.length; i++) {
            curtainView[i].setImageResource(curtainList.get(i));
        }
        gameStart();
    }


    /**
     * Slides a curtain down for 1000 ms, leaves it visible, and after a further 1000 ms starts a
     * new round through gameStart, but only while gameStarted is still false.
     */
    public void curtainDownAnimal(final ImageView imageView) {
        Animation down = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        down.setDuration(1000);
        imageView.startAnimation(down);
        down.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // gameStarted lets this delayed path start a round only once.
                        if (!gameStarted) {
                            gameStart();
                            gameStarted = true;
                        }
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");

            }
        });
    }


    /**
     * r = nextInt(3) + 2 gives 2, 3 or 4; for example nextInt returning 1 gives r = 3, so windows
     * 1 to 3 get entries 0 to 2 and windows 4 to 6 keep the balloon set by gameStart.
     */
    private void setAnimalPattern() {
        int r = random.nextInt(3) + 2;
        for (int i = 0; i < r; i++) {
            animalView[i].setVisibility(View.VISIBLE);
            animalView[i].setRepeatCount(LottieDrawable.INFINITE);
            animalView[i].setAnimation(animalLottieList.get(i).getImgAni());
            animalView[i].playAnimation();
            // The tag changes from 0 to the entry's sound resource id; MyTouchListener reads it
            // with toString, so every window must have a non-null tag before it is touched.
            animalView[i].setTag(animalLottieList.get(i).getImgSound());
        }

        enableAll();
    }

    public class MyTouchListener implements View.OnTouchListener {
        public MyTouchListener() {
            Log.e("sdsd", "");
        }

        /**
         * Acts only on ACTION_DOWN and returns true for every event, so the gesture is consumed
         * and nothing else on the window reacts to it.
         */
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    System.out.println("ACTION_DOWN");
                    ClipData.Item item = new ClipData.Item(view.getTag().toString());
                    ClipData dragData = new ClipData(view.getTag().toString(),
                            new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
                    // The hint hand is hidden on the first touch of any window, not only the one
                    // it points at.
                    handClearAnimation();
                    // Pick a random entry to reveal behind the tapped curtain
                    Collections.shuffle(animalLottieList);
                    // Entry 0 after the shuffle is the reveal; because the shared list is
                    // reshuffled on each tap, what a window shows does not depend on what
                    // setAnimalPattern put there.
                    curtainOpen((LottieAnimationView) view, animalLottieList.get(0));
                    break;

                case MotionEvent.ACTION_MOVE:
                    break;

                case MotionEvent.ACTION_UP:
                    break;

                default:
                    break;
            }
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // The six category buttons differ only in the category extra they pass to MainActivity;
        // each one clears the stack above it, turns off the transition and finishes this activity.
        switch (v.getId()) {
            case R.id.btnCat1: {
                Intent intent = new Intent(WindowGameActivity.this, MainActivity.class);
                intent.putExtra("category", "category1");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);//do not give animation
                System.gc();
                finish();
                break;
            }
            case R.id.btnCat2: {
                Intent intent = new Intent(WindowGameActivity.this, MainActivity.class);
                intent.putExtra("category", "category2");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);//do not give animation
                System.gc();
                finish();
                break;
            }
            case R.id.btnCat3: {
                Intent intent = new Intent(WindowGameActivity.this, MainActivity.class);
                intent.putExtra("category", "category3");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);//do not give animation
                System.gc();
                finish();
                break;
            }

            case R.id.btnNetwork:
                // The current sound is stopped before the new one plays, so repeated taps restart
                // the clip instead of layering it.
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.network);
                break;

            case R.id.btnBattery:
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.battery1);
                break;
            case R.id.animGame: {
                Intent intent = new Intent(WindowGameActivity.this, MainActivity.class);
                intent.putExtra("category", "category4");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);//do not give animation
                System.gc();
                finish();
                break;
            }
            case R.id.animGameTwo: {
                Intent intent = new Intent(WindowGameActivity.this, MainActivity.class);
                intent.putExtra("category", "category5");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);//do not give animation
                System.gc();
                finish();
                break;
            }
            case R.id.newGameAdd: {
                Intent intent = new Intent(WindowGameActivity.this, MainActivity.class);
                intent.putExtra("category", "category6");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);//do not give animation
                System.gc();
                finish();
                break;
            }
            case R.id.btnSetting: {
                // Builds a custom toast view so the long_press hint shows in the game font, in
                // yellow text on red, near the top of the screen.
                TextView tv = new TextView(getApplicationContext());
                tv.setText(getString(R.string.long_press));
                if (typeface != null) {
                    tv.setTypeface(typeface);
                }
                tv.setBackgroundColor(Color.RED);
                tv.setTextColor(Color.YELLOW);
                tv.setPadding(10, 10, 10, 10);

                Toast toast = new Toast(getApplicationContext());
                toast.setView(tv);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 80);

                toast.show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Uses the same handIndex as handMove, so it always hides the hand that was shown; the other
     * two stay as they are.
     */
    public void handClearAnimation() {
        if (handIndex == 1) {
            hand1.clearAnimation();
            hand1.setVisibility(View.INVISIBLE);
        } else if (handIndex == 2) {
            hand2.clearAnimation();
            hand2.setVisibility(View.INVISIBLE);
        } else if (handIndex == 3) {
            hand3.clearAnimation();
            hand3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called from firstSeen and from the delayed callback in curtainDownAnimal. It resets all six
     * windows to looping balloons with tag 0 and a fresh touch listener, then lets
     * setAnimalPattern overwrite the first r of them.
     */
    public void gameStart() {
        for (int i = 0; i < animalView.length; i++) {
            animalView[i].setVisibility(View.VISIBLE);
            animalView[i].setTag(0);
            animalView[i].setRepeatCount(LottieDrawable.INFINITE);
            animalView[i].setAnimation("baloon_f.json");
            animalView[i].playAnimation();
            animalView[i].setOnTouchListener(new MyTouchListener());
        }
        setAnimalPattern();
        if (handView) {
            handMove();
            handView = false;
        }
        enableAll();
    }

    /**
     * Windows are matched to curtains by view id; an id outside animal1 to animal5 falls through
     * to curtain6.
     */
    public void curtainOpen(final LottieAnimationView lottieAnimationView, final AnimalLottie animalLottie) {
        ImageView imgView;
        switch (lottieAnimationView.getId()) {
            case R.id.animal1:
                imgView = curtain1;
                break;
            case R.id.animal2:
                imgView = curtain2;
                break;
            case R.id.animal3:
                imgView = curtain3;
                break;
            case R.id.animal4:
                imgView = curtain4;
                break;
            case R.id.animal5:
                imgView = curtain5;
                break;
            default:
                imgView = curtain6;
                break;
        }
        final ImageView imageView = imgView;
        Animation upAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        upAnim.setDuration(1000);
        imageView.startAnimation(upAnim);
        // The new animation is loaded while the curtain is still rising, so it is ready to play as
        // soon as startAnimateAnimal runs.
        lottieAnimationView.setAnimation(animalLottie.getImgAni());
        upAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // A disabled view receives no touch-listener calls, so the window cannot start a
                // second reveal while this one is in progress; closeCurtain enables it again.
                lottieAnimationView.setEnabled(false);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The curtain is hidden at the end because the slide animation only moves it while
                // it runs; without this the curtain would snap back over the animal.
                imageView.setVisibility(View.INVISIBLE);
                startAnimateAnimal(imageView, lottieAnimationView, animalLottie);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");
            }
        });
    }

    public void startAnimateAnimal(final ImageView imageView, final LottieAnimationView lottieAnimationView, final AnimalLottie animalLottie) {
        // Plays the revealed animation once rather than looping, so onAnimationEnd fires and the
        // curtain closes on its own.
        lottieAnimationView.setRepeatCount(0);
        lottieAnimationView.playAnimation();

        if (!isPaused)
            myMediaPlayer.playSound(animalLottie.getImgSound());
        // Each reveal replaces the listener of the one before, so closeCurtain runs once when the
        // play ends.
        lottieAnimationView.removeAllAnimatorListeners();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                closeCurtain(imageView, lottieAnimationView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("sdsd", "");
            }
        });
    }

    /**
     * Slides the curtain back over the window for 1000 ms, then enables the window, which finishes
     * one tap cycle. The last revealed animation stays loaded on the view until the next tap.
     */
    public void closeCurtain(final ImageView imgView, final LottieAnimationView lottieAnimationView) {
        Animation downAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        downAnim.setDuration(1000);
        // The curtain was set invisible when it opened, so it must be made visible before the
        // slide, or the closing animation would not show.
        imgView.setVisibility(View.VISIBLE);
        imgView.startAnimation(downAnim);

        downAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lottieAnimationView.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        // Both the effect player and the background loop are stopped here; onResume starts the
        // toy_piano loop again.
        myMediaPlayer.StopMp();
        backsound.StopMp();

    }

    @Override
    public void onBackPressed() {
        myMediaPlayer.StopMp();
        // MyConstant.showNewApp is set to true before leaving. This screen finishes without
        // calling super.onBackPressed, so finish is the only back action taken.
        MyConstant.showNewApp = true;
        System.gc();
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        isPaused = true;
        // Passing null removes every pending callback and message, which cancels a gameStart still
        // waiting in curtainDownAnimal.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before anything else in onResume, so reveal sounds play again while the screen
        // is in front.
        isPaused = false;
        RemoveBackButton.hideBackButtonBar(this);
        if (isPaused) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
        // The background loop is started on every resume, including the first one after onCreate,
        // which pairs with the stop in onPause.
        backsound.playSoundloop(R.raw.toy_piano);
    }
}
