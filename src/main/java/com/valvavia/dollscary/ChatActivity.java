/*
 * Runs a scripted fake chat between the user and a bot, then offers voice and video call buttons.
 * onCreate looks up the views, shows the name passed in the launching intent, wires the buttons
 * and types the first user line into the input. Each tap on send plays a zoom animation, then
 * advances clickCounter and calls sender, which posts the typed user line, replies from botStr
 * after a delay and types the next humanStr line. At step 6 the input and send button are hidden
 * and the call buttons slide in; each call button opens its call screen after its own zoom
 * animation.
 */
package com.valvavia.dollscary;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvavia.dollscary.adapters.ChatMessageAdapter;
import com.valvavia.dollscary.items.ChatMessage;
import com.valvavia.dollscary.jason.call_video;
import com.valvavia.dollscary.jason.call_voice;
import com.valvavia.dollscary.tool.AppConfig;
import com.valvavia.dollscary.tool.TypeWriter;

import java.util.ArrayList;

public class ChatActivity extends AppCompatActivity {
   /**
    * audio and video are the call buttons shown at step 6; imageView and textView are the contact
    * picture and name header.
    */
   public ImageView audio, video, send, imageView;
   public TextView textView;
   private TypeWriter typing;





    private ListView mListView;
    private ChatMessageAdapter mAdapter;
    public int botStrCounter = 0;
    /**
     * Indexed by step number: step n replies with botStr[n]. Index 2 gets the contact name
     * appended, and the "ad" entry is drawn by ChatMessageAdapter as an ad slot instead of text.
     */
    public String[] botStr = {
            "Hello ! Welcome to my chat..",
            "Am good, thank you.",
            "My name is ",
            "Nice to meet you too. Would you please Rate our app? ",
            "ad",
            "From Hell hehehe i mean from Squid Game.",
            "Sure why not! Let's do it."
    };
    /**
     * humanStr[n] is typed into the input after the reply of step n (or at start for n = 0) and is
     * sent as the user's line at step n + 1, so its six entries cover steps 1 to 6.
     */
    public String[] humanStr = {
            "How you doing ?",
            "Tell me, what your name ?",
            "Nice to meet you.",
            "Yes sure, Throw me the link.",
            "Done! Tell me, Where are you from ?",
            "Haha great. So, let's make a video call ?"

    };








    /**
     * Creates the adapter over an empty list before any click can call sendMessage, which needs
     * mAdapter.
     */
    private void Actions() {
        mAdapter = new ChatMessageAdapter(this, ChatActivity.this, new ArrayList<ChatMessage>());
        mListView.setAdapter(mAdapter);
        send.setOnClickListener(view -> {
            Animation zoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            zoomIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {


                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The message list replaces the placeholder chat view once the first message
                    // is sent.
                    findViewById(R.id.listView).setVisibility(View.VISIBLE);
                    findViewById(R.id.chat).setVisibility(View.GONE);
                    clickCounter++;
                    if (clickCounter == 3) {

                    } else if (clickCounter == 6) {
                    }
                    // Example: the second tap gives clickCounter 2, so sender(2) posts "Tell me,
                    // what your name ?", then after 2 s posts "My name is " plus the header name
                    // and types "Nice to meet you.".
                    sender(clickCounter);


                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(zoomIn);


        });

        audio.setOnClickListener(view -> {
            Animation zoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            zoomIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Each call button starts its screen only when its zoom animation ends, so the
                    // tap feedback plays first.
                    startActivity(new Intent(getApplicationContext(), call_voice.class));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(zoomIn);

        });

        video.setOnClickListener(view -> {
            Animation zoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            zoomIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    startActivity(new Intent(getApplicationContext(), call_video.class));

                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(zoomIn);
        });


    }

    /**
     * Handles one chat step; counter is the step number, 1 to 6, and indexes both botStr and
     * humanStr.
     */
    private void sender(int counter) {
        // The final step posts the typed user line and the last bot line at once, and swaps send
        // for the call buttons.
        if (counter == 6) {
            sendMessage(typing.getText().toString(), true);
            sendMessage(botStr[counter], false);
            typing.setText("");
            typing.setVisibility(View.GONE);
            send.setVisibility(View.GONE);
            audio.setVisibility(View.VISIBLE);
            video.setVisibility(View.VISIBLE);

            // animate icons
            ObjectAnimator audioAnimator = ObjectAnimator.ofFloat(audio, "translationY", 200f, 0f);
            audioAnimator.setDuration(200);
            audioAnimator.start();
            ObjectAnimator videoAnimator = ObjectAnimator.ofFloat(video, "translationY", 200f, 0f);
            videoAnimator.setDuration(200);
            videoAnimator.start();


        } else {
            sendMessage(typing.getText().toString(), true);
            typing.setText("");
            // The bot reply and the next typed line are delayed 2 s on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // only the name reply gets the name appended
                sendMessage(counter == 2 ? botStr[counter] + textView.getText() : botStr[counter], false);
                typing(counter);
                send.setEnabled(true);


            }, 2000);
            // Runs right after the post, so send stays disabled until the reply lands and a second
            // tap cannot advance the step early.
            send.setEnabled(false);
        }


