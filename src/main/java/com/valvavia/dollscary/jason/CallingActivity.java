/*
 * Simulates an incoming phone call. onCreate builds the screen and picks the caller from
 * MainActivity.aList at MyStatic.randomPersonCallingIndex. The displayed name text then selects
 * both a voice clip and an animation. soundManager runs a 12-second CountDownTimer that plays, in
 * order, the dial tone, a random ring, the pickup sound and a voice clip that repeats with a
 * pause. The flag callEnd is shared by the timer, the MediaPlayer callbacks and the exit paths so
 * that no voice restarts after the call ends. Hanging up, pressing back, or the timer finishing
 * with call looping off all run gobackmethod, which stops audio and leaves the screen. A pause
 * followed by a resume sends the user to MainActivity instead.
 */
package com.valvavia.dollscary.jason;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.valvavia.dollscary.R;
import com.valvavia.dollscary.ads.MyAdView;
import com.valvavia.dollscary.tool.RemoveBackButton;

import java.util.Random;

public class CallingActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout screenBg;
    private ImageView btnCallingPerson, btnCallCut;
    private LottieAnimationView btnCallingAnimal;
    private TextView currentTimeView, callingPersonName;
    private ImageView btnBattery, btnNetwork;
    private Intent nextIntent;
    /**
     * Sequencing timer created in soundManager; gobackmethod cancels and nulls it, while onPause
     * only cancels it.
     */
    CountDownTimer timer;
    /**
     * myMediaPlayer carries the dial, ring, pickup and hang-up sounds; playclicksound is a second
     * instance used only for the tap sounds in onClick.
     */
    MyMediaPlayer myMediaPlayer, playclicksound;
    /**
     * Copy of the "activity" intent extra, read in gobackmethod to choose the screen to return to.
     */
    String activity;
    /**
     * Set by onPause; onResume reads it to abandon the call instead of continuing it.
     */
    Boolean activityPaused=false;
    /**
     * Once true, the voice player's prepared and completion callbacks no longer start playback;
     * onPause and gobackmethod set it.
     */
    boolean callEnd=false;
    /**
     * Lets onPrepared apply the raised pitch only once per call; gobackmethod clears it again.
     */
    boolean isPitchSet=false;
    /**
     * Voice clip player built in playLoopSound; it replays itself from its completion listener.
     */
    MediaPlayer mediaPlayer;
    SharedPreference sharedPreference;
    /**
     * Voice clip chosen by setSoundandAnimation, defaulting to R.raw.m8 for names that have no
     * clip of their own.
     */
    int soundResId;
    /**
     * Becomes true just before the hang-up sound starts, so the onPause that follows leaving the
     * screen does not stop that sound.
     */
    Boolean stopable =false;
    private MyAdView myAdView;


     private LinearLayout lladView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calling);
        // Created before settingBannerAd, which hands it the banner container.
        myAdView = new MyAdView(CallingActivity.this);

        // On a fresh instance the field is null, so the preference helper is built here before
        // soundManager's timer reads it.
        if(sharedPreference == null){
            sharedPreference = new SharedPreference("pref_name","pref_key");

        }

        // Resets the call-state flags so this call starts as not ended and with the pitch not yet
        // set.
        activityPaused = false;

        callEnd=false;
        isPitchSet=false;
        settingBannerAd();

        // Order matters: views must be found before listeners are attached and before initialize
        // fills them, since each later step dereferences these fields.
        findIds();
        setListeners();
        initialize();
        callButtonAnimation();
    }

    /**
     * Starts the call_cut_button animation on the hang-up button as soon as the screen opens.
     */
    private void callButtonAnimation() {
        btnCallCut.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.call_cut_button));

    }

    /**
     * Builds both sound players, fills the clock and background, then sets the caller picture,
     * name, voice and animation. The name must be set before setSoundandAnimation, because that
     * method matches on the displayed text.
     */
    private void initialize() {
        myMediaPlayer= new MyMediaPlayer(getApplicationContext());
        playclicksound= new MyMediaPlayer(getApplicationContext());

        showCurrentTime(); // showing  current time on Screen

        setScreenBackground();
        // Stops and empties the Lottie view so that only an animation chosen below plays in it.
        btnCallingAnimal.cancelAnimation();
        btnCallingAnimal.setImageDrawable(null);
        if(MainActivity.aList!=null)
        {
            try {
                // Only a caller whose getPersonId() is 0 gets a picture and bounce here; any other
                // id skips this block.
                if(MainActivity.aList.get(MyStatic.randomPersonCallingIndex).getPersonId()==0){
                    btnCallingPerson.setImageResource(MainActivity.aList.get(MyStatic.randomPersonCallingIndex).getPersonImage());

                    final Animation myAnim = AnimationUtils.loadAnimation(CallingActivity.this, R.anim.bounce);

                    // Use bounce interpolator with amplitude 0.2 and frequency 20
                    MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
                    myAnim.setInterpolator(interpolator);
                    btnCallingPerson.startAnimation(myAnim);
                }

            } catch (Exception e) {


                // If the lookup throws, for example because the index is past the end of the list,
                // the entry at position 1 is checked instead; in that case only the bounce starts
                // and the picture is not replaced.
                if (MainActivity.aList.get(1).getPersonId() == 0) {

                    final Animation myAnim = AnimationUtils.loadAnimation(CallingActivity.this, R.anim.bounce);
                    // Use bounce interpolator with amplitude 0.2 and frequency 20
                    MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
                    myAnim.setInterpolator(interpolator);
                    btnCallingPerson.startAnimation(myAnim);

                }
            }
        }
        setNameOfCallingPerson();

        setSoundandAnimation();
    }

    /**
     * Chooses the voice clip and animation by comparing the exact text of callingPersonName
     * against fixed names; the first match wins. Animal, emoji and sea-animal names play a looping
     * Lottie file in btnCallingAnimal, and most person names animate btnCallingPerson with a
     * random animation. A name with no match keeps R.raw.m8 and gets no extra animation. For
     * example, "Tiger calling" loads tiger.json with anim_tiger, while "Squid Calling" loads
     * sc10.json but keeps m8.
     */
    private void setSoundandAnimation() {

        soundResId = R.raw.m8;

        // contentEquals compares the whole text, case included, so "Frog calling" with a
        // lower-case c would fall through to the other names.
        if(callingPersonName.getText().toString().contentEquals("Frog Calling")){
            soundResId= R.raw.anim_frog;

            btnCallingAnimal.setAnimation("frog.json");
            btnCallingAnimal.playAnimation();
            // An INFINITE repeat keeps the animal moving for the whole call; gobackmethod cancels
            // it later.
            btnCallingAnimal.setRepeatCount(ValueAnimator.INFINITE);

        } else {
        if(callingPersonName.getText().toString().contentEquals("Fyfy calling"))
        {

            // Fyfy gets the fixed endless bounce and keeps the default voice clip.
            final Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounceinfinite);
            btnCallingPerson.startAnimation(myAnim);

        } else if(callingPersonName.getText().toString().contentEquals("Sam Calling"))
        {

            soundResId= R.raw.boy_hello;

            btnCallingPerson.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),getRandomAnim()));

        } else if(callingPersonName.getText().toString().contentEquals("Tiger calling"))

        {
            soundResId= R.raw.anim_tiger;

            btnCallingAnimal.setAnimation("tiger.json");
            btnCallingAnimal.playAnimation();
            btnCallingAnimal.setRepeatCount(ValueAnimator.INFINITE);

        } else if(callingPersonName.getText().toString().contentEquals("Zuzu Calling"))
        {
            btnCallingPerson.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),getRandomAnim()));

        } else if(callingPersonName.getText().toString().contentEquals("Ana calling"))  {
            soundResId= R.raw.girl_hi;
            btnCallingPerson.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),getRandomAnim()));

        } else if(callingPersonName.getText().toString().contentEquals("Pig Calling")) {
            soundResId= R.raw.anim_pig1;

            btnCallingAnimal.setAnimation("pig.json");
            btnCallingAnimal.playAnimation();
            btnCallingAnimal.setRepeatCount(ValueAnimator.INFINITE);

        } else if(callingPersonName.getText().toString().contentEquals("Sysy calling"))  {
            btnCallingPerson.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),getRandomAnim()));
        }
        else if(callingPersonName.getText().toString().contentEquals("Amy Calling"))
        {
            btnCallingPerson.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),getRandomAnim()));
        }
        else if(callingPersonName.getText().toString().contentEquals("Horse calling"))

        {
            soundResId= R.raw.anim_horse;
            btnCallingAnimal.setAnimation("horse.json");
            btnCallingAnimal.playAnimation();
            btnCallingAnimal.setRepeatCount(ValueAnimator.INFINITE);

        }
        else if(callingPersonName.getText().toString().contentEquals("Yuyu Calling"))  {
            btnCallingPerson.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),getRandomAnim()));
        } else if(callingPersonName.getText().toString().contentEquals("Dave calling"))  {
            soundResId= R.raw.boy_hi;
            btnCallingPerson.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),getRandomAnim()));
        } else if(callingPersonName.getText().toString().contentEquals("Dog Calling"))  {
            soundResId= R.raw.anim_dog;
            btnCallingAnimal.setAnimation("dog.json");
            btnCallingAnimal.playAnimation();
            btnCallingAnimal.setRepeatCount(ValueAnimator.INFINITE);

        }
        else if(callingPersonName.getText().toString().contentEquals("Tete calling"))  {
            soundResId= R.raw.m5;
            btnCallingPerson.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),getRandomAnim()));
        }
        else if(callingPersonName.getText().toString().contentEquals("Mary Calling"))  {
            soundResId= R.raw.girl_yay;
            btnCallingPerson.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),getRandomAnim()));
        }
        else if(callingPersonName.getText().toString().contentEquals("Elephant calling"))  {
            soundResId= R.raw.anim_elephant;
            btnCallingAnimal.setAnimation("elephant.json");
            btnCallingAnimal.playAnimation();
            btnCallingAnimal.setRepeatCount(ValueAnimator.INFINITE);
        }
        else if(callingPersonName.getText().toString().contentEquals("Momo Calling"))  {
            soundResId= R.raw.m6;
            btnCallingPerson.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),getRandomAnim()));
        }
        else if(callingPersonName.getText().toString().contentEquals("Jack calling"))  {
            soundResId= R.raw.bye;
            btnCallingPerson.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),getRandomAnim()));
        }
        else if(callingPersonName.getText().toString().contentEquals("Cat Calling"))  {
            soundResId= R.raw.anim_cat;
            btnCallingAnimal.setAnimation("cat.json");
            btnCallingAnimal.playAnimation();
            btnCallingAnimal.setRepeatCount(ValueAnimator.INFINITE);
        }
        else if(callingPersonName.getText().toString().contentEquals("Brbr calling"))  {
            soundResId= R.raw.m7;
            btnCallingPerson.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),getRandomAnim()));
        }
        else if(callingPersonName.getText().toString().contentEquals("Emma Calling"))  {
            soundResId= R.raw.girl_laugh;
            btnCallingPerson.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),getRandomAnim()));
        }
        else if(callingPersonName.getText().toString().contentEquals("Chicken calling"))  {
            soundResId= R.raw.anim_rooster;
            btnCallingAnimal.setAnimation("chicken.json");
            btnCallingAnimal.playAnimation();

            btnCallingAnimal.setRepeatCount(ValueAnimator.INFINITE);
        }
        else if(callingPersonName.getText().toString().contentEquals("Pypy Calling"))  {
            btnCallingPerson.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),getRandomAnim()));
        }
        else if(callingPersonName.getText().toString().contentEquals("John calling"))  {
            soundResId= R.raw.yourbest;
            btnCallingPerson.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),getRandomAnim()));
        }
        else if(callingPersonName.getText().toString().contentEquals("Cow Calling"))  {
            soundResId= R.raw.anim_cow;
            btnCallingAnimal.setAnimation("cow.json");
            btnCallingAnimal.playAnimation();
            btnCallingAnimal.setRepeatCount(ValueAnimator.INFINITE);
        }
        else if(callingPersonName.getText().toString().contentEquals("Nwnw calling"))  {
            btnCallingPerson.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),getRandomAnim()));
        } else if(callingPersonName.getText().toString().contentEquals("Lufy Calling"))
        {
            soundResId = R.raw.smile1; btnCallingAnimal.setAnimation("emoji/beaming-face-with-smiling-eyes.json");
            btnCallingAnimal.playAnimation();
            btnCallingAnimal.setRepeatCount(ValueAnimator.INFINITE);


        } else if(callingPersonName.getText().toString().contentEquals("Devy calling"))
            {
                soundResId = R.raw.smile8;
                btnCallingAnimal.setAnimation("emoji/angry-face-with-horns.json");
                btnCallingAnimal.playAnimation();
                btnCallingAnimal.setRepeatCount(ValueAnimator.INFINITE);
            }

         else if(callingPersonName.getText().toString().contentEquals("Fricky Calling"))
            {

                soundResId = R.raw.smile4;

                btnCallingAnimal.setAnimation("emoji/cold-face.json");
                btnCallingAnimal.playAnimation();
                btnCallingAnimal.setRepeatCount(ValueAnimator.INFINITE);
            }else if(callingPersonName.getText().toString().contentEquals("Eren calling"))
        {

            soundResId = R.raw.smile3;

            btnCallingAnimal.setAnimation("emoji/angry-face.json");
            btnCallingAnimal.playAnimation();
            btnCallingAnimal.setRepeatCount(ValueAnimator.INFINITE);
        }else if(callingPersonName.getText().toString().contentEquals("Stary calling"))
        {



            btnCallingAnimal.setAnimation("sea_animal/sc3.json");
            btnCallingAnimal.playAnimation();
            btnCallingAnimal.setRepeatCount(ValueAnimator.INFINITE);
        } else if(callingPersonName.getText().toString().contentEquals("Squid Calling"))
        {



            btnCallingAnimal.setAnimation("sea_animal/sc10.json");
            btnCallingAnimal.playAnimation();
            btnCallingAnimal.setRepeatCount(ValueAnimator.INFINITE);
        }
        else if(callingPersonName.getText().toString().contentEquals("Shelly calling"))
        {
            btnCallingAnimal.setAnimation("sea_animal/sc5.json");
            btnCallingAnimal.playAnimation();
            btnCallingAnimal.setRepeatCount(ValueAnimator.INFINITE);
        }
        else if(callingPersonName.getText().toString().contentEquals("Jelly Calling"))
        {
            btnCallingAnimal.setAnimation("sea_animal/sc8.json");
            btnCallingAnimal.playAnimation();
            btnCallingAnimal.setRepeatCount(ValueAnimator.INFINITE);
        }
        }


