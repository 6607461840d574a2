/*
 * The settings screen holds a switch bound to the call-loop preference, three language buttons and
 * a back button. A language tap writes the code to CommonPrefs and runs LocaleSetUp again. Back
 * reopens MainActivity with an empty category extra, so the hub keeps the category it showed
 * before.
 */
package com.valvavia.dollscary.jason;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.valvavia.dollscary.R;
import com.valvavia.dollscary.tool.LocaleSetUp;
import com.valvavia.dollscary.tool.RemoveBackButton;

/** The language (stored as "Language" in "CommonPrefs") and the call-loop setting. */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    private MyMediaPlayer myMediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_langsetting);
        myMediaPlayer = new MyMediaPlayer(getApplicationContext());
        // The call-loop methods ignore this name and key and use the common file.
        SharedPreference sharedPreference = new SharedPreference("pref_name", "pref_key");
        SwitchCompat swCall = findViewById(R.id.sw_call);
        swCall.setChecked(sharedPreference.getCallLoop(this));
        // Each toggle is saved as it happens, asynchronously through apply, so there is no
        // separate save step.
        swCall.setOnCheckedChangeListener((b, checked) -> sharedPreference.setCallLoop(this, checked));
        findViewById(R.id.tv_en).setOnClickListener(this);
        findViewById(R.id.tv_es).setOnClickListener(this);
        findViewById(R.id.tv_pt).setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
    }

    @Override
    public void onClick(View v) {
        // Every button gets the pop animation and the click sound before its action.
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
        myMediaPlayer.playSound(R.raw.click);
        switch (v.getId()) {
            case R.id.tv_en:
                setLanguage("en");
                break;
            case R.id.tv_es:
                setLanguage("es");
                break;
            case R.id.tv_pt:
                setLanguage("pt");
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
        }
    }

    private void setLanguage(String lang) {
        // The apply write is asynchronous on disk, but the new value can be read in memory at
        // once.
        getSharedPreferences("CommonPrefs", MODE_PRIVATE).edit().putString("Language", lang).apply();
        new LocaleSetUp(this);
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP finishes whatever sits above the existing MainActivity, and finish() closes
        // this screen. The empty "category" extra makes MainActivity keep its stored category.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("category", "");
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}
