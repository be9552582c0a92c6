/*
 * Streams the video named by the main_video_link extra in a VideoView: a non-cancelable buffering
 * dialog covers the wait until the player is prepared, playback then starts, and the activity
 * finishes when the video ends. In parallel a Timer polls for a network once a second; the first
 * time none is found it swaps the dialog for a no-internet panel whose OK button closes the
 * screen. onDestroy stops the timer and drops the dialog.
 */
package com.elnedor.abcdKids;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayActivity extends Activity {

    ProgressDialog pDialog;
    VideoView videoview;
    Boolean noInternetShown = false;
    Timer timer         = new Timer();

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context makes audio-service lookups inside this activity resolve
        // through the application context.
        super.attachBaseContext(AudioServiceContext.getContext(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play_activity);

        Intent intent = getIntent();
        String videoUrl = intent.getStringExtra("main_video_link");

        videoview = findViewById(R.id.VideoView);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Buffering...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();

        // Anything thrown in this block dismisses the dialog; because the URI is parsed before
        // checkForInternet runs, a failure there also skips starting the network poll.
        try {
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoview);
            Uri video = Uri.parse(videoUrl);
            checkForInternet();

            videoview.setMediaController(mediaController);
            videoview.setVideoURI(video);

        } catch (Exception e) {
            pDialog.dismiss();
            e.printStackTrace();
        }

        videoview.requestFocus();
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            // Close the progress bar and play the video
            public void onPrepared(MediaPlayer mp)
            {
                pDialog.dismiss();
                videoview.start();
            }
        });

        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mp) {
                // finish activity on completion
                finish();
            }
        });
    }

    private void checkForInternet(){

        // The task runs on the Timer's own background thread, not the UI thread.
        TimerTask scanTask = new TimerTask() { // Create Timer Task
            @Override
            public void run() {
                // Once the panel has been shown, later ticks return at once, so the panel is set
                // up only once.
                if (noInternetShown)
                    return;
                if (checkInternetConnectivity() == 0) {
                    // Views may only be touched on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            RelativeLayout noInternetLayout = findViewById(R.id.main_no_internet);
                            noInternetLayout.setVisibility(View.VISIBLE);
                            ImageButton okayButton = findViewById(R.id.main_ok_button);
                            okayButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    VideoPlayActivity.this.finish();
                                }
                            });
                        }
                    });
                    // Set on the timer thread right after posting the UI work, so the next tick, a
                    // second later, returns early.
                    noInternetShown = true;
                }
            }
        };

        timer.schedule(scanTask, 0, 1000); // Run immediately, then every second

    }

    /**
     * Returns 0 when there is no active network and 1 otherwise; unlike
     * UtilityFunction.checkInternetConnectivity it does not ask whether that network is connected.
     */
    private int checkInternetConnectivity() {
        ConnectivityManager cm = (ConnectivityManager) (this.getApplicationContext()).getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm.getActiveNetworkInfo() == null)
            return (0);
        else
            return (1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cleanup code
        if(timer != null){
            timer.cancel();
        }
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

}
