/*
 * Pairs an animation string with an int sound value. The constructor sets both, and each can be
 * read or replaced through a plain getter and setter.
 */
package com.valvavia.dollscary.windowgame;

public class AnimalLottie {

    String imgAni;
    int imgSound;

    public AnimalLottie(String imgAni, int imgSound) {
        this.imgAni = imgAni;
        this.imgSound = imgSound;
    }

    public String getImgAni() {
        return imgAni;
    }

    public void setImgAni(String imgAni) {
        this.imgAni = imgAni;
    }

    public int getImgSound() {
        return imgSound;
    }

    public void setImgSound(int imgSound) {
        this.imgSound = imgSound;
    }
}
