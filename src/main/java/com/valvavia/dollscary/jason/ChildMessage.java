/*
 * Bundles the views of one chat message row with a drawable id and a type number, exposed only
 * through plain getters and setters that add no logic of their own.
 */
package com.valvavia.dollscary.jason;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

public class ChildMessage {

    private ImageView dp, chatBg;
    private RelativeLayout chatBox;

    private LottieAnimationView smiley;
    /**
     * Starts at 0 until setDrawableId is called; nothing here checks that the value names a real
     * resource.
     */
    private int drawableId=0;
    /**
     * Every new instance starts at 1, and the setter accepts any value without limits.
     */
    private int childType=1;

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public RelativeLayout getChatBox() {
        return chatBox;
    }

    public void setChatBox(RelativeLayout chatBox) {
        this.chatBox = chatBox;
    }

    public ImageView getDp() {
        return dp;
    }

    public void setDp(ImageView dp) {
        this.dp = dp;
    }

    public ImageView getChatBg() {
        return chatBg;
    }

    public void setChatBg(ImageView chatBg) {
        this.chatBg = chatBg;
    }

    public LottieAnimationView getSmiley() {
        return smiley;
    }

    public void setSmiley(LottieAnimationView smiley) {
        this.smiley = smiley;
    }


    public int getChildType() {
        return childType;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }
}
