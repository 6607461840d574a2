/*
 * Runs a coloring screen: a DrawingPicture view shows a page from MyConstant.coloringPages, ten
 * FrameLayout swatches set its paint color, and each pick plays a color-name sound chosen by the
 * stored language. onCreate must run initIds first, because every later step uses the views it
 * looks up. loadSounds fills colorName before any click can index it. The index field is shared by
 * onCreate and the prev/next buttons, and loadPicture wraps it into range. The category buttons
 * leave for MainActivity with a "category" extra. Background music loops from onResume until
 * onPause.
 */
package com.valvavia.dollscary.coloringbook;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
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

/**
 * Deprecation warnings are suppressed for calls such as the single-argument Resources.getColor and
 * Toast.setView used below.
 */
@SuppressWarnings("deprecation")
public class ColorBookActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each swatch is a FrameLayout whose child at position 1 is the selection marker that
     * selectCol shows or hides.
     */
    FrameLayout ivWhite, ivGreen, ivYellow, ivPink, ivRed, ivPurple, ivBlue, ivOrange, ivBlack, ivEraser;
    ImageView btnNewGame,btnAnimGame,btnAnimGame2,btnCat1, btnCat2, btnCat3, btnSetting, ivNext, ivPrev;
    /**
     * Holds the swatches in the same order as colorName, so position i in both refers to the same
     * color.
     */
    FrameLayout[] arrBtn;
    /**
     * Position in MyConstant.coloringPages; it may step one past either end before loadPicture
     * wraps it, and position 0 shows an empty canvas.
     */
    int index;
    private ImageView btnBattery;
    private ImageView btnNetwork;

    private LinearLayout lladView;
    private MyAdView myAdView;
    public ImageView ivSpark;

    DrawingPicture drawingPicture;


    //Sound
    public MyMediaPlayer myMediaPlayer;
    MyMediaPlayerBackground myMediaPlayerBackground;
    /**
     * Ten raw sound ids: positions 0 to 8 are the spoken names for green, yellow, pink, red,
     * purple, blue, orange, black and white, and position 9 is the eraser's sound.
     */
    int[] colorName;
    private Typeface typeface;

    //language
    String lang = "";
    SharedPreference sharedPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_book);
        // Must run before the calls below, because they dereference the views it assigns.
        initIds();
        setCategoryToggleValues();
        loadSounds();
        myMediaPlayer = new MyMediaPlayer(getApplicationContext());
        myMediaPlayerBackground = new MyMediaPlayerBackground(getApplicationContext());

        if (sharedPreference == null) {
            sharedPreference = new SharedPreference("pref_name", "pref_key");
        }

        // Picks a random starting page; the len > 0 guard keeps nextInt from receiving zero, which
        // would throw IllegalArgumentException. For example, with 12 pages index falls in 0 to 11.
        Random r = new Random();
        int len = MyConstant.coloringPages.length;
        index = r.nextInt(len > 0 ? len : 8);
        loadPicture();
        // Green is set here so the paint matches the swatch that selectCol(ivGreen) marks below.
        drawingPicture.setColor(getResources().getColor(R.color.colGreen));

        buttonanimation();
        startAnimation();
        selectCol(ivGreen);
    }

    private void initIds() {
        // Loaded once and reused for the hint toast shown when the settings button is tapped.
        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/ARLRDBD.TTF");

        btnSetting = findViewById(R.id.btnSetting);
        btnCat1 = findViewById(R.id.btnCat1);
        btnCat2 = findViewById(R.id.btnCat2);
        btnCat3 = findViewById(R.id.btnCat3);
        btnAnimGame = findViewById(R.id.animGame);
        btnAnimGame2 = findViewById(R.id.animGameTwo);
        btnNewGame = findViewById(R.id.newGameAdd);
        btnBattery = findViewById(R.id.btnBattery);
        btnNetwork = findViewById(R.id.btnNetwork);

        drawingPicture = findViewById(R.id.canvas);
        ivSpark = findViewById(R.id.spark);
        ivGreen = findViewById(R.id.colorGreen);
        ivYellow = findViewById(R.id.colorYellow);
        ivPink = findViewById(R.id.colorPink);
        ivRed = findViewById(R.id.colorRed);
        ivPurple = findViewById(R.id.colorPurple);
        ivBlue = findViewById(R.id.colorBlue);
        ivOrange = findViewById(R.id.colorOrange);
        ivBlack = findViewById(R.id.colorBlack);
        ivWhite = findViewById(R.id.colorWhite);
        ivEraser = findViewById(R.id.eraser);

        ivNext = findViewById(R.id.next);
        ivPrev = findViewById(R.id.prev);

        ivGreen.setOnClickListener(this);
        ivYellow.setOnClickListener(this);
        ivYellow.setOnClickListener(this);
        ivPink.setOnClickListener(this);
        ivRed.setOnClickListener(this);
        ivPurple.setOnClickListener(this);
        ivBlue.setOnClickListener(this);
        ivOrange.setOnClickListener(this);
        ivBlack.setOnClickListener(this);
        ivWhite.setOnClickListener(this);
        ivEraser.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivPrev.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        btnCat1.setOnClickListener(this);
        btnCat2.setOnClickListener(this);
        btnCat3.setOnClickListener(this);
        btnAnimGame.setOnClickListener(this);
        btnAnimGame2.setOnClickListener(this);
        btnNewGame.setOnClickListener(this);
        btnNetwork.setOnClickListener(this);
        btnBattery.setOnClickListener(this);

        // A long press is what actually opens settings; it clears activities above the target and
        // finishes this one so the coloring screen leaves the back stack.
        btnSetting.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(ColorBookActivity.this, SettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                return true;
            }
        });

        // Must be built after all swatches are found, since selectCol walks this array.
        arrBtn = new FrameLayout[]{ivGreen, ivYellow, ivPink, ivRed, ivPurple, ivBlue, ivOrange, ivBlack, ivWhite, ivEraser};

    }

    /**
     * Wraps index around the page list. With 8 pages, index -1 becomes 7 and index 8 becomes 0.
     * Page 0 passes null to the canvas, and every other page is decoded from its resource id.
     */
    private void loadPicture() {
        if (index < 0) {
            index = MyConstant.coloringPages.length - 1;
        }
        if (index >= MyConstant.coloringPages.length) {
            index = 0;
        }

        if (index == 0) {
            drawingPicture.setPicture(null);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), MyConstant.coloringPages[index]);
            drawingPicture.setPicture(bitmap);
        }
    }

    /**
     * Chooses the sound set by language code. An unknown or empty code, such as the "" returned
     * when no language is stored, falls back to the same English set as "en". Every branch keeps
     * the shared boing sound at position 9.
     */
    private void loadSounds() {
        lang = getSelectedLang();
        if (lang.equals("en")) {
            colorName = new int[]{R.raw.color_green, R.raw.color_yellow, R.raw.color_pink, R.raw.color_red, R.raw.color_purple, R.raw.color_blue, R.raw.color_orange, R.raw.color_black, R.raw.color_white, R.raw.random_anim_boing};
        } else if (lang.equals("de")) {
            colorName = new int[]{R.raw.de_green, R.raw.de_yellow, R.raw.de_pink, R.raw.de_red, R.raw.de_purple, R.raw.de_blue, R.raw.de_orange, R.raw.de_black, R.raw.de_white, R.raw.random_anim_boing};
        } else if (lang.equals("es")) {
            colorName = new int[]{R.raw.es_green, R.raw.es_yellow, R.raw.es_pink, R.raw.es_red, R.raw.es_purple, R.raw.es_blue, R.raw.es_orange, R.raw.es_black, R.raw.es_white, R.raw.random_anim_boing};
        } else if (lang.equals("fr")) {
            colorName = new int[]{R.raw.fr_green, R.raw.fr_yellow, R.raw.fr_pink, R.raw.fr_red, R.raw.fr_purple, R.raw.fr_blue, R.raw.fr_orange, R.raw.fr_black, R.raw.fr_white, R.raw.random_anim_boing};
        } else if (lang.equals("pt")) {
           colorName = new int[]{R.raw.pt_green, R.raw.pt_yellow, R.raw.pt_pink, R.raw.pt_red, R.raw.pt_purple, R.raw.pt_blue, R.raw.pt_orange, R.raw.pt_black, R.raw.pt_white, R.raw.random_anim_boing};
        } else {
            colorName = new int[]{R.raw.color_green, R.raw.color_yellow, R.raw.color_pink, R.raw.color_red, R.raw.color_purple, R.raw.color_blue, R.raw.color_orange, R.raw.color_black, R.raw.color_white, R.raw.random_anim_boing};
        }
    }


    /**
     * Assigns the images shown on the category and balloon buttons.
     */
    private void setCategoryToggleValues() {
        btnCat1.setImageResource(R.drawable.toggle_splash);
        btnCat2.setImageResource(R.drawable.toggle_kid);
        btnCat3.setImageResource(R.drawable.toggle_monster);
        btnAnimGame.setImageResource(R.drawable.balloon_button);
    }

    /**
     * The casts require both blink resources to load as AnimationDrawable; they are started here
     * because frame animations do not run on their own.
     */
    private void startAnimation() {
        btnBattery.setImageResource(R.drawable.blink);
        btnNetwork.setImageResource(R.drawable.network_blink);
        AnimationDrawable frameAnimation = (AnimationDrawable) btnBattery.getDrawable();
        AnimationDrawable frameAnimation2 = (AnimationDrawable) btnNetwork.getDrawable();
        frameAnimation.start();
        frameAnimation2.start();
    }

    /**
     * Animates one of the six top buttons at a time. The local list hides the field of the same
     * name. Each time the animation ends, the list is reshuffled and the same Animation object is
     * started on whichever button is now first, so the chain never stops and can pick the same
     * button twice in a row.
     */
    private void buttonanimation() {
        final ArrayList<View> arrBtn = new ArrayList<>();
        arrBtn.add(btnCat1);
        arrBtn.add(btnCat2);
        arrBtn.add(btnCat3);
        arrBtn.add(btnAnimGame);
        arrBtn.add(btnAnimGame2);
        arrBtn.add(btnNewGame);

        Collections.shuffle(arrBtn);
        Collections.shuffle(arrBtn);

        final Animation a = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.upperbtnanim);
        arrBtn.get(0).startAnimation(a);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("sdsd", "");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the finished animation from the current button before the shuffle can
                // move it out of position 0.
                arrBtn.get(0).clearAnimation();
                Collections.shuffle(arrBtn);
                arrBtn.get(0).startAnimation(a);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("sdsd", "");
            }
        });
    }


    /**
     * Reads the "Language" key from the "CommonPrefs" file and returns "" when it is missing.
     */
    private String getSelectedLang() {
        SharedPreferences settings = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        return settings.getString("Language", "");
    }

    /**
     * Hides every marker and then shows the one in v, so exactly one swatch appears selected. v
     * must be a FrameLayout with at least two children.
     */
    private void selectCol(View v) {
        for (int i = 0; i < arrBtn.length; i++) {
            (arrBtn[i]).getChildAt(1).setVisibility(View.INVISIBLE);
        }
        ((FrameLayout) v).getChildAt(1).setVisibility(View.VISIBLE);
    }

    private void animateClicked(final View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(animation);
    }

    /**
     * Stops the looping music that onResume starts, so it does not play while the screen is
     * hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        myMediaPlayerBackground.StopMp();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, because the system can bring the navigation bar back while the
        // activity is in the background.
        RemoveBackButton.hideBackButtonBar(this);
        myMediaPlayerBackground.playSoundloop(R.raw.toy_piano);
    }

    /**
     * Every click first plays the pop animation and click sound, then acts by view id. The six
     * category ids start MainActivity with "category1" to "category6", clear activities above it
     * and finish this screen.
     */
    @Override
    public void onClick(View view) {
        animateClicked(view);
        myMediaPlayer.playSound(R.raw.click);
        switch (view.getId()) {

            case R.id.btnCat1:
                Intent intent1 = new Intent(this, MainActivity.class);
                intent1.putExtra("category", "category1");
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            case R.id.btnCat2:
                Intent intent2 = new Intent(this, MainActivity.class);
                intent2.putExtra("category", "category2");
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            case R.id.btnCat3:
                Intent intent3 = new Intent(this, MainActivity.class);
                intent3.putExtra("category", "category3");
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            case R.id.animGame:
                Intent intent4 = new Intent(this, MainActivity.class);
                intent4.putExtra("category", "category4");
                intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent4);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            case R.id.animGameTwo:
                Intent intent5 = new Intent(this, MainActivity.class);
                intent5.putExtra("category", "category5");
                intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent5);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            case R.id.newGameAdd:
                Intent intent6 = new Intent(this, MainActivity.class);
                intent6.putExtra("category", "category6");
                intent6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent6);
                overridePendingTransition(0, 0);
                System.gc();
                finish();
                break;
            // Stops whatever sound is playing before the status sound, so the two do not overlap.
            case R.id.btnNetwork:
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.network);
                break;
            case R.id.btnBattery:
                myMediaPlayer.StopMp();
                myMediaPlayer.playSound(R.raw.battery1);
                break;
            // A short tap only shows a red toast near the top of the screen pointing to the long
            // press.
            case R.id.btnSetting:
                TextView txtInfo = new TextView(getApplicationContext());
                txtInfo.setText(getString(R.string.long_press));
                if (typeface != null) {
                    txtInfo.setTypeface(typeface);
                }
                txtInfo.setBackgroundColor(Color.RED);
                txtInfo.setTextColor(Color.YELLOW);
                txtInfo.setPadding(10, 10, 10, 10);

                Toast longToast = new Toast(getApplicationContext());
                longToast.setView(txtInfo);
                longToast.setDuration(Toast.LENGTH_SHORT);
                longToast.setGravity(Gravity.TOP, 0, 80);
                longToast.show();
                break;

            // Decrements first and lets loadPicture wrap the value, so pressing prev on page 0
            // shows the last page.
            case R.id.prev:
                index--;
                loadPicture();
                break;

            case R.id.next:
                index++;
                loadPicture();
                break;

            // Each color case sets the paint, moves the selection marker and speaks the name at
            // the matching colorName position; white uses position 8.
            case R.id.colorWhite:
                drawingPicture.setColor(getResources().getColor(R.color.colWhite));
                selectCol(view);
                myMediaPlayer.playSound(colorName[8]);
                break;

            case R.id.colorGreen:
                drawingPicture.setColor(getResources().getColor(R.color.colGreen));
                selectCol(view);
                myMediaPlayer.playSound(colorName[0]);
                break;

            case R.id.colorYellow:
                drawingPicture.setColor(getResources().getColor(R.color.colYellow));
                selectCol(view);
                myMediaPlayer.playSound(colorName[1]);
                break;

            case R.id.colorPink:
                drawingPicture.setColor(getResources().getColor(R.color.colPink));
                selectCol(view);
                myMediaPlayer.playSound(colorName[2]);
                break;

            case R.id.colorRed:
                drawingPicture.setColor(getResources().getColor(R.color.colRed));
                selectCol(view);
                myMediaPlayer.playSound(colorName[3]);
                break;

            case R.id.colorPurple:
                drawingPicture.setColor(getResources().getColor(R.color.colPurple));
                selectCol(view);
                myMediaPlayer.playSound(colorName[4]);
                break;

            case R.id.colorBlue:
                drawingPicture.setColor(getResources().getColor(R.color.colBlue));
                selectCol(view);
                myMediaPlayer.playSound(colorName[5]);
                break;

            case R.id.colorOrange:
                drawingPicture.setColor(getResources().getColor(R.color.colOrange));
                selectCol(view);
                myMediaPlayer.playSound(colorName[6]);
                break;

            case R.id.colorBlack:
                drawingPicture.setColor(getResources().getColor(R.color.colBlack));
                selectCol(view);
                myMediaPlayer.playSound(colorName[7]);
                break;

            // The eraser paints plain Color.WHITE rather than the colWhite resource and plays the
            // sound at position 9.
            case R.id.eraser:
                drawingPicture.setColor(Color.WHITE);
                selectCol(view);
                myMediaPlayer.playSound(colorName[9]);
                break;
        }
    }

    /**
     * Finishes directly without calling the superclass, so leaving this screen always closes the
     * activity with no transition animation.
     */
    @Override
    public void onBackPressed() {
        overridePendingTransition(0, 0);
        System.gc();
        finish();
    }
}
