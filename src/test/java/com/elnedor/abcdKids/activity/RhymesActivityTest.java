/*
 * Checks RhymesActivity. Online, it stores a single rhyme row, and each rhyme button plays its
 * clip. After settling, the button opens VideoPlayActivity with a link built from the host and the
 * stored path, and the rhymes screen returns when the video completes. Reopening does not add a
 * row. Offline, the screen uses the stored row or shows the no-internet layout, whose retry checks
 * again.
 */
package com.elnedor.abcdKids.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elnedor.abcdKids.AppTest;
import com.elnedor.abcdKids.R;
import com.elnedor.abcdKids.VideoPlayActivity;
import com.elnedor.abcdKids.databse.DBHelper;

import org.junit.Test;

public class RhymesActivityTest extends AppTest {

    private static final String HOST = "http://abcdkids.example/";

    /**
     * Expects the rhymes screen to be current before the click and leaves it current again, so
     * both tests can call it several times in a row.
     */
    private void assertVideoOpens(String button, int clip, String video) {
        // performClick leaves the launch pending, which lets the assertNull check that nothing
        // starts before the clip has played.
        device.view(button).performClick();
        assertTrue(played(clip));
        assertNull(shadowOf(app).peekNextStartedActivity());
        device.settle();
        assertTrue(device.current() instanceof VideoPlayActivity);
        assertEquals(video, device.current().getIntent().getStringExtra("main_video_link"));
        // Completing the video must finish the player and bring RhymesActivity back.
        device.completeVideos();
        assertTrue(device.current() instanceof RhymesActivity);
    }

    @Test
    public void onlineTheRhymeIsStoredOnceAndItsButtonsOpenTheirVideoAfterTheClip() {
        open(RhymesActivity.class);
        assertEquals(1, new DBHelper(app).getAllRhymeData().size());
        assertVideoOpens("id_rhymes_abcd_song_button", R.raw.main_rhyme_abcd_song, HOST + "media/rhymes/abcd_song.mp4");
        assertVideoOpens("id_rhymes_smart_abcd_button", R.raw.main_rhyme_smart_abcd, HOST + "media/rhymes/smart_abcd.mp4");
        device.tap("id_main_home_button");

        // Reopening online must not duplicate the row, so the count stays at one.
        open(RhymesActivity.class);
        assertEquals(1, new DBHelper(app).getAllRhymeData().size());
    }

    @Test
    public void offlineItUsesTheStoredRowElseShowsNoInternetWhoseRetryChecksAgain() {
        online(false);
        RhymesActivity rhymes = open(RhymesActivity.class);
        assertTrue(shown(rhymes, R.id.id_main_internet_layout));
        // A retry while still offline keeps the layout; it disappears only on the retry after
        // online(true), which also stores the row.
        device.tap("id_retry_button");
        assertTrue(shown(rhymes, R.id.id_main_internet_layout));
        online(true);
        device.tap("id_retry_button");
        assertFalse(shown(rhymes, R.id.id_main_internet_layout));
        assertEquals(1, new DBHelper(app).getAllRhymeData().size());
        device.tap("id_main_home_button");

        // The row stored by that retry is enough for the offline open to play a video.
        online(false);
        rhymes = open(RhymesActivity.class);
        assertFalse(shown(rhymes, R.id.id_main_internet_layout));
        assertVideoOpens("id_rhymes_abcd_song_button", R.raw.main_rhyme_abcd_song, HOST + "media/rhymes/abcd_song.mp4");
    }
}
