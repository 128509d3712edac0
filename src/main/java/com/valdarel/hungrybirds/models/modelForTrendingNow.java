package com.valdarel.hungrybirds.models;

/**
 * One dish of the trendingNow node. resname is the key of the restaurant that sells it and price
 * its undiscounted price as text.
 */
public class modelForTrendingNow {

    private String name;
    private String details;
    private String link;
    private String resname;
    private String price;

    public modelForTrendingNow() {
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public String getLink() {
        return link;
    }

    public String getResname() {
        return resname;
    }

    public String getPrice() {
        return price;
    }
}
