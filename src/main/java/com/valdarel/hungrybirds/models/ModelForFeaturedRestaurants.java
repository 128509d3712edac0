package com.valdarel.hungrybirds.models;

/**
 * One entry of the featured_restaurant node. name must match the restaurant's key under
 * Resturants; discount ("0" or a percentage) and freeDelivery ("TRUE"/"FALSE") are text.
 */
public class ModelForFeaturedRestaurants {

    private String id;
    private String imageLink;
    private String name;
    private String freeDelivery;
    private String discount;
    private String morder;

    public ModelForFeaturedRestaurants() {
    }

    public String getId() {
        return id;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getName() {
        return name;
    }

    public String getFreeDelivery() {
        return freeDelivery;
    }

    public String getDiscount() {
        return discount;
    }

    public String getMorder() {
        return morder;
    }
}
