/*
 * One menu tile: an image resource, an Intent to launch, an install-check flag, a link, an ad flag
 * and the unlock day. MenuRecyclerAdapter reads the image, install flag and unlock day while
 * binding; only the image and the Intent can be changed after construction.
 */
package com.valvavia.dollscary.jason;

import android.content.Intent;

public class DataModel {
    int img;
    Intent intent;
    boolean checkInstall;
    String link;
    boolean isAd;
    int unlock_day;


    public DataModel(int img, Intent intent, boolean checkInstall, String link, boolean isAd,int unlock_day) {
        this.img = img;
        this.intent=intent;
        this.checkInstall = checkInstall;
        this.link=link;
        this.isAd=isAd;
        this.unlock_day=unlock_day;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public boolean isCheckInstall() {
        return checkInstall;
    }

    public String getLink() {
        return link;
    }

    public boolean isAd() {
        return isAd;
    }

    public int getUnlock_day() {
        return unlock_day;
    }
}
