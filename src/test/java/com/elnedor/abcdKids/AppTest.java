package com.elnedor.abcdKids;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.elnedor.abcdKids.start.Device;

import java.io.IOException;
import java.net.ServerSocket;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;

/** Runs the app as the start does: a landscape device, with the content server's stand-in up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public abstract class AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected Device device;

    @Before
    public void startDevice() throws Exception {
        ContentServer.start();
        device = new Device();
    }

    @After
    public void closeDevice() {
        device.close();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(new Intent(app, type));
    }

    protected <T extends Activity> T open(Intent intent) {
        Activity activity = device.open(intent);
        device.settle();
        @SuppressWarnings("unchecked") T typed = (T) activity;
        return typed;
    }

    protected void online(boolean connected) {
        device.online(connected);
    }

    /** A local port that nothing listens on: a proxy set to it makes every request fail. */
    protected static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    protected boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    /** The file name an image was decoded from, or the name of the resource it shows. */
    protected String image(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable == null) return null;
        if (shadowOf(drawable).getCreatedFromResId() > 0) {
            return app.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        String path = bitmap == null ? null : ((ShadowBitmap) Shadow.extract(bitmap)).getCreatedFromPath();
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Lets the device work until the condition holds, as images loaded in the background take a while. */
    protected void await(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) device.settle();
    }

    /** The latest player, not released, of this raw resource. */
    protected MediaPlayer player(int resource) {
        MediaPlayer latest = null;
        for (MediaPlayer player : device.players()) {
            if (shadowOf(player).getSourceResId() == resource) latest = player;
        }
        return latest;
    }

    /** True when a player of this source (a raw resource id or the end of a file path) has been started. */
    protected boolean played(Object source) {
        for (MediaPlayer player : device.players()) {
            ShadowMediaPlayer shadow = shadowOf(player);
            boolean same = source instanceof Integer ? shadow.getSourceResId() == (Integer) source
                    : shadow.getSourceUri() != null && shadow.getSourceUri().getPath().endsWith((String) source);
            if (same && (player.isPlaying() || shadow.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED)) return true;
        }
        return false;
    }
}
