/*
 * Runs the alphabet quiz screen: it fetches quiz records from an HTTP API, downloads each record's
 * image and voice file into the app's learn_abcd directory, and stores the records in the local
 * database only after every file has arrived. It then builds 26 letter questions from the stored
 * rows and shows one at random with four image options. A right pick switches to an answer view
 * with an animated picture and voice, and a wrong pick plays a buzz and vibrates. With no network
 * it falls back to rows already in the database, or shows a retry screen that a 200 ms
 * connectivity poll can press by itself. The fields randomQuestion, globalAnswer and mp_object are
 * shared state: makingQuestionLayout sets the first two and every sound path swaps the single
 * mp_object player.
 */
package com.elnedor.abcdKids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnedor.abcdKids.AudioServiceContext;
import com.elnedor.abcdKids.Model.ModelDatabaseQuiz;
import com.elnedor.abcdKids.Model.ModelLearn;
import com.elnedor.abcdKids.Model.ModelQuizQuestion;
import com.elnedor.abcdKids.NetworkApiHandler;
import com.elnedor.abcdKids.R;
import com.elnedor.abcdKids.UtilityFunction;
import com.elnedor.abcdKids.databse.DBHelper;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener handles every clickable view on the screen (option tiles, home, sound toggle, retry
 * and Next), and onClick tells them apart by view id.
 */
public class QuizActivity extends Activity implements View.OnClickListener {

    /**
     * Joined to the app's data directory to find downloaded files. Local file names from the
     * database are appended right after the trailing slash.
     */
    private static final String QUIZ_LOCATION = "/files/learn_abcd/";
    /**
     * Queried with an updated_at parameter taken from the database; see GetResponseFromAPI.
     */
    private static final String QUIZ_API = "https://quizcontent.example/abcd_api/product/abcd_quiz_api.php";

    private ProgressBar mainDownloadingBar;
    private TextView mainDownloadingText, mainDownloadingTotalText;
    /**
     * mp_background loops for the life of the activity. mp_object holds at most one short sound at
     * a time, and each path that starts a new one releases the previous player first.
     */
    private MediaPlayer mp_background, mp_object;
    private ConstraintLayout mainConstraintLayout;
    private ImageButton mainHomeButton, mainAnswerNext, mainRetryInternetButton;
    /**
     * The button's text also stores the sound state: "1" means music on and "0" means muted.
     * onClick, onStart and onResume all read it.
     */
    private TextView mainSoundButton;
    private ImageView mainQuestionImage, mainOption1, mainOption2, mainOption3, mainOption4, mainAnswerImage, mainAnswerImageObject;
    private RelativeLayout mainInternetLayout, mainDownloadingLayout, mainRelativeLayout1, mainRelativeLayout2, mainRelativeLayout3, mainRelativeLayout4;
    private ConstraintLayout mainAnswerLayout;
    private ArrayList<ModelQuizQuestion> quizQuestions;
    /**
     * randomQuestion indexes quizQuestions, globalAnswer is the correct option slot from 1 to 4,
     * and globalQuestionVariable is 0 to 25 and indexes alphabetArray.
     */
    private int randomQuestion, globalAnswer, globalQuestionVariable = 0;
    /**
     * insertIntoDatabase and updateIntoDatabase are filled while the API response is parsed and
     * written only after all downloads succeed. mainDataQuiz holds the rows read back from the
     * database.
     */
    private ArrayList<ModelDatabaseQuiz> insertIntoDatabase, updateIntoDatabase, mainDataQuiz;
    /**
     * Parallel lists: entry i of downloadingList is fetched and saved under the name at entry i of
     * downloadRename. Each record adds two entries to each list, image then voice.
     */
    private ArrayList<String> downloadingList, downloadRename;
    private NetworkApiHandler networkApiHandler;
    private Animation animation, animationLearn;
    /**
     * time polls for connectivity after a failed download, and thingTimer steps the answer
     * animation frames.
     */
    private Timer time, thingTimer;
    private String globalAnswerWord;
    /**
     * 1-based frame number appended to the learn record's local name to form the frame file name.
     */
    private int thingFrame = 0;

