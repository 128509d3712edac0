/*
 * Holds one voucher as eight String properties, each with a getter and setter, set either one by
 * one after the empty constructor or all together through the full constructor.
 */
package com.valdarel.hungrybirds.models;

public class modelForVocher {

    String code;
    String discount;
    String resturents;
    String imagelink;
    String date;
    String pushid;
    /**
     * The spelling maxThereshold is repeated in getMaxThereshold and setMaxThereshold; correcting
     * it in one place only would split the property name used by any accessor-based mapping.
     */
    String maxThereshold;
    /**
     * This flag is text rather than a boolean, so callers must compare strings, and an unset value
     * is null.
     */
    String isHidden;

    /**
     * Leaves every field null so a mapper can create the object first and then fill it through the
     * setters.
     */
    public modelForVocher() {
    }

    /**
     * The eight positional String arguments are stored unchanged in field order, for example the
     * sixth becomes pushid.
     */
    public modelForVocher(String code, String discount, String resturents, String imagelink, String date, String pushid, String maxThereshold, String isHidden) {
        this.code = code;
        this.discount = discount;
        this.resturents = resturents;
        this.imagelink = imagelink;
        this.date = date;
        this.pushid = pushid;
        this.maxThereshold = maxThereshold;
        this.isHidden = isHidden;
    }

    public String getMaxThereshold() {
        return maxThereshold;
    }

    public void setMaxThereshold(String maxThereshold) {
        this.maxThereshold = maxThereshold;
    }

    public String getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(String isHidden) {
        this.isHidden = isHidden;
    }

    public String getPushid() {
        return pushid;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getResturents() {
        return resturents;
    }

    public void setResturents(String resturents) {
        this.resturents = resturents;
    }

    public String getImagelink() {
        return imagelink;
    }

    public void setImagelink(String imagelink) {
        this.imagelink = imagelink;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
