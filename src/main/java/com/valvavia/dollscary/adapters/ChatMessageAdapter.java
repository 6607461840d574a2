/*
 * Adapts ChatMessage items to two bubble layouts, one for the user's own messages and one for the
 * other side. getItemViewType sorts each item by isMine, and getView inflates the matching layout
 * and fills its text. Other-side messages whose content is exactly "ad" show the ad placeholder
 * views instead of text.
 */
package com.valvavia.dollscary.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.dollscary.R;
import com.valvavia.dollscary.items.ChatMessage;

import java.util.List;

public class ChatMessageAdapter extends ArrayAdapter<ChatMessage> {

    Context context;
    Activity activity;

    /**
     * View type ids returned by getItemViewType; they must stay 0 and 1, within the count given by
     * getViewTypeCount.
     */
    private static final int MY_MESSAGE = 0, OTHER_MESSAGE = 1;

    public ChatMessageAdapter(Activity activity, Context context, List<ChatMessage> messages) {
        // The layout id passed here is used only by ArrayAdapter's default getView, which this
        // class overrides.
        super(context, R.layout.item_mine_message, messages);
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage message = getItem(position);
        if (message.isMine()) {
            return MY_MESSAGE;
        } else {
            return OTHER_MESSAGE;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two ids returned by getItemViewType.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int viewType = getItemViewType(position);

        if (viewType == MY_MESSAGE) {

            // A fresh row is inflated on every call, so recycled convertView contents are never
            // carried over.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_message, parent, false);
            TextView textView = convertView.findViewById(R.id.text);
            textView.setText(getItem(position).getContent());

        } else if (viewType == OTHER_MESSAGE) {

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_other_message, parent, false);
            TextView textView = convertView.findViewById(R.id.text);
            FrameLayout adPlaceholder = convertView.findViewById(R.id.fl_adplaceholder);
            LinearLayout chatMessageView = convertView.findViewById(R.id.chatMessageView);
            LinearLayout chatMessageView2 = convertView.findViewById(R.id.chatMessageView2);




                // Both branches set all three visibilities, so each row's state comes only from
                // its own message content.
                if (getItem(position).getContent().equals("ad")) {
                    adPlaceholder.setVisibility(View.VISIBLE);
                    chatMessageView2.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                } else {
                    adPlaceholder.setVisibility(View.GONE);
                    chatMessageView2.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);

                    textView.setText(getItem(position).getContent());
                }



        }
        return convertView;
    }



}
