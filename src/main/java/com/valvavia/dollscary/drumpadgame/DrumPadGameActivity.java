/*
 * Runs a nine-pad sound screen where pressing a pad darkens its overlay and plays a clip from
 * soundList (unless isPaused), and releasing it clears the overlay and sends a short white light
 * wave across the pads. onCreate finds the views, fills the color, sound and animal lists, starts
 * the looping decorative animations and the hint, and shows or hides the banner ad based on the
 * purchase flag. Two disco-ball views swap the animal animation and toggle between a xylophone set
 * and a drum set. Category buttons open MainActivity with a "category" extra and finish this
 * screen. Background music loops from onResume and stops in onPause.
 */
package com.valvavia.dollscary.drumpadgame;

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
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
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
import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Acts as the single click listener for every button and Lottie view; the nine pads use
 * MyTouchListener instead, so they react to press and release rather than to clicks.
 */
public class DrumPadGameActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * imgList holds the nine tappable pads and imgShapes their shape overlays, which the two tune
     * loaders swap; pattern values are positions in imgList.
     */
    ImageView[] imgList,imgShapes;
    FrameLayout frame1, frame2, frame3, frame4, frame5, frame6, frame7, frame8, frame9;
    ImageView imgView11, imgView21, imgView31, imgView41, imgView51, imgView61, imgView71, imgView81, imgView91;
    ImageView imgView23, imgView33, imgView43, imgView53, imgView63, imgView73, imgView83, imgView93, imgView13;
    /**
     * Overlays drawn above each pad: set to a translucent color while the pad is held and cleared
     * to no image on release.
     */
    ImageView imgBUpper1, imgBUpper2, imgBUpper3, imgBUpper4, imgBUpper5, imgBUpper6, imgBUpper7, imgBUpper8, imgBUpper9;
    /**
     * Set to true when the animal is tapped while isPaused is false.
     */
    boolean touchOne = true;
    /**
     * Checked in onResume; when true, resuming opens MainActivity and finishes this activity.
     */
    Boolean activityPaused = false;
    /**
     * Current step of the running light wave, kept as a field because each delayed step of
     * designPattern reads and advances it; it returns to 0 when a wave ends.
     */
    int index = 0;
    LottieAnimationView animalLottie;
    private LinearLayout lladView;
    private MyAdView myAdView;
    private Typeface typeface;
    LottieAnimationView discoLight1, discoLight2;
    ImageView ivLight1, ivLight2, partyLight;
    boolean drumsLoaded;
    /**
     * Shuffled in place; element 0 is the current animal, and both its animation and its sound are
     * read from that index.
     */
    ArrayList<AnimaldrumList> animalAnimationList;
    ArrayList<Integer> colorList,soundList;
    private ImageView btnNetwork, btnBattery;

    private Intent launchIntent;
    /**
     * Set true in onBackPressed and false in onResume; while true, pad presses still darken the
     * overlay but play no sound.
     */
    boolean isPaused = false;
    ImageView btnSetting, btnCat1, btnCat2, btnCat3, btnAnimGame, btnAnimGame2,btnNewGame;
    MyMediaPlayer myMediaPlayer;
    MyMediaPlayerBackground myMediaPlayerBackground;
    Handler handler;
    ImageView hintHand;
    ImageView ivHint;
    SharedPreference sharedPreference;
    Random random = new Random();
    /**
     * Each pattern is an ordered list of imgList positions that the wave lights one at a time.
     */
    int[] pattern1, pattern2, pattern3, pattern4, pattern5, pattern6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drum_pad_game);
        myAdView = new MyAdView(this);

        // The field has no initializer, so it is still null the first time onCreate runs and is
        // created here.
        if (sharedPreference == null) {
            sharedPreference = new SharedPreference("pref_name", "pref_key");
        }
        myMediaPlayer = new MyMediaPlayer(getApplicationContext());
        myMediaPlayerBackground = new MyMediaPlayerBackground(getApplicationContext());
        // Bound to the main looper so the delayed runnables posted through it can touch views.
        handler = new Handler(Looper.getMainLooper());
        // setViewId has to run first: it fills the view fields and arrays that every later call
        // here dereferences, and any of them would throw a NullPointerException if called before
        // it.
        setViewId();
        setCategoryToggleValues();
        startGame();
        buttonanimation();
        startAnimation();
        settingBannerAd();
        LottieStart();

        // The hint pulses indefinitely until the first click in onClick clears its animation and
        // hides it.
        showHint(ivHint);
    }

    private void settingBannerAd() {
        lladView = findViewById(R.id.lladView);
        // A stored buy choice of 0 loads a banner into lladView; any other value hides the
        // container.
        if (SharedPreference.getBuyChoice(getApplicationContext()) == 0) {
            myAdView.setAD(lladView);
        } else {
            lladView.setVisibility(View.GONE);
        }
    }

    private void setViewId() {
        // Used only for the long-press reminder toast built in onClick.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        btnSetting = findViewById(R.id.btnSetting);
        btnCat1 = findViewById(R.id.btnCat1);
        btnCat2 = findViewById(R.id.btnCat2);
        btnCat3 = findViewById(R.id.btnCat3);
        btnAnimGame = findViewById(R.id.animGame);
        btnAnimGame2 = findViewById(R.id.animGameTwo);
        btnNewGame = findViewById(R.id.newGameAdd);
        btnBattery = findViewById(R.id.btnBattery);
        btnNetwork = findViewById(R.id.btnNetwork);
        ivHint = findViewById(R.id.hint);
        ivLight1 = findViewById(R.id.light1);
        ivLight2 = findViewById(R.id.light2);
        partyLight = findViewById(R.id.party_light);
        frame1 = findViewById(R.id.frame_1);
        frame2 = findViewById(R.id.frame_2);
        frame3 = findViewById(R.id.frame_3);
        frame4 = findViewById(R.id.frame_4);
        frame5 = findViewById(R.id.frame_5);
        frame6 = findViewById(R.id.frame_6);
        frame7 = findViewById(R.id.frame_7);
        frame8 = findViewById(R.id.frame_8);
        frame9 = findViewById(R.id.frame_9);
        imgView11 = findViewById(R.id.imgb11);
        imgView21 = findViewById(R.id.imgb21);
        imgView31 = findViewById(R.id.imgb31);
        imgView41 = findViewById(R.id.imgb41);
        imgView51 = findViewById(R.id.imgb51);
        imgView61 = findViewById(R.id.imgb61);
        imgView71 = findViewById(R.id.imgb71);
        imgView81 = findViewById(R.id.imgb81);
        imgView91 = findViewById(R.id.imgb91);
        imgView13 = findViewById(R.id.imgb13);
        imgView23 = findViewById(R.id.imgb23);
        imgView33 = findViewById(R.id.imgb33);
        imgView43 = findViewById(R.id.imgb43);
        imgView53 = findViewById(R.id.imgb53);
        imgView63 = findViewById(R.id.imgb63);
        imgView73 = findViewById(R.id.imgb73);
        imgView83 = findViewById(R.id.imgb83);
        imgView93 = findViewById(R.id.imgb93);
        imgBUpper1 = findViewById(R.id.imgBUpper1);
        imgBUpper2 = findViewById(R.id.imgBUpper2);
        imgBUpper3 = findViewById(R.id.imgBUpper3);
        imgBUpper4 = findViewById(R.id.imgBUpper4);
        imgBUpper5 = findViewById(R.id.imgBUpper5);
        imgBUpper6 = findViewById(R.id.imgBUpper6);
        imgBUpper7 = findViewById(R.id.imgBUpper7);
        imgBUpper8 = findViewById(R.id.imgBUpper8);
        imgBUpper9 = findViewById(R.id.imgBUpper9);
        animalLottie = findViewById(R.id.animal);
        discoLight1 = findViewById(R.id.discoLight1);
        discoLight2 = findViewById(R.id.discoLight2);
        hintHand = findViewById(R.id.hintHand);
        // Position i here takes colorList.get(i) in tapViewSet and resetColors and is the pad lit
        // for pattern value i; sounds are chosen by view id in tapAnimation, not by this order.
        imgList = new ImageView[]{imgView11, imgView21, imgView31, imgView41, imgView51, imgView61, imgView71, imgView81, imgView91};
        imgShapes=new ImageView[]{imgView13,imgView23,imgView33,imgView43,imgView53,imgView63,imgView73,imgView83,imgView93};
        // Five or six entries each, all in the range 0 to 8, so every value is a valid imgList
        // index.
        pattern1 = new int[]{0, 1, 2, 5, 8};
        pattern2 = new int[]{7, 4, 1, 0, 3, 6};
        pattern3 = new int[]{1, 4, 6, 7, 8};
        pattern4 = new int[]{8, 7, 6, 4, 2};
        pattern5 = new int[]{6, 4, 2, 5, 8};
        pattern6 = new int[]{8, 4, 0, 3, 6};


        animalLottie.setOnClickListener(this);
        discoLight1.setOnClickListener(this);
        discoLight2.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        btnCat1.setOnClickListener(this);
        btnCat2.setOnClickListener(this);
        btnCat3.setOnClickListener(this);
        btnAnimGame.setOnClickListener(this);
        btnAnimGame2.setOnClickListener(this);

        btnNewGame.setOnClickListener(this);
        btnNetwork.setOnClickListener(this);
        btnBattery.setOnClickListener(this);
        // Settings open only on a long press; a plain click on the same button just shows a toast
        // telling the user to long-press. The settings screen replaces this one, which is
        // finished.
        btnSetting.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent launchIntent = new Intent(DrumPadGameActivity.this, SettingActivity.class);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                return true;
            }
        });
    }

    /**
     * zoom_in is played forward and then in reverse forever, so the view keeps pulsing until
     * clearAnimation is called on it.
     */
    private void showHint(View view) {
        Animation hintAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        hintAnimation.setRepeatMode(Animation.REVERSE);
        hintAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(hintAnimation);

    }
    private void setCategoryToggleValues() {
        btnCat1.setImageResource(R.drawable.toggle_splash);
        btnCat2.setImageResource(R.drawable.toggle_kid);
        btnCat3.setImageResource(R.drawable.toggle_monster);
        btnAnimGame.setImageResource(R.drawable.balloon_button);

    }

    /**
     * Both drawables are cast to AnimationDrawable, so the blink resources must be frame
     * animations or the cast throws; start() begins cycling their frames.
     */
    private void startAnimation() {
        btnBattery.setImageResource(R.drawable.blink);
        btnNetwork.setImageResource(R.drawable.network_blink);
        AnimationDrawable batteryAnim = (AnimationDrawable) btnBattery.getDrawable();
        AnimationDrawable networkAnim = (AnimationDrawable) btnNetwork.getDrawable();
        batteryAnim.start();
        networkAnim.start();

    }

    /**
     * Plays upperbtnanim on one randomly chosen button out of six. The listener reshuffles when
     * each run ends and replays the same Animation on the new first button, so only one button
     * moves at a time and the cycle never stops.
     */
    private void buttonanimation() {
        ArrayList<View> buttonList = new ArrayList<View>();
        buttonList.add(btnCat1);
        buttonList.add(btnCat2);
        buttonList.add(btnCat3);
        buttonList.add(btnAnimGame);
        buttonList.add(btnAnimGame2);
       buttonList.add(btnNewGame);
        Collections.shuffle(buttonList);
        Collections.shuffle(buttonList);
        Animation in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.upperbtnanim);
        buttonList.get(0).startAnimation(in);
        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The same Animation object is reused, so it is cleared from the previous button
                // before being started on the next one. After the shuffle, that can be the same
                // button again.
                buttonList.get(0).clearAnimation();
                Collections.shuffle(buttonList);
                buttonList.get(0).startAnimation(in);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");
            }
        });

    }


    /**
     * The animal stays disabled until the delayed runnable in setSoundAndColor enables it 1000 ms
     * later.
     */
    private void startGame() {
        animalLottie.setEnabled(false);
        setSoundAndColor();

    }

    private void setSoundAndColor() {
        colorList = new ArrayList<>();
        // Nine color resource ids, one per pad in imgList order; tapViewSet and resetColors read
        // them by the same index.
        colorList.add(R.color.dpad1);
        colorList.add(R.color.dpad2);
        colorList.add(R.color.dpad3);
        colorList.add(R.color.dpad4);
        colorList.add(R.color.dpad5);
        colorList.add(R.color.dpad6);
        colorList.add(R.color.dpad7);
        colorList.add(R.color.dpad8);
        colorList.add(R.color.dpad9);

        soundList=new ArrayList<>();
        // Needs imgShapes, so setViewId must already have run. The xylophone set loads first, with
        // drumsLoaded false.
        loadXylophoneTunes();



        // Each entry pairs a Lottie asset name with the raw sound played when that animal is
        // tapped.
        animalAnimationList = new ArrayList<>();
        animalAnimationList.add(new AnimaldrumList("cat.json", R.raw.cat_anim));
        animalAnimationList.add(new AnimaldrumList("cow.json", R.raw.cow_anim));
        animalAnimationList.add(new AnimaldrumList("dog.json", R.raw.dog_anim));
        animalAnimationList.add(new AnimaldrumList("elephant.json", R.raw.elephant_anim));
        animalAnimationList.add(new AnimaldrumList("horse.json", R.raw.horse_anim));
        animalAnimationList.add(new AnimaldrumList("pig.json", R.raw.pig_anim));
        animalAnimationList.add(new AnimaldrumList("tiger.json", R.raw.tiger_sound));
        // Shuffling and then taking element 0 picks a random starting animal. The animal case in
        // onClick also reads element 0, so the sound always matches the animation shown.
        Collections.shuffle(animalAnimationList);
        animalLottie.setAnimation(animalAnimationList.get(0).getAnimalLottie());
        // tapViewSet reads colorList, so it must run after the list is filled above.
        tapViewSet();

        // After one second the pointing hand appears and the animal becomes tappable.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                handMove(hintHand);
                animalLottie.setEnabled(true);
            }
        }, 1000);

    }

    /**
     * Makes the hand visible and plays zoom_in_out_low shortened to 500 ms; onClick and the first
     * pad press hide it again.
     */
    public void handMove(ImageView ivbackHand) {
        ivbackHand.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_out_low);
        anim.setDuration(500);
        ivbackHand.startAnimation(anim);
    }


    /**
     * Tints each pad with its own color and gives it a separate MyTouchListener. The tag is set to
     * 0 because onTouch calls getTag().toString() on every press, which would throw on a null tag.
     */
    private void tapViewSet() {
        for (int i = 0; i < imgList.length; i++) {
            imgList[i].setColorFilter(getResources().getColor(colorList.get(i)));
            imgList[i].setOnTouchListener(new MyTouchListener());

            imgList[i].setTag(0);

        }
    }

    private void loadDrumTunes() {
        // drumsLoaded is true while the drum set is loaded. The discoLight2 branch in onClick reads it
        // to toggle between the two sets and their pad shapes.
        drumsLoaded=true;
        // Clearing first keeps the list at exactly nine entries, since tapAnimation reads indices
        // 0 to 8 and would throw on a shorter list.
        soundList.clear();
        soundList.add(R.raw.drum1);
        soundList.add(R.raw.drum2);
        soundList.add(R.raw.drum3);
        soundList.add(R.raw.drum4);
        soundList.add(R.raw.drum5);
        soundList.add(R.raw.drumplate1);
        soundList.add(R.raw.drumplate2);
        // Positions 7 and 8 reuse drum1 and drum2, so the last two pads repeat the first two
        // sounds.
        soundList.add(R.raw.drum1);
        soundList.add(R.raw.drum2);
        for (int i=0;i<imgShapes.length;i++)
        {
            imgShapes[i].setImageResource(R.drawable.drumpad_heart);
        }
    }

    /**
     * Loaded once at startup and again whenever the drum set is active and discoLight2 is tapped.
     */
    private void loadXylophoneTunes() {
        drumsLoaded=false;
        soundList.clear();
        soundList.add(R.raw.xylo1);
        soundList.add(R.raw.xylo2);
        soundList.add(R.raw.xylo3);
        soundList.add(R.raw.xylo4);
        soundList.add(R.raw.xylo5);
        soundList.add(R.raw.xylo6);
        soundList.add(R.raw.xylo7);
        soundList.add(R.raw.xylo8);
        // xylo8 fills both position 7 and position 8, so the last two pads play the same clip.
        soundList.add(R.raw.xylo8);
        // Star shapes mark the xylophone set and heart shapes the drum set, so the pads show which
        // set is active.
        for (int i=0;i<imgShapes.length;i++)
        {
            imgShapes[i].setImageResource(R.drawable.drumpad_star);
        }
    }

    /**
     * Picks a new random animal by reshuffling and reading element 0. playAnimation starts the
     * newly set composition, which keeps looping because LottieStart set an infinite repeat count.
     */
    private void changeAnimal() {
        Collections.shuffle(animalAnimationList);
        animalLottie.setAnimation(animalAnimationList.get(0).getAnimalLottie());
        animalLottie.playAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Background music stops whenever the screen leaves the foreground; onResume starts it
        // again.
        myMediaPlayerBackground.StopMp();

    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // Runs on every resume so the system bars are hidden again after returning to the screen.
        RemoveBackButton.hideBackButtonBar(this);
        if (activityPaused) {

            Intent in = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(in);
            finish();
        }
        // Starts drumpad_bg on every resume, including the first one after onCreate.
        myMediaPlayerBackground.playSoundloop(R.raw.drumpad_bg);
    }

    @Override
    public void onClick(View v) {
        // Every click, whatever the view, first pops the view, plays the click sound, and hides
        // both hints before the per-view action runs.
        animateClicked(v);
        myMediaPlayer.playSound(R.raw.click);
        hintHand.clearAnimation();
        hintHand.setVisibility(View.INVISIBLE);
        ivHint.clearAnimation();
        ivHint.setVisibility(View.INVISIBLE);
        switch (v.getId()) {
            case R.id.btnSetting:
                // A custom text view gives the toast a red background, yellow text and the loaded
                // font when one is available.
                TextView message1 = new TextView(getApplicationContext());
                message1.setText(getString(R.string.long_press));
                if (typeface != null) {
                    message1.setTypeface(typeface);
                }
                message1.setBackgroundColor(Color.RED);
                message1.setTextColor(Color.YELLOW);
                message1.setPadding(10, 10, 10, 10);


                Toast toast = new Toast(getApplicationContext());
                toast.setView(message1);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 80);
                toast.show();
                break;
            case R.id.btnCat1:
                // The six navigation buttons differ only in the extra they send: btnCat1, btnCat2
                // and btnCat3 send category1 to category3, animGame sends category4, animGameTwo
                // category5 and newGameAdd category6. Each then finishes this activity with no
                // transition animation.
                Intent launchIntent1 = new Intent(this, MainActivity.class);
                launchIntent1.putExtra("category", "category1");
                launchIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent1);
                overridePendingTransition(0, 0);
                System.gc();
                finish();

                break;
            case R.id.btnCat2:
                Intent launchIntent2 = new Intent(this, MainActivity.class);
                launchIntent2.putExtra("category", "category2");
                launchIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent2);
                overridePendingTransition(0, 0);
                System.gc();
                finish();

                break;
            case R.id.btnCat3:
                Intent launchIntent3 = new Intent(this, MainActivity.class);
                launchIntent3.putExtra("category", "category3");
                launchIntent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent3);
                overridePendingTransition(0, 0);
                System.gc();
                finish();

                break;

            case R.id.animGame:
                Intent launchIntent5 = new Intent(this, MainActivity.class);
                launchIntent5.putExtra("category", "category4");
                launchIntent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent5);
                overridePendingTransition(0, 0);
                System.gc();
                finish();

                break;

            case R.id.animGameTwo:
                Intent launchIntent6 = new Intent(this, MainActivity.class);
                launchIntent6.putExtra("category", "category5");
                launchIntent6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent6);
                overridePendingTransition(0, 0);
                System.gc();
                finish();

                break;
            case R.id.newGameAdd:
                Intent launchIntentNewAdd = new Intent(this, MainActivity.class);
                launchIntentNewAdd.putExtra("category", "category6");
                launchIntentNewAdd.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntentNewAdd);
                overridePendingTransition(0, 0);
                System.gc();
                finish();

                break;

            case R.id.animal:
                if (!isPaused) {
                    touchOne = true;
                }

                // Uses element 0, the same entry whose animation is shown, so the sound matches
                // the visible animal.
                myMediaPlayer.playSound(animalAnimationList.get(0).getAnimalSound());
                animalLottie.playAnimation();
                // Disabling the view for 2200 ms keeps repeated taps from restarting the sound and
                // animation while they play.
                animalLottie.setEnabled(false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animalLottie.setEnabled(true);
                    }
                }, 2200);
                break;
            case R.id.discoLight1:
                // Plays a boing, bursts sparks from the tapped ball, and swaps in a new random
                // animal.
                myMediaPlayer.playSound(R.raw.random_anim_boing);
                startOneShotParticle(v);
                changeAnimal();

                break;
            case R.id.discoLight2:
                // Each tap flips to the other tune set and its pad shapes, so taps alternate drum,
                // xylophone, drum and so on, starting from xylophone at launch; sparks and a wave
                // go with every flip.
                myMediaPlayer.playSound(R.raw.colortouchsound);
                startOneShotParticle(v);
                startWave();
                if (!drumsLoaded){
                    loadDrumTunes();
                }else{
                    loadXylophoneTunes();
                }



                break;

            case R.id.btnNetwork:
                // These two cases call StopMp on the effect player right before their own clip,
                // which the other cases do not.
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.network);
                break;

            case R.id.btnBattery:
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.battery1);
                break;
        }
    }


    // Highlights and plays a pad on press, clears it and runs a light wave on release
    public class MyTouchListener implements View.OnTouchListener {
        /**
         * On press the pad's overlay darkens and its sound plays; on release the overlay clears
         * and a wave starts. It returns true for every event, because a view whose listener
         * returns false on ACTION_DOWN does not receive the later ACTION_UP.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            int action = motionEvent.getAction();

            if (action == MotionEvent.ACTION_DOWN) {
                System.out.println("ACTION_DOWN");
                ClipData.Item item = new ClipData.Item(view.getTag().toString());
                ClipData dragData = new ClipData(view.getTag().toString(), new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
                hintHand.clearAnimation();
                hintHand.setVisibility(View.INVISIBLE);
                tapAnimation(view);

            } else if (action == MotionEvent.ACTION_UP) {

                removeColor(view);
                startWave();

                return true;
            }
            return true;
        }
    }

    /**
     * Clears the overlay of the pad with the given id; setting resource 0 removes the image. Ids
     * other than the nine pads fall through and change nothing.
     */
    public void removeColor(View v) {
        switch (v.getId()) {
            case R.id.imgb11:
                imgBUpper1.setImageResource(0);
                break;
            case R.id.imgb21:
                imgBUpper2.setImageResource(0);
                break;
            case R.id.imgb31:
                imgBUpper3.setImageResource(0);
                break;
            case R.id.imgb41:
                imgBUpper4.setImageResource(0);
                break;
            case R.id.imgb51:
                imgBUpper5.setImageResource(0);
                break;
            case R.id.imgb61:
                imgBUpper6.setImageResource(0);
                break;
            case R.id.imgb71:
                imgBUpper7.setImageResource(0);
                break;
            case R.id.imgb81:
                imgBUpper8.setImageResource(0);
                break;
            case R.id.imgb91:
                imgBUpper9.setImageResource(0);
                break;
        }
    }

    /**
     * Maps each pad id to its overlay and a soundList index, from imgb11 to 0 through imgb91 to 8.
     * The overlay darkens even while paused; only the sound depends on isPaused.
     */
    public void tapAnimation(View v) {
        switch (v.getId()) {
            case R.id.imgb11:
                imgBUpper1.setImageResource(R.color.transparent_black2);
                if (!isPaused) {
                    myMediaPlayer.playSound(soundList.get(0));
                }
                break;
            case R.id.imgb21:
                imgBUpper2.setImageResource(R.color.transparent_black2);
                if (!isPaused) {
                    myMediaPlayer.playSound(soundList.get(1));
                }

                break;
            case R.id.imgb31:
                imgBUpper3.setImageResource(R.color.transparent_black2);
                if (!isPaused) {
                    myMediaPlayer.playSound(soundList.get(2));
                }

                break;
            case R.id.imgb41:
                imgBUpper4.setImageResource(R.color.transparent_black2);
                if (!isPaused) {
                    myMediaPlayer.playSound(soundList.get(3));
                }

                break;
            case R.id.imgb51:
                imgBUpper5.setImageResource(R.color.transparent_black2);
                if (!isPaused) {
                    myMediaPlayer.playSound(soundList.get(4));
                }

                break;
            case R.id.imgb61:
                imgBUpper6.setImageResource(R.color.transparent_black2);
                if (!isPaused) {
                    myMediaPlayer.playSound(soundList.get(5));
                }

                break;
            case R.id.imgb71:
                imgBUpper7.setImageResource(R.color.transparent_black2);
                if (!isPaused) {
                    myMediaPlayer.playSound(soundList.get(6));
                }

                break;
            case R.id.imgb81:
                imgBUpper8.setImageResource(R.color.transparent_black2);
                if (!isPaused) {
                    myMediaPlayer.playSound(soundList.get(7));
                }

                break;
            case R.id.imgb91:
                imgBUpper9.setImageResource(R.color.transparent_black2);
                if (!isPaused) {
                    myMediaPlayer.playSound(soundList.get(8));
                }

                break;
        }
    }

    /**
     * The two disco balls and the animal all loop forever. The animal's infinite repeat count also
     * carries over to animations swapped in later by changeAnimal.
     */
    private void LottieStart() {
        discoLight1.setRepeatCount(LottieDrawable.INFINITE);
        discoLight2.setRepeatCount(LottieDrawable.INFINITE);
        discoLight1.setAnimation("disco_ball.json");
        discoLight2.setAnimation("disco_ball.json");
        discoLight1.playAnimation();
        discoLight2.playAnimation();

        animalLottie.setRepeatCount(LottieDrawable.INFINITE);
        animalLottie.playAnimation();
        startLight();
    }

    private void startLight() {
        // Two lights rotate in opposite styles while the party light, made visible here, slides
        // left and right.
        final Animation in = AnimationUtils.loadAnimation(this, R.anim.rotate_bottom);
        Animation in2 = AnimationUtils.loadAnimation(this, R.anim.rotate_bottom2);

        Animation in3 = AnimationUtils.loadAnimation(this, R.anim.move_left_right);
        ivLight1.startAnimation(in);
        ivLight2.startAnimation(in2);

        partyLight.setVisibility(View.VISIBLE);
        partyLight.startAnimation(in3);
    }

    public void startWave() {
        // nextInt(6) returns 0 to 5, so the +1 gives 1 to 6 and every case is reachable; for
        // example, a draw of 3 becomes 4 and lights pads 8, 7, 6, 4 and 2 in turn.
        int random_number = random.nextInt(6) + 1;
        switch (random_number) {
            case 1:
                designPattern(pattern1);
                break;
            case 2:
                designPattern(pattern2);
                break;
            case 3:
                designPattern(pattern3);
                break;
            case 4:
                designPattern(pattern4);
                break;
            case 5:
                designPattern(pattern5);
                break;
            case 6:
                designPattern(pattern6);
                break;
        }

    }

    /**
     * Each call posts a single step 50 ms ahead. The step resets all pads to their own colors,
     * turns the current pattern pad white, advances index and posts the next step. A five-entry
     * pattern therefore lights five pads over 250 ms and then shows one blank step. Because index
     * is a field, a wave started while another is running steps the same counter.
     */
    private void designPattern(final int[] pattern) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                resetColors();
                if (index < pattern.length) {
                    imgList[pattern[index]].setColorFilter(Color.WHITE);
                }

                index++;
                // The wave advances one step every 50 ms along the same pattern. It stops once
                // index passes the pattern's length. For example, with index 5 and a five-entry
                // pattern, nothing is lit, index becomes 6, the check 6 <= 5 fails, and index
                // resets to 0.
                if (index <= pattern.length) {
                    designPattern(pattern);
                } else {
                    index = 0;
                    resetColors();
                }
            }
        }, 50);
    }

    /**
     * Reapplies each pad's own color filter, which replaces the white filter set by a wave step.
     */
    public void resetColors() {

        for (int i = 0; i < imgList.length; i++) {
            imgList[i].setColorFilter(getResources().getColor(colorList.get(i)));
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the effect player, sets the shared showNewApp flag, and marks the screen paused so
        // pad presses make no sound before it finishes.
        myMediaPlayer.StopMp();
        MyConstant.showNewApp = true;
        isPaused = true;
        finishActivity();
    }

    /**
     * Closes this screen with no transition animation.
     */
    private void finishActivity() {
        Intent launchIntent = new Intent(this, MainActivity.class);
        overridePendingTransition(0, 0);
        System.gc();
        finish();
    }

    /**
     * Plays a small pop on the clicked view as visual feedback.
     */
    private void animateClicked(View view) {
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(myAnim);
    }

    private void startOneShotParticle(View view) {
        // Allows up to 100 spark particles, each living 600 ms. oneShot emits 20 of them once from
        // the tapped view, at speeds between 0.15 and 0.35.
        ParticleSystem particleSystem = new ParticleSystem(this, 100, R.drawable.spark, 600);
        particleSystem.setSpeedRange(0.15f, 0.35f);
        particleSystem.oneShot(view, 20);
    }

}
