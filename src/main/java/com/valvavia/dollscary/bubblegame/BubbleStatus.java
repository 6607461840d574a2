/*
 * Result of a hit test, pairing the index of the bubble hit with whether a hit happened;
 * MovingBubbles.isBallonHit reports a miss as index -1 with false.
 */
package com.valvavia.dollscary.bubblegame;

public class BubbleStatus {
    private int indexNo;
    private boolean isItHit = false;

    public BubbleStatus(){
        isItHit = false;
    }

    public BubbleStatus(int indexNo, boolean isItHit){
        this.indexNo = indexNo;
        this.isItHit = isItHit;
    }

    public int getIndexNo() {
        return indexNo;
    }

    public void setIndexNo(int indexNo) {
        this.indexNo = indexNo;
    }

    public boolean isItHit() {
        return isItHit;
    }

    public void setItHit(boolean itHit) {
        isItHit = itHit;
    }
}
