package com.valdarel.hungrybirds.models;

/**
 * One review under a restaurant's reviews node: the reviewer's name and the review text.
 */
public class modelForReviews {

    private String name;
    private String value;

    public modelForReviews() {
    }

    public modelForReviews(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
