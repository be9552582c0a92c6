/*
 * Plain mutable holder for one What's New record: the constructor fills every field once, and the
 * getter and setter pairs read or replace fields one at a time with no validation or conversion.
 */
package com.elnedor.abcdKids;

public class ModelDatabaseWhatsNew {
    /**
     * Only the id and status are numeric; every other value, dates included, is kept as the raw
     * string handed in, so any date parsing or comparison is up to the caller.
     */
    private int        whatsNewId,whatsNewStatus;
    private String     whatsNewType,whatsNewImageURL,whatsNewURL,whatsNewLock,whatsNewLockData;
    private String     whatsNewCreateDate,whatsNewUpdateDate,whatsNewDeleteDate,whatsNewText;

    /**
     * Argument order differs from field declaration order: text comes fourth, after the image URL
     * and before the URL, and status comes last, so swapping two String arguments compiles
     * silently and stores values in the wrong fields.
     */
    public ModelDatabaseWhatsNew(int whatsNewId, String whatsNewType, String whatsNewImageURL, String whatsNewText, String whatsNewURL, String whatsNewLock,
                   String whatsNewLockData, String whatsNewCreateDate, String whatsNewUpdateDate, String whatsNewDeleteDate, int whatsNewStatus) {
        this.whatsNewId             = whatsNewId;
        this.whatsNewType           = whatsNewType;
        this.whatsNewImageURL       = whatsNewImageURL;
        this.whatsNewText           = whatsNewText;
        this.whatsNewURL            = whatsNewURL;
        this.whatsNewLock           = whatsNewLock;
        this.whatsNewLockData       = whatsNewLockData;
        this.whatsNewCreateDate     = whatsNewCreateDate;
        this.whatsNewUpdateDate     = whatsNewUpdateDate;
        this.whatsNewDeleteDate     = whatsNewDeleteDate;
        this.whatsNewStatus         = whatsNewStatus;
    }

    public int getWhatsNewId() {
        return whatsNewId;
    }

    public String getWhatsNewText() {
        return whatsNewText;
    }

    /**
     * Setters overwrite in place, so every holder of the same instance sees the change; nothing
     * here rejects null.
     */
    public void setWhatsNewText(String whatsNewText) {
        this.whatsNewText = whatsNewText;
    }

    public void setWhatsNewId(int whatsNewId) {
        this.whatsNewId = whatsNewId;
    }

    public String getWhatsNewType() {
        return whatsNewType;
    }

    public void setWhatsNewType(String whatsNewType) {
        this.whatsNewType = whatsNewType;
    }

    public String getWhatsNewImageURL() {
        return whatsNewImageURL;
    }

    public void setWhatsNewImageURL(String whatsNewImageURL) {
        this.whatsNewImageURL = whatsNewImageURL;
    }

    public String getWhatsNewURL() {
        return whatsNewURL;
    }

    public void setWhatsNewURL(String whatsNewURL) {
        this.whatsNewURL = whatsNewURL;
    }

    /**
     * Lock and lock data are opaque strings here; nothing in this class reads or interprets them.
     */
    public String getWhatsNewLock() {
        return whatsNewLock;
    }

    public void setWhatsNewLock(String whatsNewLock) {
        this.whatsNewLock = whatsNewLock;
    }

    public String getWhatsNewLockData() {
        return whatsNewLockData;
    }

    public void setWhatsNewLockData(String whatsNewLockData) {
        this.whatsNewLockData = whatsNewLockData;
    }

    public String getWhatsNewCreateDate() {
        return whatsNewCreateDate;
    }

    public void setWhatsNewCreateDate(String whatsNewCreateDate) {
        this.whatsNewCreateDate = whatsNewCreateDate;
    }

    public String getWhatsNewUpdateDate() {
        return whatsNewUpdateDate;
    }

    public void setWhatsNewUpdateDate(String whatsNewUpdateDate) {
        this.whatsNewUpdateDate = whatsNewUpdateDate;
    }

    public String getWhatsNewDeleteDate() {
        return whatsNewDeleteDate;
    }

    public void setWhatsNewDeleteDate(String whatsNewDeleteDate) {
        this.whatsNewDeleteDate = whatsNewDeleteDate;
    }

    /**
     * Status is stored as given; this class gives no meaning to any particular number.
     */
    public int getWhatsNewStatus() {
        return whatsNewStatus;
    }

    public void setWhatsNewStatus(int whatsNewStatus) {
        this.whatsNewStatus = whatsNewStatus;
    }
}
