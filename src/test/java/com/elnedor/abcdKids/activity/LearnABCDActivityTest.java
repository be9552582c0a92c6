/*
 * Checks LearnABCDActivity end to end. On a first online open it downloads letter A's voice and
 * three thing pictures into the "learn_abcd" files folder, records A in DBHelper, shows the letter
 * image, cycles the pictures and plays the voice. Next and previous taps move one letter each way,
 * wrap from A back to Z, and fetch and record each newly reached letter. Offline, the screen falls
 * back to stored rows or shows the no-internet layout, whose retry fetches once the connection is
 * back.
 */
package com.elnedor.abcdKids.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.elnedor.abcdKids.AppTest;
import com.elnedor.abcdKids.R;
import com.elnedor.abcdKids.databse.DBHelper;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class LearnABCDActivityTest extends AppTest {

    /**
     * Returns the name that image() reports for the big letter view, for example
     * "learn_alphabet_a".
     */
    private String letterShown(LearnABCDActivity learn) {
        return image(learn.findViewById(R.id.id_main_image_alphabet));
    }

    @Test
    public void firstOpenDownloadsAndShowsAThenNextAndPreviousMoveAndWrap() throws Exception {
        LearnABCDActivity learn = open(LearnABCDActivity.class);

        File folder = new File(app.getFilesDir(), "learn_abcd");
        for (String name : new String[] {"abcd_learn_local_voice_A.mp3", "abcd_learn_local_thing_A_1.webp",
                "abcd_learn_local_thing_A_2.webp", "abcd_learn_local_thing_A_3.webp"}) {
            // A missing file reports length 0, so a file that is missing and a file that is empty
            // both fail, with the file name as the message.
            assertTrue(name, new File(folder, name).length() > 0);
        }
        assertTrue(new DBHelper(app).checkLearnContentExistOrNot("A"));
        assertEquals("learn_alphabet_a", letterShown(learn));
        ImageView thing = learn.findViewById(R.id.id_main_image_thing);
        // The TreeSet keeps the names sorted and unique, so the expected string below does not
        // depend on the order the frames cycle in.
        Set<String> frames = new TreeSet<>();
        // Forty pauses of 30 ms, about 1.2 seconds of wall time, with the main looper idled after
        // each one so the timed frame changes run; the loop must last long enough for all three
        // pictures to appear.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            frames.add(String.valueOf(image(thing)));
        }
        assertEquals("[abcd_learn_local_thing_A_1.webp, abcd_learn_local_thing_A_2.webp, abcd_learn_local_thing_A_3.webp]",
                frames.toString());
        assertTrue(played("abcd_learn_local_voice_A.mp3"));

        device.tap("id_main_next_button");
        assertEquals("learn_alphabet_b", letterShown(learn));
        assertTrue(new DBHelper(app).checkLearnContentExistOrNot("B"));

        device.tap("id_main_previous_button");
        assertEquals("learn_alphabet_a", letterShown(learn));
        // A second previous tap from A wraps to Z, and reaching Z also plays Z's voice.
        device.tap("id_main_previous_button");
        assertEquals("learn_alphabet_z", letterShown(learn));
        assertTrue(played("abcd_learn_local_voice_Z.mp3"));
    }

    @Test
    public void offlineWithNothingStoredShowsNoInternetAndItsRetryFetchesOnceOnline() {
        online(false);
        LearnABCDActivity learn = open(LearnABCDActivity.class);
        assertTrue(shown(learn, R.id.id_main_internet_layout));
        device.tap("id_main_internet_retry_button");
        // While still offline, retry leaves the layout up; only the retry after online(true)
        // fetches the letter and hides the layout.
        assertTrue(shown(learn, R.id.id_main_internet_layout));

        online(true);
        device.tap("id_main_internet_retry_button");
        assertFalse(shown(learn, R.id.id_main_internet_layout));
        assertEquals("learn_alphabet_a", letterShown(learn));
    }

    @Test
    public void offlineWithTheLetterStoredShowsItFromTheDatabase() {
        open(LearnABCDActivity.class);
        // The first open, made online, stores letter A; going home before switching off keeps that
        // row for the offline open.
        device.tap("id_main_home_button");
        online(false);

        LearnABCDActivity learn = open(LearnABCDActivity.class);
        assertFalse(shown(learn, R.id.id_main_internet_layout));
        assertEquals("learn_alphabet_a", letterShown(learn));
        // B was never stored, so moving to it offline shows the no-internet layout.
        device.tap("id_main_next_button");
        assertTrue(shown(learn, R.id.id_main_internet_layout));
    }
}
