/*
 * Runs the home screen, where each of six buttons plays a short spoken clip and, once that clip
 * finishes, opens the matching screen and finishes this one. A looping background track starts in
 * onCreate, is paused in onPause and onStop, restarts in onResume and is released in onDestroy. A
 * cat animation runs on a worker thread that sleeps 50 ms per tick and posts each frame change to
 * a main-looper Handler. The animation stops when onDestroy clears a volatile flag. Creation also
 * subscribes the device to a Firebase Cloud Messaging topic.
 */
package com.elnedor.abcdKids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.elnedor.abcdKids.AudioServiceContext;
import com.elnedor.abcdKids.R;
import com.elnedor.abcdKids.UtilityFunction;

import java.util.ArrayList;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Clip for the most recently tapped button; onClick releases any earlier clip before creating
     * a new one, so at most one clip plays, and a clip cut short by a second tap does not go on to
     * run its navigation.
     */
    private MediaPlayer mp_object;
    /**
     * Looping background music created once per activity instance and released only in onDestroy.
     */
    private MediaPlayer mp_background;


    private ImageView mainImage;
    /**
     * Bound to the main looper so frame updates posted from the animation thread run on the UI
     * thread, where views may be changed.
     */
    private Handler handler;
    /**
     * Read and written only inside runnables posted to the main thread, so it needs no
     * synchronization.
     */
    private int catFrame = 0;
    private ArrayList<Integer> mainCatArray;
    /**
     * Volatile so the animation thread's loop sees the false written on the main thread by
     * onDestroy.
     */
    private volatile boolean imageRunning = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every context lookup of this activity goes through the wrapper returned by
        // AudioServiceContext.getContext.
        super.attachBaseContext(AudioServiceContext.getContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Subscribes on every creation of the activity; repeating the subscription to the same
        // topic has no extra effect.
        FirebaseMessaging.getInstance().subscribeToTopic("LEARN_ABCD");
        ImageButton mainHomebuttonLearnABC = findViewById(R.id.id_main_home_button_learn_abc);
        ImageButton mainHomebuttonQuizTime = findViewById(R.id.id_main_home_button_quiz_time);
        ImageButton mainHomebuttonWorkBook = findViewById(R.id.id_main_home_button_work_book);
        ImageButton mainHomebuttonRhymes = findViewById(R.id.id_main_home_button_rhymes);
        ImageButton mainHomebuttonWhatsNew = findViewById(R.id.id_main_home_button_whats_new);
        ImageButton mainHomebuttonSetting = findViewById(R.id.id_main_home_button_setting);
        mainHomebuttonLearnABC.setOnClickListener(this);
        mainHomebuttonQuizTime.setOnClickListener(this);
        mainHomebuttonWorkBook.setOnClickListener(this);
        mainHomebuttonRhymes.setOnClickListener(this);
        mainHomebuttonWhatsNew.setOnClickListener(this);
        mainHomebuttonSetting.setOnClickListener(this);
        mainImage = findViewById(R.id.id_main_image);
        // The worker thread first uses handler only after its first 50 ms sleep, and handler is
        // assigned on the next line.
        startAnimationCat();
        handler = new Handler(getApplicationContext().getMainLooper());
        mp_background = MediaPlayer.create(MainActivity.this, R.raw.bg_sound);
        mp_background.setLooping(true);
        // Plays at once; onResume, which follows onCreate, calls start again on the already
        // playing player.
        mp_background.start();
    }

    @Override
    public void onClick(View view) {

        // Release and null the previous clip first so its completion listener cannot fire once the
        // new clip has started.
        if(mp_object != null) {
            mp_object.release();
            mp_object = null;
        }

        switch (view.getId()) {
            case R.id.id_main_home_button_learn_abc:
                mp_object = MediaPlayer.create(getApplicationContext(), R.raw.main_screen_learn_abc);
                // Navigation waits for the spoken clip to end; finish then removes the home screen
                // from the back stack, and overridePendingTransition, called right after, applies
                // the slide animations to this switch.
                mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        Intent intent = new Intent(getApplicationContext(), LearnABCDActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                    }
                });
                mp_object.start();

                break;
            case R.id.id_main_home_button_quiz_time:
                mp_object = MediaPlayer.create(getApplicationContext(), R.raw.main_screen_quiz_time);
                mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        Intent intent = new Intent(MainActivity.this, QuizActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                    }
                });

                mp_object.start();
                break;
            case R.id.id_main_home_button_work_book:
                mp_object = MediaPlayer.create(getApplicationContext(), R.raw.main_screen_workbook);
                mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        Intent intent = new Intent(MainActivity.this, WorkBookActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                    }
                });
                mp_object.start();
                break;
            case R.id.id_main_home_button_rhymes:
                mp_object = MediaPlayer.create(getApplicationContext(), R.raw.main_screen_rhymes);
                mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        Intent intent = new Intent(MainActivity.this, RhymesActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                    }
                });
                mp_object.start();


                break;
            case R.id.id_main_home_button_setting:
                mp_object = MediaPlayer.create(getApplicationContext(), R.raw.main_screen_settings);
                mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                    }
                });
                mp_object.start();
                break;
            case R.id.id_main_home_button_whats_new:
                mp_object = MediaPlayer.create(getApplicationContext(), R.raw.main_screen_whats_new);
                mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        Intent intent = new Intent(MainActivity.this, WhatsNewActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                    }
                });
                mp_object.start();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Also pauses any clip in progress, so a pending navigation waits until the clip is
        // resumed and completes.
        mp_background.pause();
        if (mp_object != null) {

            mp_object.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mp_background.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes music on every return to the foreground, with no mute state kept on this screen.
        if (mp_background != null) {
            mp_background.start();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onDestroy() {
        // Clearing the flag first makes the animation loop exit after its current sleep; setting
        // the drawable to null releases the current frame.
        imageRunning = false;
        mainImage.setImageDrawable(null);
        super.onDestroy();

        // Fields are not set to null after release; the activity is not used again after
        // onDestroy.
        if (mp_object != null) {
            mp_object.stop();
            mp_object.release();
        }
        if (mp_background != null) {
            mp_background.stop();
            mp_background.release();
        }
    }

    private void startAnimationCat() {
        // Frame resource ids; playback starts at index 0.
        mainCatArray = UtilityFunction.getCatImageList();
        imageRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is checked once per tick, so one more post can arrive after it has been
                // cleared.
                while (imageRunning) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // One post every 50 ms, about 20 frame changes per second.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The catFrame sequence shows frame 0 only once, then cycles through 1 to
                            // size-1. With 5 frames the order is 0,1,2,3,4,1,2,3,4,... At least
                            // two frames are needed, since index 1 is always used after the first
                            // frame.
                            mainImage.setImageResource(mainCatArray.get(catFrame));


                            // Loop through the frames, restarting at frame 1 after the last one
                            if (catFrame < (mainCatArray.size() - 1) && catFrame > 0) {
                                catFrame++;
                            } else {
                                // Reached both from frame 0 on the first tick and from the last
                                // index; with 5 frames, catFrame 4 fails the size-1 test and
                                // becomes 1.
                                catFrame = 1;
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
