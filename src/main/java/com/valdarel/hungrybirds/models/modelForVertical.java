/*
 * Describes one listing entry as eleven String properties, each with a getter and setter. An
 * instance is built empty and then filled by the setters, or filled in one call through the
 * constructor. No value is parsed or validated here.
 */
package com.valdarel.hungrybirds.models;

public class modelForVertical {

    /**
     * morder, mtime and otime are used as they stand; like every other field they stay text and
     * are never converted in this class.
     */
    String morder;
    String mtime;
    String name;
    String ratingpoint;
    String image;
    String address;
    String category;
    String otime;
    /**
     * Kept as text, so a caller that needs a number must parse it, and that parse fails on null or
     * non-numeric content.
     */
    String discount;
    String freeDelivery;
    /**
     * The capital O carries into getIsOPen and setIsOPen, so an accessor-based mapping sees the
     * property as isOPen; renaming the field or its accessors changes that property name.
     */
    String isOPen;


    /**
     * Leaves all eleven fields null for a reflection-based mapper to fill through the setters.
     */
    public modelForVertical() {
    }

    /**
     * Every argument is a String taken by position in the same order as the fields, ending with
     * isOPen, so a swapped pair still compiles and is stored in the wrong fields.
     */
    public modelForVertical(String morder, String mtime, String name, String ratingpoint, String image, String address, String category, String otime, String discount, String freeDelivery, String isOPen) {
        this.morder = morder;
        this.mtime = mtime;
        this.name = name;
        this.ratingpoint = ratingpoint;
        this.image = image;
        this.address = address;
        this.category = category;
        this.otime = otime;
        this.discount = discount;
        this.freeDelivery = freeDelivery;
        this.isOPen = isOPen;
    }

    public String getIsOPen() {
        return isOPen;
    }

    public void setIsOPen(String isOPen) {
        this.isOPen = isOPen;
    }

    public String getFreeDelivery() {
        return freeDelivery;
    }

    public void setFreeDelivery(String freeDelivery) {
        this.freeDelivery = freeDelivery;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getMorder() {
        return morder;
    }

    public void setMorder(String morder) {
        this.morder = morder;
    }

    public String getMtime() {
        return mtime;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRatingpoint() {
        return ratingpoint;
    }

    public void setRatingpoint(String ratingpoint) {
        this.ratingpoint = ratingpoint;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getOtime() {
        return otime;
    }

    public void setOtime(String otime) {
        this.otime = otime;
    }
}
