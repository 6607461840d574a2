/*
 * Runs a gumball-machine egg game in rounds: tapping the machine button shakes the machine, an egg
 * drops out, grows to fill the screen, and cracks over four taps to reveal a random animated
 * object that flies into one of five collection slots. Each step is chained from the previous
 * animation's end callback, and the enabled state of the machine button and the crack layer
 * decides which tap is accepted at each moment. When the fifth slot fills, confetti plays, the
 * slots drop away and setUpGame starts a fresh cycle. Shared fields tapCount, objCount, isFirst
 * and isPaused carry the round's state between callbacks, and the other buttons leave for other
 * screens.
 */
package com.valvavia.dollscary.surpriseeggs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.valvavia.dollscary.R;
import com.valvavia.dollscary.ads.MyAdView;
import com.valvavia.dollscary.jason.MainActivity;
import com.valvavia.dollscary.jason.MyBounceInterpolator;
import com.valvavia.dollscary.jason.MyMediaPlayer;
import com.valvavia.dollscary.jason.MyMediaPlayerBackground;
import com.valvavia.dollscary.jason.SettingActivity;
import com.valvavia.dollscary.jason.SharedPreference;
import com.valvavia.dollscary.tool.DisplayManager;
import com.valvavia.dollscary.tool.RemoveBackButton;
import com.plattysoft.leonids.ParticleSystem;

import java.util.Random;

