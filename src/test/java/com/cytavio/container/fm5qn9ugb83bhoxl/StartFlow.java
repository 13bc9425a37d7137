package com.cytavio.container.fm5qn9ugb83bhoxl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityIntro;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityMain;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivitySelectEvent;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment.FragmentMenu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers for driving the app as its user does: run the main looper until a server answer
 * has been shown, follow the activity the app started, read the texts on a screen. Call
 * server.StandInServer.shared() (and reset()) first: it points RetrofitUtil at the stand-in.
 */
public final class StartFlow {
    private StartFlow() {
    }

    /** Runs the main looper (Retrofit and Glide post their results to it) until the condition holds. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // idleFor also moves the clock, so the views' layout and draw frames run
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity, checks it is the expected one, and creates it. */
    public static <T extends Activity> T follow(Class<T> expected) {
        final Intent[] next = {null};
        idleUntil(expected.getSimpleName(), () -> (next[0] = nextStarted()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** First start: the launcher, then the event list once the server has answered. */
    public static ActivitySelectEvent selectEvent() {
        Robolectric.buildActivity(ActivityIntro.class).setup();
        ActivitySelectEvent select = follow(ActivitySelectEvent.class);
        RecyclerView list = select.findViewById(R.id.eventListRecycler);
        idleUntil("the event list", () -> list.getChildCount() > 0);
        return select;
    }

    /**
     * Enters a listed event as a guest, as its user does: first start, tap the event, and wait in
     * ActivityMain for its first menu's content.
     */
    public static ActivityMain enterEvent(String eventName) {
        tapEvent(eventName);
        ActivityMain main = follow(ActivityMain.class);
        idleUntil("the first menu", () -> main.getSupportFragmentManager().findFragmentById(R.id.mainLinear) != null);
        return main;
    }

    /** First start, then a tap on the listed event. */
    public static void tapEvent(String eventName) {
        RecyclerView list = selectEvent().findViewById(R.id.eventListRecycler);
        idleUntil(eventName + " in the list", () -> texts(list).contains(eventName));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(eventName)) {
                list.getChildAt(i).performClick();
            }
        }
    }

    /** The fragment that ActivityMain shows. */
    public static Fragment shown(ActivityMain main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mainLinear);
    }

    /**
     * Opens a menu as its user does: the deep-menu tab, then the menu's row (scrolled to), and
     * waits until the menu's own fragment shows.
     */
    public static Fragment openFromDeepMenu(ActivityMain main, String title) {
        main.findViewById(R.id.deepMenuLinear).performClick();
        idleUntil("the deep menu", () -> shown(main) instanceof FragmentMenu && shown(main).getView() != null);
        RecyclerView menus = shown(main).getView().findViewById(R.id.subMenuRecycler);
        View[] row = {null};
        idleUntil(title + " in the menu", () -> {
            for (int i = 0; i < menus.getChildCount(); i++) {
                if (texts(menus.getChildAt(i)).contains(title)) row[0] = menus.getChildAt(i);
            }
            if (row[0] == null) menus.scrollBy(0, 200);
            return row[0] != null;
        });
        row[0].performClick();
        idleUntil(title, () -> !(shown(main) instanceof FragmentMenu) && shown(main).getView() != null);
        return shown(main);
    }

    /** The texts of the visible TextViews (buttons and fields included) under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Below API 23 the camera is given a file to write to, and its result holds only a thumbnail:
     * on a faked API 22, openCamera opens the upload screen's camera, and the crop screen must get
     * that file. (The SDK 35 framework under the test would turn a file Uri into a media one for an
     * app that targets less than 30, and the shadow's result dispatch reads SDK_INT too, so the
     * result is handed on directly.)
     */
    public static void cameraBelowApi23WritesTheFileToCrop(Activity upload, Runnable openCamera) {
        ApplicationInfo app = upload.getApplicationInfo();
        int sdk = Build.VERSION.SDK_INT, target = app.targetSdkVersion;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        app.targetSdkVersion = 30;
        try {
            openCamera.run();
            ShadowActivity.IntentForResult capture = shadowOf(upload).getNextStartedActivityForResult();
            Uri written = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("file", written.getScheme());
            Intent thumbnail = new Intent().putExtra("data", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
            ReflectionHelpers.callInstanceMethod(upload, "onActivityResult", ClassParameter.from(int.class, capture.requestCode),
                    ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, thumbnail));
            assertEquals(written, shadowOf(upload).getNextStartedActivityForResult().intent.getParcelableExtra("photoFile"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            app.targetSdkVersion = target;
        }
    }
}
