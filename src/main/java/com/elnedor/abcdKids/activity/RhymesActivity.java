/*
 * Runs the rhymes screen, whose onCreate wires the buttons, starts looping background music and
 * the cat animation, then checks connectivity. When online, an AsyncTask fetches the rhyme JSON.
 * Its first "rhymes" entry is added to modelRhymesArrayList and saved in the database, updating
 * the existing row or inserting a new one. If the request fails, the list is reloaded from the
 * database and a toast is shown. Each video button plays a spoken clip, and on completion the path
 * in the first list entry is joined to a fixed address and opened in VideoPlayActivity. The sound
 * toggle keeps its on/off state as the text "1" or "0" on a TextView, which onStart and onResume
 * read back.
 */
package com.elnedor.abcdKids.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnedor.abcdKids.Model.ModelDatabaseRhymes;
import com.elnedor.abcdKids.NetworkApiHandler;
import com.elnedor.abcdKids.R;
import com.elnedor.abcdKids.UtilityFunction;
import com.elnedor.abcdKids.VideoPlayActivity;
import com.elnedor.abcdKids.databse.DBHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rhymes screen with two video buttons. Their relative paths come from the rhyme API when online,
 * or from the local database copy when offline or when the API fails. If offline with no saved
 * copy, the no-internet layout is shown instead.
 */
