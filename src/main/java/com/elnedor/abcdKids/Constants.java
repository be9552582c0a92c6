/*
 * Holds the server base addresses and the endpoint URLs built from them; each endpoint string is
 * joined at compile time onto the downloading base.
 */
package com.elnedor.abcdKids;

public class Constants {
    public static final String  URL_FOR_DOWNLOADING_DATA   = "http://content-server.example/";
    public static final String  URL_FOR_VIDEO              = "http://content-server.example/";

    /**
     * Callers append the updated_at value directly after this string and the other strings ending
     * in updated_at=.
     */
    public static final String  URL_FOR_ABCD_LEARN          = URL_FOR_DOWNLOADING_DATA + "abcd_api/product/abcd_learn_api_android.php?updated_at=";
    public static final String  URL_FOR_ABCD_QUIZ           = URL_FOR_DOWNLOADING_DATA + "abcd_api/product/abcd_quiz_api.php?updated_at=";
    /**
     * Unlike its siblings this one ends at the bare question mark, so a caller must supply the
     * whole query, parameter name included.
     */
    public static final String  URL_FOR_ABCD_RHYMES         = URL_FOR_DOWNLOADING_DATA + "abcd_api/product/abcd_rhyme_api.php?";
    public static final String  URL_FOR_ABCD_WORKBOOK       = URL_FOR_DOWNLOADING_DATA + "abcd_api/product/abcd_workbook_api.php?updated_at=";
    public static final String  URL_FOR_ABCD_WHATS_NEW      = URL_FOR_DOWNLOADING_DATA + "abcd_api/product/abcd_whats_new_api.php?updated_at=";

}
