package com.valdarel.hungrybirds;

/**
 * One delivery zone of the zone node: its name and its delivery charge, an integer kept as text.
 */
public class modelFOrSPinner {

    private String zone;
    private String price;

    public modelFOrSPinner() {
    }

    public String getZone() {
        return zone;
    }

    public String getPrice() {
        return price;
    }
}
