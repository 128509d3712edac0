/*
 * Carries one order record as sixteen String properties, each with a matching getter and setter.
 * An instance is either created empty and filled through the setters, or filled all at once
 * through the all-arguments constructor. Nothing is checked, trimmed or converted on the way in or
 * out, so every value comes back exactly as it was stored.
 */
package com.valdarel.hungrybirds.models;

public class modelForOrderUpload {


    /**
     * Fields have package access, so other classes in the models package can read or write them
     * directly without going through the setters.
     */
    String userid;
    String resturantname;
    String orderlist;
    /**
     * Money values such as this one and delivercharge are held as text, so any arithmetic needs
     * the caller to parse them first, and a non-numeric or null value only fails at that point.
     */
    String finalprice;
    String ph;
    String address;
    String comment;
    String zone;
    String couponused;
    String delivercharge;

    String notificationuid;
    /**
     * The underscore carries into the accessor names getOrder_status and setOrder_status, so
     * anything that maps properties by accessor name sees the spelling order_status.
     */
    String order_status;

    String orderID;
    String userName;
    String orderDate;

    String couponvalue;


    /**
     * Leaves every field null; a mapper that builds objects by reflection needs this public
     * no-argument form before it fills values through the setters.
     */
    public modelForOrderUpload() {
    }


    /**
     * All sixteen parameters are Strings taken by position and stored as given, in the same order
     * as the field declarations; for example, the eleventh argument becomes notificationuid. Two
     * swapped arguments still compile and quietly land in the wrong fields.
     */
    public modelForOrderUpload(String userid, String resturantname, String orderlist, String finalprice, String ph, String address, String comment, String zone, String couponused, String delivercharge, String notificationuid, String order_status, String orderID, String userName, String orderDate, String couponvalue) {
        this.userid = userid;
        this.resturantname = resturantname;
        this.orderlist = orderlist;
        this.finalprice = finalprice;
        this.ph = ph;
        this.address = address;
        this.comment = comment;
        this.zone = zone;
        this.couponused = couponused;
        this.delivercharge = delivercharge;
        this.notificationuid = notificationuid;
        this.order_status = order_status;
        this.orderID = orderID;
        this.userName = userName;
        this.orderDate = orderDate;
        this.couponvalue = couponvalue;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getResturantname() {
        return resturantname;
    }

    public void setResturantname(String resturantname) {
        this.resturantname = resturantname;
    }

    public String getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(String orderlist) {
        this.orderlist = orderlist;
    }

    public String getFinalprice() {
        return finalprice;
    }

    public void setFinalprice(String finalprice) {
        this.finalprice = finalprice;
    }

    public String getPh() {
        return ph;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getCouponused() {
        return couponused;
    }

    public void setCouponused(String couponused) {
        this.couponused = couponused;
    }

    public String getDelivercharge() {
        return delivercharge;
    }

    public void setDelivercharge(String delivercharge) {
        this.delivercharge = delivercharge;
    }

    public String getNotificationuid() {
        return notificationuid;
    }

    public void setNotificationuid(String notificationuid) {
        this.notificationuid = notificationuid;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getCouponvalue() {
        return couponvalue;
    }

    public void setCouponvalue(String couponvalue) {
        this.couponvalue = couponvalue;
    }
}
