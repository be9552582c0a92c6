/*
 * Holds one workbook record: sixteen values set by the constructor and returned unchanged by one
 * getter each. The three image fields, video and voice each have a separate field named with
 * Local, and nothing here links or checks such a pair. Dates are kept as Strings without parsing,
 * and the id and status are ints with no range check.
 */
package com.elnedor.abcdKids.Model;

public class ModelWorkbook {
    /**
     * workbookStatus is declared beside workbookID but is the constructor's last argument.
     */
    private int        workbookID,workbookStatus;
    private String     workbookName,workbookVideo,workbookVoice,workbookYellowImage,workbookWhiteImage,workbookOutlineImage;
    private String     workbookLocalYellow,workbookLocalWhite,workbookLocalOutline,workbookLocalVideo,workbookLocalVoice;
    private String     workbookCreateDate,workbookModifyDate,workbookDeleteDate;

    /**
     * Between workbookID and workbookStatus sit fourteen String parameters in a row, in field
     * declaration order, so any two can be swapped without a compile error. In the first group
     * video and voice come before the yellow, white and outline images, but among the Local values
     * they come after the images, an easy order to mistake when adding an argument.
     */
    public ModelWorkbook(int workbookID, String workbookName, String workbookVideo, String workbookVoice, String workbookYellowImage,
                         String workbookWhiteImage, String workbookOutlineImage, String workbookLocalYellow, String workbookLocalWhite,
                         String workbookLocalOutline, String workbookLocalVideo, String workbookLocalVoice, String workbookCreateDate,
                         String workbookModifyDate, String workbookDeleteDate, int workbookStatus) {
        this.workbookID             = workbookID;
        this.workbookName           = workbookName;
        this.workbookVideo          = workbookVideo;
        this.workbookVoice          = workbookVoice;
        this.workbookYellowImage    = workbookYellowImage;
        this.workbookWhiteImage     = workbookWhiteImage;
        this.workbookOutlineImage   = workbookOutlineImage;
        this.workbookLocalYellow    = workbookLocalYellow;
        this.workbookLocalWhite     = workbookLocalWhite;
        this.workbookLocalOutline   = workbookLocalOutline;
        this.workbookLocalVideo     = workbookLocalVideo;
        this.workbookLocalVoice     = workbookLocalVoice;
        this.workbookCreateDate     = workbookCreateDate;
        this.workbookModifyDate     = workbookModifyDate;
        this.workbookDeleteDate     = workbookDeleteDate;
        this.workbookStatus         = workbookStatus;
    }

    public int getWorkbookID() {
        return workbookID;
    }

    public String getWorkbookName() {
        return workbookName;
    }

    public String getWorkbookVideo() {
        return workbookVideo;
    }

    public String getWorkbookVoice() {
        return workbookVoice;
    }

    public String getWorkbookYellowImage() {
        return workbookYellowImage;
    }

    public String getWorkbookWhiteImage() {
        return workbookWhiteImage;
    }

    public String getWorkbookOutlineImage() {
        return workbookOutlineImage;
    }

    public String getWorkbookLocalYellow() {
        return workbookLocalYellow;
    }

    public String getWorkbookLocalWhite() {
        return workbookLocalWhite;
    }

    public String getWorkbookLocalOutline() {
        return workbookLocalOutline;
    }

    public String getWorkbookLocalVideo() {
        return workbookLocalVideo;
    }

    public String getWorkbookLocalVoice() {
        return workbookLocalVoice;
    }

    public String getWorkbookCreateDate() {
        return workbookCreateDate;
    }

    public String getWorkbookModifyDate() {
        return workbookModifyDate;
    }

    public String getWorkbookDeleteDate() {
        return workbookDeleteDate;
    }

    public int getWorkbookStatus() {
        return workbookStatus;
    }
}
