package com.cytavio.container.fm5qn9ugb83bhoxl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityIntro;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityMain;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivitySelectEvent;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment.FragmentBoard;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment.FragmentMenu;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SettingSocket;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.BooleanSupplier;

import io.socket.client.Socket;
import server.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
        // The deadline is wall-clock time, because idleFor moves only the looper's clock.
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
        // Each call removes the intent it returns, so a second call gives the next one or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity, checks it is the expected one, and creates it. */
    public static <T extends Activity> T follow(Class<T> expected) {
        final Intent[] next = {null};
        // The array lets the condition keep the intent it removed, which would otherwise be lost.
        idleUntil(expected.getSimpleName(), () -> (next[0] = nextStarted()) != null);
        // Class names are compared so a wrong screen fails here with both names shown.
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** First start: the launcher, then the event list once the server has answered. */
    public static ActivitySelectEvent selectEvent() {
        // The intro decides on its own to start the event list; follow waits for that.
        Robolectric.buildActivity(ActivityIntro.class).setup();
        ActivitySelectEvent select = follow(ActivitySelectEvent.class);
        RecyclerView list = select.findViewById(R.id.eventListRecycler);
        // The list has children only once the server's event list has been bound.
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
        // A fragment in the main container means the first menu has been shown.
        idleUntil("the first menu", () -> main.getSupportFragmentManager().findFragmentById(R.id.mainLinear) != null);
        return main;
    }

    /** First start, then a tap on the listed event. */
    public static void tapEvent(String eventName) {
        RecyclerView list = selectEvent().findViewById(R.id.eventListRecycler);
        idleUntil(eventName + " in the list", () -> texts(list).contains(eventName));
        // Every row containing the name is clicked, not only the first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(eventName)) {
                list.getChildAt(i).performClick();
            }
        }
    }

    /**
     * First start with the given menu of Open Expo 2030 moved to the front: taps the event and
     * builds the ActivityMain it starts, whose controller a test drives through pause and resume.
     */
    public static ActivityController<ActivityMain> openFirst(String menuId) {
        // Edits the first event in the start data, which must happen before tapEvent loads it.
        JsonObject event = StandInServer.shared().data("start").getAsJsonArray("events").get(0).getAsJsonObject();
        JsonArray menus = new JsonArray();
        // Two passes: the first takes the matching menu, the second the others in their order, so
        // [a, b, c] with menuId b becomes [b, a, c].
        for (boolean first : new boolean[]{true, false}) {
            for (JsonElement menu : event.getAsJsonArray("menuList")) {
                if (first == menuId.equals(menu.getAsJsonObject().get("_id").getAsString())) menus.add(menu);
            }
        }
        event.add("menuList", menus);
        tapEvent("Open Expo 2030");
        final Intent[] next = {null};
        // Not follow, because the caller needs the controller to drive pause and resume.
        idleUntil("ActivityMain", () -> (next[0] = nextStarted()) != null);
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class, next[0]).setup();
        // Waits for the fragment's view as well, since a fragment can be attached before it has
        // one.
        idleUntil("the menu", () -> shown(main.get()) != null && shown(main.get()).getView() != null);
        return main;
    }

    /** The fragment that ActivityMain shows. */
    public static Fragment shown(ActivityMain main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mainLinear);
    }

    /** Enters the public event, signs Alice in and opens a menu from the deep menu, scrolling down to it. */
    public static View openMenu(String title, Class<? extends Fragment> type) {
        ActivityMain main = enterEvent("Open Expo 2030");
        // Entered as a guest first, then given a user-level token for the public event, so menus
        // see a signed-in user.
        new SharedPreferenceUtil(main).setUserEventToken(StandInServer.shared().issue("euser", "u-alice", "evt-public"));
        openFromDeepMenu(main, title);
        idleUntil(title, () -> type.isInstance(shown(main)) && shown(main).getView() != null);
        return shown(main).getView();
    }

    /**
     * Opens a menu as its user does: the deep-menu tab, then the menu's row (scrolled to), and
     * waits until the menu's own fragment shows.
     */
    public static Fragment openFromDeepMenu(ActivityMain main, String title) {
        main.findViewById(R.id.deepMenuLinear).performClick();
        // The deep menu is itself a FragmentMenu, and its list exists only once its view does.
        idleUntil("the deep menu", () -> shown(main) instanceof FragmentMenu && shown(main).getView() != null);
        RecyclerView menus = shown(main).getView().findViewById(R.id.subMenuRecycler);
        View[] row = {null};
        idleUntil(title + " in the menu", () -> {
            for (int i = 0; i < menus.getChildCount(); i++) {
                if (texts(menus.getChildAt(i)).contains(title)) row[0] = menus.getChildAt(i);
            }
            // A row off screen is not a child, so each failed poll scrolls 200 px and the next
            // poll looks again.
            if (row[0] == null) menus.scrollBy(0, 200);
            return row[0] != null;
        });
        row[0].performClick();
        // Done once the menu's own fragment has replaced FragmentMenu and made its view.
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
        // A hidden view's whole subtree is skipped, so children of a GONE parent never appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank fields add nothing.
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
        // Starts at the decor view, so every visible text in the window is included.
        return texts(activity.getWindow().getDecorView());
    }

    /** The shown row of a list whose texts include this one, or null. */
    public static View row(RecyclerView list, String text) {
        // Only attached rows are searched; a row scrolled out of view gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Waits for a dialog to show. */
    public static Dialog dialog() {
        idleUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a dialog that shows the text. */
    public static Dialog dialogSaying(String text) {
        // Matches only the latest dialog, so an older one showing the text does not count.
        idleUntil("a dialog saying " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** Lets the app's calls settle for a second. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        // The condition is time only, so the looper simply runs for a second.
        idleUntil("a second", () -> System.currentTimeMillis() > end);
    }

    /**
     * Opens the menu first, holds the server's answer to GET path (the list that result gives) until
     * the event's screen is gone, and checks that the late answer starts no intro.
     */
    public static void leaveBeforeTheAnswer(String menuId, String path, Function<StandInServer.Request, JsonElement> result) {
        StandInServer server = StandInServer.shared();
        CountDownLatch left = new CountDownLatch(1);
        // route returns the handler it replaces, which the last finally puts back.
        StandInServer.Handler lister = server.route("GET", path, r -> {
            // Holds this answer until the screens are torn down, or ten seconds at most.
            left.await(10, TimeUnit.SECONDS);
            return StandInServer.ok(StandInServer.json("resCode", 200, "eventInfo", "changed", "result", result.apply(r)));
        });
        try {
            ActivityController<ActivityMain> first = openFirst(menuId);
            // Removes every intent started while entering, so only one caused by the late answer
            // is left to check.
            while (nextStarted() != null) {
                // the screens started on the way in
            }
            // Takes ActivityMain through its full teardown before the answer is let go.
            first.pause().stop().destroy();
        } finally {
            // Released in finally so the held handler cannot stay blocked if opening fails.
            left.countDown();
        }
        try {
            settle();
            Intent started = nextStarted();
            // Either nothing was started or something other than the intro.
            assertNotEquals(ActivityIntro.class.getName(), started == null ? null : started.getComponent().getClassName());
        } finally {
            server.route("GET", path, lister);
        }
    }

    /** Picks an item of the support-library popup menu now showing. */
    public static void pickFromPopup(int itemId) {
        // The popup's content view is searched for its ListView, whose adapter items are the menu
        // items.
        ListView items = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                // Clicks the matching row with its adapter id, as a tap on that row would.
                items.performItemClick(null, i, items.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no such menu item");
    }

    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        // The loop runs only for a ViewGroup, so a plain view ends the search with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Picks an item of the framework popup menu now showing (a comment row's). */
    public static void pickFromPopupMenu(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly with the item, without going through a row
        // click.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    /** Writes an 80x60 PNG to the file, as a gallery or camera would, and gives the file. */
    public static File picture(File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // A blank ARGB bitmap compressed as PNG is enough to decode, crop and upload.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * FileProvider keeps the roots it first resolved in a static cache, but each test has its own
     * files directory: a test that takes pictures starts and ends without them.
     */
    public static void forgetFileProviderRoots() throws Exception {
        // The cache is a private static field, reached by reflection and cleared through its map.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A joined event connects the shared socket to the control server; later tests start unconnected. */
    public static void disconnectSocket() {
        Socket socket = SettingSocket.getInstance(RuntimeEnvironment.getApplication()).getSocket();
        // The socket may be null when no event set it up.
        if (socket != null) socket.disconnect();
    }

    /** The events send an empty header text colour. */
    public static void noHeaderTextColour() {
        for (JsonElement event : StandInServer.shared().data("start").getAsJsonArray("events")) {
            // Writes an empty header colour into every event of the start data.
            event.getAsJsonObject().getAsJsonObject("eventResource").addProperty("headerTextColor", "");
        }
    }

    /** Drags the content up with a finger, again until the header above it has collapsed. */
    public static void collapseByDragging(View scroll, AppBarLayout header) {
        idleUntil("the header collapsed", () -> {
            // Each poll sends one gesture: down near the bottom, moves up in 20 px steps, then up
            // at y 0.
            long start = SystemClock.uptimeMillis();
            scroll.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 10, scroll.getHeight() - 1, 0));
            for (int y = scroll.getHeight() - 21; y > 0; y -= 20) {
                // The event time rises as y falls: with a height of 500, moves go to 479, 459 and
                // so on down to 19, at times start + 400 - y.
                scroll.dispatchTouchEvent(MotionEvent.obtain(start, start + 400 - y, MotionEvent.ACTION_MOVE, 10, y, 0));
            }
            scroll.dispatchTouchEvent(MotionEvent.obtain(start, start + 400, MotionEvent.ACTION_UP, 10, 0, 0));
            // The header is fully collapsed when its top has moved up by its whole scroll range.
            return header.getTop() == -header.getTotalScrollRange();
        });
    }

    /**
     * Opens the board over the shown menu as a board jelly's card does (it leaves these settings and
     * brings ActivityMain to the front), then goes back: the menu's fragment makes its view again.
     */
    public static View coverWithTheBoardAndGoBack(ActivityMain main) {
        Fragment menu = shown(main);
        SharedPreferenceUtil prefs = new SharedPreferenceUtil(main);
        // The three jelly settings are what a board card leaves for ActivityMain to pick up.
        prefs.setJellyId("jelly-board");
        prefs.setJellySessionId("jelly-board", "m-board");
        prefs.setJellyResultShow("jelly-board", true);
        // Pausing and resuming lets ActivityMain read the settings as if brought to the front.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        idleUntil("the board", () -> shown(main) instanceof FragmentBoard);
        main.onBackPressed();
        // The same fragment instance must come back with a newly made view.
        idleUntil("the menu again", () -> shown(main) == menu && menu.getView() != null);
        return menu.getView();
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
        // Both values are changed below and restored in finally, so later tests see the real SDK
        // and target.
        int sdk = Build.VERSION.SDK_INT, target = app.targetSdkVersion;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        // Raising the target to 30 keeps the framework from rewriting the file Uri the app passes.
        app.targetSdkVersion = 30;
        try {
            openCamera.run();
            ShadowActivity.IntentForResult capture = shadowOf(upload).getNextStartedActivityForResult();
            Uri written = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("file", written.getScheme());
            // Like a camera below API 23, the result carries only a small thumbnail bitmap in
            // "data".
            Intent thumbnail = new Intent().putExtra("data", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
            // The result is passed to onActivityResult directly, with the request code the camera
            // was started for.
            ReflectionHelpers.callInstanceMethod(upload, "onActivityResult", ClassParameter.from(int.class, capture.requestCode),
                    ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, thumbnail));
            // Cropping must receive the written file's Uri, not the thumbnail.
            assertEquals(written, shadowOf(upload).getNextStartedActivityForResult().intent.getParcelableExtra("photoFile"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            app.targetSdkVersion = target;
        }
    }
}