public class RhymesActivity extends Activity implements View.OnClickListener {
    private ImageButton mainHomeButton;
    private ImageButton mainABCDSongButton;
    private ImageButton mainABCDSmartButton;
    private ImageButton mainRetryButton;
    /**
     * Its text doubles as the music state: "1" means on and "0" means off; onStart and onResume
     * make no change for any other text.
     */
    private TextView mainSoundButton;
    private ImageView catImage;
    private MediaPlayer mp_object;
    private MediaPlayer mp_background;
    /**
     * Made visible only when there is no connection and the database holds no rhyme rows; all
     * other paths hide it.
     */
    private RelativeLayout mainInternetLayout;
    private NetworkApiHandler networkApiHandler;
    /**
     * Starts empty, is replaced by the database list or has API results appended, and only index 0
     * is ever read.
     */
    private ArrayList<ModelDatabaseRhymes> modelRhymesArrayList;
    private Handler handler;
    private int catFrame = 0;
    private ArrayList<Integer> mainCatArray;
    /**
     * Volatile so the animation thread sees the false set on the main thread by onDestroy or
     * onBackPressed.
     */
    private volatile boolean imageRunning = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rhymes);
        mainHomeButton = findViewById(R.id.id_main_home_button);
        mainABCDSongButton = findViewById(R.id.id_rhymes_abcd_song_button);
        mainABCDSmartButton = findViewById(R.id.id_rhymes_smart_abcd_button);
        mainSoundButton = findViewById(R.id.id_main_sound_button);
        mainRetryButton = findViewById(R.id.id_retry_button);
        mainRetryButton.setOnClickListener(this);
        mainInternetLayout = findViewById(R.id.id_main_internet_layout);
        catImage = findViewById(R.id.id_rhyme_cat_image);
        mainHomeButton.setOnClickListener(this);
        mainABCDSongButton.setOnClickListener(this);
        mainABCDSmartButton.setOnClickListener(this);
        mainSoundButton.setOnClickListener(this);
        modelRhymesArrayList = new ArrayList<>();
        // Main-looper handler, created before startAnimationCat so the worker thread can post to
        // it.
        handler = new Handler(getApplicationContext().getMainLooper());
        networkApiHandler = new NetworkApiHandler();
        mp_background = MediaPlayer.create(RhymesActivity.this, R.raw.bg_sound);
        mp_background.setLooping(true);
        mp_background.start();
        startAnimationCat();
        checkForConnectivity();
    }

    private void checkForConnectivity() {
        if (UtilityFunction.checkInternetConnectivity(this)) {
            mainInternetLayout.setVisibility(View.GONE);
            // The request runs off the main thread; its result is handled in onPostExecute on the
            // main thread.
            new GetResponseFromAPI().execute();
        } else {
            // A non-empty table counts as a saved copy, so the screen works offline from the last
            // successful fetch.
            if (new DBHelper(this).getAllRhymeData().size() > 0) {
                mainInternetLayout.setVisibility(View.GONE);
                gettingDataFromDatabase();
            } else {
                mainInternetLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void gettingDataFromDatabase() {
        // Replaces the list object instead of adding to it, dropping anything the API had added
        // before.
        modelRhymesArrayList = new DBHelper(this).getAllRhymeData();
    }

    /**
     * Reads only element 0 of the "rhymes" array and needs all seven keys. A missing key or bad
     * JSON throws, is caught and printed, and leaves both the list and the database unchanged.
     */
    private void preparingDownloadingList(String networkResponse) {
        try {
            JSONObject jsonObject = new JSONObject(networkResponse);
            JSONArray jsonArray = jsonObject.getJSONArray("rhymes");
            JSONObject object = jsonArray.getJSONObject(0);
            String abcdNewVideo = object.getString("abcd_new_video");
            String abcdNewImage = object.getString("abcd_new_image");
            String abcdSmartABCD = object.getString("abcd_smart_abcd");
            String abcdSong = object.getString("abcd_abcd_song");
            String rhymeId = object.getString("abcd_rhyme_id");
            String abcdNewApp = object.getString("abcd_new_app_android");
            String abcdNewIos = object.getString("abcd_new_app_ios");
            // Added to the list before the database write, so the buttons work even if saving
            // throws. Each successful fetch, including one started by Retry, appends another
            // entry, but the buttons still read index 0.
            modelRhymesArrayList.add(new ModelDatabaseRhymes(abcdNewVideo, abcdNewImage, abcdSmartABCD, abcdSong, rhymeId, abcdNewApp, abcdNewIos));
            // An update when the check reports an existing row, otherwise an insert. Either way
            // the offline branch of checkForConnectivity finds a row afterwards.
            if (new DBHelper(RhymesActivity.this).checkRhymesIdExistOrNot()) {
                new DBHelper(RhymesActivity.this).updateRhymeDatabase(abcdNewVideo, abcdNewImage, abcdSmartABCD, abcdSong, rhymeId, abcdNewApp, abcdNewIos);
            } else {
                new DBHelper(RhymesActivity.this).insertABCDRhymesDatabase(abcdNewVideo, abcdNewImage, abcdSmartABCD, abcdSong, rhymeId, abcdNewApp, abcdNewIos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        // Releasing and nulling the previous clip first keeps a clip cut short by a second tap
        // from running its video launch.
        if (mp_object != null) {
            mp_object.release();
            mp_object = null;
        }

        switch (view.getId()) {

            case R.id.id_main_home_button:
                // The animation flag is cleared later by onDestroy, which runs after finish.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.id_main_sound_button:
                // Toggle: text "0" turns music on and sets the text to "1"; any other text turns
                // it off and sets it to "0".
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
            case R.id.id_rhymes_abcd_song_button:
                mp_object = MediaPlayer.create(getApplicationContext(), R.raw.main_rhyme_abcd_song);
                // The video opens only once the spoken clip has finished.
                mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // With no rhyme data loaded, get(0) throws IndexOutOfBoundsException,
                        // which is caught here, so the tap plays only the clip.
                        try {
                            // Joins the fixed prefix with the relative path held in the model, for
                            // example prefix + "song.mp4".
                            String mainRhymesVideoUrl = "http://abcdkids.example/" + modelRhymesArrayList.get(0).getAbcdAbcdSong();
                            Intent intent = new Intent(RhymesActivity.this, VideoPlayActivity.class);
                            intent.putExtra("main_video_link", mainRhymesVideoUrl);
                            startActivity(intent);
                            // Unlike the home screen, this activity is not finished, so Back from
                            // the video returns here.
                            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                mp_object.start();
                break;
            case R.id.id_rhymes_smart_abcd_button:
                mp_object = MediaPlayer.create(getApplicationContext(), R.raw.main_rhyme_smart_abcd);
                mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        try {
                            String mainRhymesSmartVideoUrl = "http://abcdkids.example/" + modelRhymesArrayList.get(0).getAbcdSmartAbcd();
                            Intent intent = new Intent(RhymesActivity.this, VideoPlayActivity.class);
                            intent.putExtra("main_video_link", mainRhymesSmartVideoUrl);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                mp_object.start();
                break;
            case R.id.id_retry_button:
                // Re-runs the full check, which hides or shows the no-internet layout and may
                // start a new fetch.
                checkForConnectivity();
                break;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Applies the saved toggle state when the activity becomes visible, so a muted screen
            // stays silent.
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

        if (mp_background != null) {
            mp_background.pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses without a null check; the player is created in onCreate, which always runs before
        // onPause.
        mp_background.pause();
        if (mp_object != null) {

            mp_object.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Restores music per the toggle; without this, the pause in onPause would keep music
            // off after returning.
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
        // Stops the animation loop after its current sleep, before the players are released.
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

    private void startAnimationCat() {
        mainCatArray = UtilityFunction.getCatImageList();
        imageRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (imageRunning) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Picasso loads the frame's resource id, scaled to 300x300, into
                            // catImage on every 50 ms tick.
                            Picasso.get().load(mainCatArray.get(catFrame)).resize(300, 300).into(catImage);

                            // Loop through the frames, restarting at frame 1 after the last one
                            if (catFrame < (mainCatArray.size() - 1) && catFrame > 0) {
                                catFrame++;
                            } else {
                                // With 5 frames the order is 0,1,2,3,4,1,2,...; index 0 and the
                                // last index both lead here.
                                catFrame = 1;
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private class GetResponseFromAPI extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... voids) {
            // The "unknown" sentinel survives any exception in the request, which tells
            // onPostExecute to fall back to the database.
            String serverResponse = "unknown";
            try {

                // Blocking network call, allowed here because doInBackground runs on a worker
                // thread.
                serverResponse = networkApiHandler.get("http://abcdkids.example/abcd_api/product/abcd_rhyme_api.php?");


            } catch (Exception e) {
                e.printStackTrace();
            }
            return serverResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Failure path: reloads from the database, which may be empty, leaving the video
            // buttons with no path to open.
            if (s.equals("unknown")) {
                gettingDataFromDatabase();
                Toast.makeText(getApplicationContext(), "Error In Internet", Toast.LENGTH_LONG).show();
            } else {
                try {
                    // Parse and save happen on the main thread once the request has finished.
                    preparingDownloadingList(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the animation before going back to the home screen; finish then destroys this
        // activity, which releases its players.
        imageRunning = false;
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }
}
