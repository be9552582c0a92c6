/*
 * Opens VideoPlayActivity with a video link in the "main_video_link" extra and checks three
 * phases: a buffering dialog while the video prepares, playback once settled, and finishing when
 * the video completes. Every test builds the activity through player(), so each case starts from
 * the same link. The network-off tests switch the connection off either after or before opening,
 * to reach the no-internet overlay and its OK button.
 */
package com.elnedor.abcdKids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

public class VideoPlayActivityTest extends AppTest {

    /**
     * The link is both put into the intent and compared with the URI the VideoView received, so it
     * only has to match itself.
     */
    private static final String VIDEO = "http://abcdkids.example/media/rhymes/abcd_song.mp4";

    /**
     * Uses device.open with an explicit Intent rather than open(Class), because the activity needs
     * the link extra.
     */
    private VideoPlayActivity player() {
        return (VideoPlayActivity) device.open(new Intent(app, VideoPlayActivity.class).putExtra("main_video_link", VIDEO));
    }

    @Test
    public void buffersUntilPreparedThenPlaysAndFinishesWhenTheVideoCompletes() {
        VideoPlayActivity activity = player();
        ProgressDialog buffering = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(buffering.isShowing());
        assertEquals("Buffering...", shadowOf(buffering).getMessage());
        VideoView video = activity.findViewById(R.id.VideoView);
        assertEquals(VIDEO, shadowOf(video).getVideoURIString());

        // Before this settle the dialog must still be showing; the assertions after it rely on the
        // prepare step having run.
        device.settle(); // the device has prepared the video

        assertFalse(buffering.isShowing());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertFalse(shown(activity, R.id.main_no_internet));
        device.completeVideos();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void losingTheNetworkDuringPlaybackShowsTheOverlay() {
        VideoPlayActivity activity = player();
        device.settle();
        assertFalse(shown(activity, R.id.main_no_internet));

        online(false);
        // The overlay may appear only after the connection change has been noticed, so the test
        // waits for it rather than checking at once.
        await(() -> shown(activity, R.id.main_no_internet));
        assertTrue(shown(activity, R.id.main_no_internet));
    }

    @Test
    public void withNoNetworkItsOverlaysOkButtonClosesThePlayer() {
        // Going offline before opening reaches the overlay without any playback, so the OK button
        // is tested on the offline path alone.
        online(false);
        VideoPlayActivity activity = player();
        await(() -> shown(activity, R.id.main_no_internet));
        assertTrue(shown(activity, R.id.main_no_internet));
        device.tap("main_ok_button");
        assertTrue(activity.isFinishing());
    }
}
