/*
 * Holds one ranking entry from the server. With no setters or constructor here, the fields are
 * filled only from outside, by reflection, and each getter hands its field back unchanged.
 */
package com.beldavan.android.ninjafighter.common.database.model;

/**
 * One entry of the server's ranking, as Gson reads it.
 */
public class UserPointDto {

    private String userName;
    /**
     * The score as a long; readers turn it and the other fields into display text.
     */
    private long userPoint;
    private int userLevel;
    /** "yyyy-MM-dd HH:mm:ss" */
    private String insertTime;
    private String countryCode;

    public String getUserName() {
        return userName;
    }

    public long getUserPoint() {
        return userPoint;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
