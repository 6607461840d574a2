/*
 * Runs a shadow-matching game and also serves as a menu hub with buttons that open other
 * categories of MainActivity. Each round, setUpGame picks four random animals from a pool of
 * thirteen and puts their grey silhouettes in four slots, which animateShadows reveals one at a
 * time. setUpDragItem then offers one coloured animal at a time, which the player drags onto its
 * silhouette. MyTouchListener starts the platform drag, and MyDragListener decides whether the
 * drop matches. A correct drop runs animateAnimal, then moveAnimal, which either brings up the
 * next item or, after the fourth match, starts a new round. The shared fields count, animCount,
 * isPaused and view carry the round's progress between these callbacks.
 */
package com.valvavia.dollscary.matchingshadow;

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
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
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

import com.airbnb.lottie.LottieAnimationView;
import com.valvavia.dollscary.R;
import com.valvavia.dollscary.ads.MyAdView;
import com.valvavia.dollscary.jason.MainActivity;
import com.valvavia.dollscary.jason.MyConstant;
import com.valvavia.dollscary.jason.MyMediaPlayer;
import com.valvavia.dollscary.jason.MyMediaPlayerBackground;
import com.valvavia.dollscary.jason.SettingActivity;
import com.valvavia.dollscary.jason.SharedPreference;
import com.valvavia.dollscary.tool.DisplayManager;
import com.valvavia.dollscary.tool.RemoveBackButton;
import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Every button is routed through the single onClick below by its view id, while the drag item and
 * the four slots use their own touch and drag listeners.
 */
