/*
 * Fetches the list of workbook entries from a remote API, downloads each entry's images and video
 * into a local "learn_abcd" folder, records the entries in the local database, and then shows them
 * one at a time as a looping video, outline and yellow images, and a white overlay that the child
 * rubs away by touch. Control runs from GetResponseFromAPI to preparingDownloadingList, then
 * DownloadFromUrl, then the database writes, then gettingDataFromDatabase and
 * loadingDataToTheScreen. Offline, stored rows are shown directly, or a no-internet layout
 * appears. The sound button's text, "1" or "0", holds the background music state that every
 * lifecycle method follows.
 */
package com.elnedor.abcdKids.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.elnedor.abcdKids.AudioServiceContext;
import com.elnedor.abcdKids.Model.ModelWorkbook;
import com.elnedor.abcdKids.NetworkApiHandler;
import com.elnedor.abcdKids.R;
import com.elnedor.abcdKids.UtilityFunction;
import com.elnedor.abcdKids.databse.DBHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkBookActivity extends Activity implements View.OnClickListener {
    private VideoView videoview;
    /**
     * Local file names for downloads, kept index-aligned with downloadingList: entry i of each
     * list is the same file, four per workbook in the order yellow, white, outline, video.
     */
    private ArrayList<String> downloadRename;
    private ArrayList<String> downloadingList;
    /**
     * Rows read back from the database. globalInputNumber indexes into this list, so it must be
     * reloaded before loadingDataToTheScreen reads from it.
     */
    private ArrayList<ModelWorkbook> mainModelWorkbookArray;
    private ModelWorkbook modelWorkbook;
    private ImageView mainYellowImage, mainOutlineImage;
    private ImageButton mainNextButton;
    private TextView mainSoundButton;
    private ImageButton mainHomeButton;
    private MediaPlayer mp_background;
    private MediaPlayer mp_object;
    /**
     * Index of the workbook on screen. The next button moves it forward and wraps it to 0 after
     * the last entry.
     */
    private int globalInputNumber = 0;
    /**
     * Polling timer created by checkForInternet. It is cancelled either when a connection appears
     * or in onDestroy.
     */
    private Timer time;
    private NetworkApiHandler networkApiHandler;

    /**
     * Filled by preparingDownloadingList. These rows are written to the database only after every
     * queued file has downloaded without an exception.
     */
    private ArrayList<ModelWorkbook> modelWorkbookUpdateArray;
    private ArrayList<ModelWorkbook> modelWorkbookInsertArray;

    Call newCall;
    ProgressBar mainDownloadBar;
    TextView mainDownloadProgressText, mainDownloadingTotalFileText;
    RelativeLayout mainDownloadLayout, noInternetLayout;

    private static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    /**
     * Timeouts in seconds for the OkHttp client built in GetResponseFromAPI.
     */
    private static int CONNECT_TIMEOUT = 4;
    private static int READ_TIMEOUT = 5;
    DrawView drawingPanel;
    RelativeLayout drawingLayout;
    ImageView mainWhiteImage;

    ImageButton retryButton;

    /**
     * Handles kept so onDestroy can cancel whichever task is still running.
     */
    AsyncTask getResponseFromAPIAsyncTask, downloadFromUrlAsyncTask;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(AudioServiceContext.getContext(base));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workbook);

        modelWorkbookUpdateArray = new ArrayList<>();
        modelWorkbookInsertArray = new ArrayList<>();

        videoview = findViewById(R.id.VideoView);
        mainYellowImage = findViewById(R.id.id_main_yellow_image);
        mainOutlineImage = findViewById(R.id.id_main_outline_image);
        mainWhiteImage = findViewById(R.id.id_main_white_image);
        mainNextButton = findViewById(R.id.id_main_next_button);
        mainHomeButton = findViewById(R.id.id_main_home_button);
        mainSoundButton = findViewById(R.id.id_main_sound_button);

        mainDownloadLayout = findViewById(R.id.id_main_workbook_layout);
        mainDownloadBar = findViewById(R.id.id_main_downloading_bar);
        mainDownloadProgressText = findViewById(R.id.id_main_downloading_file_text);
        mainDownloadingTotalFileText = findViewById(R.id.id_main_downloading_total_file_text);

        downloadingList = new ArrayList<String>();
        downloadRename = new ArrayList<String>();
        mainModelWorkbookArray = new ArrayList<>();


        // Stays hidden until loadingDataToTheScreen has at least one entry to show.
        mainNextButton.setVisibility(View.GONE);

        mainHomeButton.setOnClickListener(this);
        mainSoundButton.setOnClickListener(this);
        mainNextButton.setOnClickListener(this);

        retryButton = findViewById(R.id.id_main_internet_retry_button);
        noInternetLayout = findViewById(R.id.id_main_internet_layout);
        retryButton.setOnClickListener(this);

        // Music starts looping at once. Later play and pause decisions read the sound button's
        // text rather than the player's state.
        mp_background = MediaPlayer.create(this, R.raw.bg_sound);
        mp_background.setLooping(true);
        mp_background.start();

        drawingLayout = findViewById(R.id.RelativeLayout);

        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);

        networkApiHandler = new NetworkApiHandler();
        // Three outcomes at start: online fetches from the API; offline with stored rows shows
        // them without downloading; offline with an empty table shows the no-internet layout.
        if (UtilityFunction.checkInternetConnectivity(WorkBookActivity.this)) {
            noInternetLayout.setVisibility(View.GONE);
            getResponseFromAPIAsyncTask = new GetResponseFromAPI().execute();
        }
        else {
            if (new DBHelper(this).getAllWorkbookData().size() > 0) {
                mainDownloadLayout.setVisibility(View.GONE);
                gettingDataFromDatabase();
            } else {
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * Parses a response shaped as an object with a "workbook" array and rebuilds all four work
     * lists from scratch, so leftovers from an earlier run are dropped. A missing key throws
     * JSONException and a non-numeric id or status throws NumberFormatException; both reach the
     * catch in GetResponseFromAPI.onPostExecute.
     */
    private void preparingDownloadingList(String response) throws JSONException {
        downloadingList = new ArrayList<>();
        downloadRename = new ArrayList<>();
        modelWorkbookUpdateArray.clear();
        modelWorkbookInsertArray.clear();
        JSONObject object = new JSONObject(response);

        JSONArray array = object.getJSONArray("workbook");

        for (int i = 0; i < array.length(); i++) {
            JSONObject workbookObj = array.getJSONObject(i);
            int workbookId = Integer.parseInt(workbookObj.getString("learn_workbook_id"));
            String workbookName = workbookObj.getString("learn_workbook_name");
            String workbookVideo = workbookObj.getString("learn_workbook_video");
            String workbookVoice = workbookObj.getString("learn_workbook_voice");
            String workbookYellow = workbookObj.getString("learn_workbook_yellow_img");
            String workbookWhite = workbookObj.getString("learn_workbook_white_img");
            String workbookOutline = workbookObj.getString("learn_workbook_outline_img");
            String workbookCreateDate = workbookObj.getString("learn_workbook_create_date");
            String workbookModifyDate = workbookObj.getString("learn_workbook_modify_date");
            String workbookDeleteDate = workbookObj.getString("learn_workbook_delete_date");
            int workbookStatus = Integer.parseInt(workbookObj.getString("learn_workbook_status"));

            // Local names come from the workbook name, so a workbook named "A" gets files such as
            // workbook_local_yellow_A.png and workbook_local_video_A.mp4. Two entries with the
            // same name map to the same files.
            String workbookLocalYellow = "workbook_local_yellow" + "_" + workbookName + ".png";
            String workbookLocalWhite = "workbook_local_white" + "_" + workbookName + ".png";
            String workbookLocalOutline = "workbook_local_outline" + "_" + workbookName + ".png";
            String workbookLocalVideo = "workbook_local_video" + "_" + workbookName + ".mp4";
            String workbookLocalVoice = "workbook_local_voice" + "_" + workbookName + ".mp3";

            // An id already in the database goes to the update list and a new id goes to the
            // insert list. Both branches queue the same four files, so every workbook in the
            // response is downloaded. The voice file gets a local name but is not queued.
            if (new DBHelper(this).checkWorkbookIdExistOrNot(workbookId)) {
                modelWorkbookUpdateArray.add(new ModelWorkbook(workbookId, workbookName, workbookVideo, workbookVoice, workbookYellow, workbookWhite, workbookOutline, workbookLocalYellow, workbookLocalWhite, workbookLocalOutline, workbookLocalVideo, workbookLocalVoice, workbookCreateDate, workbookModifyDate, workbookDeleteDate, workbookStatus));
                downloadingList.add(workbookYellow);
                downloadingList.add(workbookWhite);
                downloadingList.add(workbookOutline);
                downloadingList.add(workbookVideo);

                downloadRename.add(workbookLocalYellow);
                downloadRename.add(workbookLocalWhite);
                downloadRename.add(workbookLocalOutline);
                downloadRename.add(workbookLocalVideo);
            } else {
                modelWorkbookInsertArray.add(new ModelWorkbook(workbookId, workbookName, workbookVideo, workbookVoice, workbookYellow, workbookWhite, workbookOutline, workbookLocalYellow, workbookLocalWhite, workbookLocalOutline, workbookLocalVideo, workbookLocalVoice, workbookCreateDate, workbookModifyDate, workbookDeleteDate, workbookStatus));
                downloadingList.add(workbookYellow);
                downloadingList.add(workbookWhite);
                downloadingList.add(workbookOutline);
                downloadingList.add(workbookVideo);

                downloadRename.add(workbookLocalYellow);
                downloadRename.add(workbookLocalWhite);
                downloadRename.add(workbookLocalOutline);
                downloadRename.add(workbookLocalVideo);
            }
        }
    }
    @Override
    public void onClick(View v) {
        if(mp_object!=null) {
            mp_object.release();
            mp_object=null;
        }
        switch (v.getId()) {
            case R.id.id_main_sound_button:
                // The button text is the toggle: "0" means muted, so a click plays the music and
                // sets "1"; any other text pauses it and sets "0".
                if (mainSoundButton.getText().toString().equals("0")) {
                    mainSoundButton.setText("1");
                    mainSoundButton.setBackgroundResource(R.drawable.ic_setting_button_sound);
                    if (mp_background != null) {
                        mp_background.start();
                    }
                } else {
                    mainSoundButton.setText("0");
                    mainSoundButton.setBackgroundResource(R.drawable.ic_setting_button_sound_off);
                    if (mp_background != null)
                        mp_background.pause();
                }
                break;
            case R.id.id_main_home_button:
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
                break;
            case R.id.id_main_next_button:
                mainNextButton.setVisibility(View.GONE);
                // Wraps around. With three entries, index 2 goes back to 0 and index 1 goes to 2.
                if (globalInputNumber == mainModelWorkbookArray.size() - 1) {
                    globalInputNumber = 0;
                } else {
                    globalInputNumber++;
                }
                loadingDataToTheScreen();
                break;

            case R.id.id_main_internet_retry_button:

                // Same three-way choice as onCreate, except that the download layout is shown
                // again before a new fetch starts. checkForInternet reaches this branch through
                // performClick.
                if (UtilityFunction.checkInternetConnectivity(WorkBookActivity.this)) {
                    mainDownloadLayout.setVisibility(View.VISIBLE);

                    noInternetLayout.setVisibility(View.GONE);
                    new GetResponseFromAPI().execute();
                }
                else {
                    if (new DBHelper(this).getAllWorkbookData().size() > 0) {
                        mainDownloadLayout.setVisibility(View.GONE);
                        gettingDataFromDatabase();
                    }
                    else
                        noInternetLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    //Retrieve The File Type
    private String getFileExtension(String input) {
        if (input.length() == 3) {
            return input;
        } else if (input.length() > 3) {
            input = input.substring(input.length() - 3);
            return input;
        } else {
            Toast.makeText(getApplicationContext(), "No String", Toast.LENGTH_LONG).show();
        }
        return input;
    }

    /**
     * Maps a file name to a path inside the learn_abcd folder. The name is rejected with
     * IOException when its canonical path falls outside that folder, for example "../x". The
     * trailing separator on basePath stops a sibling such as "learn_abcd2" from passing the prefix
     * test.
     */
    private File resolveInLearnFolder(String name) throws IOException {
        File base = new File(getApplication().getApplicationInfo().dataDir + "/files/learn_abcd/");
        File target = new File(base, name);
        String basePath = base.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    /**
     * If the database read throws, the previous list is kept and the screen is still refreshed
     * from it.
     */
    private void gettingDataFromDatabase() {
        try {
            mainModelWorkbookArray = new DBHelper(this).getAllWorkbookData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadingDataToTheScreen();
    }

    /**
     * Does nothing when the list is empty. Otherwise it reads the current entry's files from
     * learn_abcd by their stored local names. A fresh DrawView replaces the old one on every call,
     * which reloads the white overlay, so rubbing starts over for each entry.
     */
    private void loadingDataToTheScreen() {
        if (mainModelWorkbookArray.size() != 0) {
            mainNextButton.setVisibility(View.VISIBLE);

            modelWorkbook = mainModelWorkbookArray.get(globalInputNumber);
            videoview.stopPlayback();
            // The prepared listener is cleared before the new path is set and attached again after
            // start(). Preparation completes asynchronously, so the looping listener still runs
            // for the new video.
            videoview.setOnPreparedListener(null);
            videoview.setVideoPath(getApplication().getApplicationInfo().dataDir + "/files/learn_abcd/"+modelWorkbook.getWorkbookLocalVideo());
            mainOutlineImage.setImageBitmap(BitmapFactory.decodeFile(getApplication().getApplicationInfo().dataDir + "/files/learn_abcd/"+modelWorkbook.getWorkbookLocalOutline()));
            mainYellowImage.setImageBitmap(BitmapFactory.decodeFile(getApplication().getApplicationInfo().dataDir + "/files/learn_abcd/"+modelWorkbook.getWorkbookLocalYellow()));
            videoview.requestFocus();
            videoview.start();

            try {
                drawingLayout.removeAllViews();
                drawingPanel = new DrawView(this);
                drawingLayout.addView(drawingPanel);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setLooping(true);
                }
            });
        }
    }

    /**
     * Divides by density relative to 160 dpi. At 480 dpi the factor is 3, so 90 px becomes 30 dp.
     */
    public static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }
    /**
     * Inverse of convertPixelsToDp: at 480 dpi, 30 dp becomes 90 px.
     */
    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }
    /**
     * Touch surface for the rubbing exercise. It draws into a mutable copy of the current entry's
     * white image, and mainWhiteImage displays that same bitmap object.
     */
    public class DrawView extends View {
        Path mainPath;
        Paint pTouch;
        Canvas overlayCanvas;

        Bitmap overlay;
        int X = 0, Y = 0,statX,statY;
        public DrawView(Context context) throws FileNotFoundException
        {
            super(context);
            File whiteFile = new File(getApplication().getApplicationInfo().dataDir + "/files/learn_abcd/"+modelWorkbook.getWorkbookLocalWhite());
            String whiteImagepath = whiteFile.getAbsolutePath();
            // Bitmaps from decodeFile are not mutable, and a Canvas needs a mutable bitmap to draw
            // into, so an ARGB_8888 copy is made. Reading modelWorkbook here means
            // loadingDataToTheScreen must set it before constructing the view.
            overlay = BitmapFactory.decodeFile(whiteImagepath).copy(Bitmap.Config.ARGB_8888, true);
            mainWhiteImage.setImageBitmap(overlay);
            overlayCanvas = new Canvas(overlay);
            // Transparent paint that erases the white overlay where it is drawn
            pTouch = new Paint();
            // SRC_OUT gives an output alpha equal to the source alpha times one minus the
            // destination alpha. The source colour is transparent, so every pixel it covers
            // becomes fully transparent whatever the overlay held.
            pTouch.setXfermode(
                    new PorterDuffXfermode(
                            PorterDuff.Mode.SRC_OUT
                    )
            );
            pTouch.setColor(Color.TRANSPARENT);


            pTouch.setFlags(Paint.FILTER_BITMAP_FLAG);
            pTouch.setStrokeWidth(5f);

            mainPath = new Path();
        }
        @Override
        public boolean onTouchEvent(MotionEvent e)
        {
            // Only DOWN and MOVE update the stored position; UP leaves the last point in X and Y.
            // Returning true keeps the MOVE events coming after a DOWN.
            int eventAction = e.getAction();

            switch (eventAction)
            {
                case MotionEvent.ACTION_DOWN:
                    mainPath.lineTo(X, Y);
                    X = (int) e.getX();
                    Y = (int) e.getY();
                    statX = X;
                    statY = Y;

                    // invalidate schedules onDraw, which is where the erasing circle is actually
                    // drawn.
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mainPath.moveTo(X, Y);
                    X = (int)e.getX();
                    Y = (int)e.getY();
                    invalidate();
                    break;
            }
            return true;
        }
        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRect(0, 0, 0, 0, pTouch);
            overlayCanvas.drawCircle(convertPixelsToDp(X,getApplicationContext()) + 15, convertPixelsToDp(Y,getApplicationContext()) + 15, 30,pTouch);
        }
    }
    /**
     * Brings the music back in line with the toggle text: "1" plays, "0" pauses, and any other
     * text leaves the player as it is.
     */
    @Override
    protected void onStart() {
        super.onStart();

        try {
            if (mainSoundButton.getText().equals("1")) {
                if (mp_background != null)
                    mp_background.start();

            } else if (mainSoundButton.getText().equals("0")) {
                if (mp_background != null)
                    mp_background.pause();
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

        mp_background.pause();
        if(mp_object!=null)
            mp_object.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            if (mainSoundButton.getText().equals("1")) {
                if (mp_background != null)
                    mp_background.start();

            } else if (mainSoundButton.getText().equals("0")) {
                if (mp_background != null)
                    mp_background.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        if (videoview != null) {
            videoview.setOnPreparedListener(null);
        }

        if (mp_object != null) {
            mp_object.stop();
            mp_object.release();
        }
        if (mp_background != null) {
            mp_background.stop();
            mp_background.release();
        }


        if (getResponseFromAPIAsyncTask != null)
            getResponseFromAPIAsyncTask.cancel(true);
        if (downloadFromUrlAsyncTask != null)
            downloadFromUrlAsyncTask.cancel(true);
        if (time != null)
            time.cancel();
    }

    /**
     * Takes the relative paths from downloadingList as its arguments. Argument i is saved under
     * downloadRename.get(i), so the two lists must still be aligned when the task runs. mainCount
     * counts the files finished so far.
     */
    private class DownloadFromUrl extends AsyncTask<String, Integer, String> {
        int mainCount = 0;
        Boolean downloadBoolean = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The bar's maximum is the number of queued files, which matches the highest value
            // mainCount can reach.
            mainDownloadBar.setMax(downloadRename.size());
            mainDownloadingTotalFileText.setText(String.valueOf(downloadRename.size()));
        }

        @Override
        protected String doInBackground(String... f_url) {
            // The first exception ends the loop and sets downloadBoolean. If the third of eight
            // files fails, the first two stay written and the rest are never fetched.
            try {
                // Download each relative url and store it under the matching name from downloadRename
                for (int i = 0; i < f_url.length; i++) {
                    // Each relative path is appended to the fixed content host to form the full
                    // address.
                    String connectionUrl = "http://kids-content.example/" + f_url[i];
                    getFileExtension(f_url[i]);

                    // The destination is resolved before any network work, so a name outside the
                    // folder fails without connecting.
                    File destinationFile = resolveInLearnFolder(downloadRename.get(i));

                    URL url = new URL(connectionUrl);
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    connection.getContentLength();
                    InputStream input = new BufferedInputStream(url.openStream());  // download the file and make stream

                    // mkdir creates only this last folder level; the files directory above it is
                    // the app's own.
                    File destFolder = new File(getApplicationContext().getFilesDir(), "learn_abcd");
                    if (!destFolder.exists()) {
                        destFolder.mkdir();
                    }
                    destinationFile.createNewFile();

                    // FileOutputStream truncates an existing file, so a downloaded file replaces
                    // any earlier copy with the same local name.
                    FileOutputStream output = new FileOutputStream(destinationFile);

                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                    // Reports progress after each file is closed: with eight files the bar sees 1
                    // through 8.
                    publishProgress(++mainCount);
                }
            } catch (Exception e) {
                downloadBoolean = true;
                e.printStackTrace();
            }
            return null;
        }
        // Below method will be called if progress bar need to be updated.
        @Override
        protected void onProgressUpdate(Integer... progress) {
            mainDownloadBar.setProgress(progress[0]);
            mainDownloadProgressText.setText(String.valueOf(progress[0]));

        }
        @Override
        protected void onPostExecute(String result) {
            downloadingList.clear();
            downloadRename.clear();
            downloadingList = new ArrayList<String>();
            downloadRename = new ArrayList<String>();
            if (downloadBoolean) {
                new DBHelper(getApplicationContext()).deleteAllDataWorkbook();
                noInternetLayout.setVisibility(View.VISIBLE);
                mainDownloadLayout.setVisibility(View.GONE);
                // When a network is present but the download still failed, no polling starts, and
                // the retry button must be pressed by hand.
                if (checkInternetConnectivity() == 0) {
                    checkForInternet();
                }
            } else {

                if (modelWorkbookInsertArray.size() > 0) {
                    new DBHelper(getApplicationContext()).insertABCDworkbookData(modelWorkbookInsertArray);
                }
                if (modelWorkbookUpdateArray.size() > 0) {
                    new DBHelper(getApplicationContext()).updateABCDworkbookDatabase(modelWorkbookUpdateArray);
                }

                mainDownloadLayout.setVisibility(View.GONE);
                gettingDataFromDatabase();
            }
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    /**
     * Checks connectivity on the UI thread every 200 ms, starting 200 ms after the call. When a
     * network appears, the timer stops and the retry click re-runs the fetch path in onClick.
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
                            retryButton.performClick();
                        }
                    }
                });
            }
        }, 200, 200);   //second 200 is to call repeat function again and again after 200 ms interval.
    }

    /**
     * Returns 1 whenever an active network exists. This reports only that some network is present,
     * not that the content server can be reached.
     */
    private int checkInternetConnectivity() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            // not connected to the internet
            return 0;
        }
        return 1;
    }

    private class GetResponseFromAPI extends AsyncTask<Void, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // "unknown" marks failure. It stays unchanged when any exception occurs, including a
            // connect timeout after 4 s or a read timeout after 5 s, and onPostExecute treats it
            // as no internet.
            String mainResponse = "unknown";
            try {
                // The last update time from the database is sent as the updated_at query value,
                // joined into the address by plain string concatenation.
                String timestamp = new DBHelper(WorkBookActivity.this).getLastUpdateTimeWorkbook();
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                        .build();
                Request request = new Request.Builder()
                        .url("http://kids-content.example/abcd_api/product/abcd_workbook_api.php?updated_at="+timestamp)
                        .build();
                newCall = client.newCall(request);
                Response response = newCall.execute();
                mainResponse = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mainResponse;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // Failure shows the no-internet layout and a toast. The retry button or the offline
            // fallback is then the way forward.
            if (response.equals("unknown")) {
                noInternetLayout.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Error In Internet", Toast.LENGTH_LONG).show();
            } else {
                try {
                    preparingDownloadingList(response);

                    // An empty queue hides the download layout but still runs DownloadFromUrl with
                    // no arguments. Its onPostExecute then takes the success path: the database
                    // writes run and the screen loads from the database.
                    String[] urlArray = downloadingList.toArray(new String[downloadingList.size()]);
                    if (urlArray.length == 0) {
                        mainDownloadLayout.setVisibility(View.GONE);
                    } else {
                        mainDownloadLayout.setVisibility(View.VISIBLE);
                    }
                    downloadFromUrlAsyncTask = new DownloadFromUrl().execute(urlArray);

                } catch (Exception e) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                    mainDownloadLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }
    }

}
