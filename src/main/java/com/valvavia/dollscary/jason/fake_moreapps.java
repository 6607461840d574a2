/*
 * The more-apps screen: a layout whose button calls moreApps, which searches the store for apps by
 * a publisher name taken from this app's package name.
 */
package com.valvavia.dollscary.jason;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valvavia.dollscary.R;

/**
 * More apps: its button opens the store's listing of the publisher's apps, or that listing on the
 * web when no store app is installed.
 */
public class fake_moreapps extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_more_app);
    }

    /** Wired with android:onClick in layout_more_app. The publisher is the package's second part. */
    public void moreApps(View v) {
        // The dot is escaped because split takes a regular expression. Index 1 is the second part
        // of the package name, so the name needs at least two parts.
        String search = "search?q=pub:" + getPackageName().split("\\.")[1];
        try {
            // The market scheme opens the store app; if no app handles it, the same search opens
            // on the web.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + search)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/" + search)));
        }
    }
}
