/*
 * A TextView that reveals its text one character at a time. animateText resets the state and posts
 * characterAdder on the main looper, and characterAdder re-posts itself until the whole text
 * shows. The text, index and delay are shared between those two methods.
 */
package com.valvavia.dollscary.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView that types its text one character per delay. */
public class TypeWriter extends AppCompatTextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence text;
    private int index;
    private long delay = 150;

    private final Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            // index is raised before the cut, so the first run shows one character; "Hi" shows "H"
            // after one delay, then "Hi" after the next, and then stops.
            setText(text.subSequence(0, ++index));
            if (index < text.length()) {
                handler.postDelayed(this, delay);
            }
        }
    };

    public TypeWriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence txt) {
        text = txt;
        index = 0;
        setText("");
        // Removing a pending run stops an earlier animation from continuing over the new text.
        handler.removeCallbacks(characterAdder);
        // Empty text posts nothing, so the view stays blank.
        if (text.length() > 0) {
            handler.postDelayed(characterAdder, delay);
        }
    }

    /**
     * Read on each post, so a change also applies to an animation already running.
     */
    public void setCharacterDelay(long millis) {
        delay = millis;
    }
}
