/*
 * Carries a user profile as nine String properties with a getter and setter for each, built either
 * empty and then filled by the setters, or filled all at once through the constructor.
 */
package com.valdarel.hungrybirds.models;

public class modelForProfile {

    /**
     * The snake_case field names carry over into the accessor names, such as getUser_name and
     * getTotal_spent, so any code that maps properties by accessor name sees these exact
     * spellings.
     */
    String user_name;
    String user_mail;
    String user_image;
    /**
     * Totals are text, not numbers. Adding to total_spent or total_order means parsing the String,
     * changing the number and writing a String back: "120" plus 30 only becomes "150" after an
     * explicit conversion.
     */
    String total_spent;
    String total_review;
    String total_order;
    String phone;
    /**
     * Because isbanned is a String, a ban check must compare text rather than test a boolean, and
     * the value is null when nothing was set.
     */
    String isbanned;
    String user_address;

    public modelForProfile() {
    }

    /**
     * The nine String parameters are positional and follow the field order, so swapped arguments
     * compile without complaint.
     */
    public modelForProfile(String user_name, String user_mail, String user_image, String total_spent, String total_review, String total_order, String phone, String isbanned, String user_address) {
        this.user_name = user_name;
        this.user_mail = user_mail;
        this.user_image = user_image;
        this.total_spent = total_spent;
        this.total_review = total_review;
        this.total_order = total_order;
        this.phone = phone;
        this.isbanned = isbanned;
        this.user_address = user_address;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_mail() {
        return user_mail;
    }

    public void setUser_mail(String user_mail) {
        this.user_mail = user_mail;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getTotal_spent() {
        return total_spent;
    }

    public void setTotal_spent(String total_spent) {
        this.total_spent = total_spent;
    }

    public String getTotal_review() {
        return total_review;
    }

    public void setTotal_review(String total_review) {
        this.total_review = total_review;
    }

    public String getTotal_order() {
        return total_order;
    }

    public void setTotal_order(String total_order) {
        this.total_order = total_order;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIsbanned() {
        return isbanned;
    }

    public void setIsbanned(String isbanned) {
        this.isbanned = isbanned;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }
}