        botStrCounter = counter + 1;

    }

    /**
     * Step counter shared by the send listener and sender; it starts at 0 so the first tap runs
     * step 1.
     */
    int clickCounter = 0;

    private void Ids() {
        imageView = findViewById(R.id.picture);
        textView = findViewById(R.id.name);

        audio = findViewById(R.id.audio);
        video = findViewById(R.id.video);
        mListView = findViewById(R.id.listView);
        send = findViewById(R.id.send);
        typing = findViewById(R.id.typing);




    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.mainStyle(this);
        setContentView(R.layout.activity_chat);
        // Views must be looked up before Data, Actions and typing use them.
        Ids();
        Data();
        Actions();
        online();
        // Types humanStr[0] so the first send has text to post.
        typing(0);
    }

    private void Data() {
        // Expects the launching intent to carry extras with a "name" string, which is shown in the
        // header; a missing bundle throws here.
        bundle = getIntent().getExtras();
        String name = (String) bundle.get("name"); // get intent's string
        String photo = (String) bundle.get("photo"); // get intent's string
        textView.setText(name);


    }

    private void online() {

    }

    private Bundle bundle;

    /**
     * Adds one message and refreshes the list; isMine picks the right-hand or left-hand bubble
     * layout in the adapter.
     */
    private void sendMessage(String messageText, boolean isMine) {
        ChatMessage chatMessage = new ChatMessage(messageText, isMine, false);
        mAdapter.add(chatMessage);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the input and types humanStr[counter] into it at 150 ms per character.
     */
    private void typing(int counter) {
        typing.setText("");
        typing.setCharacterDelay(150);
        typing.animateText(humanStr[counter]);


    }


    private void sendChat(int counter) {
        new Handler().postDelayed(() -> {
            if (counter == 2) {

                sendMessage(botStr[counter] + textView.getText(), false);
                typing.setText(humanStr[counter]);
                typing.setText("");

            } else if (counter == 6) {

                sendMessage(botStr[counter], false);
                typing.setText("");
                typing.setVisibility(View.GONE);
                send.setVisibility(View.GONE);
                audio.setVisibility(View.VISIBLE);
                video.setVisibility(View.VISIBLE);


                // animate icons
                ObjectAnimator audioAnimator = ObjectAnimator.ofFloat(audio, "translationY", 200f, 0f);
                audioAnimator.setDuration(200);
                audioAnimator.start();
                ObjectAnimator videoAnimator = ObjectAnimator.ofFloat(video, "translationY", 200f, 0f);
                videoAnimator.setDuration(200);
                videoAnimator.start();
            } else {

                sendMessage(botStr[counter], false);
                typing.setText(humanStr[counter]);
                typing.setText("");
            }

            send.setEnabled(true);
            online();
        }, 2000);
        botStrCounter = counter + 1;

    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.fade_out, R.anim.fade_out);
    }

    /**
     * The transition is applied after super.finish so the fade_out plays as this screen closes.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransitionExit();

}}
