/*
 * Checks WhatsNewActivity's grid. It stores six items once and lays them out three to a row, and
 * each card gets a background by item type, a picture, and a lock that shows for the fifth item
 * while its app is not installed. Tapping a picture opens the item by type: an image screen, the
 * video player, a web link or a store link. The lock opens a dialog whose download button opens
 * the store link, or plays the item's video once its package is installed; install() registers
 * packages through the shadow package manager. Offline, a no-internet layout stays until a retry
 * succeeds.
 */
package com.elnedor.abcdKids.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnedor.abcdKids.AppTest;
import com.elnedor.abcdKids.DisplayImageActivity;
import com.elnedor.abcdKids.R;
import com.elnedor.abcdKids.VideoPlayActivity;
import com.elnedor.abcdKids.databse.DBHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WhatsNewActivityTest extends AppTest {

    /**
     * Prefix that the item paths are joined to in the intents the activity sends.
     */
    private static final String MEDIA = "https://api.example/media/";
    /**
     * Store link prefix; each item appends its own package suffix, such as "colors" or "puzzle".
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.kids.";

    /** The card of the item at this place in the grid. */
    private View card(WhatsNewActivity whatsNew, int position) {
        RecyclerView grid = whatsNew.findViewById(R.id.id_whats_new_recycler_view);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this works only for cards the grid has bound.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Registers a package with the shadow PackageManager so that the activity's installed-app
     * check finds it; both the PackageInfo and its ApplicationInfo carry the name.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void itemsAreStoredOnceAndShownThreePerRowWithImageBackgroundAndLock() {
        // The package is installed before opening, so each lock is decided with it already
        // present.
        install("com.example.kids.tracing");
        WhatsNewActivity whatsNew = open(WhatsNewActivity.class);
        RecyclerView grid = whatsNew.findViewById(R.id.id_whats_new_recycler_view);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(6, grid.getAdapter().getItemCount());

        String[] backgrounds = {"image", "video", "website", "app", "video", "app"};
        // Only index 4, the fifth item, is locked, because its puzzle app is not installed in this
        // test.
        boolean[] locked = {false, false, false, false, true, false}; // the sixth item's app is installed
        for (int i = 0; i < 6; i++) {
            View card = card(whatsNew, i);
            ImageView background = card.findViewById(R.id.id_new_image_background);
            ImageView picture = card.findViewById(R.id.id_new_image);
            // The drawables may be set after the card is bound, so the test waits until both are
            // present.
            await(() -> background.getDrawable() != null && picture.getDrawable() != null);
            assertEquals("ic_whats_new_" + backgrounds[i], image(background));
            assertNotNull(picture.getDrawable());
            assertEquals(locked[i], card.findViewById(R.id.id_new_lock_image).getVisibility() == View.VISIBLE);
        }
        assertEquals("Alphabet Poster", ((TextView) card(whatsNew, 0).findViewById(R.id.id_new_text)).getText().toString());
        device.tap("id_whats_home_button");

        // Reopening must not add rows, so the count stays at six.
        open(WhatsNewActivity.class);
        assertEquals(6, new DBHelper(app).getAllWhatsNewData().size());
    }

    @Test
    public void tappingAnItemsImageOpensItByType() {
        WhatsNewActivity whatsNew = open(WhatsNewActivity.class);
        card(whatsNew, 0).findViewById(R.id.id_new_image).performClick();
        device.settle();
        assertTrue(device.current() instanceof DisplayImageActivity);
        assertEquals(MEDIA + "whats_new/picture_full.png", device.current().getIntent().getStringExtra("main_image_link"));
        // Closing the image screen returns to the grid before the next card is tapped.
        device.tap("id_main_close");

        card(whatsNew, 1).findViewById(R.id.id_new_image).performClick();
        device.settle();
        assertTrue(device.current() instanceof VideoPlayActivity);
        assertEquals(MEDIA + "clips/video.mp4", device.current().getIntent().getStringExtra("main_video_link"));
        device.completeVideos();

        // The web item and the app item both leave the app, so their intents land in
        // device.outside() in tap order while the grid stays current.
        card(whatsNew, 2).findViewById(R.id.id_new_image).performClick();
        card(whatsNew, 3).findViewById(R.id.id_new_image).performClick();
        device.settle();
        assertEquals("https://www.example.org/abc", device.outside().get(0).getDataString());
        assertEquals(STORE + "colors", device.outside().get(1).getDataString());
        assertTrue(device.current() instanceof WhatsNewActivity);
    }

    @Test
    public void aLockOpensTheDialogWhoseDownloadPlaysTheVideoOnceTheAppIsInstalledElseOpensItsLink() {
        WhatsNewActivity whatsNew = open(WhatsNewActivity.class);
        View lock = card(whatsNew, 4).findViewById(R.id.id_new_lock_image);
        lock.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.id_main_dialog_text);
        // The dialog text's typeface is checked through the shadow's font description, which must
        // name the fonts asset path.
        assertEquals("fonts/font.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        // Without the package installed, download closes the dialog and sends a view intent to the
        // store link.
        device.tap("id_main_button_download");
        assertFalse(dialog.isShowing());
        assertEquals(Intent.ACTION_VIEW, device.outside().get(0).getAction());
        assertEquals(STORE + "puzzle", device.outside().get(0).getDataString());

        install("com.example.kids.puzzle");
        lock.performClick();
        // Once the package is installed, the same button starts VideoPlayActivity with the item's
        // video instead of sending an outside intent.
        device.tap("id_main_button_download");
        assertTrue(device.current() instanceof VideoPlayActivity);
        assertEquals(MEDIA + "clips/video.mp4", device.current().getIntent().getStringExtra("main_video_link"));
        device.completeVideos();

        lock.performClick();
        // Close must dismiss the dialog without sending anything, so outside still holds only the
        // first store intent.
        device.tap("id_main_button_close");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, device.outside().size());
    }

    @Test
    public void offlineItShowsNoInternetAndItsRetryChecksAgain() {
        online(false);
        WhatsNewActivity whatsNew = open(WhatsNewActivity.class);
        assertTrue(shown(whatsNew, R.id.id_main_internet_layout));
        online(true);
        device.tap("id_retry_button");
        assertFalse(shown(whatsNew, R.id.id_main_internet_layout));
        assertEquals(6, ((RecyclerView) whatsNew.findViewById(R.id.id_whats_new_recycler_view)).getAdapter().getItemCount());
    }
}
