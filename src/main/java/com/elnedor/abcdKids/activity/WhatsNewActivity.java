/*
 * Shows a three-column grid of "what's new" entries fetched from a remote endpoint, while looping
 * background music and animating a cat image. onCreate starts the music and calls
 * checkForConnectivity, which either shows the offline layout or runs GetResponseFromAPI. The
 * fetched JSON goes to storingDataIntoDatabase, which updates or inserts each entry through
 * DBHelper and then binds every stored row to the RecyclerView through RecyclerAdapter. The sound
 * button's text, "1" or "0", is the on/off state that onStart, onResume and onClick all read. A
 * background thread posts frame changes to the main-thread handler for as long as imageRunning
 * stays true.
 */
package com.elnedor.abcdKids.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnedor.abcdKids.DisplayImageActivity;
import com.elnedor.abcdKids.Model.ModelDatabaseRhymes;
import com.elnedor.abcdKids.ModelDatabaseWhatsNew;
import com.elnedor.abcdKids.NetworkApiHandler;
import com.elnedor.abcdKids.R;
import com.elnedor.abcdKids.UtilityFunction;
import com.elnedor.abcdKids.VideoPlayActivity;
import com.elnedor.abcdKids.databse.DBHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhatsNewActivity extends Activity implements View.OnClickListener {

    /**
     * Its text doubles as the sound flag: "1" means the background music should play and "0" means
     * it should be paused.
     */
    private TextView mainSoundButton;

    private RecyclerView mainRecyclerView;

    private ImageButton mainHomeButton, mainRetryButton;

    private RelativeLayout mainInternetLayout;

    private ImageView catImage;
    /**
     * mp_background loops the background track created in onCreate, while mp_object is paused,
     * released and reset to null by the lifecycle and click handlers.
     */
    private MediaPlayer mp_background, mp_object;

    private Handler handler;
    /**
     * Holds drawable resource ids of the cat frames; catFrame is the index drawn on the next tick.
     */
    private ArrayList<Integer> mainCatArray;
    private int catFrame = 0;
    /**
     * Written on the main thread and read by the animation thread, whose loop runs only while this
     * is true.
     */
    private boolean imageRunning = false;

    private NetworkApiHandler networkApiHandler;
    private ArrayList<ModelDatabaseRhymes> modelDatabaseRhymes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_new);

        mainHomeButton = findViewById(R.id.id_whats_home_button);
        mainInternetLayout = findViewById(R.id.id_main_internet_layout);
        mainSoundButton = findViewById(R.id.id_whats_sound_button);
        catImage = findViewById(R.id.id_main_cat_image);
        mainRetryButton = findViewById(R.id.id_retry_button);
        mainRecyclerView = findViewById(R.id.id_whats_new_recycler_view);

        networkApiHandler = new NetworkApiHandler();

        mainRetryButton.setOnClickListener(this);
        mainSoundButton.setOnClickListener(this);
        mainHomeButton.setOnClickListener(this);

        modelDatabaseRhymes = new ArrayList<>();

        // MediaPlayer.create returns an already prepared player, so start can be called at once.
        mp_background = MediaPlayer.create(this, R.raw.bg_sound);
        mp_background.setLooping(true);
        mp_background.start();

        // Bound to the main looper so the animation thread can hand view updates to the UI thread.
        handler = new Handler(getApplicationContext().getMainLooper());

        // The fetch runs asynchronously, so the cat animation below starts without waiting for the
        // network.
        checkForConnectivity();

        startAnimationCat();

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {

            // Music is restarted only when the flag reads "1"; any other text leaves the player as
            // it is.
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
        // Both players are paused when the activity leaves the foreground, but onResume restarts
        // only the background track.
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

        // Cleared first so the animation loop exits at its next check, within about 50 ms; a frame
        // update already posted may still run.
        this.imageRunning = false;

        super.onDestroy();
        catImage.setImageDrawable(null);

        if (mp_object != null) {
            // Stop then release frees the native player, after which the instance must not be used
            // again.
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

        this.imageRunning = true;

        //cycle through the cat animation frames until stopped
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Each pass sleeps 50 ms and posts one frame update, giving roughly twenty frames
                // per second.
                while (imageRunning) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            // Loads the frame's resource id, scaled to 300 by 300 pixels, into the
                            // cat view.
                            Picasso.get()
                                    .load(mainCatArray.get(catFrame))
                                    .resize(300, 300)
                                    .into(catImage);

                            // Frame 0 is shown only once, because a catFrame of 0 fails the second
                            // test. With 5 frames the sequence is 0,1,2,3,4, then back to
                            // 1,2,3,4,1 and so on, since reaching index 4 resets catFrame to 1.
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
    public void onClick(View v) {

        // Any object sound is released before any click is handled, so it cannot overlap a new
        // action.
        if (mp_object != null) {
            mp_object.release();
            mp_object = null;
        }

        int id = v.getId();
        if (id == R.id.id_whats_home_button) {

            // Returns to MainActivity and finishes this one so it is not left on the back stack.
            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(mainIntent);
            finish();

        } else if (id == R.id.id_whats_sound_button) {

            // "0" switches the sound on; any other text switches it off, and the background
            // drawable is changed to match.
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

        } else if (id == R.id.id_retry_button) {

            // Each retry that finds a connection starts a new fetch task.
            checkForConnectivity();

        }
    }

    /**
     * Takes the text after the first "=" as a package name, so "x?id=pkg" checks "pkg". A string
     * without "=" throws an index error, and an app that is not installed throws on
     * getApplicationInfo. Both exceptions are caught and give false.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            packageName = packageName.split("=")[1];
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets a placeholder background for the four known types; any other type leaves the view
     * unchanged.
     */
    private void backgroundImageSet(ImageView mainImageBack, String whatsNewType) {

        switch (whatsNewType) {
            case "image":
                Picasso.get()
                        .load(R.drawable.ic_whats_new_image)
                        .into(mainImageBack);
                break;

            case "video":
                Picasso.get()
                        .load(R.drawable.ic_whats_new_video)
                        .into(mainImageBack);
                break;

            case "website":
                Picasso.get()
                        .load(R.drawable.ic_whats_new_website)
                        .into(mainImageBack);
                break;

            case "application":
                Picasso.get()
                        .load(R.drawable.ic_whats_new_app)
                        .into(mainImageBack);
                break;
        }
    }

    /**
     * getJSONArray, getInt and getString throw if a key is missing or has the wrong type. That
     * stops the loop, but entries written before the failure stay in the database.
     */
    private void storingDataIntoDatabase(String result) throws JSONException {

        JSONObject jsonObject = new JSONObject(result);
        JSONArray jsonArray = jsonObject.getJSONArray("whats_new");

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject whatsNewObject = jsonArray.getJSONObject(i);

            int wId = whatsNewObject.getInt("whats_new_id");
            String wType = whatsNewObject.getString("whats_new_type");
            String wImageURL = whatsNewObject.getString("whats_new_image_url");
            String wText = whatsNewObject.getString("whats_new_heading");
            String wURL = whatsNewObject.getString("whats_new_url");
            String wLock = whatsNewObject.getString("whats_new_lock");
            String wLockData = whatsNewObject.getString("whats_new_lock_data");
            String wCreate = whatsNewObject.getString("whats_new_create_date");
            String wUpdate = whatsNewObject.getString("whats_new_update_date");
            String wDelete = whatsNewObject.getString("whats_new_delete_date");
            int wStatus = whatsNewObject.getInt("whats_new_status");


            // Works as an upsert keyed on whats_new_id. If an id appears twice in one response,
            // the stored row ends up with the later entry's values.
            if (new DBHelper(this).checkWhatsNewsIdExistOrNot(wId)) {

                //update into database here

                new DBHelper(this).updateABCDwhatsNewDatabase
                        (wId, wType, wImageURL, wText, wURL, wLock, wLockData, wCreate, wUpdate, wDelete, wStatus
                        );

            } else {

                // insert into database here
                new DBHelper(this).insertABCDwhatsNewData
                        (wId, wType, wImageURL, wText, wURL, wLock, wLockData, wCreate, wUpdate, wDelete, wStatus
                        );

            }
        }

        // The adapter receives every stored row, not only this response, so entries saved by
        // earlier fetches still appear.
        RecyclerAdapter adapter = new RecyclerAdapter(new DBHelper(this).getAllWhatsNewData());

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mainRecyclerView.setLayoutManager(layoutManager);
        mainRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mainRecyclerView.setAdapter(adapter);
    }

    private void checkForConnectivity() {
        // Without a connection the offline layout is shown whether or not rhyme data is stored,
        // and the grid is not filled from the database on this path.
        if (UtilityFunction.checkInternetConnectivity(this)) {

            // The offline layout is hidden before the fetch starts; a failed fetch only shows a
            // toast.
            mainInternetLayout.setVisibility(View.GONE);
            new GetResponseFromAPI().execute();


        } else {

            if (new DBHelper(this).getAllRhymeData().size() > 0) {

                mainInternetLayout.setVisibility(View.VISIBLE);

            } else {

                mainInternetLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opened from a card's lock icon; whatsNewData is the entry's lock data, used both as the
     * package source for isAppInstalled and as the store URI.
     */
    private void dialogShow(final int whatsNewId, final String whatsNewData, final String whatsNewURL) {

        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Not cancelable, so only its download and close buttons dismiss it.
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_for_app_download);

        TextView textView = dialog.findViewById(R.id.id_main_dialog_text);
        // The font is loaded from assets each time a dialog is built.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
        textView.setTypeface(typeface);

        View downloadButton = dialog.findViewById(R.id.id_main_button_download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If the id is stored and the locked app is installed, whatsNewURL plays in
                // VideoPlayActivity. Otherwise the lock data is opened as a URI, and errors such
                // as a missing handler are caught. An unknown id shows a toast, and the dialog
                // closes in every case.
                if (new DBHelper(WhatsNewActivity.this).checkWhatsNewsIdExistOrNot(whatsNewId)) {
                    if (isAppInstalled(whatsNewData)) {

                        Intent intent = new Intent(WhatsNewActivity.this, VideoPlayActivity.class);
                        intent.putExtra("main_video_link", whatsNewURL);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);


                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(whatsNewData));
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                } else {
                    Toast.makeText(WhatsNewActivity.this, "Connect To Internet", Toast.LENGTH_LONG).show();
                }

                dialog.dismiss();
            }
        });

        View closeButton = dialog.findViewById(R.id.id_main_button_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    public void onBackPressed() {
        // Stops the animation loop and goes back to MainActivity; the default back handling in
        // super is not called.
        this.imageRunning = false;
        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Runs the GET request off the main thread and hands the body to onPostExecute on the main
     * thread, with "unknown" marking failure.
     */
    private class GetResponseFromAPI extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            // This sentinel is returned unchanged whenever the request throws.
            String outPutString = "unknown";

            try {

                outPutString = networkApiHandler.get("https://api.example/abcd_api/product/abcd_whats_new_api.php?updated_at=");

            } catch (Exception e) {

                e.printStackTrace();
            }

            return outPutString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A failed request only shows a toast and leaves the grid and database as they were.
            if (result.equals("unknown")) {

                Toast.makeText(getApplicationContext(), "Error In Internet", Toast.LENGTH_LONG).show();

            } else {

                try {

                    // Parsing, database writes and adapter setup all run here on the main thread;
                    // any exception is printed and the grid is left unchanged.
                    storingDataIntoDatabase(result);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Binds each ModelDatabaseWhatsNew row to a card holding an image, a caption, a lock icon and
     * a type background.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> {

        private Context context;
        private ArrayList<ModelDatabaseWhatsNew> arrayList;

        /**
         * Keeps a reference to the list it is given; getItemCount and binding read this same list.
         */
        public RecyclerAdapter(ArrayList<ModelDatabaseWhatsNew> arrayList) {
            this.arrayList = arrayList;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView mainImage, mainLockImage;
            TextView mainText;
            ImageView mainImageBack;

            public MyViewHolder(View itemView) {
                super(itemView);

                mainImageBack = itemView.findViewById(R.id.id_new_image_background);
                mainImage = itemView.findViewById(R.id.id_new_image);
                mainLockImage = itemView.findViewById(R.id.id_new_lock_image);
                mainText = itemView.findViewById(R.id.id_new_text);

            }
        }

        @Override
        public RecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.whats_new_card, parent, false);

            return new RecyclerAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerAdapter.MyViewHolder holder, int position) {
            // The row is captured as final so the click listeners below act on this card's entry.
            final ModelDatabaseWhatsNew modelDatabaseWhatsNew = arrayList.get(position);

            Picasso.get()
                    .load(modelDatabaseWhatsNew.getWhatsNewImageURL())
                    .into(holder.mainImage);

            holder.mainText.setText(modelDatabaseWhatsNew.getWhatsNewText());

            // "unlock" hides the lock icon, while "lock" shows it only when the app named in the
            // lock data is not installed. Any other value leaves the icon's visibility as the
            // layout or a recycled holder left it.
            if (modelDatabaseWhatsNew.getWhatsNewLock().equals("unlock")) {
                holder.mainLockImage.setVisibility(View.GONE);
            }

            if (modelDatabaseWhatsNew.getWhatsNewLock().equals("lock")) {

                if (isAppInstalled(modelDatabaseWhatsNew.getWhatsNewLockData())) {
                    holder.mainLockImage.setVisibility(View.GONE);
                } else {
                    holder.mainLockImage.setVisibility(View.VISIBLE);
                }

            }

            backgroundImageSet(holder.mainImageBack, modelDatabaseWhatsNew.getWhatsNewType());

            // Opens the entry according to its type. Website and application entries both open the
            // URL with ACTION_VIEW, and any other type does nothing.
            holder.mainImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    switch (modelDatabaseWhatsNew.getWhatsNewType()) {
                        case "image":

                            Intent intentImage = new Intent(WhatsNewActivity.this, DisplayImageActivity.class);
                            intentImage.putExtra("main_image_link", modelDatabaseWhatsNew.getWhatsNewURL());
                            startActivity(intentImage);
                            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);

                            break;

                        case "video":

                            Intent intent = new Intent(WhatsNewActivity.this, VideoPlayActivity.class);
                            intent.putExtra("main_video_link", modelDatabaseWhatsNew.getWhatsNewURL());
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);

                            break;

                        case "website":

                            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(modelDatabaseWhatsNew.getWhatsNewURL()));
                            startActivity(intent1);

                            break;

                        case "application":

                            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(modelDatabaseWhatsNew.getWhatsNewURL()));
                            startActivity(intent2);
                            break;

                    }

                }
            });

            // Tapping the lock opens the dialog with this entry's id, lock data and URL.
            holder.mainLockImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialogShow(modelDatabaseWhatsNew.getWhatsNewId(), modelDatabaseWhatsNew.getWhatsNewLockData(),
                            modelDatabaseWhatsNew.getWhatsNewURL());

                }
            });

        }

        @Override
        public int getItemCount() {
            // The count comes from the list given to the constructor, so the grid changes only
            // when a new adapter is set.
            return arrayList.size();
        }


    }


}
