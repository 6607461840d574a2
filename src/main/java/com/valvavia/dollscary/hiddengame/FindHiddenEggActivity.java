/*
 * Runs a find-the-egg game: five hens appear one after another, a basket slides in, a randomly
 * chosen hen lays an egg, and tapping that hen drops the egg into the basket, while tapping any
 * other hen makes it stand up and cluck angrily. No loop drives the rounds; each step is a delayed
 * post on the main-thread handler or an animation-end listener that starts the next step:
 * showHens, basketComes, setEgg, onClick, getEgg, restartGame, showCollectEgg, then resetGame or
 * basketGone followed by basketComes again. The steps share eggPos, eggCollected, animCount and
 * hint, and every sound is gated on isPaused, which the lifecycle callbacks set and clear. A top
 * row of buttons leaves for MainActivity with a category extra, and settings open only on a long
 * press of the settings button.
 */
package com.valvavia.dollscary.hiddengame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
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
 * Serves as the single click listener for the five hens and every top-row button, telling them
 * apart by view id in onClick.
 */
public class FindHiddenEggActivity extends AppCompatActivity implements View.OnClickListener {

    ConstraintLayout eggRaysLayout, basket, basketEggs;
    ImageView eggImg, egg1, egg2, egg3, egg4, egg5, raysImg, hintHand;
    ImageView imgHen1, imgHen2, imgHen3, imgHen4, imgHen5;

    private MyAdView myAdView;

    /**
     * Bound to the main looper in onCreate, so every delayed game step touches views on the UI
     * thread; onDestroy clears it.
     */
    Handler handler;
    Boolean activityPaused = false;
    // 1-based index of the hen currently holding the egg
    int eggPos = 0;
    /**
     * Index into lottieView for the staggered reveal in showHens; it runs from 0 to 4 and goes
     * back to 0 once all five hens are shown.
     */
    int animCount;
    /**
     * True until the hint hand has been shown once; basketComes clears it, so the hint appears
     * only on the first basket arrival of this activity instance.
     */
    boolean hint = true;
    /**
     * Eggs in the basket for the current fill, compared with the child count of basketEggs to
     * decide whether the basket is full.
     */
    int eggCollected;
    /**
     * Set in onPause and onStop and cleared in onResume; game sounds check it so they stay silent
     * while the screen is not in front, though the scheduled steps still run.
     */
    boolean isPaused = false;

    LottieAnimationView hen1Lottie, hen2Lottie, hen3Lottie, hen4Lottie, hen5Lottie, confettiLottie;
    /**
     * Ordered hen1 to hen5, which is the order showHens reveals them in.
     */
    LottieAnimationView[] lottieView;