public class MatchingShadowGameActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView btnCat1, btnCat2, btnCat3, btnSetting,btnAnimGame,btnAnimGame2,btnNewGame;

    /**
     * Pool of thirteen entries built once by loadItems; setUpGame reshuffles it each round and
     * takes the first four, so no animal appears twice in one round.
     */
    ArrayList<FishList> fishLists;
    /**
     * The current round's four entries, first in slot order to fill the shadows, then reshuffled
     * so their order becomes the order in which drag items are offered; count indexes into it.
     */
    ArrayList<FishList> tempList;
    ImageView dragItem, shadow1, shadow2, shadow3, shadow4,hintHand;
    /**
     * Slot order here is ob1 to ob4, and animateShadows reveals them in that order by walking this
     * array with animCount.
     */
    public ImageView[] shadows;
    LottieAnimationView anim1Lottie, anim2Lottie, anim3Lottie, anim4Lottie;
    /**
     * Index of the next shadow to reveal, running 0 to 3 during the reveal and reset to 0 after
     * the last one so the next round starts again at the first slot.
     */
    int animCount = 0;
    /**
     * Number of correct matches in the current round, which is also the tempList index of the next
     * drag item; it is raised on a correct drop before the animal animates, so after the fourth
     * match it is 4 and moveAnimal starts a new round.
     */
    int count = 0;
    MyMediaPlayer myMediaPlayer;
    MyMediaPlayerBackground myMediaPlayerBackground;
    /**
     * Bound to the main looper, so the delayed reveal and hint steps run on the UI thread, where
     * they may touch views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    private LinearLayout lladView;
    private MyAdView myAdView;
    /**
     * Set by onPause, onStop and back, and cleared by onResume; it only mutes the pop, wrong-drop
     * and alien sounds and does not cancel anything already posted to handler.
     */
    public boolean isPaused = false;

    private SharedPreference sharedPreference;
    private Typeface typeface;
    private ImageView btnBattery;
    private ImageView btnNetwork;
    /**
     * True once per activity creation, so the hint hand appears only for the first drag item
     * shown, not for later items or rounds.
     */
    boolean isFirst;


    /**
     * The title feature is requested before setContentView, because window features must be set
     * before content is added. setViewId must run before loadItems and setUpGame, since setUpGame
     * uses the views and the lists that loadItems creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching_shadow_game);
        myAdView = new MyAdView(this);
        sharedPreference = new SharedPreference("pref_name", "pref_key");
        isFirst = true;
        myMediaPlayer = new MyMediaPlayer(getApplicationContext());
        myMediaPlayerBackground = new MyMediaPlayerBackground(getApplicationContext());
        setViewId();
        loadItems();
        setUpGame();
        buttonanimation();
        startAnimation();
        setCategoryToggleValues();
        settingBannerAd();

    }

    /**
     * A buy choice of 0 loads a banner into lladView; any other value sets the container to GONE,
     * so it takes no layout space.
     */
    private void settingBannerAd() {
        lladView = findViewById(R.id.lladView);
        if (SharedPreference.getBuyChoice(getApplicationContext()) == 0) {
            myAdView.setAD(lladView);
        } else {
            lladView.setVisibility(View.GONE);
        }
    }

    /**
     * A short tap on the settings button goes through onClick and only shows a hint toast, while
     * the long press registered here is what actually opens SettingActivity.
     */
    private void setViewId() {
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
        dragItem = findViewById(R.id.dragItem);
        shadow1 = findViewById(R.id.ob1);
        shadow2 = findViewById(R.id.ob2);
        shadow3 = findViewById(R.id.ob3);
        shadow4 = findViewById(R.id.ob4);
        hintHand = findViewById(R.id.hintHand);
        anim1Lottie = findViewById(R.id.lottiAni1);
        anim2Lottie = findViewById(R.id.lottiAni2);
        anim3Lottie = findViewById(R.id.lottiAni3);
        anim4Lottie = findViewById(R.id.lottiAni4);
        btnSetting.setOnClickListener(this);
        btnCat1.setOnClickListener(this);
        btnCat2.setOnClickListener(this);
        btnCat3.setOnClickListener(this);
        btnAnimGame.setOnClickListener(this);
        btnAnimGame2.setOnClickListener(this);
        btnNewGame.setOnClickListener(this);
        btnNetwork.setOnClickListener(this);
        btnBattery.setOnClickListener(this);
        // Returning true consumes the long press, so no click follows it; the game finishes with
        // no transition animation, and CLEAR_TOP is set on the intent.
        btnSetting.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(MatchingShadowGameActivity.this, SettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                return true;
            }
        });

        // dragItem is the only drag source. Each slot gets its own MyDragListener, but all four
        // write to the same activity field view.
        dragItem.setOnTouchListener(new MyTouchListener());
        shadow1.setOnDragListener(new MyDragListener());
        shadow2.setOnDragListener(new MyDragListener());
        shadow3.setOnDragListener(new MyDragListener());
        shadow4.setOnDragListener(new MyDragListener());

        // animateShadows reveals the slots in the order of this array.
        shadows = new ImageView[]{shadow1, shadow2, shadow3, shadow4};


    }
    /**
     * Fixed pictures for four of the menu buttons; btnAnimGame2 and btnNewGame keep whatever image
     * the layout gives them.
     */
    private void setCategoryToggleValues() {
        btnCat1.setImageResource(R.drawable.toggle_splash);
        btnCat2.setImageResource(R.drawable.toggle_kid);
        btnCat3.setImageResource(R.drawable.toggle_monster);
        btnAnimGame.setImageResource(R.drawable.balloon_button);

    }

    /**
     * Both drawables must be animation-list resources, because the casts to AnimationDrawable on
     * the next lines throw ClassCastException for any other drawable type.
     */
    private void startAnimation() {
        btnBattery.setImageResource(R.drawable.blink);
        btnNetwork.setImageResource(R.drawable.network_blink);
        ((AnimationDrawable) btnBattery.getDrawable()).start();
        ((AnimationDrawable) btnNetwork.getDrawable()).start();
    }
    /**
     * Makes one menu button at a time play the upperbtnanim animation, as an endless chain. When
     * the animation ends, the list is reshuffled and the same Animation object is started on
     * whichever button is now first, which can be the same one again (one chance in six).
     */
    private void buttonanimation() {
        ArrayList<ImageView> arrayList = new ArrayList<>();
        arrayList.add(btnCat1);
        arrayList.add(btnCat2);
        arrayList.add(btnCat3);
        arrayList.add(btnAnimGame);
        arrayList.add(btnAnimGame2);
        arrayList.add(btnNewGame);
        Collections.shuffle(arrayList);


        Collections.shuffle(arrayList);
        final Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.upperbtnanim);
        arrayList.get(0).startAnimation(animation1);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing detaches the finished animation from the old button before it is
                // reused, so only the newly picked button holds it.
                arrayList.get(0).clearAnimation();
                Collections.shuffle(arrayList);
                arrayList.get(0).startAnimation(animation1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");
            }
        });
    }

    /**
     * Each entry pairs a picture drawable, a Lottie asset path and an exit direction string that
     * moveAnimal reads. The pool must hold at least four entries, because setUpGame takes four by
     * index.
     */
    private void loadItems() {
         tempList = new ArrayList<>();
        fishLists = new ArrayList<>();
        fishLists.clear();
        fishLists.add(new FishList(R.drawable.sc1, "sea_animal/sc1.json", "up"));
        fishLists.add(new FishList(R.drawable.sea_new_animal3, "sea_animal/sc6.json", "right"));
        fishLists.add(new FishList(R.drawable.sc3, "sea_animal/sc3.json", "down"));
        fishLists.add(new FishList(R.drawable.sc4, "sea_animal/sc4.json", "up"));
        fishLists.add(new FishList(R.drawable.sc5, "sea_animal/sc5.json", "down"));
        fishLists.add(new FishList(R.drawable.sea_new_animal1, "sea_animal/sc7.json", "left"));
        fishLists.add(new FishList(R.drawable.sc8, "sea_animal/sc8.json", "up"));
        fishLists.add(new FishList(R.drawable.sea_new_animal2, "sea_animal/sc9.json", "right"));
        fishLists.add(new FishList(R.drawable.sc10, "sea_animal/sc10.json", "up"));
        fishLists.add(new FishList(R.drawable.sc11, "sea_animal/sc11.json", "left"));
        fishLists.add(new FishList(R.drawable.sc12, "sea_animal/sc12.json", "right"));
        fishLists.add(new FishList(R.drawable.sc13, "sea_animal/sc13.json", "up"));
        fishLists.add(new FishList(R.drawable.sc14, "sea_animal/sc14.json", "left"));

    }


    /**
     * Starts a round. It resets count, draws four animals, and sets up slot i and Lottie view i
     * from tempList entry i. It hides all of them, disables the drag item, then reshuffles
     * tempList and schedules the reveal.
     */
    public void setUpGame() {
        count = 0;
        Collections.shuffle(fishLists);
        tempList.clear();
        for (int i = 0; i < 4; i++) {
            tempList.add(fishLists.get(i));
        }
        // Each Lottie view sits with its matching slot, because animateAnimal plays the view that
        // has the same index as the dropped slot.
        anim1Lottie.setAnimation(tempList.get(0).getImgLottAni());
        anim2Lottie.setAnimation(tempList.get(1).getImgLottAni());
        anim3Lottie.setAnimation(tempList.get(2).getImgLottAni());
        anim4Lottie.setAnimation(tempList.get(3).getImgLottAni());
        shadow1.setImageResource(tempList.get(0).getImg());
        shadow2.setImageResource(tempList.get(1).getImg());
        shadow3.setImageResource(tempList.get(2).getImg());
        shadow4.setImageResource(tempList.get(3).getImg());
        // The keyed tag stores the exit direction apart from the plain tag below, since View keeps
        // setTag(Object) and setTag(int, Object) in separate storage.
        shadow1.setTag(com.airbnb.lottie.R.id.decor_content_parent, tempList.get(0).getMoveDirection());
        shadow2.setTag(com.airbnb.lottie.R.id.decor_content_parent, tempList.get(1).getMoveDirection());
        shadow3.setTag(com.airbnb.lottie.R.id.decor_content_parent, tempList.get(2).getMoveDirection());
        shadow4.setTag(com.airbnb.lottie.R.id.decor_content_parent, tempList.get(3).getMoveDirection());
        // The plain tag is the drawable id as a string, and setUpDragItem gives the drag item the
        // same string for the same picture; MyDragListener compares exactly these strings.
        shadow1.setTag(String.valueOf(tempList.get(0).getImg()));
        shadow2.setTag(String.valueOf(tempList.get(1).getImg()));
        shadow3.setTag(String.valueOf(tempList.get(2).getImg()));
        shadow4.setTag(String.valueOf(tempList.get(3).getImg()));
        anim1Lottie.setVisibility(View.INVISIBLE);
        anim2Lottie.setVisibility(View.INVISIBLE);
        anim3Lottie.setVisibility(View.INVISIBLE);
        anim4Lottie.setVisibility(View.INVISIBLE);
        shadow1.setVisibility(View.INVISIBLE);
        shadow2.setVisibility(View.INVISIBLE);
        shadow3.setVisibility(View.INVISIBLE);
        shadow4.setVisibility(View.INVISIBLE);
        dragItem.setVisibility(View.INVISIBLE);
        dragItem.setEnabled(false);
        // The grey filter turns each slot picture into a silhouette; dragItem has no filter, so it
        // shows the animal in colour.
        shadow1.setColorFilter(getResources().getColor(R.color.grey));
        shadow2.setColorFilter(getResources().getColor(R.color.grey));
        shadow3.setColorFilter(getResources().getColor(R.color.grey));
        shadow4.setColorFilter(getResources().getColor(R.color.grey));
        // Reshuffling after the slots are filled makes the drag order independent of the slot
        // order; for slots A B C D the items might come as C A D B.
        Collections.shuffle(tempList);
        // With this 1000 ms start and the 500 ms step in animateShadows, the slots appear at 1000,
        // 1500, 2000 and 2500 ms, and the first drag item at 3000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateShadows();
            }
        }, 1000);

    }

    /**
     * Shows tempList entry count as the draggable item, so count must be 0 to 3 here. The item
     * stays disabled until its scale-up finishes, so it cannot be dragged mid-animation.
     */
    public void setUpDragItem() {
        dragItem.setImageResource(tempList.get(count).getImg());
        dragItem.setTag(String.valueOf(tempList.get(count).getImg()));
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scaleup);
        animation.setDuration(300);
        dragItem.setVisibility(View.VISIBLE);
        dragItem.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (!isPaused)
                    myMediaPlayer.playSound(R.raw.wordpop);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the first item of the activity waits an extra 600 ms before being enabled
                // and showing the hint; every later item is enabled as soon as it has scaled up.
                if(isFirst){
                    isFirst = false;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dragItem.setEnabled(true);
                            showHint();
                        }
                    },600);
                }else {
                    dragItem.setEnabled(true);

                }


            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");
            }
        });
    }

    /**
     * Reveals one slot per call and then re-posts itself through handler every 500 ms, instead of
     * looping, so the UI thread is never blocked between reveals.
     */
    public void animateShadows() {

        shadows[animCount].setVisibility(View.VISIBLE);
        if (!isPaused)
            myMediaPlayer.playSound(R.raw.wordpop);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // With four slots, the call that reveals index 3 raises animCount to 4, which
                // fails the test; the counter is reset and the drag item is shown.
                animCount++;
                if (animCount < shadows.length) {
                    animateShadows();
                } else {
                    animCount = 0;
                    setUpDragItem();
                }
            }
        }, 500);

    }
    /**
     * The hint hand sweeps a quarter of the screen width and height from its start, in the
     * direction of the slot whose tag matches the drag item: up-left for shadow1, up-right for
     * shadow2, down-left for shadow3 and down-right for shadow4. On a 1080 by 1920 screen, shadow2
     * gives a move of +270 and -480. If no tag matches, it keeps the down-right default.
     */
    public void showHint(){
        int height = DisplayManager.getScreenHeight(this);
        int width = DisplayManager.getScreenWidth(this);
        TranslateAnimation animation = new TranslateAnimation(0,width/4.0f,0,height/4.0f);
        if(dragItem.getTag().toString().equals(shadow1.getTag().toString()))
             animation = new TranslateAnimation(0,-width/4.0f,0,-height/4.0f);
        else if(dragItem.getTag().toString().equals(shadow2.getTag().toString()))
             animation = new TranslateAnimation(0,width/4.0f,0,-height/4.0f);
        else if(dragItem.getTag().toString().equals(shadow3.getTag().toString()))
             animation = new TranslateAnimation(0,-width/4.0f,0,height/4.0f);
        else if(dragItem.getTag().toString().equals(shadow4.getTag().toString()))
             animation = new TranslateAnimation(0,width/4.0f,0,height/4.0f);

        // Each sweep takes one second and repeats until MyTouchListener clears it on the first
        // touch.
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);

        hintHand.setVisibility(View.VISIBLE);
        hintHand.startAnimation(animation);

    }

    /**
     * Called with the slot that just received a correct drop; it picks the Lottie view by that
     * slot's id and falls back to anim1Lottie for any other id.
     */
    public void animateAnimal(View view) {
        anim1Lottie.clearAnimation();
        anim2Lottie.clearAnimation();
        anim3Lottie.clearAnimation();
        anim4Lottie.clearAnimation();

        LottieAnimationView lottieAnimationView = anim1Lottie;
        switch (view.getId()) {
            case R.id.ob1:
                lottieAnimationView = anim1Lottie;
                break;
            case R.id.ob2:
                lottieAnimationView = anim2Lottie;
                break;
            case R.id.ob3:
                lottieAnimationView = anim3Lottie;
                break;
            case R.id.ob4:
                lottieAnimationView = anim4Lottie;
                break;
        }
        lottieAnimationView.setVisibility(View.VISIBLE);
        // With a repeat count of 0 the Lottie animation plays once, so its end callback fires and
        // hands the view to moveAnimal.
        lottieAnimationView.setRepeatCount(0);
        lottieAnimationView.playAnimation();
        LottieAnimationView finalLottieAnimationView = lottieAnimationView;
        // Replaces the listener an earlier round left on this view, so the animal moves once.
        lottieAnimationView.removeAllAnimatorListeners();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                Log.d("SOUND_TEST", "playAlienSound... ");
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // The direction comes from the slot's keyed tag set in setUpGame, not from the
                // Lottie view.
                moveAnimal(finalLottieAnimationView, view.getTag(com.airbnb.lottie.R.id.decor_content_parent).toString());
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
     * Slides the view off in a fixed pixel offset, 3000 vertically or 2000 horizontally, not
     * scaled to the screen. Any string other than up, down or right moves it left; for example,
     * "right" shifts it 2000 pixels over one second.
     */
    public void moveAnimal(View view, String direction) {

        TranslateAnimation animation;
        if (direction.equals("up")) {
            animation = new TranslateAnimation(0, 0, 0, -3000);
        } else if (direction.equals("down")) {
            animation = new TranslateAnimation(0, 0, 0, 3000);
        } else if (direction.equals("right")) {
            animation = new TranslateAnimation(0, 2000, 0, 0);
        } else {
            animation = new TranslateAnimation(0, -2000, 0, 0);
        }
        animation.setDuration(1000);
        // The view is hidden again when the slide ends, so that slot's Lottie animal stays hidden
        // until a new round.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                if (!isPaused)
                    playAlienSound();


            }

            @Override
            public void onAnimationEnd(Animation animation) {

                view.setVisibility(View.INVISIBLE);
                // This is the only place a round ends. After the fourth match count is 4, and
                // setUpGame resets it to 0 and draws a fresh set.
                if (count < 4) {
                    setUpDragItem();
                } else {
                    setUpGame();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");
            }
        });

    }

    /**
     * nextInt(9) yields 0 to 8, so each of the nine clips is equally likely; 8 lands on the
     * default branch.
     */
    public void playAlienSound() {
        Random rand = new Random();
        switch (rand.nextInt(9)) {
            case 0:
                myMediaPlayer.playSound(R.raw.m1);
                break;
            case 1:
                myMediaPlayer.playSound(R.raw.m2);
                break;
            case 2:
                myMediaPlayer.playSound(R.raw.m3);
                break;
            case 3:
                myMediaPlayer.playSound(R.raw.m4);
                break;
            case 4:
                myMediaPlayer.playSound(R.raw.m5);
                break;
            case 5:
                myMediaPlayer.playSound(R.raw.m6);
                break;
            case 6:
                myMediaPlayer.playSound(R.raw.m7);
                break;
            case 7:
                myMediaPlayer.playSound(R.raw.m8);
                break;
            default:
                myMediaPlayer.playSound(R.raw.m9);
        }
    }


    /**
     * Every registered button first plays the pop animation and the click sound. The category
     * buttons then open MainActivity with a category extra (btnCat1 to btnCat3 give category1 to
     * category3, animGame gives category4, animGameTwo gives category5, newGameAdd gives
     * category6) and finish this activity.
     */
    @Override
    public void onClick(View v) {
        animateClicked(v);
        myMediaPlayer.playSound(R.raw.click);
        Intent intent;
        switch (v.getId()) {
            case R.id.btnCat1:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("category", "category1");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            case R.id.btnCat2:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("category", "category2");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            case R.id.btnCat3:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("category", "category3");

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            case R.id.btnBattery:
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.battery1);


                break;
            case R.id.btnNetwork:
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.network);
                break;
            // A short tap on settings only shows a custom toast near the top of the screen, with
            // the long-press text in yellow on red; the typeface is applied only if it loaded.
            case R.id.btnSetting:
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
            case R.id.animGame:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("category", "category4");

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            case R.id.animGameTwo:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("category", "category5");

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            case R.id.newGameAdd:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("category", "category6");

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
        }
    }


    /**
     * On ACTION_DOWN it starts a platform drag whose ClipData carries the view's tag and whose
     * local state is the view itself, which MyDragListener reads. ACTION_UP falls through to the
     * default branch, and every path returns false.
     */
    public class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    System.out.println("ACTION_DOWN");
                    ClipData.Item item = new ClipData.Item(view.getTag().toString());
                    String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};
                    ClipData data = new ClipData(view.getTag().toString(),mimeTypes,item);
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                    // The view is passed as local state so each drag listener can reach the
                    // dragged item and its tag; flags of 0 keep it an ordinary in-app drag.
                    view.startDrag(data,shadowBuilder,view,0);
                    // The hint is removed on the first touch, and since showHint runs only once
                    // per activity, it does not come back.
                    hintHand.clearAnimation();
                    hintHand.setVisibility(View.INVISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                    view.setVisibility(View.VISIBLE);
                default:
                    return false;
            }

            return false;
        }
    }


    /**
     * Each slot's listener receives every event of a drag. Returning true on ACTION_DRAG_STARTED
     * is what keeps a listener receiving the later drop and end events.
     */
    class MyDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            // The dragged view is copied into the shared field view, which all four listeners
            // overwrite with the same value.
            if (event.getLocalState() != null)
                view = (View) event.getLocalState();
            if (view != null)
                Log.d("DRAG_TEST", view.getTag() + " : " + v.getTag());

            switch (event.getAction()) {
                case DragEvent.ACTION_DROP:
                    if (view != null) {
                        Log.d("DRAG_TEST1111", view.getTag() + " : " + v.getTag());
                        // Tags match only when both hold the same drawable id string, that is,
                        // when the item is dropped on its own silhouette.
                        if (view.getTag().toString().equals(v.getTag().toString())) {
                            myMediaPlayer.playSound(R.raw.fishappear);

                            // The item stays disabled until setUpDragItem re-enables it after the
                            // next scale-up, so it cannot be dragged while the animal plays.
                            view.setEnabled(false);
                            view.setVisibility(View.INVISIBLE);
                            v.setVisibility(View.INVISIBLE);
                            // count is raised before animateAnimal, so when moveAnimal finishes it
                            // already sees the new total.
                            startOneShotParticle(v);
                            count++;
                            animateAnimal(v);

                        } else {
                            // A drop on the wrong slot still returns true at the end of onDrag, so
                            // the drag result counts as handled; the item is therefore made
                            // visible again here, not in the ended branch below.
                            if (!isPaused)
                                myMediaPlayer.playSound(R.raw.drag_wrong);
                            view.setVisibility(View.VISIBLE);

                        }
                    }
                    break;

                case DragEvent.ACTION_DRAG_ENTERED:
                    if (view != null)
                        Log.d("ACTION_DRAG_ENTERED", view.getTag() + " : " + v.getTag());
                    break;
                // All four listeners run this when a drag starts, so the item is hidden once per
                // slot, leaving only the drag shadow visible.
                case DragEvent.ACTION_DRAG_STARTED:
                    if (view != null) {

                        view.clearAnimation();
                        view.setVisibility(View.INVISIBLE);
                        Log.d("ACTION_DRAG_STARTED", view.getTag() + " : " + v.getTag());

                    }
                    return true;
            }

            // A drag that ended without a drop shows the dragged item again at its start. The
            // result is read now, since the event is recycled once it has been dispatched.
            if (view != null && event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                // This branch runs in each of the four listeners, so the post may be queued up to
                // four times; making the item visible again several times has the same effect as
                // once.
                Log.d("ACTION_DRAG_ENDED", view.getTag() + " : " + v.getTag());
                final boolean notHandled = dropEventNotHandled(event);
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (notHandled) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            return true;
        }
    }

    /**
     * getResult is true when a listener returned true for ACTION_DROP. Here that is any drop on a
     * slot, so this returns true only when the item is released away from every slot.
     */
    public boolean dropEventNotHandled(DragEvent event) {
        return !event.getResult();
    }

    /**
     * Creates a system of up to 100 bubble particles, each living 600 ms, and bursts 10 of them
     * from the matched slot.
     */
    public void startOneShotParticle(View v) {
        ParticleSystem ps = new ParticleSystem(this, 100, R.drawable.bubble_100, 600);
        ps.setSpeedRange(0.45f, 0.5f);
        ps.oneShot(v, 10);
    }

    /**
     * The item currently being dragged, shared by the four drag listeners; it is null until the
     * first drag starts, which is why onDrag checks it before use.
     */
    public View view;

    /**
     * Does not call the superclass method; it stops the sound, marks the game paused, sets the
     * shared MyConstant.showNewApp flag and finishes with no transition animation.
     */
    @Override
    public void onBackPressed() {
        myMediaPlayer.StopMp();

        isPaused = true;
        MyConstant.showNewApp = true;
        overridePendingTransition(0, 0);
        System.gc();
        finish();
    }

    /**
     * Loads pop_in_low fresh for each click and plays it on the clicked view.
     */
    private void animateClicked(View v) {
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        v.startAnimation(animation);
    }

    /**
     * Clears the mute flag, hides the system bar again and restarts the looping background music
     * on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        RemoveBackButton.hideBackButtonBar(this);
        myMediaPlayerBackground.playSoundloop(R.raw.toy_piano);
    }

    /**
     * Stops the background loop and mutes the sounds that check isPaused.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        myMediaPlayerBackground.StopMp();
    }

    /**
     * Marks the game paused on stop as well, so it stays muted until onResume clears the flag.
     */
    @Override
    public void onStop() {
        super.onStop();
        isPaused = true;
    }

}