    /**
     * Letter pictures indexed 0 for A through 25 for Z, chosen by globalQuestionVariable.
     */
    private int[] alphabetArray = {
            R.drawable.learn_alphabet_a, R.drawable.learn_alphabet_b, R.drawable.learn_alphabet_c, R.drawable.learn_alphabet_d, R.drawable.learn_alphabet_e, R.drawable.learn_alphabet_f,
            R.drawable.learn_alphabet_g, R.drawable.learn_alphabet_h, R.drawable.learn_alphabet_i, R.drawable.learn_alphabet_j, R.drawable.learn_alphabet_k, R.drawable.learn_alphabet_l,
            R.drawable.learn_alphabet_m, R.drawable.learn_alphabet_n, R.drawable.learn_alphabet_o, R.drawable.learn_alphabet_p, R.drawable.learn_alphabet_q, R.drawable.learn_alphabet_r,
            R.drawable.learn_alphabet_s, R.drawable.learn_alphabet_t, R.drawable.learn_alphabet_u, R.drawable.learn_alphabet_v, R.drawable.learn_alphabet_w, R.drawable.learn_alphabet_x,
            R.drawable.learn_alphabet_y, R.drawable.learn_alphabet_z,
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resource and service lookups from this activity go through the context that
        // AudioServiceContext returns, not the raw base context.
        super.attachBaseContext(AudioServiceContext.getContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        // Created before any async task can run, because both the parser and the download task
        // append to and clear these lists.
        insertIntoDatabase = new ArrayList<>();
        updateIntoDatabase = new ArrayList<>();
        downloadingList = new ArrayList<>();
        downloadRename = new ArrayList<>();

        mainConstraintLayout = findViewById(R.id.id_main_questionLayout);
        mainHomeButton = findViewById(R.id.id_main_home_button);
        mainSoundButton = findViewById(R.id.id_main_sound_button);
        mainQuestionImage = findViewById(R.id.id_main_question_image);
        mainOption1 = findViewById(R.id.id_question_option_1);
        mainOption2 = findViewById(R.id.id_question_option_2);
        mainOption3 = findViewById(R.id.id_question_option_3);
        mainOption4 = findViewById(R.id.id_question_option_4);
        mainRelativeLayout1 = findViewById(R.id.relativeLayout1);
        mainRelativeLayout2 = findViewById(R.id.relativeLayout2);
        mainRelativeLayout3 = findViewById(R.id.relativeLayout3);
        mainRelativeLayout4 = findViewById(R.id.relativeLayout4);
        mainInternetLayout = findViewById(R.id.id_main_no_internet_layout);
        mainRetryInternetButton = findViewById(R.id.id_main_internet_retry);
        mainRetryInternetButton.setOnClickListener(this);
        mainDownloadingLayout = findViewById(R.id.id_main_downloading_layout);
        mainDownloadingText = findViewById(R.id.id_main_downloading_file_text);
        mainDownloadingTotalText = findViewById(R.id.id_main_downloading_total_file_text);
        mainDownloadingBar = findViewById(R.id.id_main_downloading_bar);
        mainAnswerLayout = findViewById(R.id.id_main_answer_layout);
        mainAnswerImage = findViewById(R.id.id_main_answer_image);
        mainAnswerNext = findViewById(R.id.id_main_answer_next_button);
        mainAnswerImageObject = findViewById(R.id.id_main_answer_object);
        mainAnswerNext.setOnClickListener(this);
        // The answer view and its Next button stay hidden until a right pick. Next appears only
        // when the answer voice finishes playing.
        mainAnswerNext.setVisibility(View.GONE);
        mainAnswerLayout.setVisibility(View.GONE);
        mainRelativeLayout1.setOnClickListener(this);
        mainRelativeLayout2.setOnClickListener(this);
        mainRelativeLayout3.setOnClickListener(this);
        mainRelativeLayout4.setOnClickListener(this);
        mainHomeButton.setOnClickListener(this);
        mainSoundButton.setOnClickListener(this);

        networkApiHandler = new NetworkApiHandler();

        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom);
        animationLearn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.learn_animation);

        // The zoom animation object is shared by all four option tiles, so they animate together.
        mainAnswerImage.startAnimation(animationLearn);
        mainRelativeLayout1.startAnimation(animation);
        mainRelativeLayout2.startAnimation(animation);
        mainRelativeLayout3.startAnimation(animation);
        mainRelativeLayout4.startAnimation(animation);
        // Online, it always fetches updates, even when the database already has rows. Offline, it
        // uses stored rows if there are any; otherwise it shows the no-internet screen and the
        // quiz does not start.
        if (UtilityFunction.checkInternetConnectivity(QuizActivity.this)) {
            new GetResponseFromAPI().execute();
        } else {
            DBHelper dbHelper = new DBHelper(QuizActivity.this);
            if (dbHelper.getAllQuizData().size() > 0) {
                gettingDataFromDatabase();
            } else {
                mainInternetLayout.setVisibility(View.VISIBLE);
            }
        }

        //Background Sound Of Quiz
        mp_background = MediaPlayer.create(QuizActivity.this, R.raw.bg_sound);
        // Background music starts whatever the data load does, and loops until paused or released.
        mp_background.setLooping(true);
        mp_background.start();

    }

