package com.valdarel.hungrybirds.models;

/**
 * A restaurant's ratingGroup node: rate is the sum of all ratings and total the number of
 * reviewers, both as text.
 */
public class ratingModel {

    private String rate;
    private String total;

    public ratingModel() {
    }

    public String getRate() {
        return rate;
    }

    public String getTotal() {
        return total;
    }
}
