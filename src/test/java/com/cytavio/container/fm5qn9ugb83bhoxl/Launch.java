/*
 * One test method drives the whole chain. After building each activity, launch asks settle for the
 * next started intent and then has show record the screen; the loop ends when settle returns null.
 * Each activity is created from the class that the intent's component names, so the chain follows
 * only explicit intents.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import server.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start (run with `mvn -B test -Dtest=Launch`): starts the server stand-in
 * and the manifest's launcher activity, runs the main looper, and follows each activity the app
 * starts until it settles, printing each screen and writing a PNG of it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {

    /** A screen counts as settled when it started nothing new for this long. */
    private static final long SETTLE_MILLIS = 4000;

    @Test
    public void launch() throws Exception {
        StandInServer server = StandInServer.shared();
        System.out.println("server stand-in at " + server.base());
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        // n numbers the PNG files in start order: the first is 1- followed by the activity's
        // simple name. Without a launcher activity, next starts as null and the loop never runs.
        for (int n = 1; next != null; n++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // The screen is captured after settling, so each picture shows the activity as it
            // stood when the next start was seen or the quiet time ran out.
            next = settle();
            show(activity, new File(screens, n + "-" + type.getSimpleName() + ".png"));
        }
    }

    private static Intent settle() throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        // quietSince is never moved, so each screen waits at most SETTLE_MILLIS in all, and any
        // start seen before then ends the wait at once.
        while (System.currentTimeMillis() - quietSince < SETTLE_MILLIS) {
            // idleFor runs the main-looper tasks due within the next 50 ms of virtual time. The
            // real sleep below gives other threads real time to make progress.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started = StartFlow.nextStarted();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void show(Activity activity, File png) throws IOException {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("   " + StartFlow.texts(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is printed; getLatestDialog can also return one
        // already dismissed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog: " + StartFlow.texts(dialog.getWindow().getDecorView()));
        }
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out. With GraphicsMode NATIVE, drawing into this
        // bitmap renders real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   " + png);
    }
}
