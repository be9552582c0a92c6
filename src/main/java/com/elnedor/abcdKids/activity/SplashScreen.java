/*
 * Plays a bundled intro video and, when it completes, opens MainActivity and finishes itself.
 * Playback and the completion listener are set up only if the device is in landscape at creation;
 * in portrait nothing plays and no transition is registered.
 */
package com.elnedor.abcdKids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.elnedor.abcdKids.AudioServiceContext;
import com.elnedor.abcdKids.R;

public class SplashScreen extends Activity implements MediaPlayer.OnCompletionListener {

    VideoView mVideoView;

   @Override
    protected void attachBaseContext(Context base) {
        // The activity's context calls go through whatever AudioServiceContext.getContext returns
        // for the base.
        super.attachBaseContext(AudioServiceContext.getContext(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_activity);
       mVideoView = findViewById(R.id.videoView);
        play_video();
    }

     public void play_video() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
          // Builds an android.resource URI from the package name and the raw resource id.
          Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro_video);
            mVideoView.setVideoURI(uri);
            mVideoView.requestFocus();
            mVideoView.start();
           mVideoView.setOnCompletionListener(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
           startActivity(new Intent(this, MainActivity.class));
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mVideoView!=null) {
            mVideoView.canPause();
            // Clearing the listener keeps a late completion from starting MainActivity after this
            // screen is destroyed.
            mVideoView.setOnCompletionListener(null);
        }
    }
}
