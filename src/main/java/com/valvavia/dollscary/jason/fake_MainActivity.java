/*
 * Serves as an alternate start screen with a voice-call button, a video-call button that needs
 * camera permission, a more-apps screen and a rate-app link. The video button and
 * onRequestPermissionsResult share request code 1. The button asks for the camera when it is
 * missing, and the result callback opens fake_calling2 once the permission is granted. Back is
 * disabled by an empty override, so the screen is left only through its buttons.
 */
package com.valvavia.dollscary.jason;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valvavia.dollscary.R;

public class fake_MainActivity extends AppCompatActivity {
    @Override
    public void onBackPressed () {

    }

    ImageButton call1, call2;
    Button moreappbtn,rateapp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_main);

        call1 = findViewById(R.id.call1_btn);
        call2 = findViewById(R.id.call2_btn);
        moreappbtn = findViewById(R.id.moreappmain);
        rateapp = findViewById(R.id.rateappmain);


        call1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(fake_MainActivity.this, fake_calling1.class);
                startActivity(intent);
            }
        });

        call2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the camera already granted it goes straight to the video ringer; otherwise
                // the request uses code 1, which the result callback below matches.
                if (ContextCompat.checkSelfPermission(fake_MainActivity.this,
                        Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(fake_MainActivity.this,fake_calling2.class));
                } else {
                    ActivityCompat.requestPermissions(fake_MainActivity.this,
                            new String[]{Manifest.permission.CAMERA}, 1);

                }
            }
        });

        moreappbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(fake_MainActivity.this,fake_moreapps.class));
            }
        });

        rateapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    // Falls back from the market scheme to the store's web page for this package
                    // when no app handles the first intent.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                }
                catch (ActivityNotFoundException anfe){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });


    }

    /**
     * Runs after the system permission dialog closes; only code 1 is handled, and any other code
     * falls through the switch with no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // grantResults is empty when the request was cancelled
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(fake_MainActivity.this,fake_calling2.class));

                } else {
                    // A denial or cancelled request shows a short toast and leaves the user on
                    // this screen.
                    Toast.makeText(fake_MainActivity.this, "Camera  permission needed", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
}
