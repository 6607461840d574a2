/*
 * An incoming-call screen that shows a person image chosen from MainActivity.aList by
 * MyStatic.randomPersonCallingIndex, along with the current time and a banner. Declining or
 * pressing back returns to MainActivity with an empty category extra, while accepting opens
 * CallingActivity; both paths finish this screen. In onCreate the views are looked up before
 * listeners are set and initialize runs, since both need them.
 */
package com.valvavia.dollscary.jason;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvavia.dollscary.R;
import com.valvavia.dollscary.ads.MyAdView;

public class CallComingActivity extends AppCompatActivity implements View.OnClickListener {
    private SharedPreference sharedPreference;
    private Intent intent;
    private ImageView btnCallPick, btnCallCut, btnCallingPerson;
    private TextView currentTimeView;
    private MyAdView myAdView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_coming);
        myAdView = new MyAdView(this);
        sharedPreference = new SharedPreference("pref_name", "pref_key");
        findIds();
        setListeners();
        initialize();
    }

    private void initialize() {
        settingBannerAd();
        showCurrentTime();
        // Needs aList already filled and the static index inside its range, or this lookup throws.
        btnCallingPerson.setImageResource(MainActivity.aList.get(MyStatic.randomPersonCallingIndex).getPersonFrame());
    }

    private LinearLayout lladView;

    private void settingBannerAd() {
        lladView = findViewById(R.id.lladView);
        // A stored choice of 0 shows the ad, and any other value hides the container so it takes
        // no space.
        if (SharedPreference.getBuyChoice(getApplicationContext()) == 0) {
            myAdView.setAD(lladView);
        }else {
            lladView.setVisibility(View.GONE);
        }
    }

    private void showCurrentTime() {
        // Appending the empty string turns whatever getCurrentTime returns into text.
        currentTimeView.setText(MyStatic.getCurrentTime() + "");
    }

    private void setListeners() {
        btnCallingPerson.setOnClickListener(this);
        btnCallCut.setOnClickListener(this);
        btnCallPick.setOnClickListener(this);
    }

    private void findIds() {
        btnCallingPerson = findViewById(R.id.btnCallingPerson);
        btnCallPick = findViewById(R.id.btnCallPick);
        btnCallCut = findViewById(R.id.btnCallCut);
        currentTimeView = findViewById(R.id.current_time_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCallCut:
                intent = new Intent(CallComingActivity.this,
                        MainActivity.class);
                // CLEAR_TOP brings an existing MainActivity forward and removes activities stacked
                // above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("category", "");
                startActivity(intent);
                // Passing 0 and 0 switches off the enter and exit animations.
                overridePendingTransition(0,0);
                System.gc();
                // Finishing here keeps the call screen out of the back stack.
                finish();
                break;
            case R.id.btnCallPick:
                intent = new Intent(CallComingActivity.this,
                        CallingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0,0);
                System.gc();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back acts like declining, returning to MainActivity with the same flag and extra.
        intent = new Intent(CallComingActivity.this,
                MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("category", "");
        startActivity(intent);
        overridePendingTransition(0,0);
        System.gc();
        finish();
    }
}
