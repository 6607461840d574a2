/*
 * Plain value holder that pairs an int image value with two strings, an animation value and a move
 * direction. The constructor fills all three fields, and each field has its own getter and setter
 * with no checks, so a null string is stored as given.
 */
package com.valvavia.dollscary.matchingshadow;

public class FishList {
    int img;
    String imgLottAni, moveDirection;

    public FishList(int img, String imgLottAni, String moveDirection) {
        this.img = img;
        this.imgLottAni = imgLottAni;
        this.moveDirection = moveDirection;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getImgLottAni() {
        return imgLottAni;
    }

    public void setImgLottAni(String imgLottAni) {
        this.imgLottAni = imgLottAni;
    }

    public String getMoveDirection() {
        return moveDirection;
    }

    public void setMoveDirection(String moveDirection) {
        this.moveDirection = moveDirection;
    }
}
