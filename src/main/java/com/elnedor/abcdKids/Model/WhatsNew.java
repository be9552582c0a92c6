/*
 * Holds one item of the app's what's-new list as read from JSON: Gson fills each field from the
 * snake_case key given in its @SerializedName, and the getters and setters expose the values.
 * Every field carries @Expose, so the fields are still included when a Gson instance is built to
 * skip fields without that annotation.
 */
package com.elnedor.abcdKids.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WhatsNew {

    /**
     * Boxed Integer, like whatsNewStatus, so an absent or null JSON value leaves null rather than
     * 0; callers that unbox it must handle that case.
     */
    @SerializedName("whats_new_id")
    @Expose
    private Integer whatsNewId;

    @SerializedName("whats_new_type")
    @Expose
    private String whatsNewType;

    @SerializedName("whats_new_image_url")
    @Expose
    private String whatsNewImageUrl;

    @SerializedName("whats_new_heading")
    @Expose
    private String whatsNewHeading;

    @SerializedName("whats_new_url")
    @Expose
    private String whatsNewUrl;

    /**
     * The lock flag and its data stay as raw strings; nothing in this class interprets their
     * values.
     */
    @SerializedName("whats_new_lock")
    @Expose
    private String whatsNewLock;

    @SerializedName("whats_new_lock_data")
    @Expose
    private String whatsNewLockData;

    /**
     * The three dates are kept as the text received, with no parsing or format check, so any
     * comparison or ordering of them is up to the caller.
     */
    @SerializedName("whats_new_create_date")
    @Expose
    private String whatsNewCreateDate;

    @SerializedName("whats_new_update_date")
    @Expose
    private String whatsNewUpdateDate;

    @SerializedName("whats_new_delete_date")
    @Expose
    private String whatsNewDeleteDate;

    @SerializedName("whats_new_status")
    @Expose
    private Integer whatsNewStatus;

    /**
     * Accessors hand back the fields as stored, so a key missing from the JSON comes back as null.
     */
    public Integer getWhatsNewId() {
        return whatsNewId;
    }

    public void setWhatsNewId(Integer whatsNewId) {
        this.whatsNewId = whatsNewId;
    }

    public String getWhatsNewType() {
        return whatsNewType;
    }

    public void setWhatsNewType(String whatsNewType) {
        this.whatsNewType = whatsNewType;
    }

    public String getWhatsNewImageUrl() {
        return whatsNewImageUrl;
    }

    public void setWhatsNewImageUrl(String whatsNewImageUrl) {
        this.whatsNewImageUrl = whatsNewImageUrl;
    }

    public String getWhatsNewHeading() {
        return whatsNewHeading;
    }

    public void setWhatsNewHeading(String whatsNewHeading) {
        this.whatsNewHeading = whatsNewHeading;
    }

    public String getWhatsNewUrl() {
        return whatsNewUrl;
    }

    public void setWhatsNewUrl(String whatsNewUrl) {
        this.whatsNewUrl = whatsNewUrl;
    }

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

    public Integer getWhatsNewStatus() {
        return whatsNewStatus;
    }

    public void setWhatsNewStatus(Integer whatsNewStatus) {
        this.whatsNewStatus = whatsNewStatus;
    }
}
