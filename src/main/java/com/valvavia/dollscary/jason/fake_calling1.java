/*
 * Shows the incoming voice-call screen with a looping ringtone until the user accepts, declines or
 * presses back. Accept leads to call_voice and the other two paths lead to StartActivity; each one
 * stops the ringtone first. onPause also stops it, so it stops whenever another screen covers this
 * one. The player is released in onDestroy.
 */
package com.valvavia.dollscary.jason;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.valvavia.dollscary.R;

public class fake_calling1 extends AppCompatActivity {

    ImageButton accept,decline;
    MediaPlayer mRingtone ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling1);
        accept = findViewById(R.id.c1_acc);
        decline = findViewById(R.id.c1_dec);

        mRingtone = MediaPlayer.create(this, R.raw.ringtone);
        mRingtone.start();
        // With looping on, the ringtone repeats until one of the stop calls runs.
        mRingtone.setLooping(true);

      accept.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              mRingtone.stop();
              startActivity(new Intent(fake_calling1.this, call_voice.class));
          }
      });
      decline.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              mRingtone.stop();
              // Declining starts a new StartActivity without finishing this screen.
              startActivity(new Intent(fake_calling1.this, StartActivity.class));
          }
      });
    }

    @Override
    public void onPause(){
        super.onPause();
        mRingtone.stop();
    }

    @Override
    public void onBackPressed () {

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
