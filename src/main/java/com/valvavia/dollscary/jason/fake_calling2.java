/*
 * Shows the incoming video-call screen with its own looping ring clip until the user accepts,
 * declines or presses back. Accept opens call_video and the other two paths open StartActivity;
 * each stops the ring first. onPause also stops it when another screen covers this one, and
 * onDestroy releases the player.
 */
package com.valvavia.dollscary.jason;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.valvavia.dollscary.R;

public class fake_calling2 extends AppCompatActivity {

    ImageButton accept, decline;
    MediaPlayer mRingtone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling2);

        accept = findViewById(R.id.c2_acc);
        decline = findViewById(R.id.c2_dec);
        // Uses the ring_video clip, separate from the voice ringer's, and loops it until a stop
        // call runs.
        mRingtone = MediaPlayer.create(this, R.raw.ring_video);
        mRingtone.start();
        mRingtone.setLooping(true);

        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRingtone.stop();
                // The camera permission is not checked here; call_video checks it itself before
                // opening the camera.
                startActivity(new Intent(fake_calling2.this, com.valvavia.dollscary.jason.call_video.class));

            }
        });
        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRingtone.stop();
                startActivity(new Intent(fake_calling2.this, StartActivity.class));
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        mRingtone.stop();
    }

    @Override
    public void onBackPressed() {
        mRingtone.stop();
        Intent intent = new Intent(this, StartActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onPause only stops the player; it is released with the screen.
        mRingtone.release();
    }
}
