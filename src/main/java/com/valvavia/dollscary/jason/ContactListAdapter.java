/*
 * Binds each ContactListPerson into a grid cell that shows a frame, a picture and a number, with
 * cell size fixed from screen dimensions in the constructor. Tapping either the number or the
 * whole cell pops it, plays a click, stores the cell's position in
 * MyStatic.randomPersonCallingIndex and starts CallingActivity with extra "activity" set to "0".
 * The context must be an Activity, because calculateSize casts it.
 */
package com.valvavia.dollscary.jason;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvavia.dollscary.R;
import com.valvavia.dollscary.tool.DisplayManager;

import java.util.ArrayList;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactViewHolder> {

    public Context mCtx;
    private ArrayList<ContactListPerson> list;
    int width;
    int height;

    MyMediaPlayer mediaPlayer;

    public ContactListAdapter(Context mCtx, ArrayList<ContactListPerson> list) {
        this.mCtx = mCtx;
        this.list = list;
        mediaPlayer = new MyMediaPlayer(mCtx);
        calculateSize();
    }

    /**
     * Computed once per adapter; for a 1080x1920 screen a cell is 540 - 30 = 510 px wide and 640
     * px tall. A later change in screen size needs a new adapter.
     */
    private void calculateSize(){

        int    screenHeight = DisplayManager.getScreenHeight((Activity) (mCtx));
        int    halfScreenWidth = DisplayManager.getScreenWidth(((Activity) mCtx)) / 2;
        width = halfScreenWidth -30;
        height = screenHeight / 3;

    }
    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so any layout params on the XML root are dropped; the
        // explicit params below replace them.
        View v = LayoutInflater.from(mCtx).inflate(R.layout.list_items, null);
        RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.MATCH_PARENT);
        params.height=height;
        params.width=width;
        // The bottom gap scales with cell height, e.g. 640 / 20 = 32 px.
        params.setMargins(0,0,0,height/20);
        v.setLayoutParams(params);
        return new ContactViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, final int position) {

        ContactListPerson contactListPerson = list.get(position);
        holder.frame.setImageResource(contactListPerson.getPersonFrame());
        holder.picture.setImageResource(contactListPerson.getPersonImage());
        holder.number.setText(String.valueOf(contactListPerson.getPersonNumber()));
        // The number and the whole cell get identical handlers, so a tap on either behaves the
        // same.
        holder.number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClicked(view);
                mediaPlayer.playSound(R.raw.click);

                // The position was captured as final at bind time, so it indexes the list passed
                // to this adapter.
                MyStatic.randomPersonCallingIndex =position;
                Intent intent=new Intent(mCtx, CallingActivity.class);
                intent.putExtra("activity","0");
                mCtx.startActivity(intent);
            }
        });
        holder.person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClicked(view);
                mediaPlayer.playSound(R.raw.click);

                MyStatic.randomPersonCallingIndex =position;
                Intent intent=new Intent(mCtx, CallingActivity.class);
                intent.putExtra("activity","0");
                mCtx.startActivity(intent);
            }

        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void animateClicked(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(mCtx, R.anim.pop_in_low));
    }

    /**
     * Looks up the four child views once per holder so binding does no findViewById calls.
     */
    static class ContactViewHolder extends RecyclerView.ViewHolder {
        FrameLayout person;
        ImageView frame, picture;
        TextView number;
        public ContactViewHolder(View itemView) {
            super(itemView);
            person = itemView.findViewById(R.id.person);
            frame = itemView.findViewById(R.id.frame);
            picture = itemView.findViewById(R.id.picture);
            number = itemView.findViewById(R.id.number);


        }
    }

    /**
     * Each position gets its own view type, so RecyclerView reuses a holder only for the same
     * position and keeps one holder type per distinct position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
