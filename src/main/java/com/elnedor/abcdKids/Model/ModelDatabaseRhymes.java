/*
 * Carries seven String values of one record, set once by the constructor in declaration order.
 * Only abcdSmartAbcd and abcdAbcdSong can be read back through getters.
 */
package com.elnedor.abcdKids.Model;

public class ModelDatabaseRhymes {
    private String     abcdNewVideo,abcdNewImage,abcdSmartAbcd,abcdAbcdSong;
    private String     abcdRhymeId,abcdNewAppAndroid,abcdNewAppIos;

    /**
     * All seven parameters are Strings, so a caller that mixes up their order gets no compile
     * error, only wrong values in the wrong getters.
     */
    public ModelDatabaseRhymes(String abcdNewVideo, String abcdNewImage, String abcdSmartAbcd, String abcdAbcdSong,
                               String abcdRhymeId, String abcdNewAppAndroid, String abcdNewAppIos) {
        this.abcdNewVideo           = abcdNewVideo;
        this.abcdNewImage           = abcdNewImage;
        this.abcdSmartAbcd          = abcdSmartAbcd;
        this.abcdAbcdSong           = abcdAbcdSong;
        this.abcdRhymeId            = abcdRhymeId;
        this.abcdNewAppAndroid      = abcdNewAppAndroid;
        this.abcdNewAppIos          = abcdNewAppIos;
    }

    public String getAbcdSmartAbcd() {
        return abcdSmartAbcd;
    }

    public String getAbcdAbcdSong() {
        return abcdAbcdSong;
    }
}
