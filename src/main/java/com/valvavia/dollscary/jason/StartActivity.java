/*
 * Serves as the home screen of the fake-call flow. It loads a native ad into a frame and wires two
 * animated call buttons. Other taps go to MainActivity with an integer "key" extra, or to the
 * settings screen, the video-call ringer or a quit dialog. The call buttons delay navigation until
 * their zoom animation ends, so the launch comes from the animation listener rather than the click
 * itself. Four category handlers also request a fullscreen ad right after starting MainActivity.
 */
package com.valvavia.dollscary.jason;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valvavia.dollscary.Ad_class;
import com.valvavia.dollscary.ChatActivity;
import com.valvavia.dollscary.R;

public class StartActivity extends AppCompatActivity {
    ImageButton call1, call2;
    ImageView phone_button;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // setContentView must run before this lookup, or findViewById returns null and the ad has
        // no frame to fill.
        FrameLayout frameLayout = findViewById(R.id.native_frame);
        Ad_class.refreshAd(frameLayout, this);
        clickers();

        phone_button = findViewById(R.id.phone_button);

        phone_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                // The phone button sends key 0; the category handlers below send 1 to 4 under the
                // same extra name.
                intent.putExtra("key", 0);
                startActivity(intent);
            }
        });
    }

    private void clickers() {
        // Each call button plays zoom_in on itself and opens the next screen only in
        // onAnimationEnd, so the tap feedback finishes before the transition starts.
        findViewById(R.id.call0_btn).setOnClickListener(view -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Opens the chat screen with the caller's name and resource URIs for photo,
                    // voice and video; the second call button passes the same four extras to the
                    // voice-call ringer.
                    Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
                    intent.putExtra("name", "dollscary encanto");
                    intent.putExtra("photo", "android.resource://com.valvavia.dollscary.tool/2131165669");
                    intent.putExtra("voice", "android.resource://com.valvavia.dollscary.tool/2131820702");
                    intent.putExtra("video", "android.resource://com.valvavia.dollscary.tool/2131820701");
                    startActivity(intent);
                    // Must follow startActivity directly so the fade pair replaces the default
                    // transition for that launch.
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animation);

        });
        findViewById(R.id.call1_btn).setOnClickListener(view -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Same extras as the chat launch, but the target is the incoming voice-call
                    // ringer.
                    Intent intent = new Intent(getApplicationContext(), fake_calling1.class);
                    intent.putExtra("name", "dollscary encanto");
                    intent.putExtra("photo", "android.resource://com.valvavia.dollscary.tool/2131165669");
                    intent.putExtra("voice", "android.resource://com.valvavia.dollscary.tool/2131820702");
                    intent.putExtra("video", "android.resource://com.valvavia.dollscary.tool/2131820701");

                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animation);

        });


    }

    /**
     * Starts MainActivity with key 1, then requests a fullscreen ad from a new Ad_class bound to
     * this activity, so the ad is requested while the next screen is already launching.
     */
    public void vehicleButtonClick(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("key", 1);
        startActivity(intent);

        new Ad_class(this).FullscreenAd(this);

    }

    /**
     * Same pattern as vehicleButtonClick with key 2; balloonButtonClick and gameButtonClick use 3
     * and 4.
     */
    public void kidButtonClick(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("key", 2);
        startActivity(intent);
        new Ad_class(this).FullscreenAd(this);

    }

    public void balloonButtonClick(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("key", 3);
        startActivity(intent);
        new Ad_class(this).FullscreenAd(this);

    }

    public void gameButtonClick(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("key", 4);
        startActivity(intent);
        new Ad_class(this).FullscreenAd(this);

    }

    public void settingButtonClick(View v) {

        startActivity(new Intent(StartActivity.this, SettingActivity.class));
    }

    /**
     * Opens the video-call ringer only when camera permission is already held; otherwise it asks
     * with request code 1, and this class has no result handler, so the screen opens on a later
     * tap after the grant.
     */
    public void videoButtonClick(View v) {

        int requestCode = 1;
        if (ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(StartActivity.this, fake_calling2.class));
        } else {
            ActivityCompat.requestPermissions(StartActivity.this,
                    new String[]{Manifest.permission.CAMERA}, requestCode);
        }

    }

    /**
     * Back does not finish this screen; it opens the quit dialog instead.
     */
    @Override
    public void onBackPressed() {

        showQuitAppDialog();

    }

    private void showQuitAppDialog() {

        startActivity(new Intent(StartActivity.this, CustomDialog.class));
        // Passing 0 for both animations turns off the transition, so the dialog appears in place.
        overridePendingTransition(0, 0);
        return;

    }


}