//################ Prepairing Downloading ##############//

    private void preparingDownloadingList(String response) throws JSONException {
        // Cleared so that a retry does not queue the previous batch for a second database write.
        // The two download lists are cleared instead when DownloadFromUrl ends.
        insertIntoDatabase.clear();
        updateIntoDatabase.clear();
        JSONObject object = new JSONObject(response);
        // Expects a top-level object with a "learn" array whose elements carry every key read
        // below. A missing key throws JSONException up to GetResponseFromAPI.onPostExecute, which
        // shows the no-internet screen.
        JSONArray array = object.getJSONArray("learn");
        for (int i = 0; i < array.length(); i++) {
            JSONObject mainObject = array.getJSONObject(i);


            String learn_quiz_id = mainObject.getString("learn_quiz_id");
            String learn_quiz_word = mainObject.getString("learn_quiz_word");
            String learn_quiz_image = mainObject.getString("learn_quiz_image");
            String learn_quiz_voice = mainObject.getString("learn_quiz_voice");
            // Local names are built from the word and carry no extension. For a word such as Apple
            // they are abcd_local_image_Apple and abcd_local_voice_Apple.
            String learn_local_image = "abcd_local_image_" + learn_quiz_word;
            String learn_local_voice = "abcd_local_voice_" + learn_quiz_word;
            String date_create = mainObject.getString("date_create");
            String date_modify = mainObject.getString("date_modify");
            String date_delete = mainObject.getString("date_delete");
            String status = mainObject.getString("status");

            DBHelper dbHelper = new DBHelper(QuizActivity.this);
            // A known id goes to the update list and a new one to the insert list. Both branches
            // queue the same two downloads, so every record in the response is downloaded again. A
            // non-numeric id or status throws NumberFormatException, which the caller also
            // catches.
            if (dbHelper.checkQuizIdExistOrNot(Integer.parseInt(learn_quiz_id))) {
                updateIntoDatabase.add(new ModelDatabaseQuiz(Integer.parseInt(learn_quiz_id), learn_quiz_word, learn_quiz_image, learn_quiz_voice, learn_local_image, learn_local_voice, date_create, date_modify, date_delete, Integer.parseInt(status)));
                downloadingList.add(learn_quiz_image);
                downloadingList.add(learn_quiz_voice);

                downloadRename.add(learn_local_image);
                downloadRename.add(learn_local_voice);

            } else {
                insertIntoDatabase.add(new ModelDatabaseQuiz(Integer.parseInt(learn_quiz_id), learn_quiz_word, learn_quiz_image, learn_quiz_voice, learn_local_image, learn_local_voice, date_create, date_modify, date_delete, Integer.parseInt(status)));
                downloadingList.add(learn_quiz_image);
                downloadingList.add(learn_quiz_voice);

                downloadRename.add(learn_local_image);
                downloadRename.add(learn_local_voice);

            }
        }
        // With an empty array the progress view is hidden, but the task still runs. With zero URLs
        // it goes straight to onPostExecute and loads the questions from the database.
        String[] downloadingStringList = downloadingList.toArray(new String[downloadingList.size()]);
        if (downloadingStringList.length == 0) {
            mainDownloadingLayout.setVisibility(View.GONE);
        } else {
            mainDownloadingLayout.setVisibility(View.VISIBLE);
        }
        new DownloadFromUrl().execute(downloadingStringList);
    }

