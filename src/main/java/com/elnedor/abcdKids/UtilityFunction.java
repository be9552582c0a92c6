/*
 * Static helpers: one builds the ordered list of cat animation drawable ids, the other reports
 * whether the device currently has a connected active network.
 */
package com.elnedor.abcdKids;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class UtilityFunction {

    /**
     * Builds a fresh ArrayList on every call, so a caller may reorder or trim it without affecting
     * other callers.
     */
    public static ArrayList<Integer> getCatImageList() {
        ArrayList<Integer> imageResourceIdList = new ArrayList<>();

        // Order is the sequence itself: list index i holds cat_animation_pitcure_(i+1), so index 0
        // is picture 1 and index 43, the last, is picture 44.
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_1);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_2);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_3);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_4);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_5);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_6);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_7);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_8);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_9);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_10);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_11);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_12);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_13);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_14);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_15);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_16);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_17);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_18);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_19);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_20);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_21);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_22);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_23);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_24);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_25);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_26);

        // The second run continues the numbering without a gap, bringing the list to 44 ids, so
        // size() is 44 and valid indexes are 0 to 43.
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_27);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_28);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_29);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_30);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_31);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_32);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_33);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_34);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_35);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_36);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_37);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_38);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_39);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_40);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_41);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_42);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_43);
        imageResourceIdList.add(R.drawable.cat_animation_pitcure_44);


        return (imageResourceIdList);
    }

    /**
     * Needs a Context that can return the connectivity service; it asks only about the active
     * network and looks at no other network.
     */
    public static boolean checkInternetConnectivity(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Short-circuit order matters: with no active network the info is null and the result is
        // false before isConnected is called; a network that exists but is not yet connected also
        // gives false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
