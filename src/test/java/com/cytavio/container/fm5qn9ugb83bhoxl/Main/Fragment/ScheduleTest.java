/*
 * Runs the schedule menu with the JVM's default zone forced to UTC, restoring it in tearDown.
 * openSchedule opens the menu, stores the controller, root view and item list in fields, and waits
 * for the first day's two rows. titles and row read those fields, so each test either calls
 * openSchedule or fills the fields itself. Tests that need a different server answer swap a route
 * with server.route, which returns the handler it replaced. They restore that handler in finally
 * so later tests get the normal answers. Covered: day and time in the event's zone, filter
 * results, bookmarks for members and guests, item detail, an empty first day, overlapping and
 * failed reloads, leaving early, and an item the server can't give.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityMain;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityFilter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityInfolistDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityScheduleDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login.ActivityLogin;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import server.StandInServer;
import server.StartApi;

import static android.os.Looper.getMainLooper;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.dialogSaying;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.follow;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.idleUntil;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.leaveBeforeTheAnswer;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.nextStarted;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.openFirst;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.settle;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.shown;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The schedule of "Open Expo 2030" (time zone Asia/Seoul) on a device whose zone is UTC, so that
 * a day or weekday taken in the wrong zone shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /**
     * A controller rather than just the activity, so tests can drive pause, stop, restart and
     * resume around results and reloads.
     */
    private ActivityController<ActivityMain> main;
    private StandInServer server;
    private TimeZone deviceZone;

    @Before
    public void setUp() {
        server = StandInServer.shared();
        server.reset();
        // The default zone is global to the JVM. Saving it lets tearDown put it back, so forcing
        // UTC here doesn't reach other test classes.
        deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(deviceZone);
    }

    /**
     * Filled by openSchedule, or by a test that opens the menu itself. Both helpers below read
     * these fields.
     */
    private View schedule;
    private RecyclerView items;

    private void openSchedule() {
        main = openFirst("m-schedule");
        schedule = shown(main.get()).getView();
        items = schedule.findViewById(R.id.scheduleContentRecycler);
        // Two rows are the first day's items in the server's data.
        idleUntil("the first day's items", () -> items.getChildCount() == 2);
    }

    /**
     * Each row's texts run time, title, place, so entry 1 is the title. A list that isn't VISIBLE
     * counts as empty, so a day with no items reads as no titles even if old children are still
     * attached.
     */
    private List<String> titles() {
        List<String> out = new ArrayList<>();
        if (items.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < items.getChildCount(); i++) {
                out.add(texts(items.getChildAt(i)).get(1));
            }
        }
        return out;
    }

    private View row(String title) {
        // An unknown title gives indexOf -1, and getChildAt then returns null. The bookmark wait
        // relies on this by checking for null.
        return items.getChildAt(titles().indexOf(title));
    }

    @Test
    public void theDatesAndEachDatesItemsShowInTheEventsTimeZone() {
        openSchedule();
        RecyclerView dates = schedule.findViewById(R.id.scheduleDateRecycler);
        // One date pair per day: day of month, then weekday, both taken in the event's zone.
        assertEquals(Arrays.asList("1", "Wed", "2", "Thu", "3", "Fri"), texts(dates));
        assertEquals(Arrays.asList("13:00 ~ 15:00", "Fair tour", "Hall B", "19:00 ~ 20:00", "Evening keynote", "Hall A"), texts(items));

        // 22:30 UTC on the 1st is 07:30 on the 2nd in Seoul
        dates.findViewHolderForAdapterPosition(2).itemView.performClick();
        idleUntil("the second day's items", () -> titles().equals(Arrays.asList("Morning run", "Panel")));
        // The item stored at 22:30 UTC shows as 07:30 to 08:30, nine hours later, in the
        // Asia/Seoul zone.
        assertEquals("07:30 ~ 08:30", texts(row("Morning run")).get(0));
    }

    @Test
    public void pickedPlacesKeepOnlyTheirItems() {
        openSchedule();
        schedule.findViewById(R.id.scheduleFilterBtn).performClick();
        // Robolectric only records the filter request, so the intent is captured here to build
        // ActivityFilter with it.
        ShadowActivity.IntentForResult request = shadowOf(main.get()).getNextStartedActivityForResult();
        ActivityFilter filter = Robolectric.buildActivity(ActivityFilter.class, request.intent).setup().get();
        LinearLayout places = filter.findViewById(R.id.filterPlaceLinear);
        // Places appear in this order, so child 1 is the Hall A checkbox.
        assertEquals(Arrays.asList("Hall B", "Hall A", "Park"), texts(places));
        ((CheckBox) places.getChildAt(1)).setChecked(true);
        filter.findViewById(R.id.filterApplyBtn).performClick();
        // Applying finishes the filter with a result instead of starting anything.
        assertTrue(filter.isFinishing());

        // Main is stopped before the result arrives and restarted after, as on a real return from
        // another activity. That way the fragment's resume work runs once the filter has been
        // received.
        main.pause().stop();
        shadowOf(main.get()).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        main.restart().resume();
        // Only the Hall A item remains, and the Hall B item is filtered out.
        idleUntil("only Hall A", () -> titles().equals(Arrays.asList("Evening keynote")));
    }

    @Test
    public void aSignedInUserBookmarksAnItemSeesItUnderMyScheduleAndUnbookmarksIt() {
        // A token from the server's sign-in is stored before the menu opens, so the schedule opens
        // signed in.
        new SharedPreferenceUtil(RuntimeEnvironment.getApplication()).setUserToken(StartApi.signIn(server, "alice@example.com", "alicepass1"));
        openSchedule();
        row("Evening keynote").findViewById(R.id.favoriteStarIcon).performClick();
        dialogSaying("Added to your favourites.");
        // A row can be missing while the list rebinds, hence the null check. A lit star is one
        // with a colour filter set.
        idleUntil("the star lit", () -> row("Evening keynote") != null
                && ((ImageView) row("Evening keynote").findViewById(R.id.favoriteStarIcon)).getColorFilter() != null);

        // Switches the list to the bookmarked items only.
        schedule.findViewById(R.id.myScheduleLinear).performClick();
        idleUntil("my schedule", () -> titles().equals(Arrays.asList("Evening keynote")));
        // The server's bookmark list for this user now holds exactly the keynote's id.
        assertEquals("[\"s-keynote\"]", server.data("schedule").getAsJsonObject("bookmarks").get("u-alice").toString());

        row("Evening keynote").findViewById(R.id.favoriteStarIcon).performClick();
        dialogSaying("Removed from your favourites.");
        idleUntil("my schedule empty", () -> titles().isEmpty());
        // Once the list is empty, it is hidden and the no-data view takes its place.
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.noDataScheduleRelative).getVisibility());
    }

    @Test
    public void aGuestIsAskedToLogIn() {
        openSchedule();
        // No token is stored in this test, so starring an item must ask for a login instead.
        row("Fair tour").findViewById(R.id.favoriteStarIcon).performClick();
        // Confirming the login dialog starts ActivityLogin.
        dialogSaying(RuntimeEnvironment.getApplication().getString(R.string.required_login)).findViewById(R.id.confirmBtnTxtView).performClick();
        assertEquals(ActivityLogin.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anItemOpensWithItsConnectedInfoAndFiles() {
        openSchedule();
        row("Evening keynote").performClick();
        ActivityScheduleDetail detail = follow(ActivityScheduleDetail.class);
        // The item section becomes VISIBLE only after the item has loaded.
        idleUntil("the item", () -> detail.findViewById(R.id.scheduleItemLinear).getVisibility() == View.VISIBLE);
        List<String> shown = texts(detail);
        // 19:00 on Wednesday 1 May in Seoul
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Evening keynote", "2030-05-01 Wed", "PM 07:00 ~ PM 08:00",
                "Hall A", "Where events go next.", "Dana Kim", "Files", "Keynote slides.pdf")));
        // The keynote's data includes a survey entry, and the detail must not show it.
        assertFalse(shown.contains("Keynote survey"));
        RecyclerView speakers = detail.findViewById(R.id.speakerRecycler);
        // The keynote has one speaker, and tapping that speaker opens the info card with name and
        // role.
        assertEquals(1, speakers.getChildCount());
        speakers.getChildAt(0).performClick();
        ActivityInfolistDetail speaker = follow(ActivityInfolistDetail.class);
        idleUntil("Dana Kim's card", () -> texts(speaker).containsAll(Arrays.asList("Dana Kim", "Futurist, City Lab")));
    }

    @Test
    public void aFirstDayWithoutItemsShowsNoItems() {
        JsonArray days = new JsonArray();
        // The first date has an empty item list, and the second reuses the server's normal items.
        days.add(StandInServer.json("date", "2030-04-30", "scheduleItemInList", new JsonArray()));
        days.add(StandInServer.json("date", "2030-05-01", "scheduleItemInList",
                server.data("schedule").getAsJsonObject("schedules").getAsJsonArray("m-schedule")));
        // route returns the handler it replaced, which is kept in lister and put back in finally.
        StandInServer.Handler lister = server.route("GET", "schedules", r -> StandInServer.ok(StandInServer.json("resCode", 200,
                "result", StandInServer.json("dateList", Arrays.asList("2030-04-30", "2030-05-01"), "scheduleList", days))));
        try {
            main = openFirst("m-schedule");
            schedule = shown(main.get()).getView();
            RecyclerView dates = schedule.findViewById(R.id.scheduleDateRecycler);
            // Four texts are the two dates, each as day and weekday.
            idleUntil("the two dates", () -> texts(dates).size() == 4);
            items = schedule.findViewById(R.id.scheduleContentRecycler);
            // The first date is selected on opening and has no items, so the list is hidden and
            // titles is empty.
            assertEquals(Arrays.asList(), titles());
            assertEquals(View.VISIBLE, schedule.findViewById(R.id.noDataScheduleRelative).getVisibility());
        } finally {
            server.route("GET", "schedules", lister);
        }
    }

    @Test
    public void reloadsShowEachItemOnceAndAFailedOneKeepsTheItems() {
        openSchedule();
        AtomicInteger asked = new AtomicInteger();
        // An array, so the lambda can read the handler that route returns after the lambda has
        // been created. At call time it delegates to the original handler and counts each request.
        StandInServer.Handler[] lister = {null};
        lister[0] = server.route("GET", "schedules", r -> {
            asked.incrementAndGet();
            return lister[0].handle(r);
        });
        try {
            // back on the screen twice before the first reload answers
            main.pause().resume().pause().resume();
            // Each resume asks for the schedule once, so two resumes mean two requests.
            idleUntil("both reloads", () -> asked.get() == 2);
            settle();
            // Two answers to overlapping reloads still leave each item listed once.
            assertEquals(Arrays.asList("Fair tour", "Evening keynote"), titles());

            server.route("GET", "schedules", r -> {
                asked.incrementAndGet();
                // Every later request fails with a 500.
                throw StandInServer.refuse(500, "down");
            });
            main.pause().resume();
            idleUntil("the failed reload", () -> asked.get() == 3);
            settle();
            // A new layout pass makes the attached rows reflect the adapter's current data before
            // titles reads them.
            items.requestLayout();
            shadowOf(getMainLooper()).idle();
            // A failed reload keeps the items that were already shown.
            assertEquals(Arrays.asList("Fair tour", "Evening keynote"), titles());
        } finally {
            // lister[0] holds the original handler, not the counting wrapper, so the route is back
            // to normal.
            server.route("GET", "schedules", lister[0]);
        }
    }

    @Test
    public void leavingBeforeTheScheduleAnswersStartsNothing() {
        // Hands the menu id, the route to hold back and an empty schedule answer to the shared
        // helper.
        leaveBeforeTheAnswer("m-schedule", "schedules", r -> StandInServer.json("dateList", new JsonArray(), "scheduleList", new JsonArray()));
    }

    @Test
    public void anItemTheServerCannotGiveShowsTheFailure() {
        openSchedule();
        // An item answer with resCode 200 but no result.
        StandInServer.Handler item = server.route("GET", "schedule", r -> StandInServer.ok(StandInServer.json("resCode", 200)));
        try {
            row("Evening keynote").performClick();
            ActivityScheduleDetail detail = follow(ActivityScheduleDetail.class);
            // The detail reports the failure with the forgot_pw_fail string as a toast.
            idleUntil("the failure", () -> detail.getString(R.string.forgot_pw_fail).equals(ShadowToast.getTextOfLatestToast()));
            // The item section stays INVISIBLE when nothing could be shown.
            assertEquals(View.INVISIBLE, detail.findViewById(R.id.scheduleItemLinear).getVisibility());
        } finally {
            server.route("GET", "schedule", item);
        }
    }
}
