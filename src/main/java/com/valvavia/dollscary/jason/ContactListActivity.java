/*
 * Shows a two-column grid of contacts from MainActivity.aList, with status-bar icons (battery,
 * network, home, menu, clock) that pop and play a sound when tapped, and a new-message button that
 * shakes on a randomly paced loop. onCreate runs its steps in a fixed order: views are looked up
 * first, then listeners, initial setup and the adapter use them, and the shake starts last.
 * Background audio loops only between onResume and onPause. Back and the game icon return to
 * MainActivity with a "category" extra, the message button opens MessagingActivity, and each of
 * these paths finishes this activity.
 */
package com.valvavia.dollscary.jason;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvavia.dollscary.R;
import com.valvavia.dollscary.ads.MyAdView;
import com.valvavia.dollscary.tool.RemoveBackButton;

import java.util.Random;

public class ContactListActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView listView;
    ContactListAdapter contactListAdapter;

    private SharedPreference sharedPreference;
    public TextView currentTimeView;
    private ImageView btnBack, btnBattery, btnNetwork, btnhome, btnmenu;
    MyMediaPlayerBackground backsound;
    private LinearLayout linearLayout;
    private Intent mainIntent;
    MyMediaPlayer myMediaPlayer;
    private MyAdView myAdView;
    /**
     * Main-looper handler that carries the delayed shake restarts; onDestroy removes everything
     * posted to it.
     */
    Handler handler;
    Boolean clickable =true;
    /**
     * Chooses one of three pause lengths between shake bursts in getAnimation.
     */
    Random random=new Random();
    public ImageView msgBtn;
    private ImageView ivGame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_list);
        // Created before the first shake starts, because the animation's end listener posts to it
        // as soon as the first burst ends.
        handler=new Handler(Looper.getMainLooper());
        sharedPreference = new SharedPreference("pref_name", "pref_key");
        backsound = new MyMediaPlayerBackground(this);
        myAdView= new MyAdView(this);
        // findIds must come first: setListeners, initialize and setAdapter all dereference the
        // views it assigns, and would throw NullPointerException on null fields.
        findIds();
        setListeners();
        initialize();
        setAdapter();
        // The Animation instance started here is the one the end listener restarts on msgBtn, so
        // its listener stays attached for every later burst.
        msgBtn.startAnimation(getAnimation());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Started on every resume and stopped in onPause, so the loop plays only while this screen
        // is in the foreground.
        backsound.playSoundloop(R.raw.toy_piano);
        RemoveBackButton.hideBackButtonBar(ContactListActivity.this);
    }
    @Override
    public void onPause() {
        super.onPause();
        backsound.StopMp();
    }



    /**
     * The adapter is built only when MainActivity.aList is non-null, otherwise the grid stays
     * empty; an exception during construction (the adapter casts the context to Activity and
     * measures the screen) is caught and logged, leaving the grid without an adapter.
     */
    private void setAdapter() {
        try {
            if (MainActivity.aList != null) {
                contactListAdapter = new ContactListAdapter(ContactListActivity.this, MainActivity.aList);
                listView.setAdapter(contactListAdapter);
            }
        } catch (Exception e) {
            Log.e("dsd", "");
        }
    }

    private void findIds() {
        listView = findViewById(R.id.listView1);
        currentTimeView = findViewById(R.id.current_time_view);

        btnBack = findViewById(R.id.btnBack);
        btnBattery = findViewById(R.id.btnBattery);
        btnNetwork = findViewById(R.id.btnNetwork);
        btnhome = findViewById(R.id.btnHome);
        btnmenu = findViewById(R.id.btnMenu);
        msgBtn = findViewById(R.id.new_msg);
        ivGame = findViewById(R.id.game);

        // The span count of 2 matches ContactListAdapter's cell width of half the screen minus 30
        // px, so two cells share a row.
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    private void setListeners() {
        // The player is created here rather than in initialize because the click handlers set up
        // here and in showCurrentTime use it.
        myMediaPlayer = new MyMediaPlayer(getApplicationContext());

        btnBack.setOnClickListener(this);
        btnhome.setOnClickListener(this);
        btnmenu.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        ivGame.setOnClickListener(this);


    }

    /**
     * Runs after setListeners, so myMediaPlayer already exists when the clock listener is
     * attached.
     */
    private void initialize()
    {
        settingBannerAd();
        showCurrentTime();
        MyStatic.getRandomNo();
        btnBattery.setImageDrawable(getResources().getDrawable(R.drawable.blink));
        btnNetwork.setImageDrawable(getResources().getDrawable(R.drawable.network_red_blink));
        btnBattery.setOnClickListener(this);
        btnNetwork.setOnClickListener(this);
        startAnimation();



    }
    /**
     * The banner is loaded only when getBuyChoice returns 0; any other value hides the container
     * with GONE so it takes no layout space.
     */
    private void settingBannerAd() {
        linearLayout = findViewById(R.id.lladView);
        if (SharedPreference.getBuyChoice(getApplicationContext()) == 0) {
            myAdView.setAD(linearLayout);

        }
        else {
            linearLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Both icons must hold AnimationDrawables, which initialize sets just before calling this; any
     * other drawable would throw ClassCastException at the cast.
     */
    private void startAnimation()
    {
        ((AnimationDrawable)btnBattery.getDrawable()).start();
        ((AnimationDrawable)btnNetwork.getDrawable()).start();
    }

    private void showCurrentTime()
    {
        // The time is set once at creation and is not refreshed later in this class; the ""
        // concatenation turns the returned value into a String.
        currentTimeView.setText("" + MyStatic.getCurrentTime());
        currentTimeView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                animateClicked(currentTimeView);
                myMediaPlayer.playSound(R.raw.clock_anim);
            }
        });
    }



    @Override
    public void onBackPressed() {
       finishActivity();

    }


    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity in the task
     * instead of stacking a new copy; overridePendingTransition(0, 0) suppresses the switch
     * animation, and System.gc only requests a collection.
     */
    private void finishActivity() {
        mainIntent = new Intent(this, MainActivity.class);
        mainIntent .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.putExtra("category", "");
        startActivity(mainIntent);
        overridePendingTransition(0, 0);
        System.gc();
        finish();
    }

    public void animateClicked(View v){
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
    }


    @Override
    public void onClick(View view) {
        // Every case pops the tapped view and plays its own sound; only btnBack, new_msg and game
        // leave the screen.
        switch (view.getId())
        {
            case R.id.btnBack:
                // Stops the message shake before leaving so no burst runs while the activity
                // finishes.
                msgBtn.clearAnimation();
                animateClicked(btnBack);
                myMediaPlayer.playSound(R.raw.back);
                finishActivity();
                break;
            case R.id.btnBattery:
                animateClicked(btnBattery);
                myMediaPlayer.playSound(R.raw.battery1);
                break;
            case R.id.btnHome:
                animateClicked(btnhome);
                myMediaPlayer.playSound(R.raw.contact_base1);
                break;
            case R.id.btnMenu:
                animateClicked(btnmenu);
                myMediaPlayer.playSound(R.raw.contact_base2);
                break;
            case R.id.btnNetwork:
                animateClicked(btnNetwork);
                myMediaPlayer.playSound(R.raw.network);
                break;
            case R.id.new_msg: {
                animateClicked(msgBtn);
                myMediaPlayer.playSound(R.raw.click);
                Intent intent = new Intent(this, MessagingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            }
            case R.id.game: {
                animateClicked(view);
                myMediaPlayer.playSound(R.raw.click);
                Intent intent = new Intent(ContactListActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("category", "category6");
                startActivity(intent);
                overridePendingTransition(0, 0);
                System.gc();
                finish();

                break;
            }
        }

    }
    /**
     * Rocks the view from 3 to -3 degrees around its centre; 200 ms with setRepeatCount(8) gives 9
     * runs, about 1.8 s per burst. After each burst a pause of 500, 1200 or 2000 ms follows, so a
     * full cycle takes about 2.3 to 3.8 s.
     */
    public Animation getAnimation(){
        RotateAnimation rotateAnimation = new RotateAnimation( 3,-3,RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setRepeatCount(8);
        rotateAnimation.setDuration(200);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("sdsd",""); }
            @Override
            public void onAnimationEnd(Animation animation) {


                // restart the shake after a random pause
                int lead=random.nextInt(3);

                // nextInt(3) yields 0, 1 or 2 with equal odds; for example 1 selects the 1200 ms
                // pause.
                if(lead==0){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Restarting the same instance keeps the loop going until
                            // clearAnimation and handler cleanup stop it.
                            msgBtn.startAnimation(animation);                        }
                    },500);} else if(lead==1){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            msgBtn.startAnimation(animation);                        }
                    },1200);
                }else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            msgBtn.startAnimation(animation);
                        }
                    },2000);                }

            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd",""); }
        });
        return rotateAnimation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the animation and dropping pending posts keeps a queued restart from touching
        // msgBtn after the activity is destroyed.
        msgBtn.clearAnimation();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
        }
    }
}
