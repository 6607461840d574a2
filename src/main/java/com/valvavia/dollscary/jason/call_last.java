/*
 * Shows the end-of-call screen with a native ad in its frame and a fullscreen ad requested on
 * creation. Its buttons return to StartActivity or open this app's store listing. Back is
 * disabled, so only the buttons lead away from this screen.
 */
package com.valvavia.dollscary.jason;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.valvavia.dollscary.Ad_class;
import com.valvavia.dollscary.R;

public class call_last extends AppCompatActivity {

    ImageButton call_again, review_us, exit;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last);

        FrameLayout frameLayout = findViewById(R.id.native_frame);
        // Both ad calls run on every creation, so each visit to this screen requests a fullscreen
        // ad.
        Ad_class.refreshAd( frameLayout, this);
        Ad_class adClass = new Ad_class(this);

        adClass.FullscreenAd(this);

        call_again = findViewById(R.id.call_again);
        review_us = findViewById(R.id.review_us);
        exit = findViewById(R.id.exit);

        call_again.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                exit();

            }
        });


        review_us.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    // Tries the store app's market scheme first; if no app handles it,
                    // ActivityNotFoundException leads to the store's web page for the same package
                    // name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                }
                catch (ActivityNotFoundException anfe){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });


        exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                exit();
            }
        });


    }

    /**
     * Starts a new StartActivity on top of the stack; this screen is not finished here.
     */
    public void exit() {
        startActivity(new Intent(this, StartActivity.class));
    }
    /**
     * An empty override keeps the back key from closing this screen.
     */
    @Override
    public void onBackPressed () {

    }

}