    Random random = new Random();
    int t = 500;
    private ImageView btnBattery, btnNetwork;
    ImageView btnAnimGame, btnAnimGame2, btnCat1, btnCat2, btnCat3, btnNewGame;
    ImageView btnSetting;
    MyMediaPlayer myMediaPlayer;
    MyMediaPlayerBackground myMediaPlayerBackground;
    SharedPreference sharedPreference;
    private Typeface typeface;
    private LinearLayout lladView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_hidden_egg);
        myAdView = new MyAdView(this);
        if (sharedPreference == null) {
            sharedPreference = new SharedPreference("pref_name", "pref_key");
        }

        myMediaPlayer = new MyMediaPlayer(getApplicationContext());
        myMediaPlayerBackground = new MyMediaPlayerBackground(getApplicationContext());
        handler = new Handler(Looper.getMainLooper());
        // Looks up the views and builds lottieView, so it has to run before startGame and the
        // animation setup that use them.
        setViewId();
        setCategoryToggleValues();
        startGame();
        buttonanimation();
        startAnimation();

        settingBannerAd();
    }

    private void settingBannerAd() {
        lladView = findViewById(R.id.lladView);
        // When the stored buy choice is 0 a banner is loaded into lladView; any other value hides
        // the container entirely.
        if (SharedPreference.getBuyChoice(getApplicationContext()) == 0) {
            myAdView.setAD(lladView);
        } else {
            lladView.setVisibility(View.GONE);
        }
    }

    private void setViewId() {

        // Used only for the setting toast, which checks it for null before applying it.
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

        confettiLottie = findViewById(R.id.confetti_lottie);

        hen1Lottie = findViewById(R.id.hen1Lottie);
        hen2Lottie = findViewById(R.id.hen2Lottie);
        hen3Lottie = findViewById(R.id.hen3Lottie);
        hen4Lottie = findViewById(R.id.hen4Lottie);
        hen5Lottie = findViewById(R.id.hen5Lottie);

        imgHen1 = findViewById(R.id.imgHen1);
        imgHen2 = findViewById(R.id.imgHen2);
        imgHen3 = findViewById(R.id.imgHen3);
        imgHen4 = findViewById(R.id.imgHen4);
        imgHen5 = findViewById(R.id.imgHen5);

        eggRaysLayout = findViewById(R.id.raysLayout);
        eggImg = findViewById(R.id.eggView);
        raysImg = findViewById(R.id.raysView);

        egg1 = findViewById(R.id.egg1);
        egg2 = findViewById(R.id.egg2);
        egg3 = findViewById(R.id.egg3);
        egg4 = findViewById(R.id.egg4);
        egg5 = findViewById(R.id.egg5);

        hintHand = findViewById(R.id.hintHand);

        basket = findViewById(R.id.basket);
        basketEggs = findViewById(R.id.eggs);

        hen1Lottie.setOnClickListener(this);
        hen2Lottie.setOnClickListener(this);
        hen3Lottie.setOnClickListener(this);
        hen4Lottie.setOnClickListener(this);
        hen5Lottie.setOnClickListener(this);

        btnSetting.setOnClickListener(this);
        btnCat1.setOnClickListener(this);
        btnCat2.setOnClickListener(this);
        btnCat3.setOnClickListener(this);

        btnAnimGame.setOnClickListener(this);
        btnAnimGame2.setOnClickListener(this);
        btnNewGame.setOnClickListener(this);

        btnNetwork.setOnClickListener(this);
        btnBattery.setOnClickListener(this);

        // A short tap on the settings button only shows a toast; only this long press opens
        // SettingActivity and finishes the game screen.
        btnSetting.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent intent = new Intent(FindHiddenEggActivity.this, SettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                return true;
            }
        });
        // showHens indexes this array, so it must exist before startGame runs.
        lottieView = new LottieAnimationView[]{hen1Lottie, hen2Lottie, hen3Lottie, hen4Lottie, hen5Lottie};
    }

    private void setCategoryToggleValues() {
        btnCat1.setImageResource(R.drawable.toggle_splash);
        btnCat2.setImageResource(R.drawable.toggle_kid);
        btnCat3.setImageResource(R.drawable.toggle_monster);
        btnAnimGame.setImageResource(R.drawable.balloon_button);
    }

    /**
     * Hides eggs, hens, the hint and the rays, resets the counters and disables the hens, then
     * starts the staggered reveal that ends with the basket coming in.
     */
    private void startGame() {

        egg1.setVisibility(View.INVISIBLE);
        egg2.setVisibility(View.INVISIBLE);
        egg3.setVisibility(View.INVISIBLE);
        egg4.setVisibility(View.INVISIBLE);
        egg5.setVisibility(View.INVISIBLE);


        hen1Lottie.setVisibility(View.INVISIBLE);
        hen2Lottie.setVisibility(View.INVISIBLE);
        hen3Lottie.setVisibility(View.INVISIBLE);
        hen4Lottie.setVisibility(View.INVISIBLE);
        hen5Lottie.setVisibility(View.INVISIBLE);
        hintHand.setVisibility(View.INVISIBLE);
        eggRaysLayout.setVisibility(View.INVISIBLE);
        animCount = 0;
        eggCollected = 0;
        disableAll();
        showHens();
        // Picking the hen after showHens is called still works, because showHens only schedules
        // work; setEgg first runs about 5000 ms later.
        eggPos = random.nextInt(5) + 1;
    }

    /**
     * The casts need blink and network_blink to be animation-list drawables, otherwise they throw
     * ClassCastException.
     */
    private void startAnimation() {
        btnBattery.setImageResource(R.drawable.blink);
        btnNetwork.setImageResource(R.drawable.network_blink);

        ((AnimationDrawable) btnBattery.getDrawable()).start();
        ((AnimationDrawable) btnNetwork.getDrawable()).start();
    }

    /**
     * Keeps exactly one randomly chosen top-row button bouncing at a time by reusing a single
     * Animation instance.
     */
    private void buttonanimation() {
        final ArrayList<ImageView> buttonList = new ArrayList<>();
        buttonList.add(btnCat1);
        buttonList.add(btnCat2);
        buttonList.add(btnCat3);
        buttonList.add(btnAnimGame);
        buttonList.add(btnAnimGame2);
        buttonList.add(btnNewGame);

        Collections.shuffle(buttonList);

        Collections.shuffle(buttonList);
        final Animation bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.upperbtnanim);
        buttonList.get(0).startAnimation(bounceAnimation);

        bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After each bounce ends the list is reshuffled and the new first button bounces,
                // so the bounce wanders over the six buttons without end.
                buttonList.get(0).clearAnimation();
                Collections.shuffle(buttonList);
                buttonList.get(0).startAnimation(bounceAnimation);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");

            }
        });
    }

    /**
     * Shows hen animCount with the looping idle clip, then schedules itself 500 ms later for the
     * next hen. For example, hen1 appears at 0 ms and hen5 at 2000 ms, and at 2500 ms the basket
     * slides in.
     */
    public void showHens() {
        lottieView[animCount].setImageResource(R.drawable.hen_sitting);
        lottieView[animCount].setVisibility(View.VISIBLE);
        lottieView[animCount].setRepeatCount(LottieDrawable.INFINITE);
        lottieView[animCount].setAnimation("henidel.json");
        lottieView[animCount].playAnimation();
        if (!isPaused) {
            myMediaPlayer.playSound(R.raw.wordpop);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animCount++;
                // Five hens means five calls; the call after the last one resets the index and
                // hands over to the basket.
                if (animCount < lottieView.length) {
                    showHens();
                } else {
                    animCount = 0;
                    // true asks basketComes for the first-round path: an optional hint and a 1500
                    // ms wait before the egg is laid.
                    basketComes(true);
                }
            }
        }, 500);
    }

    /**
     * Maps the 1-based eggPos to its hen and static image; for eggPos 0, which restartGame sets
     * between rounds, it does nothing.
     */
    public void setEgg() {
        if (eggPos == 1) {
            eggAnimationSet(hen1Lottie, imgHen1);
        } else if (eggPos == 2) {
            eggAnimationSet(hen2Lottie, imgHen2);
        } else if (eggPos == 3) {
            eggAnimationSet(hen3Lottie, imgHen3);
        } else if (eggPos == 4) {
            eggAnimationSet(hen4Lottie, imgHen4);
        } else if (eggPos == 5) {
            eggAnimationSet(hen5Lottie, imgHen5);
        }
    }

    /**
     * Plays one cycle of the laying clip, then goes back to the idle loop. The hen's static image
     * is cleared once the clip starts so the two do not overlap. The listener replaces the one an
     * earlier round left on this hen, and also brings the hen back to the idle loop after its
     * reward clip.
     */
    private void eggAnimationSet(final LottieAnimationView lottieAnimationView, final ImageView imageView) {
        lottieAnimationView.setImageResource(R.drawable.hen_sitting);
        // A repeat count of 0 plays the laying clip exactly once, so its end listener fires and
        // returns the hen to idle.
        lottieAnimationView.setRepeatCount(0);
        lottieAnimationView.setAnimation("henpakpak.json");
        lottieAnimationView.playAnimation();
        lottieAnimationView.removeAllAnimatorListeners();
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animationRestart(lottieAnimationView);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                imageView.setImageResource(0);
                imageView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The 0 ms post runs the switch to the idle loop on a later pass of the main loop rather than
     * inside the animation-end callback that triggered it.
     */
    public void animationRestart(final LottieAnimationView lottieAnimationView) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                lottieAnimationView.setImageResource(R.drawable.hen_sitting);
                lottieAnimationView.setAnimation("henidel.json");
                lottieAnimationView.playAnimation();
            }
        }, 0);
    }

    /**
     * Disabled views do not deliver clicks to onClick, so this is how hen taps are blocked during
     * reveals, rewards and basket moves.
     */
    public void disableAll() {
        hen1Lottie.setEnabled(false);
        hen2Lottie.setEnabled(false);
        hen3Lottie.setEnabled(false);
        hen4Lottie.setEnabled(false);
        hen5Lottie.setEnabled(false);
    }

    public void enableAll() {
        hen1Lottie.setEnabled(true);
        hen2Lottie.setEnabled(true);
        hen3Lottie.setEnabled(true);
        hen4Lottie.setEnabled(true);
        hen5Lottie.setEnabled(true);
    }

    /**
     * Shows the given view and plays a 500 ms zoom pulse on it; onClick clears the animation on
     * the next tap.
     */
    public void hintMove(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_out_low);
        animation.setDuration(500);
        imageView.startAnimation(animation);

    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        RemoveBackButton.hideBackButtonBar(this);
        if (activityPaused) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();

        }
        // onPause stops this loop, so it is restarted on every resume.
        myMediaPlayerBackground.playSoundloop(R.raw.toy_piano);
    }

    @Override
    public void onClick(View v) {
        // Any tap, on a hen or a button, dismisses the hint hand.
        hintHand.clearAnimation();
        hintHand.setVisibility(View.INVISIBLE);
        switch (v.getId()) {

            case R.id.hen1Lottie:
                // A tap on the hen matching eggPos wins the round; any other hen gets the
                // wrong-tap reaction.
                if (eggPos == 1) {
                    getEgg(hen1Lottie, egg1);
                    hen1Lottie.setEnabled(false);


                } else {
                    wrongClick(hen1Lottie);
                }
                break;
            case R.id.hen2Lottie:
                if (eggPos == 2) {
                    hen2Lottie.pauseAnimation();
                    getEgg(hen2Lottie, egg2);
                    hen2Lottie.setEnabled(false);
                } else {
                    wrongClick(hen2Lottie);
                }
                break;
            case R.id.hen3Lottie:
                if (eggPos == 3) {
                    hen3Lottie.pauseAnimation();
                    getEgg(hen3Lottie, egg3);
                    hen3Lottie.setEnabled(false);
                } else {
                    wrongClick(hen3Lottie);
                }
                break;
            case R.id.hen4Lottie:
                if (eggPos == 4) {
                    hen4Lottie.pauseAnimation();
                    getEgg(hen4Lottie, egg4);
                    hen4Lottie.setEnabled(false);
                } else {
                    wrongClick(hen4Lottie);
                }
                break;
            case R.id.hen5Lottie:
                if (eggPos == 5) {
                    hen5Lottie.pauseAnimation();
                    getEgg(hen5Lottie, egg5);
                    hen5Lottie.setEnabled(false);
                } else {
                    wrongClick(hen5Lottie);
                }
                break;

            // Each category button opens MainActivity with its own category extra, from category1
            // to category6, clears the activities above it and closes this screen.
            case R.id.btnCat1:
                animateClicked(v);
                myMediaPlayer.playSound(R.raw.click);
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("category", "category1");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;

            case R.id.btnCat2:
                animateClicked(v);
                myMediaPlayer.playSound(R.raw.click);
                Intent intentCat2 = new Intent(this, MainActivity.class);
                intentCat2.putExtra("category", "category2");
                intentCat2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentCat2);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;

            case R.id.btnCat3:
                animateClicked(v);
                myMediaPlayer.playSound(R.raw.click);
                Intent intentCat3 = new Intent(this, MainActivity.class);
                intentCat3.putExtra("category", "category3");
                intentCat3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentCat3);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;

            case R.id.btnSetting:
                animateClicked(v);
                myMediaPlayer.playSound(R.raw.click);
                // The toast uses a custom TextView, red background and yellow text, shown near the
                // top of the screen, to tell the player to long-press.
                TextView textView = new TextView(getApplicationContext());
                textView.setText(getString(R.string.long_press));
                if (typeface != null)
                    textView.setTypeface(typeface);
                textView.setBackgroundColor(Color.RED);
                textView.setTextColor(Color.YELLOW);
                textView.setPadding(10, 10, 10, 10);
                Toast toast = new Toast(getApplicationContext());
                toast.setView(textView);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 80);
                toast.show();
                break;

            case R.id.newGameAdd:
                animateClicked(v);
                myMediaPlayer.playSound(R.raw.click);

                Intent intent1 = new Intent(this, MainActivity.class);
                intent1.putExtra("category", "category6");
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;

            case R.id.animGame:
                animateClicked(v);
                myMediaPlayer.playSound(R.raw.click);
                Intent intent2 = new Intent(this, MainActivity.class);
                intent2.putExtra("category", "category4");
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            case R.id.animGameTwo:
                animateClicked(v);
                myMediaPlayer.playSound(R.raw.click);
                Intent intent3 = new Intent(this, MainActivity.class);
                intent3.putExtra("category", "category5");
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;

            case R.id.btnNetwork:
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.network);
                break;
            case R.id.btnBattery:
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.battery1);
                break;
        }
    }

    /**
     * Plays the standing clip once and disables only this hen, so the other hens stay tappable
     * while it reacts.
     */
    private void wrongClick(final LottieAnimationView lottieAnimationView) {
        if (!isPaused) {
            myMediaPlayer.playSound(R.raw.drag_wrong);
        }
        lottieAnimationView.setRepeatCount(0);
        lottieAnimationView.setImageResource(R.drawable.hen_sitting);
        lottieAnimationView.setAnimation("henstand.json");
        lottieAnimationView.playAnimation();
        lottieAnimationView.setEnabled(false);
        // The angry cluck is timed 1400 ms after the tap and is skipped if the screen is paused by
        // then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isPaused) {
                    myMediaPlayer.playSound(R.raw.angry_chicken);
                }
            }
        }, 1400);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // The listener removes itself first, so later clips on this hen do not re-enable
                // it or restart the idle loop again.
                lottieAnimationView.removeAnimatorListener(this);
                lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                // Only now does the hen accept taps again, after its standing clip has ended.
                lottieAnimationView.setEnabled(true);
                lottieAnimationView.setImageResource(R.drawable.hen_sitting);
                lottieAnimationView.setAnimation("henidel.json");
                lottieAnimationView.playAnimation();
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
     * Runs the reward sequence. For a tap at 0 ms: the cluck plays at 1400 ms, clap, confetti and
     * spinning rays start at 2500 ms, the rays hide and the count rises at 4000 ms, and resetGame
     * lays the next egg at about 5000 ms.
     */
    private void getEgg(final LottieAnimationView lottieAnimationView, final ImageView imageView) {
        lottieAnimationView.setRepeatCount(0);
        lottieAnimationView.setImageResource(R.drawable.hen_sitting);
        lottieAnimationView.setAnimation("hengotegg.json");
        lottieAnimationView.playAnimation();
        // The egg image for this hen slot is shown right away and cleared again at 2500 ms; it
        // stays VISIBLE, just without a drawable.
        imageView.setImageResource(R.drawable.egg_game_egg);
        imageView.setVisibility(View.VISIBLE);
        // Every hen stays disabled for the whole reward; only resetGame or basketComes turns them
        // back on.
        disableAll();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isPaused) {
                    myMediaPlayer.playSound(R.raw.chicken_cluck);
                }
            }
        }, 1400);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isPaused) {
                    myMediaPlayer.playSound(R.raw.clap);
                }
                startConfetti();
                eggRaysLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.rotate);
                raysImg.startAnimation(animation);
                imageView.setImageResource(0);
                restartGame();
            }
        }, 2500);
    }

    /**
     * Waits 1500 ms after the reward effects, then counts the egg and lets showCollectEgg choose
     * between the next round and emptying the basket.
     */
    public void restartGame() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // eggPos stays 0 only until resetGame picks the next hen; if the basket is full it
                // stays 0 through the basket's exit and return.
                eggPos = 0;
                t = 500;
                disableAll();
                eggRaysLayout.setVisibility(View.INVISIBLE);
                // Incremented before showCollectEgg, which uses the new value both as the number
                // of visible basket eggs and as the index of the next slot.
                eggCollected++;
                showCollectEgg();
            }
        }, 1500);
    }

    /**
     * Chooses the next egg hen at once, then after 1000 ms enables all hens and lays the egg. Each
     * pick is independent, so the same hen can hold the egg twice in a row.
     */
    public void resetGame() {
        eggPos = random.nextInt(5) + 1;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                enableAll();
                if (!isPaused) {
                    myMediaPlayer.playSound(R.raw.chicken_cluck);
                }
                setEgg();

            }
        }, 1000);
    }

    /**
     * Shows the first eggCollected basket eggs. For example, with eggCollected 2 children 0 and 1
     * become visible and the spark burst plays on child 2, the next empty slot.
     */
    public void showCollectEgg() {
        if (eggCollected <= basketEggs.getChildCount()) {

            for (int i = 0; i < eggCollected; i++) {

                basketEggs.getChildAt(i).setVisibility(View.VISIBLE);
            }
            // When the basket has just been filled there is no next slot, so no burst plays.
            if (eggCollected < basketEggs.getChildCount())
                startOneShotParticle(basketEggs.getChildAt(eggCollected));


        }

        // A full basket leaves the screen, otherwise the next round starts
        if (eggCollected == basketEggs.getChildCount()) {

            basketGone();
        } else {
            resetGame();
        }


    }

    /**
     * Plays the confetti clip once; the same view is reused for every egg found and for each full
     * basket.
     */
    public void startConfetti() {
        confettiLottie.setAnimation("confetti.json");
        confettiLottie.setRepeatCount(0);
        confettiLottie.playAnimation();
    }

    /**
     * Plays confetti and slides the basket 2000 px to the left over 2000 ms. When the slide ends,
     * the basket is emptied and brought back in.
     */
    private void basketGone() {
        startConfetti();

        // These float arguments are absolute pixel offsets. fillAfter is not set, so the basket
        // snaps back to its place when the slide ends, just before basketComes starts it again
        // from off-screen.
        Animation animation = new TranslateAnimation(0, -2000, 0, 0);
        animation.setDuration(2000);
        basket.startAnimation(animation);


        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The count and the visible basket eggs are reset together, so the next fill
                // starts from an empty basket.
                eggCollected = 0;
                for (int i = 0; i < basketEggs.getChildCount(); i++) {

                    basketEggs.getChildAt(i).setVisibility(View.INVISIBLE);

                }
                basketComes(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");

            }
        });

    }

    /**
     * Slides the basket in from 2000 px to the left over 1000 ms. ishint true means the first
     * arrival after the hen reveal; false means a return after a full basket, which goes straight
     * to resetGame.
     */
    public void basketComes(final boolean ishint) {
        Animation animation = new TranslateAnimation(-2000, 0, 0, 0);
        animation.setDuration(1000);
        // The basket is made visible before the slide, so it is drawn during the animation.
        basket.setVisibility(View.VISIBLE);
        basket.startAnimation(animation);


        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (!isPaused) {
                    myMediaPlayer.playSound(R.raw.random_anim_boing);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {


                if (ishint) {
                    // The hint hand appears only the first time this path runs, because the flag
                    // is cleared right away.
                    if (hint) {
                        hintMove(hintHand);
                        hint = false;
                    }
                    // Leaves 1500 ms after the basket arrives before the hens are enabled and the
                    // first egg is laid, which gives the hint time to show.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableAll();
                            if (!isPaused) {
                                myMediaPlayer.playSound(R.raw.chicken_cluck);
                            }
                            setEgg();
                        }
                    }, 1500);
                } else {
                    resetGame();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");

            }
        });


    }

    private void startOneShotParticle(View v) {
        // Leonids particles: up to 100 spark particles, each living 600 ms; oneShot emits 20 of
        // them from the given view a single time.
        ParticleSystem ps = new ParticleSystem(this, 100, R.drawable.spark, 600L);
        ps.setSpeedRange(0.15f, 0.35f);
        ps.oneShot(v, 20);
    }


    /**
     * Plays a short pop on the tapped button; it is started just before the screen is left, so it
     * may not finish.
     */
    private void animateClicked(View v) {

        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        v.startAnimation(animation1);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        myMediaPlayer.StopMp();
        myMediaPlayerBackground.StopMp();

    }

    @Override
    public void onBackPressed() {
        myMediaPlayer.StopMp();


        MyConstant.showNewApp = true;
        overridePendingTransition(0, 0);
        System.gc();
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();

        isPaused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending post on this handler. That includes the chained showHens, getEgg,
        // restartGame and resetGame steps, and the delayed sounds. A stopped screen keeps them,
        // so the game goes on when it comes back.
        handler.removeCallbacksAndMessages(null);
    }
}
