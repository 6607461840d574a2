/*
 * Quit-confirmation screen built from the quit layout, with one font from assets applied to both
 * buttons and the message text. "Yes" plays a click, closes this activity and every activity below
 * it in the task, then opens the home screen in a new task. "No" goes through onBackPressed, which
 * only closes this activity without a transition animation.
 */
package com.valvavia.dollscary.jason;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvavia.dollscary.R;
import com.valvavia.dollscary.tool.RemoveBackButton;

public class CustomDialog extends AppCompatActivity implements View.OnClickListener {

	Button yes, no;
	TextView txtDia;
	MyMediaPlayer myMediaPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quit);
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/ARLRDBD.TTF");
		myMediaPlayer = new MyMediaPlayer(getApplicationContext());
		yes = findViewById(R.id.btn_yes);
		yes.setTypeface(face);
		no = findViewById(R.id.btn_no);
		no.setTypeface(face);
		txtDia = findViewById(R.id.txt_dia);
		txtDia.setTypeface(face);

		yes.setOnClickListener(this);
		no.setOnClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		RemoveBackButton.hideBackButtonBar(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_yes:
				myMediaPlayer.playSound(R.raw.click);
				finish();
				// finish alone would close only this screen; finishAffinity also finishes the
				// activities beneath it in the task.
				finishAffinity();

				// send the user to the home screen
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				System.out.println("After Finish ::");
				startActivity(intent);
				break;
			case R.id.btn_no:
				myMediaPlayer.playSound(R.raw.click);
				onBackPressed();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, 0);
	}
}
