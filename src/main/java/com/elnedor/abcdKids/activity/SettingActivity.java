/*
 * Settings screen where four image buttons and a sound toggle either play a short voice clip or
 * act at once, while a looping background track plays and a worker thread cycles cat frames into
 * an ImageView. Every click goes through onClick, which first releases the previous clip player,
 * so at most one clip player is held. The social-page, share and rate actions launch only when
 * their clip finishes. The sound on/off state lives only as the text "1" or "0" of a TextView,
 * which the lifecycle methods read to resume or pause the background track.
 */
package com.elnedor.abcdKids.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnedor.abcdKids.R;
import com.elnedor.abcdKids.UtilityFunction;

import java.util.ArrayList;

public class SettingActivity extends Activity implements View.OnClickListener {
    private ImageButton mainFacebookButton;
    private ImageButton mainShareButton;
    private ImageButton mainRateButton;
    private ImageButton mainHomeButton;
    private TextView mainSoundButton;

    private ImageView catImage;
    private ArrayList<Integer> mainCatArray;
    /**
     * Written on the UI thread and read by the animation worker's loop; volatile makes the worker
     * see the false set in onDestroy or onBackPressed and leave its loop.
     */
    private volatile boolean imageRunning = false;
    /**
     * Tied to the main looper, so runnables posted from the worker thread can touch views.
     */
    private Handler handler;
    /**
     * Index into mainCatArray, read by the worker thread and advanced only on the UI thread.
     */
    private int catFrame = 0;
    private MediaPlayer mp_background;
    /**
     * Player for the clip of the most recent button tap; replaced or released on each click and
     * released in onDestroy.
     */
    private MediaPlayer mp_object;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        mainFacebookButton = findViewById(R.id.id_setting_button_facebook);
        mainShareButton = findViewById(R.id.id_setting_button_share);
        mainRateButton = findViewById(R.id.id_setting_rate_us);
        mainHomeButton = findViewById(R.id.id_setting_button_home);
        mainSoundButton = findViewById(R.id.id_setting_button_sound);
        catImage = findViewById(R.id.id_main_cat_image);

        mainFacebookButton.setOnClickListener(this);
        mainShareButton.setOnClickListener(this);
        mainRateButton.setOnClickListener(this);
        mainHomeButton.setOnClickListener(this);
        mainSoundButton.setOnClickListener(this);

        handler = new Handler(getApplication().getMainLooper());
        // The background track starts looping as soon as the screen is created, before any toggle
        // state is read.
        mp_background = MediaPlayer.create(this, R.raw.bg_sound);
        mp_background.setLooping(true);
        mp_background.start();

        startAnimationCat();
    }

    @Override
    public void onClick(View v) {

        // Releasing here stops a clip still playing from an earlier tap before a new player is
        // made for this tap.
        if (mp_object != null) {
            mp_object.release();
            mp_object = null;
        }

        switch (v.getId()) {
            case R.id.id_setting_button_facebook:
                mp_object = MediaPlayer.create(getApplicationContext(), R.raw.main_setting_facebook);
                // The browser intent is sent only after the clip ends, so the spoken label is
                // heard before leaving the screen.
                mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage/"));
                        startActivity(intent);
                    }
                });
                mp_object.start();
                break;
            case R.id.id_setting_button_share:
                mp_object = MediaPlayer.create(getApplicationContext(), R.raw.main_setting_share);
                mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT,
                                "https://play.google.com/store/apps/details?id=com.elnedor.abcdKids");
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, "Share via"));
                    }
                });
                mp_object.start();
                break;
            case R.id.id_setting_rate_us:
                mp_object = MediaPlayer.create(getApplicationContext(), R.raw.main_setting_rate_us);
                mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.elnedor.abcdKids"));
                        startActivity(intent);
                    }
                });
                mp_object.start();
                break;
            // Home plays no clip; it opens MainActivity and finishes this screen.
            case R.id.id_setting_button_home:
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
                break;

            case R.id.id_setting_button_sound:

                // "0" means sound is off, so this tap turns it on; any other text, including "1",
                // turns it off and pauses the track.
                if (mainSoundButton.getText().toString().equals("0")) {
                    mainSoundButton.setText("1");
                    mainSoundButton.setBackgroundResource(R.drawable.ic_setting_button_sound);
                    if (mp_background != null) {
                        mp_background.start();
                    }
                } else {
                    mainSoundButton.setText("0");
                    mainSoundButton.setBackgroundResource(R.drawable.ic_setting_button_sound_off);
                    if (mp_background != null) {
                        mp_background.pause();
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Re-applies the toggle stored in the TextView text when the screen becomes visible
            // again; text other than "1" or "0" leaves the player as it was.
            if (mainSoundButton.getText().equals("1")) {
                if (mp_background != null) {
                    mp_background.start();
                }
            } else if (mainSoundButton.getText().equals("0")) {
                if (mp_background != null) {
                    mp_background.pause();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing rather than releasing keeps the player reusable when onStart resumes it.
        if (mp_background != null) {
            mp_background.pause();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clip is paused, not released, so the next click's release in onClick still frees it.
        mp_background.pause();
        if (mp_object != null) {
            mp_object.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Same toggle check as onStart, so returning to the foreground restores the chosen
            // sound state.
            if (mainSoundButton.getText().equals("1")) {
                if (mp_background != null) {
                    mp_background.start();
                }
            } else if (mainSoundButton.getText().equals("0")) {
                if (mp_background != null) {
                    mp_background.pause();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the image and stops the animation loop before the players are stopped and
        // released.
        catImage.setImageDrawable(null);
        imageRunning = false;
        super.onDestroy();
        if (mp_object != null) {
            mp_object.stop();
            mp_object.release();
        }

        if (mp_background != null) {
            mp_background.stop();
            mp_background.release();
        }

    }

    // --------------------------animate cat----------------------------------------------------//
    private void startAnimationCat() {
        mainCatArray = UtilityFunction.getCatImageList();
        imageRunning = true;
        // Each pass sleeps 50 ms, which gives at most about 20 frames per second. catFrame is advanced
        // only inside the posted runnable on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With five frames the shown order is 0, 1, 2, 3, 4, 1, 2, 3, 4, and so on: frame
                // 0 appears only once at start.
                while (imageRunning) {
                    final int resourceId = mainCatArray.get(catFrame);
                    try {
                        // An interrupt is only printed, and the loop carries on with the next
                        // frame.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread via the handler, after the 50 ms sleep.
                            catImage.setImageResource(resourceId);
                            // Any catFrame outside 1 to size-2, including the starting 0, wraps to 1.
                            if (catFrame < mainCatArray.size() - 1 && catFrame > 0) {
                                catFrame++;
                            } else {
                                catFrame = 1;
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // Stops the animation worker and clears the image before going back to MainActivity.
        imageRunning = false;
        catImage.setImageDrawable(null);
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
