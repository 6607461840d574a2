/*
 * A plain holder for one drum-pad entry, pairing an animation name string with an int sound
 * identifier, both exposed through getters and setters.
 */
package com.valvavia.dollscary.drumpadgame;

public class AnimaldrumList {
    String animalLottie;
    int animalSound;
    public AnimaldrumList(String animalLottie, int animalSound) {
        this.animalLottie = animalLottie;
        this.animalSound = animalSound;
    }

    public String getAnimalLottie() {
        return animalLottie;
    }

    public void setAnimalLottie(String animalLottie) {
        this.animalLottie = animalLottie;
    }

    public int getAnimalSound() {
        return animalSound;
    }

    public void setAnimalSound(int animalSound) {
        this.animalSound = animalSound;
    }
}
