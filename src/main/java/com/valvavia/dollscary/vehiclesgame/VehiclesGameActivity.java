/*
 * Runs a tap-to-drive vehicle screen with seven image slots: two sky, three road and two water.
 * The slots are filled from three shuffled vehicle lists, revealed one every 500 ms with a pop
 * sound, and then enabled for tapping. A tap makes the vehicle drive off screen in the way it
 * faces while its sound plays, and the same slot is then refilled with a random vehicle from its
 * group that drives back in from the opposite edge. Each slot carries two view tags that link it
 * back to the lists: the image id as the plain tag for finding the sound, and the facing direction
 * under a keyed tag for choosing the exit side. The isPaused flag, set by the lifecycle callbacks,
 * mutes vehicle and pop sounds. The top buttons leave for MainActivity with a category extra, or
 * for SettingActivity on a long press.
 */
package com.valvavia.dollscary.vehiclesgame;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

/**
 * The activity is itself the click listener for every slot and button, and onClick dispatches by
 * view id.
 */
public class VehiclesGameActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout lladView;
    private MyAdView myAdView;
    SharedPreference sharedPreference;
    MyMediaPlayer myMediaPlayer;
    MyMediaPlayerBackground myMediaPlayerBackground;

    ImageView btnCat1, btnCat2, btnCat3, btnAnimGame, btnAnimGame2, btnSetting, btnNewGame;
    private ImageView hintHand, btnBattery, btnNetwork;

    /**
     * Vehicle pools per habitat, filled once by loadItems. startGame and the setRandom methods
     * shuffle them in place, so index 0 is the random pick and list order carries no meaning
     * afterwards.
     */
    ArrayList<VehiclesList> skyVehList, roadVehList, waterVehList;

    ImageView skyObj1, skyObj2,
            roadObj1, roadObj2, roadObj3,
            waterObj1, waterObj2;

    /**
     * Slots in reveal order: sky, road, water. showVehicles walks this array by animCount, and
     * enableAll and disableAll loop over it, so a slot missing from it is never revealed or
     * enabled.
     */
    ImageView vehView[];

    /**
     * Handler on the main looper that drives the timed reveal; onDestroy drops every callback
     * posted to it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * True between onPause and onResume, and after a back press. Pop and vehicle sounds are
     * skipped while it is set, but click and button sounds in onClick are not.
     */
    private boolean isPaused = false;
    Typeface typeface;

    /**
     * Index of the next slot to reveal. It runs from 0 up to vehView.length and is reset to 0 when
     * the reveal finishes.
     */
    int animCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicles_game);
        myAdView = new MyAdView(this);

        sharedPreference = new SharedPreference("pref_name", "pref_key");
        myMediaPlayer = new MyMediaPlayer(getApplicationContext());
        myMediaPlayerBackground = new MyMediaPlayerBackground(getApplicationContext());
        initialize();
        // Runs after initialize because it overwrites images on buttons that setViewId looks up.
        setCategoryToggleValues();
    }

    /**
     * Order matters here. Views must be found before loadItems and startGame write to them, and
     * the lists must be filled before startGame shuffles and indexes them.
     */
    private void initialize() {
        settingBannerAd();
        setViewId();
        loadItems();
        startGame();
        buttonanimation();
        startAnimation();
        hintHand.setVisibility(View.INVISIBLE);
        animCount = 0;
        // The first slot appears after 1000 ms. With 500 ms between slots, the seventh appears at
        // 4000 ms and tapping is enabled at 4500 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showVehicles();
            }
        },1000);

    }

    private void settingBannerAd() {
        lladView = findViewById(R.id.lladView);
        // A buy choice of 0 shows the banner in the container. Any other value hides the container
        // with GONE, so it also gives up its layout space.
        if(SharedPreference.getBuyChoice(getApplicationContext())==0)
            myAdView.setAD(lladView);
        else
            lladView.setVisibility(View.GONE);

    }

    private void setViewId() {
        // Loaded once here and used only by the custom toast that a short tap on the settings
        // button shows.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ARLRDBD.TTF");
        btnSetting = findViewById(R.id.btnSetting);
        btnCat1 = findViewById(R.id.btnCat1);
        btnCat2 = findViewById(R.id.btnCat2);
        btnCat3 = findViewById(R.id.btnCat3);
        btnAnimGame = findViewById(R.id.animGame);
        btnAnimGame2 = findViewById(R.id.animGameTwo);
        btnNewGame = findViewById(R.id.newGameAdd);

        skyObj1 = findViewById(R.id.sky_obj1);
        skyObj2 = findViewById(R.id.sky_obj2);
        roadObj1 = findViewById(R.id.road_obj1);
        roadObj2 = findViewById(R.id.road_obj2);
        roadObj3 = findViewById(R.id.road_obj3);
        waterObj1 = findViewById(R.id.water_obj1);
        waterObj2 = findViewById(R.id.water_obj2);

        hintHand = findViewById(R.id.hintHand);
        btnBattery = findViewById(R.id.btnBattery);
        btnNetwork = findViewById(R.id.btnNetwork);

        skyObj1.setOnClickListener(this);
        skyObj2.setOnClickListener(this);
        roadObj1.setOnClickListener(this);
        roadObj2.setOnClickListener(this);
        roadObj3.setOnClickListener(this);
        waterObj1.setOnClickListener(this);
        waterObj2.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        btnCat1.setOnClickListener(this);
        btnCat2.setOnClickListener(this);
        btnCat3.setOnClickListener(this);
        btnAnimGame.setOnClickListener(this);
        btnAnimGame2.setOnClickListener(this);
        btnNewGame.setOnClickListener(this);
        btnNetwork.setOnClickListener(this);
        btnBattery.setOnClickListener(this);
        // A long press is the only path to SettingActivity. CLEAR_TOP drops activities above an
        // existing instance, and this screen finishes with no transition.
        btnSetting.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(VehiclesGameActivity.this, SettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                return true;
            }
        });


        // All slots start hidden; showVehicles makes them visible one at a time.
        skyObj1.setVisibility(View.INVISIBLE);
        skyObj2.setVisibility(View.INVISIBLE);
        roadObj1.setVisibility(View.INVISIBLE);
        roadObj2.setVisibility(View.INVISIBLE);
        roadObj3.setVisibility(View.INVISIBLE);
        waterObj1.setVisibility(View.INVISIBLE);
        waterObj2.setVisibility(View.INVISIBLE);

        hintHand.setVisibility(View.INVISIBLE);

        vehView = new ImageView[]{skyObj1, skyObj2, roadObj1, roadObj2, roadObj3, waterObj1, waterObj2};
        // Slots stay disabled so taps are ignored until the whole reveal has finished and
        // enableAll runs.
        disableAll();

    }

    private void setCategoryToggleValues() {
        btnCat1.setImageResource(R.drawable.toggle_splash);
        btnCat2.setImageResource(R.drawable.toggle_kid);
        btnCat3.setImageResource(R.drawable.toggle_monster);
        btnAnimGame.setImageResource(R.drawable.balloon_button);
    }

    /**
     * Reveals one slot per call and posts itself again 500 ms later until every slot is visible,
     * then shows the bouncing hint hand and enables taps. Each call posts exactly one follow-up,
     * and initialize is the only other caller, so a single chain runs.
     */
    public void showVehicles() {
        vehView[animCount].setVisibility(View.VISIBLE);
        if(!isPaused)
            myMediaPlayer.playSound(R.raw.wordpop);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animCount++;
                // With seven slots, calls handle indices 0 to 6. The post after index 6 raises
                // animCount to 7, which fails this test and ends the chain.
                if(animCount<vehView.length)
                    showVehicles();
                else{
                    animCount = 0;
                    hintHand.setVisibility(View.VISIBLE);
                    hintHand.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounceinfinite));
                    enableAll();
                }
            }
        },500);
    }

    /**
     * getDrawable is cast to AnimationDrawable, so both resources must be frame animations or this
     * throws ClassCastException.
     */
    private void startAnimation() {
        btnBattery.setImageResource(R.drawable.blink);
        btnNetwork.setImageResource(R.drawable.network_blink);

        ((AnimationDrawable) btnBattery.getDrawable()).start();


        ((AnimationDrawable) btnNetwork.getDrawable()).start();
    }

    /**
     * Keeps exactly one of the six top buttons animating at a time by reusing a single Animation
     * object. The reshuffle can leave the same button first, so a button may animate twice in a
     * row.
     */
    private void buttonanimation() {

        final ArrayList<View> viewArrayList = new ArrayList<View>();
        viewArrayList.add(btnCat1);
        viewArrayList.add(btnCat2);
        viewArrayList.add(btnCat3);

        viewArrayList.add(btnAnimGame);
        viewArrayList.add(btnAnimGame2);
        viewArrayList.add(btnNewGame);

        Collections.shuffle(viewArrayList);
        Collections.shuffle(viewArrayList);


        final Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.upperbtnanim);

        viewArrayList.get(0).startAnimation(anim);

        // After each run, pick another random button to animate next
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The finished animation is cleared from the old button before the shared object
                // is started on the newly picked one.
                viewArrayList.get(0).clearAnimation();
                Collections.shuffle(viewArrayList);
                viewArrayList.get(0).startAnimation(anim);

            }
        });


    }

    private void disableAll(){
        for(int i = 0;i<vehView.length;i++){
            vehView[i].setEnabled(false);
        }
    }

    /**
     * Called once the reveal completes; the goes-out and come-in listeners then toggle single
     * slots.
     */
    public void enableAll(){
        for(int i = 0;i<vehView.length;i++){
            vehView[i].setEnabled(true);
        }
    }


    /**
     * Each entry pairs a drawable, the way it faces ("left", with any other value treated as
     * right) and its sound. playVehicleSound matches on the image id alone, so a drawable listed
     * twice across these lists would play more than one sound.
     */
    private void loadItems() {
        skyVehList = new ArrayList<>();
        roadVehList = new ArrayList<>();
        waterVehList = new ArrayList<>();

        roadVehList.clear();
        roadVehList.add(new VehiclesList(R.drawable.v_1_train_big, "left",R.raw.train_anim));
        roadVehList.add(new VehiclesList(R.drawable.v_2_ambulance_big, "right",R.raw.ambulance_anim));
        roadVehList.add(new VehiclesList(R.drawable.v_3_fire_truck_big, "right",R.raw.truck_anim));
        roadVehList.add(new VehiclesList(R.drawable.v_4_bicycle_big, "left",R.raw.bicycle_anim));
        roadVehList.add(new VehiclesList(R.drawable.v_5_police_car_big, "left",R.raw.policecar_anim));
        roadVehList.add(new VehiclesList(R.drawable.v_7_school_bus_big, "right",R.raw.schoolbus_anim));
        roadVehList.add(new VehiclesList(R.drawable.v_8_car_big, "left",R.raw.car_anim));


        skyVehList.clear();
        skyVehList.add(new VehiclesList(R.drawable.v_6_helicopter_big, "right",R.raw.helicopter_anim));
        skyVehList.add(new VehiclesList(R.drawable.v_10_plane_big, "left",R.raw.v_airplane));
        skyVehList.add(new VehiclesList(R.drawable.v_11_ufo_big, "right",R.raw.spaceship_anim));


        waterVehList.clear();
        waterVehList.add(new VehiclesList(R.drawable.v_9_boat_big, "left",R.raw.v_boat_anim));
        waterVehList.add(new VehiclesList(R.drawable.v_12_submarine_big, "left",R.raw.submarine_anim));
        waterVehList.add(new VehiclesList(R.drawable.v_13_ship_big, "left",R.raw.ship_anim));

    }

    /**
     * Refills a sky slot after its vehicle drove off. It shuffles, takes entry 0 and rewrites both
     * tags so that the sound lookup and the exit side follow the new vehicle, then drives it in. A
     * left-facing vehicle enters from the right edge so it travels leftward. Both sky slots draw
     * from the whole list, so they may show the same vehicle.
     */
    public void setRandomSkyVeh(ImageView imageView) {
        Collections.shuffle(skyVehList);

        imageView.setImageResource(skyVehList.get(0).getVehImg());
        imageView.setTag(com.airbnb.lottie.R.id.decor_content_parent, skyVehList.get(0).getVehDirection());
        imageView.setTag(String.valueOf(skyVehList.get(0).getVehImg()));

        if (skyVehList.get(0).getVehDirection().equals("left"))
            comeInRight(imageView);
        else
            comeInLeft(imageView);
    }

    /**
     * Same steps as setRandomSkyVeh, for the three road slots and the road list.
     */
    public void setRandomRoadVeh(ImageView imageView) {
        Collections.shuffle(roadVehList);

        imageView.setImageResource(roadVehList.get(0).getVehImg());
        imageView.setTag(com.airbnb.lottie.R.id.decor_content_parent, roadVehList.get(0).getVehDirection());
        imageView.setTag(String.valueOf(roadVehList.get(0).getVehImg()));
        if (roadVehList.get(0).getVehDirection().equals("left"))
            comeInRight(imageView);
        else
            comeInLeft(imageView);
    }

    /**
     * Same steps as setRandomSkyVeh, for the two water slots and the water list.
     */
    public void setRandomWaterVeh(ImageView imageView) {
        Collections.shuffle(waterVehList);

        imageView.setImageResource(waterVehList.get(0).getVehImg());
        imageView.setTag(com.airbnb.lottie.R.id.decor_content_parent, waterVehList.get(0).getVehDirection());
        imageView.setTag(String.valueOf(waterVehList.get(0).getVehImg()));
        if (waterVehList.get(0).getVehDirection().equals("left"))
            comeInRight(imageView);
        else
            comeInLeft(imageView);
    }


    /**
     * Gives each slot a distinct vehicle by taking consecutive entries after the shuffle; for
     * example, the road slots take indices 0, 1 and 2 of seven. It needs at least two sky, three
     * road and two water entries, or get throws IndexOutOfBoundsException. No animation runs here,
     * and the slots only become visible in showVehicles.
     */
    private void startGame() {
        /*Fill the views with shuffled vehicles of the sky, road and water groups*/
        Collections.shuffle(skyVehList);
        Collections.shuffle(roadVehList);
        Collections.shuffle(waterVehList);


        skyObj1.setImageResource(skyVehList.get(0).getVehImg());
        skyObj2.setImageResource(skyVehList.get(1).getVehImg());

        roadObj1.setImageResource(roadVehList.get(0).getVehImg());
        roadObj2.setImageResource(roadVehList.get(1).getVehImg());
        roadObj3.setImageResource(roadVehList.get(2).getVehImg());

        waterObj1.setImageResource(waterVehList.get(0).getVehImg());
        waterObj2.setImageResource(waterVehList.get(1).getVehImg());

        skyObj1.setTag(String.valueOf(skyVehList.get(0).getVehImg()));
        skyObj2.setTag(String.valueOf(skyVehList.get(1).getVehImg()));

        roadObj1.setTag(String.valueOf(roadVehList.get(0).getVehImg()));
        roadObj2.setTag(String.valueOf(roadVehList.get(1).getVehImg()));
        roadObj3.setTag(String.valueOf(roadVehList.get(2).getVehImg()));


        waterObj1.setTag(String.valueOf(waterVehList.get(0).getVehImg()));
        waterObj2.setTag(String.valueOf(waterVehList.get(1).getVehImg()));


        // The plain tag holds the image id that playVehicleSound matches; the keyed tag holds the
        // direction. The library id serves only as a unique key.
        skyObj1.setTag(com.airbnb.lottie.R.id.decor_content_parent, skyVehList.get(0).getVehDirection());
        skyObj2.setTag(com.airbnb.lottie.R.id.decor_content_parent, skyVehList.get(1).getVehDirection());

        roadObj1.setTag(com.airbnb.lottie.R.id.decor_content_parent, roadVehList.get(0).getVehDirection());
        roadObj2.setTag(com.airbnb.lottie.R.id.decor_content_parent, roadVehList.get(1).getVehDirection());
        roadObj3.setTag(com.airbnb.lottie.R.id.decor_content_parent, roadVehList.get(2).getVehDirection());

        waterObj1.setTag(com.airbnb.lottie.R.id.decor_content_parent, waterVehList.get(0).getVehDirection());
        waterObj2.setTag(com.airbnb.lottie.R.id.decor_content_parent, waterVehList.get(1).getVehDirection());

    }

    /**
     * Slides the view from 2000 px left of its layout position into place over 2000 ms. The view
     * is made visible first, and its sound plays when the slide begins. It is re-enabled only on
     * arrival, so taps during the drive-in are ignored, because the exit left it disabled.
     */
    private void comeInLeft(final View view) {

        TranslateAnimation translateAnimation = new TranslateAnimation(-2000, 0, 0, 0);
        translateAnimation.setDuration(2000);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(translateAnimation);
        // startAnimation only schedules the slide, which begins on the next draw after this call
        // returns, so a listener attached here still receives onAnimationStart.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                playVehicleSound(view.getTag().toString());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setEnabled(true);
            }
        });
    }

    /**
     * Slides the view from its place to 2000 px left over 2000 ms. It is disabled at the start so
     * a second tap cannot start another exit. At the end it is hidden and refilled according to
     * its id, which starts the drive-in. Example: a left-facing road_obj2 runs this, then
     * setRandomRoadVeh fills road_obj2 again.
     */
    private void goesOutLeft(final View view) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -2000, 0, 0);
        translateAnimation.setDuration(2000);
        view.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The sound is looked up from the current plain tag, so the departing vehicle's
                // own sound plays before the refill rewrites the tag.
                playVehicleSound(view.getTag().toString());
                view.setEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
                // Only the seven slot ids are refilled; any other view would stay hidden.
                if ((view.getId() == R.id.sky_obj1) || (view.getId() == R.id.sky_obj2)) {
                    setRandomSkyVeh((ImageView) view);
                } else if (view.getId() == R.id.road_obj1 || view.getId() == R.id.road_obj2 || view.getId() == R.id.road_obj3) {
                    setRandomRoadVeh((ImageView) view);
                } else if (view.getId() == R.id.water_obj1 || view.getId() == R.id.water_obj2) {
                    setRandomWaterVeh((ImageView) view);
                }
            }
        });
    }

    /**
     * Mirror of comeInLeft, starting 2000 px to the right; setRandom uses it for left-facing
     * vehicles.
     */
    private void comeInRight(final View view) {

        TranslateAnimation translateAnimation = new TranslateAnimation(2000, 0, 0, 0);
        translateAnimation.setDuration(2000);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                playVehicleSound(view.getTag().toString());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setEnabled(true);
            }
        });
    }

    /**
     * Mirror of goesOutLeft, leaving 2000 px to the right, with the same disable, hide and refill
     * steps.
     */
    private void goesOutRight(final View view) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 2000, 0, 0);
        translateAnimation.setDuration(2000);
        view.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                playVehicleSound(view.getTag().toString());
                view.setEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
                if ((view.getId() == R.id.sky_obj1) || (view.getId() == R.id.sky_obj2)) {
                    setRandomSkyVeh((ImageView) view);
                } else if (view.getId() == R.id.road_obj1 || view.getId() == R.id.road_obj2 || view.getId() == R.id.road_obj3) {
                    setRandomRoadVeh((ImageView) view);
                } else if (view.getId() == R.id.water_obj1 || view.getId() == R.id.water_obj2) {
                    setRandomWaterVeh((ImageView) view);
                }
            }
        });
    }

    // Plays the sound of the vehicle whose image id matches the given tag
    public void playVehicleSound(String content) {

        // The tag is the decimal string of a drawable id, so the match compares strings. All three
        // lists are scanned, and a tag that matches no entry plays nothing.
        for (int index = 0; index < skyVehList.size(); index++) {
            if (content.equals(String.valueOf(skyVehList.get(index).getVehImg())))
                if (!isPaused)
                    myMediaPlayer.playSound(skyVehList.get(index).getVehSound());
        }

        for (int index = 0; index < roadVehList.size(); index++) {
            if (content.equals(String.valueOf(roadVehList.get(index).getVehImg())))
                if (!isPaused)
                    myMediaPlayer.playSound(roadVehList.get(index).getVehSound());
        }
        for (int index = 0; index < waterVehList.size(); index++) {
            if (content.equals(String.valueOf(waterVehList.get(index).getVehImg())))
                if (!isPaused)
                    myMediaPlayer.playSound(waterVehList.get(index).getVehSound());
        }
    }


    /**
     * Every tap, on a slot or any button, first hides the hint hand and stops its bounce, so the
     * hint disappears after the first interaction.
     */
    @Override
    public void onClick(View view) {
        hintHand.clearAnimation();
        hintHand.setVisibility(View.INVISIBLE);
        switch (view.getId()) {
            default:
                break;
            case R.id.road_obj1:
            case R.id.road_obj2:
            case R.id.road_obj3:
            case R.id.sky_obj1:
            case R.id.sky_obj2:
            case R.id.water_obj1:
            case R.id.water_obj2:
                if(hintHand.getVisibility()==View.VISIBLE){
                    hintHand.clearAnimation();
                    hintHand.setVisibility(View.INVISIBLE);
                }
                // The keyed tag holds the way the vehicle faces, and it leaves that way.
                if (view.getTag(com.airbnb.lottie.R.id.decor_content_parent).equals("left")) {
                    goesOutLeft(view);
                } else {
                    goesOutRight(view);
                }
                break;

            // Every category button follows one pattern: bounce, stop the current sound, play a
            // click, open MainActivity with a "category" extra, and finish this screen. btnCat1 to
            // btnCat3 send category1 to category3, animGame sends category4, animGameTwo category5
            // and newGameAdd category6.
            case R.id.animGame:
                animateClick(view);
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.click);
                Intent intent = new Intent(VehiclesGameActivity.this, MainActivity.class);
                intent.putExtra("category", "category4");
                // CLEAR_TOP removes any activities above an existing MainActivity in the task
                // instead of stacking another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            case R.id.animGameTwo:
                animateClick(view);
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.click);
                Intent intent2 = new Intent(VehiclesGameActivity.this, MainActivity.class);
                intent2.putExtra("category", "category5");
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;

            case R.id.btnCat1:
                animateClick(view);
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.click);
                Intent intent3 = new Intent(VehiclesGameActivity.this, MainActivity.class);
                intent3.putExtra("category", "category1");
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            case R.id.btnCat2:
                animateClick(view);
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.click);
                Intent intent4 = new Intent(VehiclesGameActivity.this, MainActivity.class);
                intent4.putExtra("category", "category2");
                intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent4);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            case R.id.btnCat3:
                animateClick(view);
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.click);
                Intent intent5 = new Intent(VehiclesGameActivity.this, MainActivity.class);
                intent5.putExtra("category", "category3");
                intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent5);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;

            case R.id.newGameAdd:
                animateClick(view);
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.click);
                Intent intentch = new Intent(VehiclesGameActivity.this, MainActivity.class);
                intentch.putExtra("category", "category6");
                intentch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentch);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;

            // The battery and network icons only stop the current sound and play their own clip;
            // they never navigate.
            case R.id.btnBattery:
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.battery1);
                break;

            case R.id.btnNetwork:
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.network);
                break;

            // A short tap only shows a hint toast; navigation to settings happens through the
            // long-press listener set in setViewId.
            case R.id.btnSetting:
                animateClick(view);
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.click);
                TextView tv = new TextView(getApplicationContext());
                tv.setText(getString(R.string.long_press));
                if(typeface!=null)
                    tv.setTypeface(typeface);
                tv.setBackgroundColor(Color.RED);
                tv.setTextColor(Color.YELLOW);
                tv.setPadding(10,10,10,10);
                // The toast uses a custom TextView so that it can carry the asset font and the red
                // and yellow colours.
                Toast toast = new Toast(getApplicationContext());
                toast.setView(tv);
                toast.setDuration(Toast.LENGTH_SHORT);
                // The toast is placed at the top of the screen, 80 px down.
                toast.setGravity(Gravity.TOP,0,80);
                toast.show();
                break;

        }
    }


    /**
     * Clears isPaused so sounds play again, and restarts the background loop that onPause stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        myMediaPlayerBackground.playSoundloop(R.raw.toy_piano);
        RemoveBackButton.hideBackButtonBar(VehiclesGameActivity.this);
    }

    @Override
    protected void onPause() {
        // Stops both players and mutes later vehicle and pop sounds until onResume, including
        // sounds from slides or a reveal still running.
        super.onPause();
        myMediaPlayer.StopMp();
        myMediaPlayerBackground.StopMp();
        isPaused = true;
    }

    @Override
    public void onBackPressed() {
        myMediaPlayer.StopMp();
        isPaused = true;
        MyConstant.showNewApp = true;
        finishActivity();
        // This runs after finishActivity has set a (0, 0) transition, so the exit uses
        // slide_out_left instead.
        overridePendingTransition(0, R.anim.slide_out_left);
    }

    /**
     * Shared exit that finishes with no transition; onBackPressed overrides that transition
     * afterwards.
     */
    private void finishActivity() {
        overridePendingTransition(0, 0);
        System.gc();
        finish();
    }

    private void animateClicked(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
    }
    /**
     * Forces bounce_low to last 100 ms, whatever duration the resource declares.
     */
    private void animateClick(View v) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bounce_low);
        anim.setDuration(100);
        v.startAnimation(anim);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so a reveal chain still waiting does not
        // run showVehicles after the activity is destroyed.
        if(handler!=null)
            handler.removeCallbacksAndMessages(null);
    }
}
