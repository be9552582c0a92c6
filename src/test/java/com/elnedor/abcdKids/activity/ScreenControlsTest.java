/*
 * Opens each of the six screens in SCREENS in turn and checks their shared controls. The sound
 * toggle shows "0" with the background music paused, then "1" with it playing again. The home
 * button finishes the screen and returns to MainActivity, and the back key does the same. Each row
 * gives the activity class and then its home and sound button id names, because two screens use
 * ids of their own.
 */
package com.elnedor.abcdKids.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.elnedor.abcdKids.AppTest;
import com.elnedor.abcdKids.R;

import org.junit.Test;

/** Home, Back and the sound toggle, which every screen that the home screen opens has. */
public class ScreenControlsTest extends AppTest {

    private static final Object[][] SCREENS = {
            {LearnABCDActivity.class, "id_main_home_button", "id_main_sound_button"},
            {QuizActivity.class, "id_main_home_button", "id_main_sound_button"},
            {WorkBookActivity.class, "id_main_home_button", "id_main_sound_button"},
            {RhymesActivity.class, "id_main_home_button", "id_main_sound_button"},
            {WhatsNewActivity.class, "id_whats_home_button", "id_whats_sound_button"},
            {SettingActivity.class, "id_setting_button_home", "id_setting_button_sound"}};

    @Test
    public void soundTogglePausesAndResumesTheMusicAndHomeAndBackReturnHome() {
        online(false);
        for (Object[] screen : SCREENS) {
            // Rows are typed Object, so the class is cast back; the generic cast cannot be checked
            // at runtime, hence the suppression.
            @SuppressWarnings("unchecked") Class<? extends Activity> type = (Class<? extends Activity>) screen[0];
            Activity activity = open(type);
            MediaPlayer music = player(R.raw.bg_sound);
            TextView sound = (TextView) device.view((String) screen[2]);

            device.tap((String) screen[2]);
            // The simple class name is the failure message, so a failing row names its screen.
            assertEquals(type.getSimpleName(), "0", sound.getText().toString());
            assertFalse(music.isPlaying());
            device.tap((String) screen[2]);
            assertEquals("1", sound.getText().toString());
            assertTrue(music.isPlaying());

            device.tap((String) screen[1]);
            assertTrue(activity.isFinishing());
            assertTrue(device.current() instanceof MainActivity);

            // A new instance is opened because the first one is finishing. onBackPressed is called
            // directly and settled before its result is checked.
            activity = open(type);
            activity.onBackPressed();
            device.settle();
            assertTrue(type.getSimpleName(), activity.isFinishing());
            assertTrue(device.current() instanceof MainActivity);
        }
    }
}
