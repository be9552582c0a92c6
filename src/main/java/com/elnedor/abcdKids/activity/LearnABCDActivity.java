/*
 * Shows one letter at a time: the letter drawing with an animation, a looping sequence of object
 * frames and a voice clip, over a looping background track. For the current index,
 * makingDataAvailable checks the local database; when content is missing and a network exists,
 * GetResponseFromAPI fetches the learn JSON, preparingDownloadingList queues the voice and frame
 * files plus the row to save, DownloadFromUrl writes the files into the app's learn_abcd folder
 * and stores the row, and makingScreenFromDatabase renders from them. Failures show a retry
 * layout, which a timer can press once a network returns.
 */
package com.elnedor.abcdKids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnedor.abcdKids.AudioServiceContext;
import com.elnedor.abcdKids.Model.ModelLearn;
import com.elnedor.abcdKids.NetworkApiHandler;
import com.elnedor.abcdKids.R;
import com.elnedor.abcdKids.UtilityFunction;
import com.elnedor.abcdKids.databse.DBHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearnABCDActivity extends Activity implements View.OnClickListener {

    /**
     * globalNumber is the current letter index, 0 to 25, shared by alphabetArray, alphabetLetters
     * and the position read from the JSON learn array; thingFrame is the 1-based object frame the
     * timer shows next.
     */
    private int globalNumber = 0, thingFrame = 0;
    private ImageView mainImageAlphabet, mainImageThing;
    private ImageButton mainHomeButton, mainPreviousButton, mainNextButton;
    private TextView mainSoundButton;
    private Animation animation;
    /**
     * Filled in step: entry i of the first list is the remote path and entry i of the second is
     * the local file name it is saved under, so the two lists must keep the same order and length.
     */
    private ArrayList<String> mainDownloadArray, mainRenameArray;
    /**
     * The row for the current letter goes into updateArray when its id is already stored and into
     * insertArray otherwise; neither is written until every file has downloaded.
     */
    private ArrayList<ModelLearn> mainModelLearnArray, updateArray, insertArray;
    private ModelLearn modelLearn;
    /**
     * One drawable per letter in A to Z order, indexed by globalNumber, so index 25 is Z.
     */
    private int[] alphabetArray = {R.drawable.learn_alphabet_a, R.drawable.learn_alphabet_b, R.drawable.learn_alphabet_c,
            R.drawable.learn_alphabet_d, R.drawable.learn_alphabet_e, R.drawable.learn_alphabet_f,
            R.drawable.learn_alphabet_g, R.drawable.learn_alphabet_h, R.drawable.learn_alphabet_i,
            R.drawable.learn_alphabet_j, R.drawable.learn_alphabet_k, R.drawable.learn_alphabet_l,
            R.drawable.learn_alphabet_m, R.drawable.learn_alphabet_n, R.drawable.learn_alphabet_o,
            R.drawable.learn_alphabet_p, R.drawable.learn_alphabet_q, R.drawable.learn_alphabet_r,
            R.drawable.learn_alphabet_s, R.drawable.learn_alphabet_t, R.drawable.learn_alphabet_u,
            R.drawable.learn_alphabet_v, R.drawable.learn_alphabet_w, R.drawable.learn_alphabet_x,
            R.drawable.learn_alphabet_y, R.drawable.learn_alphabet_z};
    private RelativeLayout mainInternetLayout, mainDownloadLayout;
    private ProgressBar mainDownloadBar;
    private TextView mainDownloadingFilesText, mainDownloadingTotalFileText;
    private ImageButton mainInternetRetryButton;
    /**
     * mp_object plays the current letter's voice and is replaced on each render; mp_background
     * loops for the activity's lifetime.
     */
    private MediaPlayer mp_object, mp_background;
    /**
     * thingTimer drives the object frames; time polls for a network after a failed download.
     */
    private Timer thingTimer, time;
    private NetworkApiHandler networkApiHandler;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every context lookup in this activity goes through the context returned by
        // AudioServiceContext.getContext rather than the raw base context.
        super.attachBaseContext(AudioServiceContext.getContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);

        insertArray = new ArrayList<>();
        updateArray = new ArrayList<>();

        mainImageAlphabet = findViewById(R.id.id_main_image_alphabet);
        mainImageThing = findViewById(R.id.id_main_image_thing);
        mainHomeButton = findViewById(R.id.id_main_home_button);
        mainHomeButton.setOnClickListener(this);
        mainSoundButton = findViewById(R.id.id_main_sound_button);
        mainSoundButton.setOnClickListener(this);

        mainNextButton = findViewById(R.id.id_main_next_button);
        mainNextButton.setOnClickListener(this);
        mainPreviousButton = findViewById(R.id.id_main_previous_button);
        mainPreviousButton.setOnClickListener(this);
        // true hides the buttons; only makingScreenFromDatabase shows them again, so next and
        // previous cannot be pressed before animation has been assigned.
        visibilityPreviousNextButton(true);

        mainDownloadArray = new ArrayList<>();
        mainRenameArray = new ArrayList<>();

        mainInternetLayout = findViewById(R.id.id_main_internet_layout);
        mainInternetRetryButton = findViewById(R.id.id_main_internet_retry_button);
        mainInternetRetryButton.setOnClickListener(this);

        mainDownloadLayout = findViewById(R.id.id_main_downloading_layout);
        mainDownloadingFilesText = findViewById(R.id.id_main_downloading_file_text);
        mainDownloadingTotalFileText = findViewById(R.id.id_main_downloading_total_file_text);
        mainDownloadBar = findViewById(R.id.id_main_downloading_bar);

        /* This mediaplayer loads the background sound*/
        mp_background = MediaPlayer.create(LearnABCDActivity.this, R.raw.bg_sound);
        // Started once here; onStart and onResume later resume or pause it according to the sound
        // flag.
        mp_background.setLooping(true);
        mp_background.start();

        networkApiHandler = new NetworkApiHandler();
        // Begins loading the first letter, index 0.
        makingDataAvailable();
    }

    /***
     * This function prepares the lists for downloading the files for the alphabet
     */
    private void preparingDownloadingList(String response) throws JSONException {
        // Only the row lists are reset here; the download and rename lists are cleared only when a
        // DownloadFromUrl run finishes.
        insertArray.clear();
        updateArray.clear();

        JSONObject object = new JSONObject(response);

        // A missing key throws JSONException, which the caller catches and answers by showing the
        // retry layout.
        JSONArray learnArray = object.getJSONArray("learn");

        // The entry at position globalNumber is taken as the current letter; numeric fields arrive
        // as strings and are parsed, so a non-number throws NumberFormatException, which the
        // caller's catch also handles.
        int learn_id = Integer.parseInt(learnArray.getJSONObject(globalNumber).getString("learn_id"));
        String learn_abcd_voice = learnArray.getJSONObject(globalNumber).getString("learn_abcd_voice");
        // For a word of "Apple" the voice is saved as abcd_learn_local_voice_Apple.mp3.
        String local_learn_abcd_voice = "abcd_learn_local_voice_" +
                learnArray.getJSONObject(globalNumber).getString("learn_alphabet_word") + ".mp3";
        String learn_alphabet_word = learnArray.getJSONObject(globalNumber).getString("learn_alphabet_word");
        // The value is discarded, but getString still throws when the key is absent, so the record
        // must carry it.
        learnArray.getJSONObject(globalNumber).getString("learn_alphabet");
        int local_learn_alphabet = alphabetArray[globalNumber];
        String learn_object = learnArray.getJSONObject(globalNumber).getString("learn_object");
        int learn_object_no = Integer.parseInt(learnArray.getJSONObject(globalNumber).getString("learn_object_no"));
        // Prefix only; the frame number and ".webp" are appended later, giving for example
        // abcd_learn_local_thing_Apple_2.webp.
        String local_learn_object = "abcd_learn_local_thing_" +
                learnArray.getJSONObject(globalNumber).getString("learn_alphabet_word") + "_";
        String learn_create_date = learnArray.getJSONObject(globalNumber).getString("learn_create_date");
        String learn_modify_date = learnArray.getJSONObject(globalNumber).getString("learn_modify_date");
        String learn_delete_date = learnArray.getJSONObject(globalNumber).getString("learn_delete_date");
        int status = Integer.parseInt(learnArray.getJSONObject(globalNumber).getString("status"));


        /*this queues the voice file and the object images for download*/

        mainDownloadArray.add(learn_abcd_voice);
        // The voice file is queued first, at the same index in both lists.
        mainRenameArray.add(local_learn_abcd_voice);

        // Frames run from 1 to learn_object_no: with 3 objects the queue holds the voice plus
        // three frames, four files in all; with 0 only the voice is queued.
        for (int i = 1; i <= learn_object_no; i++) {
            mainDownloadArray.add(learn_object + i + ".webp");
            mainRenameArray.add(local_learn_object + i + ".webp");
        }

        /*this is for inserting into database*/
        if (new DBHelper(LearnABCDActivity.this).checkLearnIdExistOrNot(learn_id)) {
            updateArray.add(new ModelLearn(learn_id, learn_alphabet_word, learn_abcd_voice, local_learn_alphabet,
                    1, learn_object, learn_object_no, local_learn_abcd_voice, local_learn_alphabet,
                    local_learn_object, learn_create_date, learn_modify_date, learn_delete_date, status));
        } else {
            insertArray.add(new ModelLearn(learn_id, learn_alphabet_word, learn_abcd_voice, local_learn_alphabet,
                    1, learn_object, learn_object_no, local_learn_abcd_voice, local_learn_alphabet,
                    local_learn_object, learn_create_date, learn_modify_date, learn_delete_date, status));
        }
    }

    /**
     * A three-character name comes back whole; a longer name gives its last four characters when
     * it ends in 'p' and its last three otherwise, so "a1.webp" gives "webp" and "v.mp3" gives
     * "mp3"; a shorter name shows a toast and comes back unchanged.
     */
    private String getFileExtension(String filename) {
        if (filename.length() == 3) {
            return filename;
        } else if (filename.length() > 3) {
            if (filename.charAt(filename.length() - 1) == 'p') {
                return filename.substring(filename.length() - 4);
            }
            return filename.substring(filename.length() - 3);
        } else {
            Toast.makeText(getApplicationContext(), "No String", Toast.LENGTH_LONG).show();
            return filename;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_main_home_button:
                finish();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                break;
            case R.id.id_main_sound_button:
                // The button's text doubles as the sound flag, "1" for on and "0" for off; onStart
                // and onResume read the same text.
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
            case R.id.id_main_next_button:
                // Clears the old frame and stops the letter animation before the index changes, so
                // the next render starts from a blank object view.
                mainImageThing.setImageDrawable(null);
                animation.cancel();
                // Wraps forward from Z (25) to A (0).
                if (globalNumber == 25) {
                    globalNumber = 0;
                } else {
                    globalNumber = globalNumber + 1;
                }
                makingDataAvailable();
                break;
            case R.id.id_main_previous_button:
                mainImageThing.setImageDrawable(null);
                animation.cancel();
                // Wraps backward from A (0) to Z (25).
                if (globalNumber == 0) {
                    globalNumber = 25;
                } else {
                    globalNumber = globalNumber - 1;
                }
                makingDataAvailable();
                break;
            case R.id.id_main_internet_retry_button:
                mainInternetLayout.setVisibility(View.GONE);
                // Offline with any stored learn data, makingDataAvailable runs; if the current
                // letter is not among the stored data, that call shows the retry layout again.
                if(UtilityFunction.checkInternetConnectivity(LearnABCDActivity.this)){
                    mainDownloadLayout.setVisibility(View.VISIBLE);
                    new GetResponseFromAPI().execute();
                }else{
                    if(new DBHelper(LearnABCDActivity.this).getAllLearnData().size()>0){
                        mainDownloadLayout.setVisibility(View.GONE);
                        makingDataAvailable();
                    }else{
                        mainInternetLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Restores the background track to match the sound flag when the activity becomes
            // visible again.
            if (mainSoundButton.getText().equals("1")) {
                if (mp_background != null) {
                    mp_background.start();
                }
            } else if (mainSoundButton.getText().equals("0")) {
                if (mp_background != null) {
                    mp_background.pause();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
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
        // Both players pause when leaving the foreground; onResume resumes only the background
        // track, so the voice stays paused.
        mp_background.pause();
        if (mp_object != null) {
            mp_object.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (mainSoundButton.getText().equals("1")) {
                if (mp_background != null) {
                    mp_background.start();
                }
            } else if (mainSoundButton.getText().equals("0")) {
                if (mp_background != null) {
                    mp_background.pause();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers are cancelled before the image is cleared so no later tick posts a new bitmap,
        // then both players are stopped and released.
        if (animation != null) {
            animation.cancel();
        }
        if (thingTimer != null) {
            thingTimer.cancel();
        }
        if (time != null) {
            time.cancel();
        }
        mainImageThing.setImageDrawable(null);
        if (mp_object != null) {
            mp_object.stop();
            mp_object.release();
        }
        if (mp_background != null) {
            mp_background.stop();
            mp_background.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Same as the home button: closes this screen and opens MainActivity.
        finish();
        Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent2);
    }

    /**
     * Downloads the queued files in order on a background thread, reporting a count after each
     * one, and saves the queued rows only if no file failed.
     */
    private class DownloadFromUrl extends AsyncTask<String, Integer, String> {

        /**
         * mainCount counts finished files; mainDownloadCheck turns true once any file fails.
         */
        int mainCount = 0;
        Boolean mainDownloadCheck = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The bar's maximum is the number of queued files, so with four files progress moves
            // through 1 to 4.
            mainDownloadBar.setMax(mainRenameArray.size());
            mainDownloadingTotalFileText.setText(String.valueOf(mainRenameArray.size()));
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                for (int i = 0; i < f_url.length; i++) {

                    // Each queued relative path is appended to the fixed content host.
                    String newImageUrl = "http://learning-content.example/" + f_url[i];
                    URL url = new URL(newImageUrl);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    InputStream input = new BufferedInputStream(url.openStream());
                    File destFolder = new File(getApplicationContext().getFilesDir(), "learn_abcd");
                    if (!destFolder.exists()) {
                        destFolder.mkdir();
                    }
                    // The local name is taken from the rename list at the same index as the URL.
                    File destinationFile = new File(getApplication().getApplicationInfo().dataDir + "/files/learn_abcd/" + mainRenameArray.get(i));
                    String basePath = new File(getApplication().getApplicationInfo().dataDir + "/files/learn_abcd").getCanonicalPath();
                    // Rejects any name whose canonical path falls outside the learn_abcd folder,
                    // such as one containing "../"; the thrown IOException ends the run in the
                    // catch below as a failure.
                    if (!destinationFile.getCanonicalPath().startsWith(basePath + File.separator)) {
                        input.close();
                        throw new IOException("Invalid file name: " + mainRenameArray.get(i));
                    }
                    destinationFile.createNewFile();

                    OutputStream output = new FileOutputStream(destinationFile);

                    byte data[] = new byte[1024];
                    int count;
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                    // Progress is published only after a file is fully written and closed.
                    publishProgress(++mainCount);
                }
            } catch (Exception e) {
                // The loop stops at the first failure: later files are not fetched, files already
                // written stay on disk and the rows are not saved.
                mainDownloadCheck = true;
                e.printStackTrace();
            }
            return null;
        }

        protected void onProgressUpdate(Integer... progress) {
            mainDownloadBar.setProgress(progress[0]);
            mainDownloadingFilesText.setText(String.valueOf(progress[0]));
        }

        @Override
        protected void onPostExecute(String s) {
            // Both queues are emptied on success and failure alike, so the next
            // preparingDownloadingList call starts from empty lists.
            mainDownloadArray.clear();
            mainRenameArray.clear();
            if (mainDownloadCheck) {
                mainInternetLayout.setVisibility(View.VISIBLE);
                mainDownloadLayout.setVisibility(View.GONE);
                // Polling starts only when there is no network at all; otherwise the retry layout
                // waits for the user.
                if (checkInternetConnectivity() == 0) {
                    checkForInternet();
                }
            } else {
                // Rows are written only after every file arrived, so a stored row always has its
                // files from this run.
                if (insertArray.size() > 0) {
                    new DBHelper(LearnABCDActivity.this).insertABCDLearnDatabase(insertArray);
                }
                if (updateArray.size() > 0) {
                    new DBHelper(LearnABCDActivity.this).updateABCDLearnDatabase(updateArray);
                }
                mainInternetLayout.setVisibility(View.GONE);
                mainDownloadLayout.setVisibility(View.GONE);
                // makingScreenFromDatabase starts a new frame timer, so the old one is cancelled
                // first to keep two timers from driving the same image.
                if (thingTimer != null) {
                    thingTimer.cancel();
                }
                makingScreenFromDatabase();
            }
        }
    }

    /**
     * Renders stored content for the current letter when the database reports it; otherwise
     * fetches it when a network exists, or shows the retry layout, with next and previous hidden
     * in both of those cases.
     */
    private void makingDataAvailable() {
        if (new DBHelper(getApplicationContext()).checkLearnContentExistOrNot(alphabetLetters[globalNumber])) {
            // Cancelled before rendering for the same reason as in DownloadFromUrl: the render
            // starts its own frame timer.
            if (thingTimer != null) {
                thingTimer.cancel();
            }
            mainDownloadLayout.setVisibility(View.GONE);
            makingScreenFromDatabase();
        } else {
            if (UtilityFunction.checkInternetConnectivity(LearnABCDActivity.this)) {
                visibilityPreviousNextButton(true);
                new GetResponseFromAPI().execute();
            } else {
                visibilityPreviousNextButton(true);
                mainInternetLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void makingScreenFromDatabase() {
        // false makes next and previous visible; setting them clickable again lets the user move
        // once content is on screen.
        visibilityPreviousNextButton(false);
        mainPreviousButton.setClickable(true);
        mainNextButton.setClickable(true);

        // The previous letter's voice player is released before a new one is created for this
        // letter.
        if (mp_object != null) {
            mp_object.release();
            mp_object = null;
        }

        // Reads the stored data for globalNumber + 1 and uses its first element, so at least one
        // row must be returned.
        mainModelLearnArray = new DBHelper(getApplicationContext()).getLearnSpecificData(globalNumber + 1);
        modelLearn = mainModelLearnArray.get(0);

        /* This timer is to load the images of things*/
        thingFrame = 1;
        thingTimer = new Timer();
        // After 100 ms, every 50 ms the UI thread decodes frame thingFrame and advances it,
        // wrapping after learnObjectNumber back to 1: with 3 frames the view shows 1, 2, 3, 1, 2
        // and so on, about twenty frames a second. decodeFile returns null for a missing file,
        // which clears the view for that tick.
        thingTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainImageThing.setImageBitmap(BitmapFactory.decodeFile(getApplication().getApplicationInfo().dataDir
                                + "/files/learn_abcd/" + modelLearn.getLearnLocalThing() + thingFrame + ".webp"));
                        // The lower bound also sends any out-of-range value back to 1.
                        if (thingFrame < modelLearn.getLearnObjectNumber() && thingFrame > 0) {
                            thingFrame++;
                        } else {
                            thingFrame = 1;
                        }
                    }
                });
            }
        }, 100, 50);

        /* Here the animation is stating up*/
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.learn_anim);
        mainImageAlphabet.setImageResource(modelLearn.getLearnLocalAlphabet());
        mainImageAlphabet.startAnimation(animation);

        /* here the media player for the voice is created*/
        try {
                // MediaPlayer.create returns null when the file cannot be prepared; start then
                // throws NullPointerException, caught below, so the letter shows without its
                // voice.
                mp_object = MediaPlayer.create(getApplicationContext(), Uri.fromFile(new File(getApplication().getApplicationInfo().dataDir
                        + "/files/learn_abcd/" + modelLearn.getLearnLocalVoice())));
            /*This line is for playing music at that time*/
            mp_object.start();
        } catch (NullPointerException ex) {
        }
    }

    /**
     * Checks every 200 ms; once a network appears it cancels itself and presses retry, reusing the
     * retry branch of onClick.
     */
    private void checkForInternet() {
        time = new Timer();
        time.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (checkInternetConnectivity() == 1) {
                            time.cancel();
                            mainInternetRetryButton.performClick();
                        }
                    }
                });
            }
        }, 200, 200);
    }

    /**
     * Returns 1 when there is an active network and 0 when there is none; it does not test whether
     * the server can be reached.
     */
    private int checkInternetConnectivity() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * true hides both navigation buttons and false shows them.
     */
    private void visibilityPreviousNextButton(boolean val) {
        if (val) {
            mainNextButton.setVisibility(View.GONE);
            mainPreviousButton.setVisibility(View.GONE);
        } else {
            mainNextButton.setVisibility(View.VISIBLE);
            mainPreviousButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One letter per index in the same order as alphabetArray; the letter for globalNumber is what
     * the database content check receives.
     */
    String alphabetLetters[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Fetches the learn JSON off the UI thread and hands it to preparingDownloadingList and
     * DownloadFromUrl.
     */
    private class GetResponseFromAPI extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... values) {

            // Stays "unknown" when the request throws, which onPostExecute reads as a network
            // failure.
            String response = "unknown";

            try {
                DBHelper dbHelper = new DBHelper(LearnABCDActivity.this);
                dbHelper.getLastUpdateTimeLearn();
                networkApiHandler.get("http://learning-content.example/" + "abcd_api/product/abcd_learn_api_android.php?" + "updated_at=" + "0000-00-00");
                // The request always carries the same fixed updated_at value; the endpoint is
                // called twice and only the second response is kept.
                response = networkApiHandler.get("http://learning-content.example/" + "abcd_api/product/abcd_learn_api_android.php?" + "updated_at=" + "0000-00-00");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // The sentinel from doInBackground means the request failed, so the retry layout is
            // shown instead of parsing.
            if (response.equals("unknown")) {
                mainInternetLayout.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Error In Internet", Toast.LENGTH_LONG).show();
            } else {
                try {
                    preparingDownloadingList(response);
                    String urlArray[] = mainDownloadArray.toArray(new String[mainDownloadArray.size()]);
                    // The download layout is shown only when there is something to fetch, yet the
                    // task still runs for an empty queue so its onPostExecute saves the row and
                    // renders.
                    if (urlArray.length == 0) {
                        mainDownloadLayout.setVisibility(View.GONE);
                    } else {
                        mainDownloadLayout.setVisibility(View.VISIBLE);
                    }
                    new DownloadFromUrl().execute(urlArray);
                } catch (Exception e) {
                    // A parse failure is treated like a network failure: the retry layout replaces
                    // the download layout.
                    mainInternetLayout.setVisibility(View.VISIBLE);
                    mainDownloadLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }
    }
}