// Starts the dial, ring, pickup and voice sequence with the clip chosen above.
soundManager(soundResId);
    }



    /**
     * Creates the voice player for resId and sets its listeners. When prepared, it raises the
     * pitch once on Android M and later, then starts unless the call has ended. On each completion
     * it waits 1900 ms and plays again, so the clip repeats with a short gap until callEnd turns
     * true.
     */
    public void playLoopSound(int resId) {

        try {

            mediaPlayer = MediaPlayer.create(CallingActivity.this, resId);


            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {

                    // PlaybackParams exists only from API 23, so older devices play the clip at
                    // normal pitch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                       if(!isPitchSet)
                       {
                           isPitchSet=true;
                           if(mp.isPlaying()){
                               mp.stop();
                           }
                           try {
                               PlaybackParams myPlayBackParams = new PlaybackParams();
                               // A pitch factor of 1.18 is 18 percent above the normal 1.0.
                               myPlayBackParams.setPitch((float) 1.18);
                               mp.setPlaybackParams(myPlayBackParams);
                           } catch (Exception e) {
                               e.printStackTrace();
                           }
                       }

                    }
                    // Checked here because preparation can finish after the user has already hung
                    // up.
                    if(!callEnd)
                    {
                        mp.start();
                    }

                }
            });


            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The delay is posted on the main looper, so the restart runs on the UI
                    // thread, where the flags are written.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Re-reads callEnd when the delay ends, so a hang-up during the 1900
                            // ms gap prevents the replay.
                            if(!callEnd)
                            {
                                mediaPlayer.start();
                            }
                        }
                    }, 1900);
                }
            });


        } catch (Exception e) {
            // Any failure while building the player is only logged; the call screen then runs
            // without a voice clip.
            e.printStackTrace();
        }
    }

    /**
     * Plays the dial tone at once, then steps through the call with a 12-second timer that ticks
     * every 500 ms. time is the remaining milliseconds divided by 500, so it counts down from
     * about 24. With 10500 ms left (time 21) the current sound stops, and at 10000 ms (20) a
     * random ring plays. At 8000 ms (16) the pickup sound replaces the ring, and below 7500 ms (14
     * or less) the looping voice starts.
     */
    private void soundManager(int resId) {
         // A one-element array lets the anonymous timer change the flag; it makes the voice start
         // only on the first qualifying tick.
         final boolean[] canTalk = {true};

         myMediaPlayer.playSound(R.raw.dial); // dial sound start when coming call page

        timer= new CountDownTimer(12000,500) {
            @Override
            public void onTick(long millisUntilFinished) {
                long time=millisUntilFinished/500;

                // Any tick at 14 or below qualifies, so the voice start does not depend on one
                // exact tick; canTalk keeps later ticks from creating more players.
                if(time<=14)   //timer counting for play sound
                {
                    if(canTalk[0])
                    {
                        Log.d("TIMER_CHECK","onTick: talk..");
                        canTalk[0] = false;


                        playLoopSound(resId);

                    }
                }else if(time==16){
                    // Runs only on the tick whose quotient is exactly 16, as do the 20 and 21
                    // steps for their values.
                    Log.d("TIMER_CHECK","onTick: pickUp..");
                    myMediaPlayer.StopMp(); //stop dial sound
                    myMediaPlayer.playSound(R.raw.pickup);//pickup sound when picking up call
                }else if(time==20) {// timer for start ringing sound
                    Log.d("TIMER_CHECK","onTick: ring..");
                    myMediaPlayer.playSound(getRandomRing());
                }else if(time==21){
                    myMediaPlayer.StopMp();//stop ringing sound
                }
            }

            @Override
            public void onFinish() {
                // With call looping on, the screen stays after the timer ends and the voice keeps
                // repeating until the user hangs up.
                if(!sharedPreference.getCallLoop(CallingActivity.this))//if loop sound is disabled then go back
                gobackmethod();
            }
        }.start(); //start timer
    }

    /**
     * nextInt(5) gives 0 to 4, and 1 has no branch, so it keeps the ring1 default. ring1 is
     * therefore picked for two of the five values and each other ring for one.
     */
    public int getRandomRing()
    {
        Random random= new Random(); //getting random number from 0 to 4
        int check=random.nextInt(5);
        int randomRing= R.raw.ring1;  //declaring variable with ring sound 1


        if(check==0) //if ran no is 0 then set ring1
        {
            randomRing=R.raw.ring1;
        }else if(check==2) //if ran no is 2 then set ring2
        {
            randomRing=R.raw.ring2;
        }else if(check==3) //if ran no is 3 then  set ring3
        {
            randomRing=R.raw.ring3;
        }else if(check==4) //if ran no is 4 then set ring4
        {
            randomRing=R.raw.ring4;
        }
        return randomRing; //returning random ring sound

    }

    /**
     * Each of the five values from nextInt(5) maps to its own animation, so each is equally
     * likely.
     */
    private int getRandomAnim() {

        Random random= new Random();
        int check=random.nextInt(5);
        int randomAnim= R.anim.bounceinfinite;

        if(check==0) //if ran no is 0 then set anim0
        {
            randomAnim=R.anim.bounceinfinite;
        }else if(check==1) //if ran no is 1 then set anim1
        {
            randomAnim=R.anim.call_cut_button_fast;
        }else if(check==2) //if ran no is 2 then set anim2
        {
            randomAnim=R.anim.scalebutton;
        }else if(check==3) //if ran no is 3 then set anim3
        {
            randomAnim=R.anim.shakeinifnite;
        }else if(check==4) //if ran no is 4 then set anim4
        {
            randomAnim=R.anim.roundup;
        }
        return randomAnim;
    }

    /**
     * Ends the call whenever the screen leaves the foreground. It stops the call sounds unless the
     * hang-up sound was just started, blocks all restarts through callEnd, cancels the timer and
     * marks the activity paused for onResume.
     */
    @Override
    public void onPause() {
        // stopable is true only after gobackmethod has started the hang-up sound, which keeps
        // playing during the transition.
        if(!stopable)
        {myMediaPlayer.StopMp();}


        callEnd=true;
     if(timer!=null){
         timer.cancel();
     }
        // A call is never resumed, so the voice is released here.
        if (mediaPlayer != null) mediaPlayer.release();
        activityPaused=true;
        super.onPause();
    }

    /**
     * Plays a short pop animation on the tapped view as click feedback.
     */
    private void animateClicked(View view) {
        final Animation myAnim = AnimationUtils.loadAnimation(CallingActivity.this, R.anim.pop_in_low);
        view.startAnimation(myAnim);
     }

    /**
     * On the first resume activityPaused is false and nothing more happens. After any pause the
     * call is abandoned and MainActivity opens with an empty category, since onPause already tore
     * down the timer and voice.
     */
    @Override
    public void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(CallingActivity.this);

        if(activityPaused)
        {
            Intent  intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("category","");
            startActivity(intent);
            overridePendingTransition(0,0);
            System.gc();
            finish();
        }

    }

    /**
     * Casts the current picture to AnimationDrawable, so it expects a frame-animation drawable; a
     * null drawable is skipped, but any other drawable type throws ClassCastException.
     */
    private void startAnimationPerson() {
        if(btnCallingPerson.getDrawable()!=null) {
            AnimationDrawable frameAnimation = (AnimationDrawable) btnCallingPerson.getDrawable();
            frameAnimation.start();
        }
    }

    private void setScreenBackground() {
        // Subtracts one, so the value from getRandomBackground is treated as a 1-based position in
        // MyStatic.background.
        screenBg.setBackgroundResource(MyStatic.background[MyStatic.getRandomBackground()-1]);
    }

    /**
     * Any failure, such as a null list or an index out of range, is only logged and the layout's
     * default name stays, which setSoundandAnimation then matches against.
     */
    private void setNameOfCallingPerson() {
        try {
            if(MainActivity.aList.get(MyStatic.randomPersonCallingIndex).getPersonName()!=null)
            {
                callingPersonName.setText(MainActivity.aList.get(MyStatic.randomPersonCallingIndex).getPersonName());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * A buy choice of 0 loads a banner into lladView; any other value hides the container with
     * GONE so it takes no space.
     */
    private void settingBannerAd() {


        lladView =findViewById(R.id.lladView);


        if(SharedPreference.getBuyChoice(getApplicationContext())==0)
        {
            {
                myAdView.setAD(lladView);
            }
        }
        else{
            lladView.setVisibility(View.GONE);

        }

    }

    private void showCurrentTime() {
        // Concatenating with an empty string turns whatever getCurrentTime returns into text.
        currentTimeView.setText(""+ MyStatic.getCurrentTime());
    }

    /**
     * Attaches the click handler to the caller picture and hang-up button, then swaps in the
     * blinking battery and network drawables and starts them.
     */
    private void setListeners() {

        btnCallingPerson.setOnClickListener(this);
        btnCallCut.setOnClickListener(this);

        btnBattery.setImageDrawable(getResources().getDrawable(R.drawable.blink));
        btnNetwork.setImageDrawable(getResources().getDrawable(R.drawable.network_red_blink));
        startAnimation();
    }
    /**
     * The casts require blink and network_red_blink to be frame animations; any other drawable
     * type throws here.
     */
    private void startAnimation() {
        AnimationDrawable frameAnimation = (AnimationDrawable) btnBattery.getDrawable();
        frameAnimation.start();
        AnimationDrawable frameAnimationNetwork = (AnimationDrawable) btnNetwork.getDrawable();
        frameAnimationNetwork.start();
    }
    private void findIds() {
        screenBg = findViewById(R.id.screenBg);
        btnCallingPerson = findViewById(R.id.btnCallingPerson);
        btnCallingAnimal = findViewById(R.id.btnCallingAnimal);
        btnCallCut = findViewById(R.id.btnCallCut);
        currentTimeView = findViewById(R.id.current_time_view);
        btnBattery = findViewById(R.id.btnBattery);
        btnNetwork = findViewById(R.id.btnNetwork);
        callingPersonName = findViewById(R.id.calling_person_name);

        // These status-bar views also route taps to onClick, where each plays its own sound.
        btnNetwork.setOnClickListener(this);
        btnBattery.setOnClickListener(this);


        currentTimeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // btnCallingPerson is registered too but has no case, so tapping the caller does nothing
        // here.
        switch (view.getId()) {

            case R.id.current_time_view:
                animateClicked(currentTimeView);
                playclicksound.playSound(R.raw.clock_anim);
                break;
            case R.id.btnNetwork:
                animateClicked(btnNetwork);
                playclicksound.playSound(R.raw.network);

                break;

            case R.id.btnBattery:
                animateClicked(btnBattery);
                playclicksound.playSound(R.raw.battery1);

                break;

            // The hang-up button ends the call the same way the back key does.
            case R.id.btnCallCut:
                animateClicked(btnCallCut);
                gobackmethod();
                break;

        }
    }

    /**
     * Tears the call down in order. It sets the flags first so pending callbacks cannot restart
     * audio, then stops the tone player, cancels and drops the timer, clears the Lottie view and
     * stops and frees the voice player. It then plays the hang-up sound and opens MainActivity
     * when the "activity" extra is "1", otherwise ContactListActivity. CLEAR_TOP clears any
     * activities above an existing copy of the target in the back stack.
     */
    public void gobackmethod() {
        isPitchSet=false;
        callEnd=true;
        try {
            myMediaPlayer.StopMp();

            if(timer!=null)
            {
                timer.cancel();
                timer=null;
            }

            if (btnCallingAnimal != null) {
                btnCallingAnimal.cancelAnimation();
                btnCallingAnimal.setImageDrawable(null);
            }


            if ( mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            activity=getIntent().getStringExtra("activity");


            // A missing extra is handled the same as any value other than "1".
            if (activity==null||!activity.contentEquals("1")) {

                nextIntent = new Intent(CallingActivity.this, ContactListActivity.class);
                nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Set before playSound so the onPause caused by finish() leaves the hang-up sound
                // running.
                stopable =true;
                myMediaPlayer.playSound(R.raw.hangup);

                startActivity(nextIntent);
                overridePendingTransition(0, 0);
                System.gc();
                finish();

            } else {

                nextIntent = new Intent(CallingActivity.this, MainActivity.class);
                nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                nextIntent.putExtra("category","");
                stopable =true;
                myMediaPlayer.playSound(R.raw.hangup);
                startActivity(nextIntent);
                overridePendingTransition(0,0);
                System.gc();
                finish();
            }
        } catch (Exception e) {
            // If any step above throws, the user is still sent to MainActivity with the hang-up
            // sound, so the call screen is closed either way.
            e.printStackTrace();
            Log.d("ERROR_CHECK", "gobackmethod: "+e);
            nextIntent = new Intent(CallingActivity.this, MainActivity.class);
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            nextIntent.putExtra("category","");
            stopable =true;
            myMediaPlayer.playSound(R.raw.hangup);
            startActivity(nextIntent);
            overridePendingTransition(0,0);
            System.gc();
            finish();
        }
    }

    /**
     * Back acts as hanging up instead of a plain finish, so sounds and the timer are stopped
     * first.
     */
    @Override
    public void onBackPressed() {
        gobackmethod();
    }
}
