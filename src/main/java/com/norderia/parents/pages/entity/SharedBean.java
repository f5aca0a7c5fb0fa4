package com.norderia.parents.pages.entity;

/**
 * School fence sharing switch; 1 means on.
 */
public class SharedBean {

    private int switchStatus;

    /**
     * Compare with 1; 0 is also what an absent field reads as.
     */
    public int getSwitchStatus() {
        return switchStatus;
    }

}
