package com.elnedor.abcdKids.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import dalvik.system.CloseGuard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The device's part of a run under Robolectric: it launches activities as the system would, gives
 * every MediaPlayer source a short duration and lets it play to its end, lets background work
 * finish, taps views by id name and prints what the screen shows.
 */
public class Device {

    private static final int CLIP_MS = 300;

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<Intent> elsewhere = new ArrayList<>();
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private final AtomicInteger pending = new AtomicInteger();
    private final Map<VideoView, String> prepared = new WeakHashMap<>();
    private final List<MediaPlayer> players = new ArrayList<>();
    private int toastsSeen;

    public Device() {
        CloseGuard.setEnabled(false); // as on a device, where no strict mode reports leaks
        ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> clip);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(256);
        installProviders();
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            pending.incrementAndGet();
            background.execute(() -> {
                try {
                    task.run();
                } finally {
                    pending.decrementAndGet();
                }
            });
        });
    }

    /** Creates the manifest's content providers, as the system does when the app's process starts. */
    private void installProviders() {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the manifest's launcher activity. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        open(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        settle();
        return current();
    }

    /** The videos shown play to their end: the device reports their completion. */
    public void completeVideos() {
        for (VideoView video : find(VideoView.class)) {
            if (shadowOf(video).getOnCompletionListener() != null) {
                shadowOf(video).getOnCompletionListener().onCompletion(new MediaPlayer());
            }
        }
        settle();
    }

    /** Opens an activity of the app, as a tap in another app or the system would. */
    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) stack.peek().pause().stop();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.push(controller);
            controller.setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The intents the app started for other apps since the last print. */
    public List<Intent> outside() {
        return elsewhere;
    }

    /** Every MediaPlayer the app created that is not released yet. */
    public List<MediaPlayer> players() {
        players.removeIf(player -> shadowOf(player).getState() == ShadowMediaPlayer.State.END);
        return players;
    }

    /** Waits until the app's background tasks are done, leaving what they post to the main looper queued. */
    public void waitForBackground() {
        long end = System.currentTimeMillis() + 20_000;
        while (pending.get() > 0 && System.currentTimeMillis() < end) pause(10);
    }

    /** Closes every activity still open, as when the app's task is removed. */
    public void close() {
        if (!stack.isEmpty()) stack.peek().pause().stop();
        while (!stack.isEmpty()) stack.pop().destroy();
        background.shutdownNow();
    }

    public Activity current() {
        return stack.peek().get();
    }

    /**
     * Taps the first shown view with this id name, on a showing dialog first, then lets the app work;
     * {@code name#N} taps the Nth shown view with that id. As a finger does, the tap reaches the
     * nearest clickable view among the view and its parents.
     */
    public void tap(String idName) {
        View view = view(idName);
        if (view == null) throw new IllegalStateException("no view " + idName + " is shown");
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        if (view.isClickable() && view.isEnabled()) view.performClick();
        settle();
    }

    public View view(String idName) {
        String[] name = idName.split("#", 2);
        int id = app.getResources().getIdentifier(name[0], "id", app.getPackageName());
        int skip = name.length > 1 ? Integer.parseInt(name[1]) - 1 : 0;
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        roots.add(current().getWindow().getDecorView());
        for (View root : roots) {
            for (View view : all(root)) {
                if (view.getId() == id && view.isShown() && skip-- == 0) return view;
            }
        }
        return null;
    }

    /** Turns the device's active network (Wi-Fi) on or off. */
    public void online(boolean connected) {
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(connected ? network : null);
    }

    /** Lets clips play to their end, background work finish and started activities open. */
    public void settle() {
        for (int step = 0, quiet = 0; step < 200 && quiet < 8; step++) {
            keepLoopsPlaying();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean busy = pending.get() > 0;
            waitForBackground();
            shadowOf(Looper.getMainLooper()).idle();
            busy |= follow() | prepareVideos();
            pause(25);
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /**
     * A looping player plays on without end, as on a device: Robolectric's looping playback would
     * double its pending events at every turn, so each step starts the loop afresh before its end.
     */
    private void keepLoopsPlaying() {
        for (MediaPlayer player : players()) {
            ShadowMediaPlayer shadow = shadowOf(player);
            if (shadow.getState() == ShadowMediaPlayer.State.STARTED && shadow.isReallyPlaying() && player.isLooping()) {
                shadow.doStop();
                shadow.setCurrentPosition(0);
                shadow.doStart();
            }
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Opens what the app started, drops what finished and brings back the activity below. */
    private boolean follow() {
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(0, next); // newest comes first
        boolean moved = !started.isEmpty();
        for (Intent next : started) {
            if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                open(next);
            } else {
                elsewhere.add(next);
            }
        }
        ActivityController<? extends Activity> top = stack.peek();
        if (top != null && top.get().isFinishing()) top.pause().stop();
        moved |= stack.removeIf(controller -> controller.get().isFinishing() && controller.destroy() != null);
        if (!stack.isEmpty() && stack.peek() != top) stack.peek().restart().resume();
        return moved;
    }

    /** A video that is set gets prepared once, as the device's player reports when it has loaded it. */
    private boolean prepareVideos() {
        boolean any = false;
        for (VideoView video : find(VideoView.class)) {
            String uri = video(video);
            if (uri != null && shadowOf(video).getOnPreparedListener() != null && !uri.equals(prepared.put(video, uri))) {
                shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
                any = true;
            }
        }
        return any;
    }

    private static String describe(Intent intent) {
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            return "chooser \"" + intent.getStringExtra(Intent.EXTRA_TITLE) + "\" for " + describe(target);
        }
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        return intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
                + (intent.getType() != null ? " " + intent.getType() : "") + (text != null ? " \"" + text + "\"" : "");
    }

    /** Prints the activity shown, its shown views with id names, and any dialog, toast or intent for another app. */
    public void print() {
        System.out.println("== " + current().getClass().getSimpleName());
        printViews(current().getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            printViews(dialog.getWindow().getDecorView(), "    ");
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Intent intent : elsewhere) System.out.println("  intent for another app: " + describe(intent));
        elsewhere.clear();
        System.out.println();
    }

    private void printViews(View root, String indent) {
        for (View view : all(root)) {
            if (view.getId() == View.NO_ID || !view.isShown()) continue;
            boolean own = app.getPackageName().equals(app.getResources().getResourcePackageName(view.getId()));
            if (!own && !(view instanceof TextView && ((TextView) view).length() > 0)) continue;
            String line = indent + app.getResources().getResourceEntryName(view.getId()) + " " + view.getClass().getSimpleName();
            if (view instanceof TextView) line += " \"" + ((TextView) view).getText() + "\"";
            if (view instanceof ImageView) line += image(((ImageView) view).getDrawable());
            if (view instanceof VideoView) line += " video " + fileName(video((VideoView) view))
                    + (shadowOf((VideoView) view).getCurrentVideoState() == ShadowVideoView.START ? " playing" : "");
            if (view instanceof ProgressBar && !((ProgressBar) view).isIndeterminate()) {
                line += " " + ((ProgressBar) view).getProgress() + "/" + ((ProgressBar) view).getMax();
            }
            System.out.println(line);
        }
    }

    private static String video(VideoView view) {
        String uri = shadowOf(view).getVideoURIString();
        return uri != null ? uri : shadowOf(view).getVideoPath();
    }

    /** A file's name without its folders; a URI stays whole. */
    private static String fileName(String path) {
        return path == null || !path.startsWith("/") ? path : path.substring(path.lastIndexOf('/') + 1);
    }

    private String image(Drawable drawable) {
        if (drawable == null) return " (no image)";
        int resource = shadowOf(drawable).getCreatedFromResId();
        if (resource > 0) return " image " + app.getResources().getResourceEntryName(resource);
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            ShadowBitmap shadow = Shadow.extract(bitmap);
            String path = shadow.getCreatedFromPath();
            return " image " + (path != null ? fileName(path) : "bitmap")
                    + " " + bitmap.getWidth() + "x" + bitmap.getHeight();
        }
        return " image " + drawable.getClass().getSimpleName();
    }

    public <T extends View> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<>();
        if (stack.isEmpty()) return found;
        for (View view : all(current().getWindow().getDecorView())) {
            if (type.isInstance(view)) found.add(type.cast(view));
        }
        return found;
    }

    private static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int c = 0; c < ((ViewGroup) root).getChildCount(); c++) views.addAll(all(((ViewGroup) root).getChildAt(c)));
        }
        return views;
    }
}