public class GumBallGameActivity extends AppCompatActivity implements View.OnClickListener{
    LinearLayout collection;
    ConstraintLayout machineContainer, bgRays;
    LottieAnimationView eggObject, lottie_confetti, machine;
    ImageView btnSetting, btnCat1, btnCat2, btnCat3, btnAnimGame, animGameTwo, newGameAdd,
            machineBtn, eggWhite, eggPattern, eggCrack, rays, eggShade;
    public ImageView ivHint2;
    /**
     * tapCount is the number of cracks in the current egg; objCount is the index of the next empty
     * collection slot and stays within 0 to 4 because it is reset on reaching 5; width and height
     * are the screen size used to size movement offsets.
     */
    int tapCount, objCount, width, height;
    /**
     * Egg position recorded by startIdleAnim and written back in setUpGame to undo the
     * translationY that scaleEgg leaves on the egg.
     */
    float defaultX, defaultY;
    /**
     * Bound to the main looper, so delayed runnables run on the UI thread and may touch views
     * directly.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private Typeface typeface;
    /**
     * isPaused is set in onPause and onBackPressed and cleared in onResume, and most effect sounds
     * check it; played keeps the reveal sound to once per object.
     */
    boolean isPaused = false, played = false;
    MyMediaPlayerBackground myMediaPlayerBackground;
    MyMediaPlayer myMediaPlayer;
    SharedPreference sharedPreference;
    private LinearLayout lladView;
    private MyAdView myAdView;
    private ImageView btnBattery;
    private ImageView btnNetwork;
    private ImageView ivHint;
    FrameLayout egg;
    Random random = new Random();
    /**
     * True until the first egg has been enlarged; it limits the two hints and setUpGame's
     * idle-animation start to the first round.
     */
    boolean isFirst;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gum_ball_game);
        sharedPreference = new SharedPreference("pref_key", "pref_key");
        myMediaPlayer = new MyMediaPlayer(getApplicationContext());
        myMediaPlayerBackground = new MyMediaPlayerBackground(getApplicationContext());
        isFirst = true;
        myAdView = new MyAdView(this);
        // Views must be looked up first because every later step in onCreate, and every callback,
        // uses these fields.
        initIds();
        setCategoryToggleValues();
        calculateSize();
        setUpGame();
        settingBannerAd();
    }

    private void settingBannerAd() {
        lladView = findViewById(R.id.lladView);
        // A buy choice of 0 puts a banner into lladView; any other value hides it with GONE, so
        // its height reads 0 and collectItem uses the taller drop distance.
        if (SharedPreference.getBuyChoice(getApplicationContext()) == 0 ){
            // ad
            myAdView.setAD(lladView);
        }else{
            // no ad
            lladView.setVisibility(View.GONE);
        }
    }

    private void calculateSize() {
        height = DisplayManager.getScreenHeight(this);
        width = DisplayManager.getScreenWidth(this);
    }

    private void initIds() {
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        btnSetting = findViewById(R.id.btnSetting);
        btnCat1 = findViewById(R.id.btnCat1);
        btnCat2 = findViewById(R.id.btnCat2);
        btnCat3 = findViewById(R.id.btnCat3);
        btnAnimGame = findViewById(R.id.animGame);
        animGameTwo = findViewById(R.id.animGameTwo);
        newGameAdd = findViewById(R.id.newGameAdd);
        btnBattery = findViewById(R.id.btnBattery);
        btnNetwork = findViewById(R.id.btnNetwork);
        lottie_confetti = findViewById(R.id.confetti_lottie);
        machineContainer = findViewById(R.id.machine_container);
        machine = findViewById(R.id.machine);
        machineBtn = findViewById(R.id.machineBtn);
        eggObject = findViewById(R.id.egg_object);
        ivHint = findViewById(R.id.hint);
        ivHint2 = findViewById(R.id.hint2);
        egg = findViewById(R.id.egg);
        eggWhite = findViewById(R.id.white_egg);
        eggPattern = findViewById(R.id.pattern);
        eggCrack = findViewById(R.id.egg_crack);
        eggShade = findViewById(R.id.egg_shade);
        collection = findViewById(R.id.collections);
        rays = findViewById(R.id.rays);
        bgRays = findViewById(R.id.bg_rays);
        machineBtn.setOnClickListener(this);
        eggCrack.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        btnCat1.setOnClickListener(this);
        btnCat2.setOnClickListener(this);
        btnCat3.setOnClickListener(this);
        btnAnimGame.setOnClickListener(this);
        animGameTwo.setOnClickListener(this);
        newGameAdd.setOnClickListener(this);
        btnNetwork.setOnClickListener(this);
        btnBattery.setOnClickListener(this);
        // A single tap only shows a toast (see onClick); opening SettingActivity takes a long
        // press, which also finishes this activity.
        btnSetting.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent i = new Intent(getApplicationContext(), SettingActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                overridePendingTransition(0, 0);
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
     * Resets the views for a new egg: egg hidden at normal scale, crack image back to stage 0, a
     * new random tint and pattern, the machine button on and the crack layer off, so the only
     * accepted tap is the machine.
     */
    public void setUpGame(){
        tapCount = 0;
        machineContainer.bringToFront();
        bgRays.bringToFront();
        egg.setScaleX(1f);
        egg.setScaleY(1f);
        eggObject.setScaleX(1f);
        eggObject.setScaleY(1f);
        // Before the first layout the egg's getX and getY are 0, so the restore is skipped while
        // either recorded value is still 0.
        if (defaultX!=0&& defaultY!=0) {
            egg.setX(defaultX);
            egg.setY(defaultY);
        }
        eggCrack.setImageResource(R.drawable.egg_game_crack_0);
        eggWhite.setImageResource(R.drawable.egg_game_egg);
        bgRays.setBackgroundColor(getResources().getColor(R.color.transparent_black));
        eggWhite.setVisibility(View.VISIBLE);
        eggCrack.setVisibility(View.VISIBLE);
        eggPattern.setVisibility(View.VISIBLE);
        eggShade.setVisibility(View.VISIBLE);
        eggWhite.setColorFilter(getRandomColor());
        eggPattern.setImageResource(getRandomPattern());
        egg.setVisibility(View.INVISIBLE);
        bgRays.setVisibility(View.INVISIBLE);
        machineBtn.setEnabled(true);
        eggCrack.setEnabled(false);
        // On later rounds the idle loop is already running again because showEgg's delayed
        // runnable restarted it before this call.
        if (isFirst) {
            showHint(ivHint);
            startIdleAnim();
        }
    }

    /**
     * Pulses the given hint view with zoom_in, reversing forever until onClick clears the
     * animation.
     */
    public void showHint(View v) {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        v.startAnimation(anim);
    }

    public void startIdleAnim(){
        machine.setImageResource(R.drawable.gumball_machine);
        machine.setAnimation("gumball_machine/gumball_idle.json");
        machine.setRepeatCount(LottieDrawable.INFINITE);
        machine.setSpeed(0.7f);
        machine.playAnimation();
        // Read here, before scaleEgg sets translationY, so these hold the egg's resting position;
        // setUpGame writes them back.
        defaultX = egg.getX();
        defaultY = egg.getY();
    }

    private void startShakeAnim(){
        // Stays disabled until setUpGame re-enables it, so further taps cannot start a second
        // shake in the same round.
        machineBtn.setEnabled(false);
        machine.setImageResource(R.drawable.gumball_machine);
        machine.setAnimation("gumball_machine/gumball_shake.json");
        machine.setRepeatCount(0);
        machine.playAnimation();
        if (!isPaused)
            myMediaPlayer.playSound(R.raw.box_shake);
        // Removing old listeners first matters because every round adds a listener; without this
        // each old one would also fire and call showEgg again.
        machine.removeAllAnimatorListeners();
        machine.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The shake plays once (repeat count 0), so this end callback fires once per tap
                // and hands off to showEgg.
                machine.setImageResource(R.drawable.gumball_machine_happy);
                showEgg();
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

    public void showEgg() {
        // The egg slides from a fifth of the screen height above its place down to it; with a
        // height of 1920 it starts 384 px higher.
        TranslateAnimation moveUp = new TranslateAnimation(0,0, -height/5f, 0);
        moveUp.setDuration(1000);
        moveUp.setInterpolator(new MyBounceInterpolator(0.1, 5.0));
        if (!isPaused) {
            // Stops the shake sound before the cheer so the two do not overlap.
            myMediaPlayer.StopMp();
            myMediaPlayer.playSound(R.raw.girl_yay);
        }
        egg.setVisibility(View.VISIBLE);
        egg.startAnimation(moveUp);
        moveUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                egg.bringToFront();
                // Waits 700 ms after the egg lands, then puts the machine back on its idle loop
                // and starts the enlarge step.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startIdleAnim();
                        scaleEgg();
                    }
                }, 700);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");
            }
        });
    }

    public void scaleEgg(){
        ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(egg, "scaleX",1, 6);
        ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(egg, "scaleY", 1, 6);
        // A property animation, so the egg keeps this offset after it ends; with a height of 1920
        // it is raised 240 px while scaling from 1 to 6 over 700 ms.
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(egg, "translationY", -height/8f);
        scaleXUp.setDuration(700);
        scaleYUp.setDuration(700);
        moveUp.setDuration(700);
        AnimatorSet scaleUp = new AnimatorSet();
        scaleUp.play(scaleXUp).with(scaleYUp).with(moveUp);
        // Redraws the parent on every frame, since the growing egg is drawn far past its own
        // bounds.
        scaleXUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ((View) egg.getParent()).invalidate();
            }
        });
        scaleUp.start();
        if (!isPaused)
            myMediaPlayer.playSound(R.raw.random_anim_boing);
        // The end listener is on scaleXUp alone; all three animators share the 700 ms duration, so
        // its end marks the end of the whole set.
        scaleXUp.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bgRays.bringToFront();
                egg.bringToFront();
                rays.setVisibility(View.INVISIBLE);
                bgRays.setVisibility(View.VISIBLE);
                rays.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate));
                // Only now is the egg tappable, so cracks cannot start while it is still growing.
                eggCrack.setEnabled(true);
                if (isFirst) {
                    isFirst = false;
                    showHint(ivHint2);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Log.e("sdsd", "");
            }
        });
    }

    private void crackEgg(){
        // tapCount is raised before the shake, so successive taps show crack images 1 to 4. It is
        // reset to 0 only in setUpGame.
        tapCount++;
        if (!isPaused)
            myMediaPlayer.playSound(R.raw.egg_crack);
        eggCrack.setEnabled(false);
        // The crack layer stays disabled during the shake, so each tap counts once; onAnimationEnd
        // re-enables it.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_zoom2);
        egg.startAnimation(shake);
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Sparks come from the machine button's position, not from the egg.
                startOneShotParticle(machineBtn);
                if (tapCount==0){
                    eggCrack.setImageResource(R.drawable.egg_game_crack_0);
                }else if(tapCount==1){
                    eggCrack.setImageResource(R.drawable.egg_game_crack_1);
                }else if(tapCount==2){
                    eggCrack.setImageResource(R.drawable.egg_game_crack_2);
                }else if(tapCount==3){
                    eggCrack.setImageResource(R.drawable.egg_game_crack_3);
                }else if(tapCount==4){
                    eggCrack.setImageResource(R.drawable.egg_game_crack_4);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Below four cracks the egg accepts another tap; the fourth tap skips re-enabling
                // and opens the egg instead.
                if (tapCount<4)
                    eggCrack.setEnabled(true);
                else
                    showObjectInSideEgg();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");
            }
        });
    }

    public void showObjectInSideEgg() {
        // Hides the crack, pattern and shade layers and swaps the egg image to an open shell, so
        // only the shell and the object show.
        eggCrack.clearAnimation();
        eggCrack.setVisibility(View.INVISIBLE);
        eggPattern.setVisibility(View.INVISIBLE);
        eggShade.setVisibility(View.INVISIBLE);
        eggWhite.setImageResource(R.drawable.egg_crack_shell);
        // final so that both listener callbacks below use this same object.
        final RandomObj randomObject = getRandomObject();
        eggObject.setVisibility(View.VISIBLE);
        eggObject.setAnimation(randomObject.getAnim());
        eggObject.setRepeatCount(0);
        eggObject.playAnimation();
        eggObject.removeAllAnimatorListeners();
        eggObject.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Each round replaces the previous round's listener, so this plays this round's
                // object. played keeps it to once per reveal; onAnimationEnd clears the flag.
                if (!isPaused && !played) {
                    played = true;
                    myMediaPlayer.playSound(randomObject.getSound());
                    myMediaPlayer.playSound(R.raw.random_effect_sparkle);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rays.clearAnimation();
                // Removing the background drawable with resource 0 ends the dark backdrop behind
                // the object for the flight to its slot.
                bgRays.setBackgroundResource(0);
                eggWhite.setVisibility(View.INVISIBLE);
                collectItem(randomObject);
                played = false;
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

    public void collectItem(final RandomObj randomObj) {
        // Shrinks the object to 0.43 of its size so it roughly matches a slot before it moves
        // down.
        eggObject.setScaleX(0.43f);
        eggObject.setScaleY(0.43f);
        // Drop distance: with a height of 1920 it is about 738 px, or about 686 px when a banner
        // is showing and has height.
        float y = height/2.6f;
        if (lladView.getHeight()>0) {
            y = height/2.8f;
        }
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0);
        // Slot positions run left to right: with a width of 1080, objCount 0 to 4 gives horizontal
        // offsets of -432, -216, 0, 216 and 432 px. The first animation is a fallback for any
        // other value.
        if (objCount == 0)
            animation = new TranslateAnimation(0, -width/2.5f, 0, y);
        else if (objCount == 1)
            animation = new TranslateAnimation(0, -width/5f, 0, y);
        else if (objCount == 2)
            animation = new TranslateAnimation(0, 0, 0, y);
        else if (objCount == 3)
            animation = new TranslateAnimation(0, width/5f, 0, y);
        else if (objCount == 4)
            animation = new TranslateAnimation(0, width/2.5f, 0, y);
        animation.setDuration(1000);
        eggObject.setVisibility(View.VISIBLE);
        eggObject.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                myMediaPlayer.playSound(R.raw.appear);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                eggObject.setVisibility(View.INVISIBLE);
                // The slot is chosen by objCount, so the collection layout needs at least five
                // children and each must be a LottieAnimationView.
                LottieAnimationView slot = (LottieAnimationView) collection.getChildAt(objCount);
                slot.setVisibility(View.VISIBLE);
                slot.setAnimation(randomObj.getAnim());
                startOneShotParticle(slot);
                if (!isPaused)
                    myMediaPlayer.playSound(R.raw.drag_right);
                objCount++;
                // Slots 1 to 4 start the next egg at once; the fifth filled slot resets objCount
                // to 0 and runs the finale, and setUpGame is called later by emptyCollections.
                if (objCount < 5) {
                    setUpGame();
                }else{
                    objCount = 0;
                    if (!isPaused)
                        myMediaPlayer.playSound(R.raw.clap);
                    startConfetti();
                    // After 1000 ms of confetti the slots drop away; emptyCollections' own 1000 ms
                    // animation then ends in setUpGame, about two seconds in total.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emptyCollections();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");
            }
        });
    }

    public void startConfetti() {
        lottie_confetti.setAnimation("confetti.json");
        lottie_confetti.setRepeatCount(0);
        lottie_confetti.playAnimation();
    }

    public void emptyCollections() {
        // One animation instance is started on every slot, moving each 2000 px down over 1000 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 2000);
        animation.setDuration(1000);
        for (int i=0; i<collection.getChildCount(); i++){
            View v = collection.getChildAt(i);
            v.startAnimation(animation);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (!isPaused) {
                    myMediaPlayer.playSound(R.raw.random_anim_boing);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides every slot after the drop, so the next cycle starts with an empty row that
                // collectItem fills again from slot 0.
                for (int i=0; i<collection.getChildCount(); i++){
                    View v = collection.getChildAt(i);
                    v.setVisibility(View.INVISIBLE);
                }
                setUpGame();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");
            }
        });
    }

    private RandomObj getRandomObject() {
        // nextInt(20) gives 0 to 19: cases 0 to 12 each give a sea animal, 13 and 16 give the
        // clown face, 15 and 17 the beaming face, 14 the horned face, and 18 and 19 fall to
        // default.
        switch (random.nextInt(20)) {
            case 0:
                return new RandomObj(R.raw.m1, "sea_animal/sc1.json");
            case 1:
                return new RandomObj(R.raw.m2, "sea_animal/sc3.json");
            case 2:
                return new RandomObj(R.raw.m3, "sea_animal/sc4.json");
            case 3:
                return new RandomObj(R.raw.m4, "sea_animal/sc5.json");
            case 4:
                return new RandomObj(R.raw.m5, "sea_animal/sc6.json");
            case 5:
                return new RandomObj(R.raw.m6, "sea_animal/sc7.json");
            case 6:
                return new RandomObj(R.raw.m7, "sea_animal/sc8.json");
            case 7:
                return new RandomObj(R.raw.m8, "sea_animal/sc9.json");
            case 8:
                return new RandomObj(R.raw.m9, "sea_animal/sc10.json");
            case 9:
                return new RandomObj(R.raw.m1, "sea_animal/sc11.json");
            case 10:
                return new RandomObj(R.raw.m2, "sea_animal/sc12.json");
            case 11:
                return new RandomObj(R.raw.m3, "sea_animal/sc13.json");
            case 12:
                return new RandomObj(R.raw.m4, "sea_animal/sc14.json");
            case 13:
            case 16:
                return new RandomObj(R.raw.m5, "emoji/clown-face.json");
            case 14:
                return new RandomObj(R.raw.smile8, "emoji/angry-face-with-horns.json");
            case 15:
            case 17:
                return new RandomObj(R.raw.smile1, "emoji/beaming-face-with-smiling-eyes.json");
            // Reached for 18 and 19, so this object has a 2 in 20 chance, like the clown and
            // beaming faces; every other object has 1 in 20.
            default:
                return new RandomObj(R.raw.smile4, "emoji/cold-face.json");

        }
    }

    /**
     * Pairs a raw sound resource id with a Lottie asset path; the reveal plays the sound and both
     * the egg object and its slot load the path.
     */
    private class RandomObj{
        private int sound;
        private String anim;
        public RandomObj(int sound, String anim){
            this.sound = sound;
            this.anim = anim;
        }
        public int getSound() {
            return sound;
        }
        public String getAnim() {
            return anim;
        }
    }

    private int getRandomColor(){
        int color;
        // Seven equally likely tints: 0 to 5 map to named colours and 6 falls to the final branch,
        // orange.
        int value = random.nextInt(7);
        if (value==0)
            color = getResources().getColor(R.color.colorGreen);
        else if (value==1)
            color = getResources().getColor(R.color.colYellow);
        else if (value==2)
            color = getResources().getColor(R.color.colRed);
        else if (value==3)
            color = getResources().getColor(R.color.colPink);
        else if (value==4)
            color = getResources().getColor(R.color.colPurple);
        else if (value==5)
            color = getResources().getColor(R.color.blue);
        else
            color = getResources().getColor(R.color.orange);
        return color;
    }

    private int getRandomPattern(){
        // Four equally likely patterns; the value 3 falls to the last branch.
        int value = random.nextInt(4);
        int pattern;
        if (value==0)
            pattern = R.drawable.egg_game_pattern_1;
        else if (value==1)
            pattern = R.drawable.egg_game_pattern_2;
        else if (value==2)
            pattern = R.drawable.egg_game_pattern_3;
        else
            pattern = R.drawable.egg_game_pattern_4;
        return pattern;
    }

    public void startOneShotParticle(View view) {
        // Sets up at most 100 spark particles, each living 600 ms, then emits 20 of them once from
        // the given view.
        ParticleSystem particleSystem = new ParticleSystem(this, 100, R.drawable.spark, 600);
        particleSystem.setSpeedRange(0.15f, 0.35f);
        particleSystem.oneShot(view, 20);
    }

    private void animateClicked(View v){
        Animation popIn = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        v.startAnimation(popIn);
    }

    /**
     * Each child of collection is cast to LottieAnimationView, so a child of any other type would
     * throw here.
     */
    private void StopAnimations(){
        rays.clearAnimation();
        machine.cancelAnimation();
        eggObject.cancelAnimation();
        lottie_confetti.cancelAnimation();
        for (int i=0; i<collection.getChildCount(); i++){
            LottieAnimationView v = (LottieAnimationView) collection.getChildAt(i);
            v.cancelAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
        isPaused = false;
        // Restarts the looping background music each time the activity returns; onPause stops it.
        myMediaPlayerBackground.playSoundloop(R.raw.toy_piano);
    }

    @Override
    public void onPause(){
        super.onPause();
        // From here on, sound calls that check isPaused are skipped until onResume.
        isPaused = true;
        myMediaPlayerBackground.StopMp();
    }

    @Override
    public void onClick(View v) {
        // The click sound plays for every button, before the branch for that button runs.
        myMediaPlayer.playSound(R.raw.click);
        switch (v.getId()){
            // A plain tap only shows a red toast with the long_press string near the top of the
            // screen; the long-press listener set in initIds opens settings.
            case R.id.btnSetting:
                animateClicked(v);
                TextView tv = new TextView(getApplicationContext());
                tv.setText(getString(R.string.long_press));
                if (typeface != null)
                    tv.setTypeface(typeface);
                tv.setBackgroundColor(Color.RED);
                tv.setTextColor(Color.YELLOW);
                tv.setPadding(10, 10, 10, 10);
                Toast toast = new Toast(getApplicationContext());
                toast.setView(tv);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 80);
                toast.show();
                break;
            case R.id.btnCat1:
                StopAnimations();
                animateClicked(v);
                // The five category buttons differ only in the category extra (category1 to
                // category6, with no category4 entry button of its own besides animGame); each
                // stops all animations and leaves for MainActivity with no transition.
                Intent i = new Intent(this, MainActivity.class);
                i.putExtra("category", "category1");
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            case R.id.btnCat2:
                StopAnimations();
                animateClicked(v);
                i= new Intent(this, MainActivity.class);
                i.putExtra("category", "category2");
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            case R.id.btnCat3:
                StopAnimations();
                animateClicked(v);
                i= new Intent(this, MainActivity.class);
                i.putExtra("category", "category3");
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            case R.id.animGame:
                StopAnimations();
                animateClicked(v);
                i= new Intent(this, MainActivity.class);
                i.putExtra("category", "category4");
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            case R.id.animGameTwo:
                StopAnimations();
                animateClicked(v);
                i= new Intent(this, MainActivity.class);
                i.putExtra("category", "category5");
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            // Stops the current effect first so the status sound is not layered over it.
            case R.id.btnBattery:
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.battery1);
                break;
            case R.id.btnNetwork:
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.network);
                break;
            case R.id.newGameAdd:
                StopAnimations();
                animateClicked(v);
                i= new Intent(this, MainActivity.class);
                i.putExtra("category", "category6");
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            // The hint is cleared on the first crack tap and stays hidden, since showHint for
            // ivHint2 runs only while isFirst is true.
            case R.id.egg_crack:
                crackEgg();
                ivHint2.clearAnimation();
                ivHint2.setVisibility(View.INVISIBLE);
                break;
            // Starts a round; startShakeAnim disables this button, so the round's steps run before
            // the next tap is taken.
            case R.id.machineBtn:
                animateClicked(v);
                startShakeAnim();
                ivHint.clearAnimation();
                ivHint.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed(){
        // Animations are stopped and isPaused set before finishing, so callbacks still pending
        // skip their checked sounds; super is not called, so finish alone closes the screen.
        StopAnimations();
        isPaused = true;
        overridePendingTransition(0, 0);
        System.gc();
        finish();
    }
}
