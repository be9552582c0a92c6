/*
 * Checks the links SettingActivity sends out. The page button plays its clip and only after
 * settling sends a view intent with its web link. Share sends a chooser wrapping a send intent
 * whose text is the store link, and rate sends a view intent with the same store link.
 * device.outside() collects these intents in the order of the taps, so indices 0, 1 and 2 follow
 * that order. The test also checks that the cat image changes across settles.
 */
package com.elnedor.abcdKids.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.elnedor.abcdKids.AppTest;
import com.elnedor.abcdKids.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class SettingActivityTest extends AppTest {

    /**
     * Used for both the share text and the rate link, which must be equal.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.elnedor.abcdKids";

    @Test
    public void facebookShareAndRateOpenTheirPageAfterTheirClip() {
        SettingActivity settings = open(SettingActivity.class);
        device.view("id_setting_button_facebook").performClick();
        assertTrue(played(R.raw.main_setting_facebook));
        // Nothing has started yet; the link opens only when device.settle runs the delay after the
        // clip.
        assertNull(shadowOf(app).peekNextStartedActivity());
        device.settle();
        assertEquals(Intent.ACTION_VIEW, device.outside().get(0).getAction());
        assertEquals("https://www.facebook.com/ExamplePage/", device.outside().get(0).getDataString());

        device.tap("id_setting_button_share");
        Intent chooser = device.outside().get(1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        device.tap("id_setting_rate_us");
        assertEquals(STORE, device.outside().get(2).getDataString());

        ImageView cat = settings.findViewById(R.id.id_main_cat_image);
        Set<String> frames = new HashSet<>();
        // Three samples with a settle after each; more than one distinct image means the cat
        // animates.
        for (int i = 0; i < 3; i++, device.settle()) frames.add(image(cat));
        assertTrue(frames.size() > 1);
    }
}
