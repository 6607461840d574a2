/*
 * Value holder for one vehicle entry: an int image value, a direction string and an int sound
 * value. The constructor fills all three, and each one has a getter and setter with no checks.
 */
package com.valvavia.dollscary.vehiclesgame;

public class VehiclesList {
    int vehImg, vehSound;
    String vehDirection;

    /**
     * The arguments come in the order image, direction, sound, which is not the order the fields
     * are declared in.
     */
    public VehiclesList(int vehImg, String vehDirection, int vehSound) {
        this.vehImg = vehImg;
        this.vehDirection = vehDirection;
        this.vehSound = vehSound;
    }

    public int getVehImg() {
        return vehImg;
    }

    public void setVehImg(int vehImg) {
        this.vehImg = vehImg;
    }

    public String getVehDirection() {
        return vehDirection;
    }

    public void setVehDirection(String vehDirection) {
        this.vehDirection = vehDirection;
    }

    public int getVehSound() {
        return vehSound;
    }

    public void setVehSound(int vehSound) {
        this.vehSound = vehSound;
    }
}
