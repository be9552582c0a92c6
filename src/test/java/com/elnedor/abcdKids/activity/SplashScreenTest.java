/*
 * Checks SplashScreen as the launcher activity. In the default orientation it plays the intro
 * video from a raw resource, and when the video completes it opens MainActivity and finishes. In
 * portrait no completion listener is set, so the intro never moves on and the splash screen stays
 * current.
 */
package com.elnedor.abcdKids.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.VideoView;

import com.elnedor.abcdKids.AppTest;
import com.elnedor.abcdKids.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashScreenTest extends AppTest {

    @Test
    public void launcherPlaysTheIntroAndOpensHomeWhenItCompletes() {
        Activity splash = device.launch();
        assertTrue(splash instanceof SplashScreen);
        VideoView video = splash.findViewById(R.id.videoView);
        // The expected URI is the android.resource scheme with the package name and the numeric
        // R.raw.intro_video id.
        assertEquals("android.resource://com.elnedor.abcdKids/" + R.raw.intro_video, shadowOf(video).getVideoURIString());

        device.completeVideos();

        assertTrue(device.current() instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void inPortraitTheIntroNeitherPlaysNorMovesOn() {
        // setQualifiers must run before launch so that the activity is created with the portrait
        // configuration.
        RuntimeEnvironment.setQualifiers("port");
        Activity splash = device.launch();
        assertNull(shadowOf((VideoView) splash.findViewById(R.id.videoView)).getOnCompletionListener());
        assertTrue(device.current() instanceof SplashScreen);
    }
}
