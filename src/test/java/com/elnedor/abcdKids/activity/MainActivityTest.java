/*
 * Checks the home screen. Each of the six buttons plays its own prompt and only after settling
 * opens its screen and finishes home. A second tap replaces the first prompt. Home also loops the
 * background music, animates the cat image and logs a push topic subscription. BUTTONS, PROMPTS
 * and SCREENS are parallel arrays read by the same index, so an entry added to one must go into
 * the others at the same place.
 */
package com.elnedor.abcdKids.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.elnedor.abcdKids.AppTest;
import com.elnedor.abcdKids.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTest {

    /**
     * View id names looked up through device.view, in the same order as PROMPTS and SCREENS.
     */
    private static final String[] BUTTONS = {"id_main_home_button_learn_abc", "id_main_home_button_quiz_time",
            "id_main_home_button_work_book", "id_main_home_button_rhymes", "id_main_home_button_whats_new",
            "id_main_home_button_setting"};
    private static final int[] PROMPTS = {R.raw.main_screen_learn_abc, R.raw.main_screen_quiz_time,
            R.raw.main_screen_workbook, R.raw.main_screen_rhymes, R.raw.main_screen_whats_new, R.raw.main_screen_settings};
    private static final Class<?>[] SCREENS = {LearnABCDActivity.class, QuizActivity.class, WorkBookActivity.class,
            RhymesActivity.class, WhatsNewActivity.class, SettingActivity.class};

    @Test
    public void eachButtonPlaysItsPromptThenOpensItsScreen() {
        online(false); // the screens opened fetch nothing
        for (int i = 0; i < BUTTONS.length; i++) {
            // A fresh home screen is opened on every pass, because the one from the previous pass
            // is finishing.
            MainActivity home = open(MainActivity.class);
            // Clicking directly leaves the navigation pending until device.settle below, so the
            // assertNull shows that no activity starts while the prompt plays.
            device.view(BUTTONS[i]).performClick();
            assertTrue(played(PROMPTS[i]));
            assertNull(shadowOf(app).peekNextStartedActivity());

            device.settle();

            assertEquals(SCREENS[i], device.current().getClass());
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void aSecondTapReplacesTheFirstTapsPrompt() {
        online(false);
        open(MainActivity.class);
        device.view("id_main_home_button_learn_abc").performClick();
        // The second tap comes before the first prompt's navigation runs; afterwards the learn
        // prompt counts as not played and only the settings screen has been reached.
        device.tap("id_main_home_button_setting");

        assertFalse(played(R.raw.main_screen_learn_abc));
        assertTrue(device.current() instanceof SettingActivity);
    }

    @Test
    public void homeLoopsItsMusicAnimatesTheCatAndSubscribesToThePushTopic() {
        MainActivity home = open(MainActivity.class);
        MediaPlayer music = player(R.raw.bg_sound);
        assertTrue(music.isLooping() && music.isPlaying());

        ImageView cat = home.findViewById(R.id.id_main_image);
        Set<String> frames = new HashSet<>();
        // The settle in the loop's update step advances time between samples; more than one
        // distinct image across three samples shows that the cat changes frames.
        for (int i = 0; i < 3; i++, device.settle()) frames.add(image(cat));
        assertTrue(frames.size() > 1);

        // At least one log line under this tag must end with the topic name LEARN_ABCD.
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").stream().anyMatch(log -> log.msg.endsWith("LEARN_ABCD")));
    }
}
