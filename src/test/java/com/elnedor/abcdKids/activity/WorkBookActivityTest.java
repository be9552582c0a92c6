/*
 * Checks WorkBookActivity. Online, it stores 26 workbook rows and downloads each letter's yellow,
 * white, outline and video files into "learn_abcd". It then shows letter A's images and starts A's
 * video, which loops once prepared. Next moves through the stored letters in order and wraps after
 * the last stored one, whether there are 26 or fewer. Touching the drawing panel clears the white
 * overlay near the touch. Offline, the screen shows the stored letters or the no-internet layout.
 * A failed download deletes the stored rows, shows no-internet and retries once the connection is
 * back.
 */
package com.elnedor.abcdKids.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.elnedor.abcdKids.AppTest;
import com.elnedor.abcdKids.Model.ModelWorkbook;
import com.elnedor.abcdKids.R;
import com.elnedor.abcdKids.databse.DBHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;

public class WorkBookActivityTest extends AppTest {

    /**
     * Returns the image() name of the outline view, for example "workbook_local_outline_A.png".
     */
    private String outline(WorkBookActivity book) {
        return image(book.findViewById(R.id.id_main_outline_image));
    }

    @Test
    public void firstOpenDownloadsEveryLetterAndShowsAThenNextGoesOnAndWraps() {
        WorkBookActivity book = open(WorkBookActivity.class);
        assertEquals(26, new DBHelper(app).getAllWorkbookData().size());
        File folder = new File(app.getFilesDir(), "learn_abcd");
        // Only Z's four files are checked by name; each must exist and hold data.
        for (String name : new String[] {"yellow_Z.png", "white_Z.png", "outline_Z.png", "video_Z.mp4"}) {
            assertTrue(name, new File(folder, "workbook_local_" + name).length() > 0);
        }
        assertEquals("workbook_local_outline_A.png", outline(book));
        assertEquals("workbook_local_yellow_A.png", image(book.findViewById(R.id.id_main_yellow_image)));
        assertNotNull(((ImageView) book.findViewById(R.id.id_main_white_image)).getDrawable());
        VideoView video = book.findViewById(R.id.VideoView);
        assertTrue(shadowOf(video).getVideoPath().endsWith("workbook_local_video_A.mp4"));
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // A fresh MediaPlayer is passed to the captured prepared listener, which shows that the
        // listener turns on looping for whatever player it is given.
        MediaPlayer player = new MediaPlayer();
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());

        device.tap("id_main_next_button");
        assertEquals("workbook_local_outline_B.png", outline(book));
        // After A and the tap to B, 24 more taps (letter 2 to 25) reach Z, and one further tap
        // wraps back to A.
        for (int letter = 2; letter < 26; letter++) device.tap("id_main_next_button");
        assertEquals("workbook_local_outline_Z.png", outline(book));
        device.tap("id_main_next_button");
        assertEquals("workbook_local_outline_A.png", outline(book));
    }

    @Test
    public void withFewerLettersStoredNextWrapsAfterTheLastOne() {
        open(WorkBookActivity.class);
        device.tap("id_main_home_button");
        DBHelper db = new DBHelper(app);
        // Keeps the first two stored rows, which show as A and B below, and replaces the full
        // table with them.
        ArrayList<ModelWorkbook> two = new ArrayList<>(db.getAllWorkbookData().subList(0, 2));
        db.deleteAllDataWorkbook();
        db.insertABCDworkbookData(two);
        // Offline, so the reopened screen works from the two stored rows instead of fetching all
        // 26 again.
        online(false);

        WorkBookActivity book = open(WorkBookActivity.class);
        device.tap("id_main_next_button");
        assertEquals("workbook_local_outline_B.png", outline(book));
        // With two rows stored, the tap after B wraps to A.
        device.tap("id_main_next_button");
        assertEquals("workbook_local_outline_A.png", outline(book));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void touchingTheDrawingPanelErasesTheWhiteOverlayThere() {
        WorkBookActivity book = open(WorkBookActivity.class);
        View panel = ((RelativeLayout) book.findViewById(R.id.RelativeLayout)).getChildAt(0);
        Bitmap overlay = ((BitmapDrawable) ((ImageView) book.findViewById(R.id.id_main_white_image)).getDrawable()).getBitmap();
        // Pixel (65, 65) lies near the touch at (50, 50) and starts opaque white.
        assertEquals(Color.WHITE, overlay.getPixel(65, 65));

        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // The erase shows only after the panel has drawn; drawing it into a 200 by 200 bitmap
        // leaves (65, 65) fully transparent while (150, 150), far from the touch, stays white.
        panel.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));

        assertEquals(0, Color.alpha(overlay.getPixel(65, 65)));
        assertEquals(Color.WHITE, overlay.getPixel(150, 150));
    }

    @Test
    public void offlineItShowsTheStoredLettersOrNoInternet() {
        online(false);
        WorkBookActivity book = open(WorkBookActivity.class);
        assertTrue(shown(book, R.id.id_main_internet_layout));
        online(true);
        device.tap("id_main_internet_retry_button");
        assertEquals("workbook_local_outline_A.png", outline(book));
        device.tap("id_main_home_button");

        online(false);
        book = open(WorkBookActivity.class);
        assertFalse(shown(book, R.id.id_main_internet_layout));
        assertEquals("workbook_local_outline_A.png", outline(book));
    }

    @Test
    public void aFailedDownloadDeletesTheStoredRowsShowsNoInternetAndRetriesWhenTheNetworkReturns() throws Exception {
        DBHelper db = new DBHelper(app);
        // One row is stored first, so the test can see a failed download delete rows that already
        // exist.
        db.insertABCDworkbookData(new ArrayList<>(Collections.singletonList(new ModelWorkbook(1, "A", "v", "s", "y", "w",
                "o", "y", "w", "o", "v", "s", "", "2024-01-01 00:00:00", "", 1))));
        List<Runnable> background = new ArrayList<>();
        // Holds each AsyncTask in the list, so the API call and the downloads run one at a time.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        WorkBookActivity book = (WorkBookActivity) device.open(new Intent(app, WorkBookActivity.class));
        background.remove(0).run(); // the workbook API answers
        String proxyPort = System.getProperty("http.proxyPort");
        try {
            // A closed HTTP proxy port makes the downloads fail, and going offline before they run
            // makes the failure happen with no connection, which is the case that waits for the
            // network to return.
            System.setProperty("http.proxyPort", String.valueOf(closedPort()));
            online(false);
            shadowOf(Looper.getMainLooper()).idle();
            background.remove(0).run(); // the downloads fail
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, db.getAllWorkbookData().size());
            assertTrue(shown(book, R.id.id_main_internet_layout));
        } finally {
            // The normal executor and proxy port are restored before going online, so the retry
            // runs for real.
            ShadowPausedAsyncTask.overrideExecutor(null);
            System.setProperty("http.proxyPort", proxyPort);
        }
        online(true);
        // Waits until the retry has refilled all 26 rows.
        await(() -> db.getAllWorkbookData().size() == 26);
        assertEquals("workbook_local_outline_A.png", outline(book));
    }
}
