/*
 * Shows a full-screen image whose location comes from the "photo" string extra of the launching
 * intent, loaded through Glide, and fades out on finish.
 */
package com.valvavia.dollscary;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class WallpaperActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        ids();
        actions();
    }

    private void actions() {
        Bundle extras = getIntent().getExtras();
        String photo = (String)extras.get("photo"); // get intent's string
        ImageView imageView = findViewById(R.id.image);
        // Glide.with(this) ties the load to this activity's lifecycle.
        Glide.with(this).load(photo).into(imageView);

    }

    private void ids() {

    }

//animations
    protected void overridePendingTransitionExit() {

        overridePendingTransition(R.anim.fade_out, R.anim.fade_out);

    }

    @Override
    public void finish() {
        super.finish();
        // Overrides the exit transition right after finishing so the screen fades out.
        overridePendingTransitionExit();

}}
