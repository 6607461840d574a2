/*
 * Runs a pretend chat screen in which the user taps one of six picture buttons to "send" an image,
 * and a random image "reply" follows 500 ms later. Both directions go through sendMessage or
 * getMessage, which fill four fixed message rows in order and then scroll them up through
 * changePos. changeSender lays each row out for its side and plays its pop-in animation. The
 * activity shares several pieces of state across clicks and delayed runnables: the messages array,
 * the current category and receiver, and isResetPending. Pending runnables are dropped on back and
 * on stop.
 */
package com.valvavia.dollscary.jason;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.valvavia.dollscary.R;
import com.valvavia.dollscary.ads.MyAdView;
import com.valvavia.dollscary.tool.RemoveBackButton;

import java.util.Random;

public class MessagingActivity extends AppCompatActivity implements View.OnClickListener {
    Animation animation;
    ImageView backBtn, receiverImage;
    ConstraintLayout messageOne, messageTwo, messageThree, messageFour;
    ImageView batteryImg, networkImg, ivGame;
    /**
     * The four on-screen rows, oldest at index 0 and newest at index 3. A drawable id of 0 marks a
     * row as empty, which sendMessage and getMessage use to find the next free row.
     */
    ChildMessage[] messages;
    private MyMediaPlayer myMediaPlayer;
    ImageView smileyOne, smileyTwo, smileyThree, smileyFour, smileyFive, smileySix, nextCat, prevCat;

    private LinearLayout lladView;
    private MyAdView myAdView;

    /**
     * Index of the picture set shown on the six buttons, kept in the range 0 to 4 by the next and
     * prev handlers; changeCategory and getSmileyId both branch on it.
     */
    private int currentCat = 0;
    /**
     * Picked with nextInt(9), so MyConstant.kidsImages and MyConstant.gender must each have at
     * least nine entries, read at the same index.
     */
    private int currentRecIndex = 0;
    private int currentReceiverDp = 0;

    /**
     * Bound to the main looper, so every delayed message runs on the UI thread and may touch views
     * directly.
     */
    private Handler handler;

    private SharedPreference sharedPreference;

    /**
     * Set by resetSender and cleared by its delayed runnable or by onStop; while true, taps on the
     * receiver icon do nothing.
     */
    boolean isResetPending = false;

    /**
     * Built in initScaleAnim before any row is shown; changeSender uses the first for received
     * rows and the second for sent rows.
     */
    Animation scaleAnimOne, scaleAnimTwo;

    /**
     * Each picture set has six entries, and position i belongs to button smiley_(i+1) and to index
     * i of the matching cat*SmileySound method; changeSmileys reads indices 0 to 5.
     */
    int[] smileySetOne = new int[]{R.drawable.smiley1, R.drawable.smiley2, R.drawable.smiley3, R.drawable.smiley4, R.drawable.smiley5, R.drawable.smiley6};
    int[] smileySetTwo = new int[]{R.drawable.smiley7, R.drawable.smiley8, R.drawable.smiley9, R.drawable.smiley10, R.drawable.smiley11, R.drawable.smiley12};
    int[] vehicles = new int[]{R.drawable.v_1_train, R.drawable.v_2_ambulance, R.drawable.v_3_fire_truck, R.drawable.v_4_bicycle, R.drawable.v_5_police_car, R.drawable.v_6_helicopter};
    int[] animals = new int[]{R.drawable.anim_1_frog, R.drawable.anim_2_tiger, R.drawable.anim_3_pig, R.drawable.anim_4_horse, R.drawable.anim_5_dog, R.drawable.anim_6_elephant};
    int[] monsters = new int[]{R.drawable.m_1, R.drawable.m_2, R.drawable.m_3, R.drawable.m_4, R.drawable.m_5, R.drawable.m_6};