//################ Downloading Files In Background ##############//


    private class DownloadFromUrl extends AsyncTask<String, Integer, String> {
        /**
         * downloadBoolean turns true on the first failure. mainCount counts finished files for the
         * progress bar.
         */
        Boolean downloadBoolean = false;
        int mainCount = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The bar's maximum equals the URL count because both lists grow by two per record.
            // For example, 10 records give a maximum of 20.
            mainDownloadingBar.setMax(downloadRename.size());
            mainDownloadingTotalText.setText(String.valueOf(downloadRename.size()));
        }

        @Override
        protected String doInBackground(String... sUrl) {
            // One try wraps the whole loop, so the first failing file stops the rest. Files
            // already written stay on disk, but the database is left unchanged.
            try {
                for (int i = 0; i < sUrl.length; i++) {
                    String rootURLs = "https://quizcontent.example/";
                    // Paths from the API are relative and are appended to the fixed root, so a
                    // path such as "img/a.png" is fetched from the root plus that path.
                    URL url = new URL(rootURLs + sUrl[i]);
                    getFileExtension(sUrl[i]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    connection.getContentLength();
                    InputStream input = new BufferedInputStream(url.openStream());
                    // Creates the learn_abcd directory if needed. mkdir creates only that last
                    // level.
                    File getDir = new File(getApplicationContext().getFilesDir(), "learn_abcd");
                    if (!getDir.exists()) {
                        getDir.mkdir();
                    }
                    // The file name comes from the rename list at the same index as the URL, not
                    // from the URL itself.
                    File file = new File(getApplication().getApplicationInfo().dataDir + QUIZ_LOCATION + downloadRename.get(i));
                    String basePath = new File(getApplication().getApplicationInfo().dataDir + QUIZ_LOCATION).getCanonicalPath() + File.separator;
                    // Any name whose resolved canonical path falls outside the quiz directory
                    // throws here. That ends the loop as a failed download, so no record from this
                    // batch is stored.
                    if (!file.getCanonicalPath().startsWith(basePath)) {
                        input.close();
                        throw new IOException("Invalid file name: " + downloadRename.get(i));
                    }
                    // createNewFile does nothing when the file already exists. FileOutputStream
                    // then truncates it, so a re-download replaces the old content.
                    file.createNewFile();
                    FileOutputStream output = new FileOutputStream(file);
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                    // Progress is published once per finished file. With 20 files the bar reads 1,
                    // 2, … up to 20.
                    publishProgress(++mainCount);
                }
            } catch (Exception e) {
                downloadBoolean = true;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is the running count of finished files.
            mainDownloadingBar.setProgress(values[0]);
            mainDownloadingText.setText(String.valueOf(values[0]));
        }

        @Override
        protected void onPostExecute(String result) {
            // Both lists are emptied on success and on failure, so the next run starts with
            // nothing queued.
            downloadingList.clear();
            downloadRename.clear();
            if (downloadBoolean) {
                mainInternetLayout.setVisibility(View.VISIBLE);
                mainDownloadingLayout.setVisibility(View.GONE);
                // Auto-retry polling starts only when no network is active at this moment. If a
                // network is up but the download still failed, the user has to press retry.
                if (checkInternetConnectivity() == 0) {
                    checkForInternet();
                }
            } else {
                // The database is written only after every file in the batch is on disk, so new
                // rows never name files this batch failed to fetch.
                if (insertIntoDatabase.size() > 0) {
                    DBHelper dbHelper = new DBHelper(getApplicationContext());
                    dbHelper.insertABCDquizDatabase(insertIntoDatabase);
                }
                if (updateIntoDatabase.size() > 0) {
                    DBHelper dbHelper = new DBHelper(getApplicationContext());
                    dbHelper.updateQuizDatabase(updateIntoDatabase);
                }

                mainDownloadingLayout.setVisibility(View.GONE);
                gettingDataFromDatabase();
            }
        }
    }

    /**
     * Returns the last three characters. For example, "img/cat.png" gives "png". A string of
     * exactly three is returned as is, and a shorter one is returned unchanged after a "No String"
     * toast.
     */
    private String getFileExtension(String str) {
        String subStringUrl;
        if (str.length() == 3) {
            subStringUrl = str;
        } else if (str.length() > 3) {
            subStringUrl = str.substring(str.length() - 3);
        } else {
            subStringUrl = str;
            Toast.makeText(getApplicationContext(), "No String", Toast.LENGTH_LONG).show();
        }
        return subStringUrl;
    }

//################ Getting Quiz Data From Database ##############//

    private void gettingDataFromDatabase() {
        DBHelper dbHelper = new DBHelper(QuizActivity.this);
        // The rows are read afresh each time this runs, including after every successful download.
        mainDataQuiz = dbHelper.getAllQuizData();

        quizQuestions = new ArrayList<>();

        // Rows are taken by position: row 0 pairs with A and row 25 with Z, so fewer than 26 rows
        // throws IndexOutOfBoundsException. In each entry the question row's image appears again
        // among the next four image arguments, and the first number is its position there. For A,
        // row 0 is the fourth of those four and the number is 4. The last number is the row index
        // used for alphabetArray.
        quizQuestions.add(new ModelQuizQuestion("A", mainDataQuiz.get(0).getQuizLocalImage(), mainDataQuiz.get(25).getQuizLocalImage(), mainDataQuiz.get(8).getQuizLocalImage(), mainDataQuiz.get(5).getQuizLocalImage(), mainDataQuiz.get(0).getQuizLocalImage(), mainDataQuiz.get(0).getQuizLocalVoice(), 4, 0));
        quizQuestions.add(new ModelQuizQuestion("B", mainDataQuiz.get(1).getQuizLocalImage(), mainDataQuiz.get(1).getQuizLocalImage(), mainDataQuiz.get(2).getQuizLocalImage(), mainDataQuiz.get(15).getQuizLocalImage(), mainDataQuiz.get(13).getQuizLocalImage(), mainDataQuiz.get(1).getQuizLocalVoice(), 1, 1));
        quizQuestions.add(new ModelQuizQuestion("C", mainDataQuiz.get(2).getQuizLocalImage(), mainDataQuiz.get(12).getQuizLocalImage(), mainDataQuiz.get(21).getQuizLocalImage(), mainDataQuiz.get(2).getQuizLocalImage(), mainDataQuiz.get(1).getQuizLocalImage(), mainDataQuiz.get(2).getQuizLocalVoice(), 3, 2));
        quizQuestions.add(new ModelQuizQuestion("D", mainDataQuiz.get(3).getQuizLocalImage(), mainDataQuiz.get(0).getQuizLocalImage(), mainDataQuiz.get(3).getQuizLocalImage(), mainDataQuiz.get(8).getQuizLocalImage(), mainDataQuiz.get(6).getQuizLocalImage(), mainDataQuiz.get(3).getQuizLocalVoice(), 2, 3));
        quizQuestions.add(new ModelQuizQuestion("E", mainDataQuiz.get(4).getQuizLocalImage(), mainDataQuiz.get(22).getQuizLocalImage(), mainDataQuiz.get(21).getQuizLocalImage(), mainDataQuiz.get(15).getQuizLocalImage(), mainDataQuiz.get(4).getQuizLocalImage(), mainDataQuiz.get(4).getQuizLocalVoice(), 4, 4));
        quizQuestions.add(new ModelQuizQuestion("F", mainDataQuiz.get(5).getQuizLocalImage(), mainDataQuiz.get(9).getQuizLocalImage(), mainDataQuiz.get(18).getQuizLocalImage(), mainDataQuiz.get(5).getQuizLocalImage(), mainDataQuiz.get(10).getQuizLocalImage(), mainDataQuiz.get(5).getQuizLocalVoice(), 3, 5));
        quizQuestions.add(new ModelQuizQuestion("G", mainDataQuiz.get(6).getQuizLocalImage(), mainDataQuiz.get(6).getQuizLocalImage(), mainDataQuiz.get(17).getQuizLocalImage(), mainDataQuiz.get(2).getQuizLocalImage(), mainDataQuiz.get(10).getQuizLocalImage(), mainDataQuiz.get(6).getQuizLocalVoice(), 1, 6));
        quizQuestions.add(new ModelQuizQuestion("H", mainDataQuiz.get(7).getQuizLocalImage(), mainDataQuiz.get(17).getQuizLocalImage(), mainDataQuiz.get(23).getQuizLocalImage(), mainDataQuiz.get(15).getQuizLocalImage(), mainDataQuiz.get(7).getQuizLocalImage(), mainDataQuiz.get(7).getQuizLocalVoice(), 4, 7));
        quizQuestions.add(new ModelQuizQuestion("I", mainDataQuiz.get(8).getQuizLocalImage(), mainDataQuiz.get(8).getQuizLocalImage(), mainDataQuiz.get(24).getQuizLocalImage(), mainDataQuiz.get(15).getQuizLocalImage(), mainDataQuiz.get(19).getQuizLocalImage(), mainDataQuiz.get(8).getQuizLocalVoice(), 1, 8));
        quizQuestions.add(new ModelQuizQuestion("J", mainDataQuiz.get(9).getQuizLocalImage(), mainDataQuiz.get(24).getQuizLocalImage(), mainDataQuiz.get(9).getQuizLocalImage(), mainDataQuiz.get(13).getQuizLocalImage(), mainDataQuiz.get(11).getQuizLocalImage(), mainDataQuiz.get(9).getQuizLocalVoice(), 2, 9));
        quizQuestions.add(new ModelQuizQuestion("K", mainDataQuiz.get(10).getQuizLocalImage(), mainDataQuiz.get(1).getQuizLocalImage(), mainDataQuiz.get(3).getQuizLocalImage(), mainDataQuiz.get(9).getQuizLocalImage(), mainDataQuiz.get(10).getQuizLocalImage(), mainDataQuiz.get(10).getQuizLocalVoice(), 4, 10));
        quizQuestions.add(new ModelQuizQuestion("L", mainDataQuiz.get(11).getQuizLocalImage(), mainDataQuiz.get(11).getQuizLocalImage(), mainDataQuiz.get(15).getQuizLocalImage(), mainDataQuiz.get(7).getQuizLocalImage(), mainDataQuiz.get(1).getQuizLocalImage(), mainDataQuiz.get(11).getQuizLocalVoice(), 1, 11));
        quizQuestions.add(new ModelQuizQuestion("M", mainDataQuiz.get(12).getQuizLocalImage(), mainDataQuiz.get(2).getQuizLocalImage(), mainDataQuiz.get(0).getQuizLocalImage(), mainDataQuiz.get(12).getQuizLocalImage(), mainDataQuiz.get(21).getQuizLocalImage(), mainDataQuiz.get(12).getQuizLocalVoice(), 3, 12));
        quizQuestions.add(new ModelQuizQuestion("N", mainDataQuiz.get(13).getQuizLocalImage(), mainDataQuiz.get(23).getQuizLocalImage(), mainDataQuiz.get(2).getQuizLocalImage(), mainDataQuiz.get(13).getQuizLocalImage(), mainDataQuiz.get(14).getQuizLocalImage(), mainDataQuiz.get(13).getQuizLocalVoice(), 3, 13));
        quizQuestions.add(new ModelQuizQuestion("O", mainDataQuiz.get(14).getQuizLocalImage(), mainDataQuiz.get(9).getQuizLocalImage(), mainDataQuiz.get(8).getQuizLocalImage(), mainDataQuiz.get(18).getQuizLocalImage(), mainDataQuiz.get(14).getQuizLocalImage(), mainDataQuiz.get(14).getQuizLocalVoice(), 4, 14));
        quizQuestions.add(new ModelQuizQuestion("P", mainDataQuiz.get(15).getQuizLocalImage(), mainDataQuiz.get(15).getQuizLocalImage(), mainDataQuiz.get(1).getQuizLocalImage(), mainDataQuiz.get(13).getQuizLocalImage(), mainDataQuiz.get(17).getQuizLocalImage(), mainDataQuiz.get(15).getQuizLocalVoice(), 1, 15));
        quizQuestions.add(new ModelQuizQuestion("Q", mainDataQuiz.get(16).getQuizLocalImage(), mainDataQuiz.get(16).getQuizLocalImage(), mainDataQuiz.get(12).getQuizLocalImage(), mainDataQuiz.get(5).getQuizLocalImage(), mainDataQuiz.get(19).getQuizLocalImage(), mainDataQuiz.get(16).getQuizLocalVoice(), 1, 16));
        quizQuestions.add(new ModelQuizQuestion("R", mainDataQuiz.get(17).getQuizLocalImage(), mainDataQuiz.get(17).getQuizLocalImage(), mainDataQuiz.get(16).getQuizLocalImage(), mainDataQuiz.get(7).getQuizLocalImage(), mainDataQuiz.get(0).getQuizLocalImage(), mainDataQuiz.get(17).getQuizLocalVoice(), 1, 17));
        quizQuestions.add(new ModelQuizQuestion("S", mainDataQuiz.get(18).getQuizLocalImage(), mainDataQuiz.get(22).getQuizLocalImage(), mainDataQuiz.get(15).getQuizLocalImage(), mainDataQuiz.get(18).getQuizLocalImage(), mainDataQuiz.get(21).getQuizLocalImage(), mainDataQuiz.get(18).getQuizLocalVoice(), 3, 18));
        quizQuestions.add(new ModelQuizQuestion("T", mainDataQuiz.get(19).getQuizLocalImage(), mainDataQuiz.get(3).getQuizLocalImage(), mainDataQuiz.get(7).getQuizLocalImage(), mainDataQuiz.get(24).getQuizLocalImage(), mainDataQuiz.get(19).getQuizLocalImage(), mainDataQuiz.get(19).getQuizLocalVoice(), 4, 19));
        quizQuestions.add(new ModelQuizQuestion("U", mainDataQuiz.get(20).getQuizLocalImage(), mainDataQuiz.get(16).getQuizLocalImage(), mainDataQuiz.get(0).getQuizLocalImage(), mainDataQuiz.get(14).getQuizLocalImage(), mainDataQuiz.get(20).getQuizLocalImage(), mainDataQuiz.get(20).getQuizLocalVoice(), 4, 20));
        quizQuestions.add(new ModelQuizQuestion("V", mainDataQuiz.get(21).getQuizLocalImage(), mainDataQuiz.get(21).getQuizLocalImage(), mainDataQuiz.get(16).getQuizLocalImage(), mainDataQuiz.get(13).getQuizLocalImage(), mainDataQuiz.get(17).getQuizLocalImage(), mainDataQuiz.get(21).getQuizLocalVoice(), 1, 21));
        quizQuestions.add(new ModelQuizQuestion("W", mainDataQuiz.get(22).getQuizLocalImage(), mainDataQuiz.get(20).getQuizLocalImage(), mainDataQuiz.get(12).getQuizLocalImage(), mainDataQuiz.get(22).getQuizLocalImage(), mainDataQuiz.get(11).getQuizLocalImage(), mainDataQuiz.get(22).getQuizLocalVoice(), 3, 22));
        quizQuestions.add(new ModelQuizQuestion("X", mainDataQuiz.get(23).getQuizLocalImage(), mainDataQuiz.get(20).getQuizLocalImage(), mainDataQuiz.get(10).getQuizLocalImage(), mainDataQuiz.get(23).getQuizLocalImage(), mainDataQuiz.get(13).getQuizLocalImage(), mainDataQuiz.get(23).getQuizLocalVoice(), 3, 23));
        quizQuestions.add(new ModelQuizQuestion("Y", mainDataQuiz.get(24).getQuizLocalImage(), mainDataQuiz.get(8).getQuizLocalImage(), mainDataQuiz.get(24).getQuizLocalImage(), mainDataQuiz.get(12).getQuizLocalImage(), mainDataQuiz.get(6).getQuizLocalImage(), mainDataQuiz.get(24).getQuizLocalVoice(), 2, 24));
        quizQuestions.add(new ModelQuizQuestion("Z", mainDataQuiz.get(25).getQuizLocalImage(), mainDataQuiz.get(5).getQuizLocalImage(), mainDataQuiz.get(25).getQuizLocalImage(), mainDataQuiz.get(11).getQuizLocalImage(), mainDataQuiz.get(7).getQuizLocalImage(), mainDataQuiz.get(25).getQuizLocalVoice(), 2, 25));
        // With the question list built, the first question is shown at once.
        makingQuestionLayout();
    }

//################ Creating Question Layout ##############//

    private void makingQuestionLayout() {

        // Releases the previous sound so a new question never overlaps the old one's audio.
        if (mp_object != null) {
            mp_object.release();
            mp_object = null;
        }

        Random random = new Random();
        // A uniform pick from 0 to 25 each time, so the same letter can repeat immediately.
        randomQuestion = random.nextInt(quizQuestions.size());
        // decodeFile returns null for a missing or undecodable file, and that leaves the option
        // image empty, not failing.
        Bitmap optionBitmap1 = BitmapFactory.decodeFile(getApplication().getApplicationInfo().dataDir + QUIZ_LOCATION + quizQuestions.get(randomQuestion).getQuestionOption1());
        mainOption1.setImageBitmap(optionBitmap1);
        Bitmap optionBitmap2 = BitmapFactory.decodeFile(getApplication().getApplicationInfo().dataDir + QUIZ_LOCATION + quizQuestions.get(randomQuestion).getQuestionOption2());
        mainOption2.setImageBitmap(optionBitmap2);
        Bitmap optionBitmap3 = BitmapFactory.decodeFile(getApplication().getApplicationInfo().dataDir + QUIZ_LOCATION + quizQuestions.get(randomQuestion).getQuestionOption3());
        mainOption3.setImageBitmap(optionBitmap3);
        Bitmap optionBitmap4 = BitmapFactory.decodeFile(getApplication().getApplicationInfo().dataDir + QUIZ_LOCATION + quizQuestions.get(randomQuestion).getQuestionOption4());
        mainOption4.setImageBitmap(optionBitmap4);
        // These three values are what onClick uses to judge a pick and what showAnswer uses to
        // choose the voice and letter picture.
        globalAnswer = quizQuestions.get(randomQuestion).getQuestionRightAnswer();
        globalAnswerWord = quizQuestions.get(randomQuestion).getWordNameAlphabet();
        globalQuestionVariable = quizQuestions.get(randomQuestion).getMainAnswerNumber();

        Bitmap BitmapMainQuestion = BitmapFactory.decodeFile(getApplication().getApplicationInfo().dataDir + QUIZ_LOCATION + quizQuestions.get(randomQuestion).getQuestionImage());
        mainQuestionImage.setImageBitmap(BitmapMainQuestion);

        //Play Sound Of Question
        mp_object = MediaPlayer.create(getApplicationContext(), R.raw.main_quiz_touch);
        // Two-stage sound: the prompt sound plays first, and on completion it is released and
        // mp_object is replaced by the question's own voice file.
        mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                mp_object = MediaPlayer.create(getApplicationContext(), Uri.fromFile(new File(getApplication().getApplicationInfo().dataDir + QUIZ_LOCATION + quizQuestions.get(randomQuestion).getQuestionVoice())));
                mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                    }
                });
                mp_object.start();
            }
        });
        mp_object.start();
    }

