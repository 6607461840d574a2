/*
 * Result of a hit test: whether a bug was hit and, if so, its index, which ASCanvas.isAntSmashed
 * passes to killAnt. The no-argument constructor reports no hit.
 */
package com.valvavia.dollscary.antsmasher;

public class AntStatus {
    private int indexNo;
    private boolean isItHit;

    public AntStatus() {
        this.isItHit = false;
    }

    public AntStatus(int index, boolean itHit) {
        this.indexNo = index;
        this.isItHit = itHit;
    }

    public int getIndexNo() {
        return this.indexNo;
    }

    public void setIndexNo(int indexNo) {
        this.indexNo = indexNo;
    }

    public boolean isItHit() {
        return this.isItHit;
    }

    public void setItHit(boolean isItHit) {
        this.isItHit = isItHit;
    }
}
