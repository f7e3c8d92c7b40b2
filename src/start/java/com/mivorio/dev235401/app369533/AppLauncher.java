/*
 * Drives the app under Robolectric without asserting anything. start launches a screen by class
 * name and can click a list entry, then builds whichever activity that click started. settle pumps
 * the main looper, runs RssService intents by hand and sleeps so background image loads can
 * finish. show prints each screen's visible texts, any showing dialog and the latest toast, and
 * write renders the view tree to a PNG. The feed server is stopped in finally even when a screen
 * throws.
 */
package com.mivorio.dev235401.app369533;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import feedserver.FeedServer;

/**
 * Starts the app under Robolectric, as the README says: the home screen, or the screen that
 * -Dscreen names (a class of the app); -Dclick=N then clicks the screen's Nth list entry and
 * follows to the screen that opens. The local feed server runs on 8765 meanwhile, and the feed
 * services a screen starts are run. Each screen is written to target/screens/NAME.png and its
 * visible texts are printed. Not a test: it checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    public void start() throws Exception {
        FeedServer server = FeedServer.start(8765);
        try {
            String screen = System.getProperty("screen", "");
            // For example, -Dscreen=SettingsActivity loads
            // com.mivorio.dev235401.app369533.SettingsActivity, and an empty value picks
            // HomeActivity. A class that is not an Activity fails at asSubclass.
            Class<?> screenClass = Class.forName(getClass().getPackage().getName() + "." + (screen.isEmpty() ? "HomeActivity" : screen));
            // setup drives the activity through its creation lifecycle up to resumed and visible.
            Activity activity = Robolectric.buildActivity(screenClass.asSubclass(Activity.class)).setup().get();
            settle();
            show(activity);

            String click = System.getProperty("click", "");
            if (!click.isEmpty()) {
                // The value is an adapter position counted from 0. A non-number throws
                // NumberFormatException.
                clickEntry(activity, Integer.parseInt(click));
                settle();
                Intent next = shadowOf(activity).getNextStartedActivity();
                // A null intent means the click started nothing. An intent without a component
                // cannot be built as an activity, so it is only printed.
                if (next == null || next.getComponent() == null) {
                    System.out.println("Started: " + next);
                } else {
                    // Passing next gives the opened screen the same intent and extras the click
                    // produced.
                    Activity opened = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                    settle();
                    show(opened);
                }
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the started feed services and lets the main thread, the broadcasts and Glide's
     * threads finish their work.
     */
    private static void settle() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Thirty rounds of a 100 ms clock advance plus a 100 ms real sleep come to about 3 s of
        // looper time and 3 s of wall time.
        for (int round = 0; round < 30; round++) {
            // Moves the clock on too, so that Glide's cross-fades end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent service;
            // Services started while another one is being handled are picked up by this same loop.
            // Intents for any other service are taken off the queue and dropped.
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                if (service.getComponent() != null && service.getComponent().getClassName().equals(RssService.class.getName())) {
                    RssService rss = Robolectric.buildIntentService(RssService.class, service).create().get();
                    // onHandleIntent is called directly on this thread, so the feed work finishes
                    // before the next round.
                    rss.onHandleIntent(service);
                    rss.onDestroy();
                }
            }
            // The real sleep lets Glide's own threads make progress. Their results, posted to the
            // main looper, run in the next round's idleFor.
            Thread.sleep(100);
        }
        // Runs whatever the last round posted, without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickEntry(Activity activity, int position) {
        View list = activity.findViewById(R.id.list);
        if (list instanceof RecyclerView) {
            // Only positions that have a bound view holder can be clicked this way.
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
            holder.itemView.performClick();
        } else if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            // getChildAt counts the children on screen, so the child matches the position when the
            // list shows from its first entry. The position also serves as the id.
            adapterView.performItemClick(adapterView.getChildAt(position), position, position);
        }
    }

    private static void show(Activity activity) throws IOException {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + " (" + activity.getTitle() + ")");
        View root = activity.getWindow().getDecorView();
        printTexts(root, "  ");
        write(root, name);

        // The latest dialog may come from an earlier screen in this run. The isShowing check keeps
        // only one that is still open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            printTexts(dialog.getWindow().getDecorView(), "    ");
            write(dialog.getWindow().getDecorView(), name + "-dialog");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null)
            System.out.println("  toast: " + toast);
    }

    private static void printTexts(View view, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + ((TextView) view).getText());
        if (view instanceof WebView)
            System.out.println(indent + "[web page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                printTexts(group.getChildAt(i), indent);
        }
    }

    private static void write(View view, String name) throws IOException {
        // Math.max keeps both sizes at least 1, so a view that was never laid out still gets a 1×1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        // Cross-fades start timing at their first draw: draw, let them end, draw again.
        view.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file);
    }
}