//################ OnClick Tasks ##############//

    @Override
    public void onClick(View v) {
        // Any click except the sound toggle stops the current one-shot sound. Tapping an option
        // cuts off the prompt, while muting music leaves it playing.
        if (mp_object != null && v.getId() != R.id.id_main_sound_button) {
            mp_object.release();
            mp_object = null;
        }
        switch (v.getId()) {
            case R.id.id_main_home_button:
                Intent mainIntent = new Intent(QuizActivity.this, MainActivity.class);
                startActivity(mainIntent);
                finish();
                break;
            case R.id.id_main_sound_button:
                // "0" means muted, so this branch turns music back on; the else branch mutes it.
                // The text and the icon change together.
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
            // Each tile compares its slot number with globalAnswer. A right pick disables all four
            // tiles and shows the answer; a wrong pick only buzzes and leaves the question up.
            case R.id.relativeLayout1:
                if (globalAnswer == 1) {
                    buttonClickable(false);
                    showAnswer();
                } else {
                    wrongSelected();
                }
                break;
            case R.id.relativeLayout2:
                if (globalAnswer == 2) {
                    buttonClickable(false);
                    showAnswer();
                } else {
                    wrongSelected();
                }
                break;
            case R.id.relativeLayout3:
                if (globalAnswer == 3) {
                    buttonClickable(false);
                    showAnswer();
                } else {
                    wrongSelected();
                }
                break;
            case R.id.relativeLayout4:
                if (globalAnswer == 4) {
                    buttonClickable(false);
                    showAnswer();
                } else {
                    wrongSelected();
                }
                break;
            case R.id.id_main_internet_retry:
                // Retry follows the same online or offline choice as onCreate, but also shows the
                // progress view before fetching.
                mainInternetLayout.setVisibility(View.GONE);
                if (UtilityFunction.checkInternetConnectivity(QuizActivity.this)) {
                    mainDownloadingLayout.setVisibility(View.VISIBLE);
                    new GetResponseFromAPI().execute();
                } else {
                    DBHelper dbHelper = new DBHelper(QuizActivity.this);
                    if (dbHelper.getAllQuizData().size() > 0) {
                        gettingDataFromDatabase();
                    } else {
                        mainInternetLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.id_main_answer_next_button:
                // Re-enables the tiles, stops the frame timer and clears the last frame before the
                // next random question is drawn.
                buttonClickable(true);
                if (thingTimer != null) {
                    thingTimer.cancel();
                }
                mainAnswerImageObject.setImageDrawable(null);
                mainConstraintLayout.setVisibility(View.VISIBLE);
                mainAnswerNext.setVisibility(View.GONE);
                mainAnswerLayout.setVisibility(View.GONE);
                makingQuestionLayout();
                break;
        }
    }


    /**
     * Replaces any playing one-shot sound with the wrong-answer sound, then vibrates for 400 ms.
     * getSystemService may give null on a device without a vibrator, which the null check covers.
     */
    private void wrongSelected() {
        if (mp_object != null) {
            mp_object.release();
            mp_object = null;
        }
        mp_object = MediaPlayer.create(getApplicationContext(), R.raw.id_quiz_wrong);
        mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });
        mp_object.start();


        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 400 milliseconds
        if (v != null)
            v.vibrate(400);

    }

    /**
     * Hides the question view and shows the answer view. If a learn record matches the answer
     * word, it animates that record's frames and plays its voice. Otherwise it plays the
     * question's voice with no object picture. Either way, Next appears only after the voice
     * finishes.
     */
    private void showAnswer() {
        mainConstraintLayout.setVisibility(View.GONE);
        mainAnswerLayout.setVisibility(View.VISIBLE);

        DBHelper dbHelper = new DBHelper(getApplicationContext());
        if (dbHelper.getLearnSpecificAlphabetData(globalAnswerWord).size() > 0) {
            ModelLearn modelLearn = dbHelper.getLearnSpecificAlphabetData(globalAnswerWord).get(0);
            // The animation starts at frame 1. The timer fires first after 100 ms and then every
            // 50 ms, with each tick run on the UI thread because it touches views.
            thingFrame = 1;
            thingTimer = new Timer();
            thingTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each tick loads the current frame from the local name plus the frame
                            // number, as .png through Picasso at 300×300 and as .webp through
                            // BitmapFactory, both into the same view. For local name "x" and frame
                            // 3 the files are x3.png and x3.webp.
                            Picasso.get().load(getApplication().getApplicationInfo().dataDir + QUIZ_LOCATION + modelLearn.getLearnLocalThing() + thingFrame + ".png").resize(300, 300).into(mainAnswerImageObject);
                            Bitmap bitmap = BitmapFactory.decodeFile(getApplication().getApplicationInfo().dataDir + QUIZ_LOCATION + modelLearn.getLearnLocalThing() + thingFrame + ".webp");
                            mainAnswerImageObject.setImageBitmap(bitmap);
                            // Frames cycle from 1 to the record's frame count and then back to 1.
                            // With 4 frames the sequence is 1, 2, 3, 4, 1, and so on. A count of 1
                            // or less keeps frame 1.
                            if (thingFrame < modelLearn.getLearnObjectNumber() && thingFrame > 0) {
                                thingFrame = thingFrame + 1;
                            } else {
                                thingFrame = 1;
                            }
                        }
                    });
                }
            }, 100, 50);
            if (mp_object != null) {
                mp_object.release();
                mp_object = null;
            }
            mp_object = MediaPlayer.create(getApplicationContext(), Uri.fromFile(new File(getApplication().getApplicationInfo().dataDir + QUIZ_LOCATION + modelLearn.getLearnLocalVoice())));

            mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mainAnswerNext.setVisibility(View.VISIBLE);
                }
            });
            mp_object.start();
        } else {
            if (mp_object != null) {
                mp_object.release();
                mp_object = null;
            }
            mainAnswerImageObject.setImageDrawable(null);
            mp_object = MediaPlayer.create(getApplicationContext(), Uri.fromFile(new File(getApplication().getApplicationInfo().dataDir + QUIZ_LOCATION + quizQuestions.get(randomQuestion).getQuestionVoice())));

            mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mainAnswerNext.setVisibility(View.VISIBLE);
                }
            });
            mp_object.start();
        }
        // The big letter uses the row index from the question, so index 0 shows A.
        mainAnswerImage.setImageResource(alphabetArray[globalQuestionVariable]);
    }

    //################ Back Press Button ##############//

    @Override
    public void onBackPressed() {
        // Back returns to MainActivity and closes this screen, not going back through the stack.
        Intent mainIntent = new Intent(QuizActivity.this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    //################ Life Cycles ##############//

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Music state comes from the toggle text: "1" resumes playback and "0" keeps it
            // paused. onResume repeats the same check.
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
        // The one-shot sound is only paused here. onResume does not restart it.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainAnswerImage.clearAnimation();
        // Cancelling both timers stops ticks from reaching views after destruction. Both players
        // are then stopped and released.
        if (thingTimer != null) {
            thingTimer.cancel();
        }
        if (time != null) {
            time.cancel();
        }
        if (mp_object != null) {
            mp_object.stop();
            mp_object.release();
        }
        if (mp_background != null) {
            mp_background.stop();
            mp_background.release();
        }
    }

    //################ Enable Or Disable Answer Options ##############//

    private void buttonClickable(boolean value) {
        // With the tiles unclickable, no second pick can land while the answer view is up. The
        // Next button turns them back on.
        mainRelativeLayout1.setClickable(value);
        mainRelativeLayout2.setClickable(value);
        mainRelativeLayout3.setClickable(value);
        mainRelativeLayout4.setClickable(value);
    }

    //################ Checking Internet Connectivity After Some Time ##############//

    private void checkForInternet() {
        // Checks every 200 ms after a 200 ms delay. Once a network is active it cancels itself and
        // presses retry in code, which runs the retry case of onClick.
        time = new Timer();
        time.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (checkInternetConnectivity() == 1) {
                            time.cancel();
                            mainRetryInternetButton.performClick();
                        }
                    }
                });
            }
        }, 200, 200);
    }

    /**
     * Returns 1 when the system reports any active network and 0 when getActiveNetworkInfo gives
     * null. It does not test that the API itself can be reached.
     */
    private int checkInternetConnectivity() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null) {
            return 0;
        } else {
            return 1;
        }
    }

//################ Getting API Response ##############//

    private class GetResponseFromAPI extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String response = null;
            try {
                DBHelper db = new DBHelper(QuizActivity.this);
                // The stored last update time is sent as the updated_at query parameter with each
                // request.
                String lastUpdateTime = db.getLastUpdateTimeQuiz();
                response = networkApiHandler.get(QUIZ_API + "?updated_at=" + lastUpdateTime);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure becomes the "unknown" marker that onPostExecute checks to show the
                // no-internet screen and an error toast.
                response = "unknown";
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s.equals("unknown")) {
                mainInternetLayout.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Error In Internet", Toast.LENGTH_LONG).show();
            } else {
                try {
                    // A parse error shows the no-internet screen and hides the progress view, so
                    // no download starts.
                    preparingDownloadingList(s);
                } catch (Exception e) {
                    mainInternetLayout.setVisibility(View.VISIBLE);
                    mainDownloadingLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }
    }


}