    private Random random = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState){
        // initScaleAnim must run before the first changeSender call with animation, which happens
        // 400 ms later; initViews must also run before that delayed getMessage.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messaging);

        handler = new Handler(Looper.getMainLooper());

        sharedPreference = new SharedPreference("pref_name", "pref_key");

        initScaleAnim();

        myMediaPlayer = new MyMediaPlayer(this);

        // Random receiver for this session, from 0 to 8.
        currentRecIndex = random.nextInt(9);

        currentReceiverDp = MyConstant.kidsImages[currentRecIndex];

        // A non-zero NEW_RECEIVER_ICON extra replaces only the picture. currentRecIndex keeps its
        // random value, so replySound still picks voices from that index.
        if (getIntent() != null && getIntent().getIntExtra(MyConstant.NEW_RECEIVER_ICON, 0) != 0) {
            currentReceiverDp = getIntent().getIntExtra(MyConstant.NEW_RECEIVER_ICON, 0);
        }

        initViews();
        // The first received message appears 400 ms after creation; getRandomSmileyId plays its
        // sound when the runnable runs, not now.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMessage(getRandomSmileyId());
            }
        }, 400);

        myAdView = new MyAdView(this);
        settingBannerAd();
    }

    /**
     * A stored buy choice of 0 loads the banner into lladView. Any other value hides the container
     * with GONE, so it takes no layout space.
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
     * Wires the four rows into ChildMessage holders, then sets the status icons and click
     * listeners. Every listener is this activity, and onClick routes by view id.
     */
    public void initViews() {
        backBtn = findViewById(R.id.msg_back_btn);
        messageOne = findViewById(R.id.message_1);
        messageTwo = findViewById(R.id.message_2);
        messageThree = findViewById(R.id.message_3);
        messageFour = findViewById(R.id.message_4);
        ivGame = findViewById(R.id.game);

        // Each ChildMessage starts with a drawable id of 0, which sendMessage and getMessage read
        // as an empty row.
        messages = new ChildMessage[4];

        messages[0] = new ChildMessage();
        messages[1] = new ChildMessage();
        messages[2] = new ChildMessage();
        messages[3] = new ChildMessage();

        messages[0].setDp(findViewById(R.id.child_1));
        messages[0].setChatBg(findViewById(R.id.chat_bg_1));
        messages[0].setSmiley(findViewById(R.id.smiley_no_1));
        messages[0].setChatBox(findViewById(R.id.chat_box_1));
        messages[0].getSmiley().setOnClickListener(this);
        messages[0].getDp().setOnClickListener(this);

        messages[1].setDp(findViewById(R.id.child_2));
        messages[1].setChatBg(findViewById(R.id.chat_bg_2));
        messages[1].setSmiley(findViewById(R.id.smiley_no_2));
        messages[1].setChatBox(findViewById(R.id.chat_box_2));
        messages[1].getDp().setOnClickListener(this);
        messages[1].getSmiley().setOnClickListener(this);

        messages[2].setDp(findViewById(R.id.child_3));
        messages[2].setChatBg(findViewById(R.id.chat_bg_3));
        messages[2].setSmiley(findViewById(R.id.smiley_no_3));
        messages[2].setChatBox(findViewById(R.id.chat_box_3));
        messages[2].getDp().setOnClickListener(this);
        messages[2].getSmiley().setOnClickListener(this);

        messages[3].setDp(findViewById(R.id.child_4));
        messages[3].setChatBg(findViewById(R.id.chat_bg_4));
        messages[3].setSmiley(findViewById(R.id.smiley_no_4));
        messages[3].setChatBox(findViewById(R.id.chat_box_4));
        messages[3].getDp().setOnClickListener(this);
        messages[3].getSmiley().setOnClickListener(this);

        receiverImage = findViewById(R.id.msg_icon);

        batteryImg = findViewById(R.id.battery_msg);
        networkImg = findViewById(R.id.network_msg);

        smileyOne = findViewById(R.id.smiley_1);
        smileyTwo = findViewById(R.id.smiley_2);
        smileyThree = findViewById(R.id.smiley_3);
        smileyFour = findViewById(R.id.smiley_4);
        smileyFive = findViewById(R.id.smiley_5);
        smileySix = findViewById(R.id.smiley_6);

        nextCat = findViewById(R.id.next_cat);
        prevCat = findViewById(R.id.prev_cat);

        receiverImage.setImageResource(currentReceiverDp);

        // startAnimation casts these drawables to AnimationDrawable, so the blink and
        // network_red_blink resources must be frame-animation drawables or the cast throws.
        batteryImg.setImageDrawable(getResources().getDrawable(R.drawable.blink));
        networkImg.setImageDrawable(getResources().getDrawable(R.drawable.network_red_blink));

        startAnimation();

        backBtn.setOnClickListener(this);
        receiverImage.setOnClickListener(this);
        batteryImg.setOnClickListener(this);
        networkImg.setOnClickListener(this);
        smileyOne.setOnClickListener(this);
        smileyTwo.setOnClickListener(this);
        smileyThree.setOnClickListener(this);
        smileyFour.setOnClickListener(this);
        smileyFive.setOnClickListener(this);
        smileySix.setOnClickListener(this);
        ivGame.setOnClickListener(this);
        nextCat.setOnClickListener(this);
        prevCat.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only after onCreate.
        RemoveBackButton.hideBackButtonBar(this);
    }

    @Override
    public void onClick(View v) {
        // Each case plays a sound and a pop animation, then acts. The row cases act only when
        // their row is VISIBLE, so taps on hidden or reset rows are ignored.
        switch (v.getId()) {

            case R.id.msg_back_btn:

                animateClicked(backBtn);
                onBackPressed();

                break;

            case R.id.battery_msg:

                animateClicked(batteryImg);
                myMediaPlayer.playSound(R.raw.battery1);

                break;

            case R.id.network_msg:

                animateClicked(networkImg);
                myMediaPlayer.playSound(R.raw.network);

                break;

            case R.id.msg_icon:
                myMediaPlayer.playSound(R.raw.click);
                animateClicked(receiverImage);

                // Ignores repeat taps during the 400 ms between a reset and its first new message.
                if (!isResetPending) {
                    resetSender();
                }

                break;

            case R.id.child_1:

                if (messageOne.getVisibility() == View.VISIBLE) {

                    animateClicked(messages[0].getDp());

                    // A child type of 0 marks a sent row, which plays the baby sound. A received
                    // row plays a random greeting that depends on the receiver's gender.
                    if (messages[0].getChildType() == 0) {
                        myMediaPlayer.playSound(R.raw.baby);
                    } else {
                        replySound();
                    }
                }

                break;

            case R.id.child_2:
                if (messageTwo.getVisibility() == View.VISIBLE) {

                    animateClicked(messages[1].getDp());

                    if (messages[1].getChildType() == 0) {
                        myMediaPlayer.playSound(R.raw.baby);
                    } else {
                        replySound();
                    }
                }
                break;

            case R.id.child_3:
                if (messageThree.getVisibility() == View.VISIBLE) {

                    animateClicked(messages[2].getDp());

                    if (messages[2].getChildType() == 0) {
                        myMediaPlayer.playSound(R.raw.baby);
                    } else {
                        replySound();
                    }
                }
                break;

            case R.id.child_4:
                if (messageFour.getVisibility() == View.VISIBLE) {

                    animateClicked(messages[3].getDp());

                    if (messages[3].getChildType() == 0) {
                        myMediaPlayer.playSound(R.raw.baby);
                    } else {
                        replySound();
                    }
                }
                break;

            // getSmileyId also plays the picture's own sound. sendMessage puts the image in the
            // next row, and a random reply follows after 500 ms.
            case R.id.smiley_1:
                myMediaPlayer.playSound(R.raw.click);
                animateClicked(smileyOne);
                sendMessage(getSmileyId(0));
                getMessageAfterDelay(500);
                break;

            case R.id.smiley_2:
                myMediaPlayer.playSound(R.raw.click);
                animateClicked(smileyTwo);
                sendMessage(getSmileyId(1));
                getMessageAfterDelay(500);
                break;

            case R.id.smiley_3:
                myMediaPlayer.playSound(R.raw.click);
                animateClicked(smileyThree);
                sendMessage(getSmileyId(2));
                getMessageAfterDelay(500);
                break;

            case R.id.smiley_4:
                myMediaPlayer.playSound(R.raw.click);
                animateClicked(smileyFour);
                sendMessage(getSmileyId(3));
                getMessageAfterDelay(500);
                break;

            case R.id.smiley_5:
                myMediaPlayer.playSound(R.raw.click);
                animateClicked(smileyFive);
                sendMessage(getSmileyId(4));
                getMessageAfterDelay(500);
                break;

            case R.id.smiley_6:
                myMediaPlayer.playSound(R.raw.click);
                animateClicked(smileySix);
                sendMessage(getSmileyId(5));
                getMessageAfterDelay(500);
                break;

            case R.id.next_cat:
                myMediaPlayer.playSound(R.raw.click);
                animateClicked(nextCat);
                // Cycles forward through the five sets; for example, from 4 the next value is 5,
                // which exceeds 4, so it wraps to 0.
                int nextCatVar = currentCat + 1;
                if (nextCatVar <= 4) {
                    currentCat = nextCatVar;
                } else {
                    currentCat = 0;
                }

                changeCategory(currentCat);

                break;

            case R.id.prev_cat:
                myMediaPlayer.playSound(R.raw.click);
                animateClicked(prevCat);
                // Cycles backward; from 0 the value -1 is below 0, so it wraps to 4.
                int prevCatVar = currentCat - 1;
                if (prevCatVar >= 0) {
                    currentCat = prevCatVar;
                } else {
                    currentCat = 4;
                }

                changeCategory(currentCat);

                break;

            case R.id.smiley_no_1:
                // Replays the sound of the image stored in the row, looked up by drawable id, with
                // one of four random animations.
                if (messageOne.getVisibility() == View.VISIBLE) {
                    playSoundById(messages[0].getDrawableId());
                    messages[0].getSmiley().startAnimation(getAnimation());
                }
                break;

            case R.id.smiley_no_2:
                if (messageTwo.getVisibility() == View.VISIBLE) {
                    playSoundById(messages[1].getDrawableId());
                    messages[1].getSmiley().startAnimation(getAnimation());
                }
                break;

            case R.id.smiley_no_3:
                if (messageThree.getVisibility() == View.VISIBLE) {
                    playSoundById(messages[2].getDrawableId());
                    messages[2].getSmiley().startAnimation(getAnimation());
                }
                break;

            case R.id.smiley_no_4:
                if (messageFour.getVisibility() == View.VISIBLE) {
                    playSoundById(messages[3].getDrawableId());
                    messages[3].getSmiley().startAnimation(getAnimation());
                }
                break;

            case R.id.game:

                animateClicked(v);

                myMediaPlayer.playSound(R.raw.click);

                // CLEAR_TOP brings an existing MainActivity to the front and removes the
                // activities above it. The "category6" extra is handed to MainActivity, while
                // finishActivity passes an empty string instead.
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("category", "category6");

                startActivity(intent);

                overridePendingTransition(0, 0);
                System.gc();
                finish();

                break;
        }
    }

    private void animateClicked(View view) {
        // Loads a new Animation instance on each call, so two views can pop at the same time
        // without sharing state.
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
    }

    @Override
    public void onBackPressed() {
        // Stops playback and removes every pending runnable before leaving, so no delayed message
        // is posted to rows of a finishing activity. Only then does it play the back sound.
        myMediaPlayer.StopMp();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        myMediaPlayer.playSound(R.raw.back);
        finishActivity();
    }

    /**
     * Starts the frame animations of the two status icons; initViews must have set their drawables
     * first.
     */
    private void startAnimation() {
        ((AnimationDrawable) batteryImg.getDrawable()).start();
        ((AnimationDrawable) networkImg.getDrawable()).start();
    }

    private void finishActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("category", "");
        startActivity(intent);
        overridePendingTransition(0, 0);
        System.gc();
        finish();
    }

    /**
     * Schedules one random received message after time milliseconds. Each call queues its own
     * runnable, so quick taps produce one reply each.
     */
    public void getMessageAfterDelay(int time) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMessage(getRandomSmileyId());
            }
        }, time);
    }

    /**
     * The gender entry "m" picks one of two boy clips with nextInt(2); any other value picks one
     * of four girl clips with nextInt(4). Every result of each draw has a branch, so a clip is
     * always played.
     */
    public void replySound() {
        if (MyConstant.gender[currentRecIndex].equals("m")) {
            int response = random.nextInt(2);
            if (response == 0) {
                myMediaPlayer.playSound(R.raw.boy_hi);
            } else if (response == 1) {
                myMediaPlayer.playSound(R.raw.boy_hello);
            }
        } else {
            int response = random.nextInt(4);
            if (response == 0) {
                myMediaPlayer.playSound(R.raw.girl_hi);
            } else if (response == 1) {
                myMediaPlayer.playSound(R.raw.girl_laugh);
            } else if (response == 2) {
                myMediaPlayer.playSound(R.raw.girl_wow);
            } else if (response == 3) {
                myMediaPlayer.playSound(R.raw.girl_yay);
            }
        }
    }

    /**
     * Values outside 0 to 4 leave the buttons unchanged.
     */
    public void changeCategory(int cat) {
        if (cat == 0) {
            changeSmileys(smileySetOne);
        } else if (cat == 1) {
            changeSmileys(smileySetTwo);
        } else if (cat == 2) {
            changeSmileys(vehicles);
        } else if (cat == 3) {
            changeSmileys(animals);
        } else if (cat == 4) {
            changeSmileys(monsters);
        }
    }

    /**
     * Copies the first six resource ids of the given set onto the six buttons, so each set must
     * hold at least six entries.
     */
    public void changeSmileys(int[] smileys) {
        smileyOne.setImageResource(smileys[0]);
        smileyTwo.setImageResource(smileys[1]);
        smileyThree.setImageResource(smileys[2]);
        smileyFour.setImageResource(smileys[3]);
        smileyFive.setImageResource(smileys[4]);
        smileySix.setImageResource(smileys[5]);
    }

    /**
     * Maps a button position (0 to 5) in the current category to its drawable id and plays that
     * picture's sound as a side effect. Returns 0 only if currentCat is outside 0 to 4, which the
     * next and prev handlers prevent.
     */
    public int getSmileyId(int index) {
        int smileyId = 0;
        if (currentCat == 0) {
            //smile
            smileyId = smileySetOne[index];
            catOneSmileySound(index);
        } else if (currentCat == 1) {
            //smile
            smileyId = smileySetTwo[index];
            catTwoSmileySound(index);
        } else if (currentCat == 2) {
            //vehicles
            smileyId = vehicles[index];
            catThreeSmileySound(index);
        } else if (currentCat == 3) {
            //animals
            smileyId = animals[index];
            catFourSmileySound(index);
        } else if (currentCat == 4) {
            //monsters
            smileyId = monsters[index];
            catFiveSmileySound(index);
        }
        return smileyId;
    }

    /**
     * Plays the sound for a drawable id using the same pairs as the cat*SmileySound tables, so
     * both must change together when an image is added. An id with no case, such as 0, plays
     * nothing.
     */
    public void playSoundById(int id) {
        switch (id) {
            case R.drawable.smiley1:
                myMediaPlayer.playSound(R.raw.smile1);
                break;
            case R.drawable.smiley2:
                myMediaPlayer.playSound(R.raw.smile2);
                break;
            case R.drawable.smiley3:
                myMediaPlayer.playSound(R.raw.smile3);
                break;
            case R.drawable.smiley4:
                myMediaPlayer.playSound(R.raw.smile4);
                break;
            case R.drawable.smiley5:
                myMediaPlayer.playSound(R.raw.smile5);
                break;
            case R.drawable.smiley6:
                myMediaPlayer.playSound(R.raw.smile6);
                break;
            case R.drawable.smiley7:
                myMediaPlayer.playSound(R.raw.smile7);
                break;
            case R.drawable.smiley8:
                myMediaPlayer.playSound(R.raw.smile8);
                break;
            case R.drawable.smiley9:
                myMediaPlayer.playSound(R.raw.smile9);
                break;
            case R.drawable.smiley10:
                myMediaPlayer.playSound(R.raw.smile10);
                break;
            case R.drawable.smiley11:
                myMediaPlayer.playSound(R.raw.smile11);
                break;
            case R.drawable.smiley12:
                myMediaPlayer.playSound(R.raw.smile12);
                break;
            case R.drawable.v_1_train:
                myMediaPlayer.playSound(R.raw.v_train);
                break;
            case R.drawable.v_2_ambulance:
                myMediaPlayer.playSound(R.raw.v_ambulance);
                break;
            case R.drawable.v_3_fire_truck:
                myMediaPlayer.playSound(R.raw.v_firetruck);
                break;
            case R.drawable.v_4_bicycle:
                myMediaPlayer.playSound(R.raw.bicycle_anim);
                break;
            case R.drawable.v_5_police_car:
                myMediaPlayer.playSound(R.raw.v_policecar);
                break;
            case R.drawable.v_6_helicopter:
                myMediaPlayer.playSound(R.raw.v_helicopter);
                break;
            case R.drawable.anim_1_frog:
                myMediaPlayer.playSound(R.raw.anim_frog);
                break;
            case R.drawable.anim_2_tiger:
                myMediaPlayer.playSound(R.raw.anim_tiger);
                break;
            case R.drawable.anim_3_pig:
                myMediaPlayer.playSound(R.raw.anim_pig1);
                break;
            case R.drawable.anim_4_horse:
                myMediaPlayer.playSound(R.raw.anim_horse);
                break;
            case R.drawable.anim_5_dog:
                myMediaPlayer.playSound(R.raw.anim_dog);
                break;
            case R.drawable.anim_6_elephant:
                myMediaPlayer.playSound(R.raw.anim_elephant);
                break;
            case R.drawable.m_1:
                myMediaPlayer.playSound(R.raw.m1);
                break;
            case R.drawable.m_2:
                myMediaPlayer.playSound(R.raw.m2);
                break;
            case R.drawable.m_3:
                myMediaPlayer.playSound(R.raw.m3);
                break;
            case R.drawable.m_4:
                myMediaPlayer.playSound(R.raw.m4);
                break;
            case R.drawable.m_5:
                myMediaPlayer.playSound(R.raw.m5);
                break;
            case R.drawable.m_6:
                myMediaPlayer.playSound(R.raw.m6);
                break;
        }
    }

    /**
     * Picks a category and an index, each with nextInt(5), so both are in 0 to 4. It plays the
     * picked image's sound as a side effect and returns its drawable id. For example, category 2
     * with index 1 returns v_2_ambulance and plays v_ambulance.
     */
    public int getRandomSmileyId() {
        int smileyId = 0;

        int index = random.nextInt(5);
        int category = random.nextInt(5);
        if (category == 0) {
            //smile
            smileyId = smileySetOne[index];
            catOneSmileySound(index);
        } else if (category == 1) {
            //smile
            smileyId = smileySetTwo[index];
            catTwoSmileySound(index);
        } else if (category == 2) {
            //vehicles
            smileyId = vehicles[index];
            catThreeSmileySound(index);
        } else if (category == 3) {
            //animals
            smileyId = animals[index];
            catFourSmileySound(index);
        } else if (category == 4) {
            //monsters
            smileyId = monsters[index];
            catFiveSmileySound(index);
        }
        return smileyId;
    }

    /**
     * Index i plays the sound paired with smileySetOne[i]. Indices outside 0 to 5 play nothing;
     * the four methods that follow use the same scheme for their own sets.
     */
    public void catOneSmileySound(int index) {
        if (index == 0) {
            myMediaPlayer.playSound(R.raw.smile1);
        } else if (index == 1) {
            myMediaPlayer.playSound(R.raw.smile2);
        } else if (index == 2) {
            myMediaPlayer.playSound(R.raw.smile3);
        } else if (index == 3) {
            myMediaPlayer.playSound(R.raw.smile4);
        } else if (index == 4) {
            myMediaPlayer.playSound(R.raw.smile5);
        } else if (index == 5) {
            myMediaPlayer.playSound(R.raw.smile6);
        }
    }

    public void catTwoSmileySound(int index) {
        if (index == 0) {
            myMediaPlayer.playSound(R.raw.smile7);
        } else if (index == 1) {
            myMediaPlayer.playSound(R.raw.smile8);
        } else if (index == 2) {
            myMediaPlayer.playSound(R.raw.smile9);
        } else if (index == 3) {
            myMediaPlayer.playSound(R.raw.smile10);
        } else if (index == 4) {
            myMediaPlayer.playSound(R.raw.smile11);
        } else if (index == 5) {
            myMediaPlayer.playSound(R.raw.smile12);
        }
    }

    public void catThreeSmileySound(int index) {
        if (index == 0) {
            myMediaPlayer.playSound(R.raw.v_train);
        } else if (index == 1) {
            myMediaPlayer.playSound(R.raw.v_ambulance);
        } else if (index == 2) {
            myMediaPlayer.playSound(R.raw.v_firetruck);
        } else if (index == 3) {
            myMediaPlayer.playSound(R.raw.bicycle_anim);
        } else if (index == 4) {
            myMediaPlayer.playSound(R.raw.v_policecar);
        } else if (index == 5) {
            myMediaPlayer.playSound(R.raw.v_helicopter);
        }
    }

    public void catFourSmileySound(int index) {
        if (index == 0) {
            myMediaPlayer.playSound(R.raw.anim_frog);
        } else if (index == 1) {
            myMediaPlayer.playSound(R.raw.anim_tiger);
        } else if (index == 2) {
            myMediaPlayer.playSound(R.raw.anim_pig1);
        } else if (index == 3) {
            myMediaPlayer.playSound(R.raw.anim_horse);
        } else if (index == 4) {
            myMediaPlayer.playSound(R.raw.anim_dog);
        } else if (index == 5) {
            myMediaPlayer.playSound(R.raw.anim_elephant);
        }
    }

    public void catFiveSmileySound(int index) {
        if (index == 0) {
            myMediaPlayer.playSound(R.raw.m1);
        } else if (index == 1) {
            myMediaPlayer.playSound(R.raw.m2);
        } else if (index == 2) {
            myMediaPlayer.playSound(R.raw.m3);
        } else if (index == 3) {
            myMediaPlayer.playSound(R.raw.m4);
        } else if (index == 4) {
            myMediaPlayer.playSound(R.raw.m5);
        } else if (index == 5) {
            myMediaPlayer.playSound(R.raw.m6);
        }
    }

    /**
     * Adds a sent image (child type 0). While the last row is empty, rows are filled in order, so
     * the first row with an id of 0 is the next free one. For example, if rows 0 and 1 are filled,
     * index stops at 2. Once row 3 is filled, changePos scrolls instead.
     */
    public void sendMessage(int id) {
        //0 is sender

        if (messages[3].getDrawableId() == 0) {
            int index = 0;
            // The loop stops at 3 without reading row 3. That row is already known to be empty,
            // because the branch is taken only when its id is 0.
            while (index < 3 && messages[index].getDrawableId() != 0) {
                index++;
            }
            changeSender(index, 0, true);
            messages[index].setDrawableId(id);
            messages[index].getSmiley().setImageResource(id);
        } else {
            changePos(id, 0);
        }
    }

    /**
     * Same fill-then-scroll rule as sendMessage, but the row gets child type 1 and the receiver's
     * picture.
     */
    public void getMessage(int id) {
        //1 is receiver

        if (messages[3].getDrawableId() == 0) {
            int index = 0;
            while (index < 3 && messages[index].getDrawableId() != 0) {
                index++;
            }
            changeSender(index, 1, true);
            messages[index].setDrawableId(id);
            messages[index].getSmiley().setImageResource(id);

        } else {
            changePos(id, 1);
        }
    }

    // shifts every message up by one slot and puts the new one in the last slot
    public void changePos(int id, int child) {
        // Copies downward in ascending order, so each source row is read before it is overwritten;
        // for example, rows A,B,C,D plus a new E become B,C,D,E. The shifted rows are laid out
        // again without animation, and only the new last row pops in.
        changeSender(0, messages[1].getChildType(), false);
        messages[0].setDrawableId(messages[1].getDrawableId());
        messages[0].getSmiley().setImageResource(messages[1].getDrawableId());

        changeSender(1, messages[2].getChildType(), false);
        messages[1].setDrawableId(messages[2].getDrawableId());
        messages[1].getSmiley().setImageResource(messages[2].getDrawableId());

        changeSender(2, messages[3].getChildType(), false);
        messages[2].setDrawableId(messages[3].getDrawableId());
        messages[2].getSmiley().setImageResource(messages[3].getDrawableId());

        changeSender(3, child, true);
        messages[3].setDrawableId(id);
        messages[3].getSmiley().setImageResource(id);
    }

    /**
     * Makes the row visible and rebuilds its constraints from a clone of its current
     * ConstraintSet. It sets the row's child type and picture, and mirrors the chat background for
     * sent rows. The chosen index must be 0 to 3, because the messages array and the four row
     * branches cover only those indices.
     */
    public void changeSender(int index, int child, boolean isAnimNeeded) {
        if (index == 0) {
            messageOne.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            messageTwo.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            messageThree.setVisibility(View.VISIBLE);
        } else if (index == 3) {
            messageFour.setVisibility(View.VISIBLE);
        }

        ConstraintSet cl = new ConstraintSet();

        if (index == 0) {
            cl.clone(messageOne);
        } else if (index == 1) {
            cl.clone(messageTwo);
        } else if (index == 2) {
            cl.clone(messageThree);
        } else if (index == 3) {
            cl.clone(messageFour);
        }

        // A sent row ties the picture's END to the parent's END and the box's END to the picture's
        // START, so the box sits before the picture. The received branch mirrors this on the START
        // side.
        if (child == 0) {
            messages[index].getChatBg().setScaleX(-1);

            messages[index].getDp().setImageResource(R.drawable.baby_face);

            messages[index].setChildType(0);

            cl.connect(messages[index].getDp().getId(), ConstraintSet.START, ConstraintSet.UNSET, ConstraintSet.START, 0);
            cl.connect(messages[index].getDp().getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);

            cl.connect(messages[index].getChatBox().getId(), ConstraintSet.START, ConstraintSet.UNSET, ConstraintSet.END, 0);
            cl.connect(messages[index].getChatBox().getId(), ConstraintSet.END, messages[index].getDp().getId(), ConstraintSet.START, 0);

        } else {
            messages[index].getChatBg().setScaleX(1);

            messages[index].getDp().setImageResource(currentReceiverDp);

            messages[index].setChildType(1);

            cl.connect(messages[index].getDp().getId(), ConstraintSet.END, ConstraintSet.UNSET, ConstraintSet.END, 0);
            cl.connect(messages[index].getDp().getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);

            cl.connect(messages[index].getChatBox().getId(), ConstraintSet.END, ConstraintSet.UNSET, ConstraintSet.START, 0);
            cl.connect(messages[index].getChatBox().getId(), ConstraintSet.START, messages[index].getDp().getId(), ConstraintSet.END, 0);
        }

        if (index == 0) {
            cl.applyTo(messageOne);
        } else if (index == 1) {
            cl.applyTo(messageTwo);
        } else if (index == 2) {
            cl.applyTo(messageThree);
        } else if (index == 3) {
            cl.applyTo(messageFour);
        }

        // Shifted rows from changePos skip the pop-in, so only the newest row animates.
        if (!isAnimNeeded) return;

        // Sent rows grow from their bottom-right corner and received rows from their bottom-left,
        // matching the side each one sits on.
        if (child == 0) {
            messages[index].getChatBox().startAnimation(scaleAnimTwo);
        } else {
            messages[index].getChatBox().startAnimation(scaleAnimOne);
        }
    }

    public void changeSender() {
        messageThree.setVisibility(View.VISIBLE);
        ConstraintSet cl = new ConstraintSet();
        cl.clone(messageThree);

        //change the constraints
        cl.connect(messages[2].getDp().getId(), ConstraintSet.START, ConstraintSet.UNSET, ConstraintSet.START, 0);
        cl.connect(messages[2].getDp().getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);

        cl.connect(messages[2].getChatBox().getId(), ConstraintSet.START, ConstraintSet.UNSET, ConstraintSet.END, 0);
        cl.connect(messages[2].getChatBox().getId(), ConstraintSet.END, messages[2].getDp().getId(), ConstraintSet.START, 0);
        cl.applyTo(messageThree);

        messages[2].getChatBg().setScaleX(-1);

        messages[2].getDp().setImageResource(R.drawable.baby_face);

        ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) messages[2].getDp().getLayoutParams();
        params1.startToStart = ConstraintSet.UNSET;
        params1.endToEnd = ConstraintSet.PARENT_ID;

        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) messages[2].getDp().getLayoutParams();
        params2.startToStart = ConstraintSet.UNSET;
        params2.endToEnd = ConstraintSet.PARENT_ID;

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) messages[2].getChatBox().getLayoutParams();
        params.startToEnd = ConstraintSet.UNSET;
        params.endToStart = messages[2].getDp().getId();
    }

    public int getRandomSmiley(int category) {
        if (category == 0) {
            return smileySetOne[random.nextInt(5)];
        } else if (category == 1) {
            return smileySetTwo[random.nextInt(5)];
        } else if (category == 2) {
            return vehicles[random.nextInt(5)];
        } else if (category == 3) {
            return animals[random.nextInt(5)];
        } else if (category == 4) {
            return monsters[random.nextInt(5)];
        } else return 0;
    }

    /**
     * Starts a fresh chat with a new random receiver. isResetPending stays true until the
     * first new message is posted 400 ms later, so taps on the receiver icon in between do not
     * start a second reset.
     */
    public void resetSender() {

        // Set before anything else so the receiver-icon tap check sees it on the next click.
        isResetPending = true;

        // Draws a new receiver from 0 to 8, which also changes the voice replySound uses for this
        // chat.
        currentRecIndex = random.nextInt(9);
        currentReceiverDp = MyConstant.kidsImages[currentRecIndex];

        receiverImage.setImageResource(currentReceiverDp);

        // Hiding the rows makes the visibility checks in onClick ignore taps on old messages until
        // rows are filled again.
        messageOne.setVisibility(View.INVISIBLE);
        messageTwo.setVisibility(View.INVISIBLE);
        messageThree.setVisibility(View.INVISIBLE);
        messageFour.setVisibility(View.INVISIBLE);

        // An id of 0 in every row makes the next getMessage or sendMessage start again at row 0.
        for (ChildMessage message : messages) {
            message.setDrawableId(0);
        }
        //new msg when reset happens
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The new chat opens with a received message. The flag is cleared only after that
                // message is placed, so a sent image in the gap can still take row 0.
                getMessage(getRandomSmileyId());
                isResetPending = false;
            }
        }, 400);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Playback stops when the screen leaves view, not only on back.
        if (myMediaPlayer != null) myMediaPlayer.StopMp();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The dropped callbacks include the one that ends a pending reset, so it ends here.
        isResetPending = false;

    }

    /**
     * Picks one of four animations with nextInt(4), caches it in the animation field and returns
     * it; the bounce variant gets a MyBounceInterpolator.
     */
    public Animation getAnimation() {
        int animNumber = random.nextInt(4);
        if (animNumber == 0) {
            animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
            animation.setInterpolator(new MyBounceInterpolator(0.2, 20));
            return animation;
        } else if (animNumber == 1) {
            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_1);
            return animation;
        } else if (animNumber == 2) {
            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scaleup);
            return animation;
        } else if (animNumber == 3) {
            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
            return animation;
        }

        return null;
    }

    /**
     * Both animations scale from 0 to full size on each axis over 500 ms and are reused for every
     * row. The pivot is the bottom-left corner for the first one and the bottom-right corner for
     * the second.
     */
    public void initScaleAnim() {

        //animation
        scaleAnimOne = new ScaleAnimation(
                0f, 1f, 0f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0f,
                ScaleAnimation.RELATIVE_TO_SELF, 1f);
        scaleAnimOne.setDuration(500);

        scaleAnimTwo = new ScaleAnimation(
                0f, 1f, 0f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 1f);
        scaleAnimTwo.setDuration(500);


    }
}
