package com.valdarel.hungrybirds.models;

/**
 * One entry of a restaurant's menus node. fprice is an integer price kept as text.
 */
public class modelForFoodMenu {

    private String fname;
    private String fprice;
    private String flink;
    private String details;

    public modelForFoodMenu() {
    }

    public String getFname() {
        return fname;
    }

    public String getFprice() {
        return fprice;
    }

    public String getFlink() {
        return flink;
    }

    public String getDetails() {
        return details;
    }
}
