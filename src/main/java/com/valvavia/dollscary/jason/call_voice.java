/*
 * Plays the fake voice call: a chronometer counts call time while a bundled clip plays, and
 * toolbar handlers show toasts or toggle the clip's volume. Hanging up stops the clip and opens
 * call_last; back stops it and returns to StartActivity. The player is created in onCreate,
 * stopped in onPause and released in onDestroy, and each handler uses it without a null check.
 */
package com.valvavia.dollscary.jason;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valvavia.dollscary.R;

public class call_voice extends AppCompatActivity {

    /**
     * 1 while the pretend microphone is on; mute flips it between 1 and 0 and only shows a toast,
     * touching no audio.
     */
    int check = 1;
    MediaPlayer mRingtone;
    private Chronometer mChronometer;
    private ImageButton cut;
    /**
     * 0 while the clip is audible; speaker flips it and sets the player volume to match.
     */
    int check_speaker = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call1);
        mChronometer = findViewById(R.id.chronometer);
        mChronometer.start();

        mRingtone = MediaPlayer.create(this, R.raw.jason_voice);
        mRingtone.start();
        cut = findViewById(R.id.c1_cut);
        cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRingtone.stop();
                Intent last = new Intent(call_voice.this, call_last.class);

                startActivity(last);
            }
        });


    }

    public void vol_max(View v) {
        Toast.makeText(call_voice.this, "Volume max", Toast.LENGTH_SHORT).show();

    }

    public void bluetooth(View v) {
        Toast.makeText(call_voice.this, "No devices detected", Toast.LENGTH_SHORT).show();

    }

    public void speaker(View v) {
        if (check_speaker == 0) {
            check_speaker = 1;

            // Volume 0,0 silences both channels without pausing, so the clip keeps playing and is
            // heard again from its current point after 1,1.
            mRingtone.setVolume(0, 0);
            Toast.makeText(call_voice.this, "Speaker OFF", Toast.LENGTH_SHORT).show();
        } else {
            check_speaker = 0;

            mRingtone.setVolume(1, 1);

            Toast.makeText(call_voice.this, "Speaker ON", Toast.LENGTH_SHORT).show();
        }
    }

    public void mute(View v) {
        if (check == 1) {
            check = 0;
            Toast.makeText(call_voice.this, "Microphone OFF", Toast.LENGTH_SHORT).show();

        } else {
            check = 1;
            Toast.makeText(call_voice.this, "Microphone ON", Toast.LENGTH_SHORT).show();

        }


    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops rather than pauses, so nothing in this class resumes the clip when the screen
        // returns.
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
