/*
 * Robolectric tests drive the app's start flow against the shared `StandInServer`: listing and
 * searching events, joining by code, building an event's tabs and fragments, restarting with a
 * stored event, and the version check on the intro screen. Each test reads or edits the server's
 * JSON through `server.data(...)` before it opens a screen, then steps through screens with the
 * `StartFlow` helpers. `follow` returns the next activity of a given class, `idleUntil` runs the
 * main looper until a condition holds, and `shown` gives the fragment on display. Static flags on
 * `FirebaseInstanceId` and `FirebaseMessaging` are switched on only inside try/finally blocks, so
 * later tests see them off.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment.FragmentFolder;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment.FragmentImageContent;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment.FragmentMenu;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment.FragmentTextandImageContent;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment.FragmentWebView;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.CurrentEventInfoModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static android.os.Looper.getMainLooper;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.dialogSaying;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.disconnectSocket;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.enterEvent;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.follow;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.idleUntil;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.nextStarted;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.openFromDeepMenu;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.selectEvent;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.shown;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The server comes from `shared()`, so it is one object for all tests. Any edit a test makes
     * to its data lasts until the next `reset()`.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StandInServer.shared();
        // Resetting before each test undoes the JSON edits made by earlier tests, such as removing
        // `menuList` or closing a menu.
        server.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Disconnects the socket after every test, so a connection opened by one test does not
        // carry into the next.
        disconnectSocket();
    }

    @Test
    public void firstStartListsThePublicEvents() {
        RecyclerView list = selectEvent().findViewById(R.id.eventListRecycler);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Open Expo 2030", "2030.05.01~2030.05.03", "Members Summit")));
        assertFalse("a private event is not listed", shown.contains("Closed Workshop"));
    }

    @Test
    public void searchKeepsTheEventsWhoseNameMatches() {
        selectEvent().findViewById(R.id.selectEventSearchTxt).performClick();
        ActivityEventSearch search = follow(ActivityEventSearch.class);
        RecyclerView found = search.findViewById(R.id.eventSearchRecycler);

        ((EditText) search.findViewById(R.id.eventSearchEditText)).setText("EXPO");
        // The query "EXPO" must match "Open Expo 2030", so the search ignores case. `idleUntil`
        // waits because the list is filled after the text change, not during it.
        idleUntil("the match", () -> found.getChildCount() == 1);
        assertEquals("Open Expo 2030", texts(found).get(0));

        ((EditText) search.findViewById(R.id.eventSearchEditText)).setText("no such event");
        idleUntil("no match", () -> found.getChildCount() == 0);
        // With no match, the recycler is empty and the screen shows the `find_event_by_name_none`
        // string instead.
        assertTrue(texts(search).contains(app.getString(R.string.find_event_by_name_none)));
    }

    @Test
    public void aPrivateEventIsJoinedByItsCodeAndAWrongCodeIsRefused() {
        selectEvent().findViewById(R.id.selectEventCodeTxt).performClick();
        ActivityInputCode input = follow(ActivityInputCode.class);
        EditText code = input.findViewById(R.id.inputCodeEditText);

        // A wrong code must bring up the `secured_code_wrong` dialog. Confirming that dialog must
        // leave `nextStarted()` null.
        code.setText("WRONG1");
        input.findViewById(R.id.enterCodeBtn).performClick();
        dialogSaying(app.getString(R.string.secured_code_wrong)).findViewById(R.id.confirmBtnTxtView).performClick();
        assertNull(nextStarted());

        // The right code brings up the `qr_code_success` dialog, and confirming it opens
        // `ActivityMain`. The event it loads is checked through the `CurrentEventInfoModel`
        // singleton.
        code.setText("WORKSHOP42");
        input.findViewById(R.id.enterCodeBtn).performClick();
        dialogSaying(app.getString(R.string.qr_code_success)).findViewById(R.id.confirmBtnTxtView).performClick();
        ActivityMain main = follow(ActivityMain.class);
        idleUntil("the workshop's tabs", () -> texts(main.findViewById(R.id.dynamicMenuLinear)).contains("Agenda"));
        assertEquals("Closed Workshop", CurrentEventInfoModel.getInstance().getEventDetailModel().getName());
    }

    @Test
    public void aFailedTokenFetchLeavesTheCodeScreenAsItIs() {
        selectEvent().findViewById(R.id.selectEventCodeTxt).performClick();
        ActivityInputCode input = follow(ActivityInputCode.class);
        ((EditText) input.findViewById(R.id.inputCodeEditText)).setText("WORKSHOP42");
        // The flag is static, so the finally block clears it even if the click throws. Otherwise
        // it would affect every test that runs later.
        FirebaseInstanceId.offline = true;
        try {
            input.findViewById(R.id.enterCodeBtn).performClick();
            shadowOf(getMainLooper()).idle();
        } finally {
            FirebaseInstanceId.offline = false;
        }
        // With the token fetch failing, the code screen must stay open and `nextStarted()` must
        // stay null.
        assertFalse(input.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void anEventIsJoinedEvenWhenItsPushTopicCannotBeSubscribed() {
        // With the messaging flag set, entering the event must still fill `CurrentEventInfoModel`
        // with that event.
        FirebaseMessaging.offline = true;
        try {
            enterEvent("Open Expo 2030");
        } finally {
            FirebaseMessaging.offline = false;
        }
        assertEquals("Open Expo 2030", CurrentEventInfoModel.getInstance().getEventDetailModel().getName());
    }

    @Test
    public void theTabsAreBuiltWhenThePushTokenCannotBeHad() {
        Intent intent = enterEvent("Open Expo 2030").getIntent();
        FirebaseInstanceId.offline = true;
        try {
            // Builds a second `ActivityMain` from the intent of one that was already entered, this
            // time with the token flag set. It must still build all four tabs.
            LinearLayout tabs = Robolectric.buildActivity(ActivityMain.class, intent).setup().get().findViewById(R.id.dynamicMenuLinear);
            idleUntil("the tabs", () -> tabs.getChildCount() == 4);
        } finally {
            FirebaseInstanceId.offline = false;
        }
    }

    @Test
    public void aTappedEventOpensWithItsTabsAndItsFirstMenu() {
        ActivityMain main = enterEvent("Open Expo 2030");
        LinearLayout tabs = main.findViewById(R.id.dynamicMenuLinear);
        idleUntil("the tabs", () -> tabs.getChildCount() == 4);
        assertEquals(Arrays.asList("Welcome", "Posters", "About", "Program"), texts(tabs));

        // The first menu, "Welcome", opens as a `FragmentWebView`. Its WebView must have loaded
        // `server.base()` plus `pages/welcome.html`.
        assertTrue(shown(main) instanceof FragmentWebView);
        WebView page = shown(main).getView().findViewById(R.id.fragmentWebView);
        assertEquals(server.base() + "pages/welcome.html", shadowOf(page).getLastLoadedUrl());

        tabs.getChildAt(1).performClick();
        // Tab 1 ("Posters") swaps in a `FragmentImageContent`. The wait also needs `getView()`,
        // because the fragment can be shown before its view exists.
        idleUntil("the posters", () -> shown(main) instanceof FragmentImageContent && shown(main).getView() != null);
        LinearLayout posters = shown(main).getView().findViewById(R.id.imageContentMainLinear);
        assertEquals(2, posters.getChildCount());
        // The two poster images load after the views are added, so the test waits until both have
        // drawables.
        idleUntil("the posters' images", () -> ((ImageView) posters.getChildAt(0)).getDrawable() != null
                && ((ImageView) posters.getChildAt(1)).getDrawable() != null);

        tabs.getChildAt(2).performClick();
        idleUntil("the text page", () -> shown(main) instanceof FragmentTextandImageContent && shown(main).getView() != null);
        assertTrue(texts(shown(main).getView()).contains("A two-day event with talks, a fair and live votes."));
    }

    @Test
    public void theTextPageTakesASelfClosingImageTagAndKeepsRepeatedText() {
        // Edits the "m-about" menu of the first event in the live server data before the event is
        // entered, so the About page is built from this HTML.
        for (JsonElement menu : server.data("start").getAsJsonArray("events").get(0).getAsJsonObject().getAsJsonArray("menuList")) {
            if ("m-about".equals(menu.getAsJsonObject().get("sessionId").getAsString())) {
                menu.getAsJsonObject().addProperty("text", "<p>Talks.</p><img src=\"" + server.base() + "images/about.png\"/><p>Talks.</p><p>Votes.</p>");
            }
        }
        ActivityMain main = enterEvent("Open Expo 2030");
        LinearLayout tabs = main.findViewById(R.id.dynamicMenuLinear);
        idleUntil("the tabs", () -> tabs.getChildCount() == 4);
        tabs.getChildAt(2).performClick();
        idleUntil("the text page", () -> shown(main) instanceof FragmentTextandImageContent && shown(main).getView() != null);
        LinearLayout content = shown(main).getView().findViewById(R.id.textImageContentLinear);
        // The HTML is a paragraph, a self-closing image, then two paragraphs. It must split into
        // three children: the text before the image, the image, and the text after it. The last
        // child holds "Talks." and "Votes." on separate lines, so the repeated "Talks." is not
        // dropped.
        assertEquals(3, content.getChildCount());
        assertEquals("Talks.", texts(content.getChildAt(0)).get(0).trim());
        // The regex splits on line breaks and the blanks around them. For example,
        // "Talks.\n\nVotes." gives ["Talks.", "Votes."].
        assertEquals(Arrays.asList("Talks.", "Votes."), Arrays.asList(texts(content.getChildAt(2)).get(0).trim().split("\\s*\\n+\\s*")));
        idleUntil("the picture", () -> ((ImageView) content.getChildAt(1)).getDrawable() != null);
    }

    @Test
    public void theDeepMenuTabShowsTheEventAndItsOtherMenus() {
        ActivityMain main = enterEvent("Open Expo 2030");
        main.findViewById(R.id.deepMenuLinear).performClick();
        idleUntil("the menu tab", () -> shown(main) instanceof FragmentMenu && shown(main).getView() != null);
        List<String> menu = texts(shown(main).getView());
        // The deep menu shows the event's name, its spaced date range and menus such as "Board"
        // and "Timeline". It must not repeat "Welcome", which already has a tab.
        assertTrue(menu.toString(), menu.containsAll(Arrays.asList("Open Expo 2030", "2030.05.01 ~ 2030.05.03", "Board", "Timeline")));
        assertFalse(menu.contains("Welcome"));
    }

    @Test
    public void aClosedMenuGetsNoTabAndTheTappedTabIsTheOneMarked() {
        JsonObject expo = server.data("start").getAsJsonArray("events").get(0).getAsJsonObject();
        // Sets `isOpen` false on menu index 1 ("Posters"). The event then gets only three tabs,
        // and index 1 becomes "About".
        expo.getAsJsonArray("menuList").get(1).getAsJsonObject().addProperty("isOpen", false);
        ActivityMain main = enterEvent("Open Expo 2030");
        LinearLayout tabs = main.findViewById(R.id.dynamicMenuLinear);
        idleUntil("the tabs", () -> tabs.getChildCount() == 3);
        assertEquals(Arrays.asList("Welcome", "About", "Program"), texts(tabs));

        tabs.getChildAt(1).performClick();
        // The colour filter is checked right after the click, with no idling, so the tab is marked
        // at once. Only the tapped tab carries a filter.
        assertNotNull(((ImageView) tabs.getChildAt(1).findViewById(R.id.menuItemImg)).getColorFilter());
        assertNull(((ImageView) tabs.getChildAt(2).findViewById(R.id.menuItemImg)).getColorFilter());
        tabs.getChildAt(2).performClick();
        idleUntil("the folder", () -> shown(main) instanceof FragmentFolder);
        // Tapping "Program" moves the mark from "About" to "Program", so only one tab is marked at
        // a time.
        assertNotNull(((ImageView) tabs.getChildAt(2).findViewById(R.id.menuItemImg)).getColorFilter());
        assertNull(((ImageView) tabs.getChildAt(1).findViewById(R.id.menuItemImg)).getColorFilter());
    }

    @Test
    public void anEventWithoutMenusOrKeyColourShowsItsMenuTabAndComesBack() {
        JsonObject expo = server.data("start").getAsJsonArray("events").get(0).getAsJsonObject();
        // With `menuList` removed and an empty `keyColor`, the activity opens straight on
        // `FragmentMenu`.
        expo.remove("menuList");
        expo.getAsJsonObject("eventResource").addProperty("keyColor", "");
        ActivityMain main = enterEvent("Open Expo 2030");
        assertTrue(shown(main) instanceof FragmentMenu);
        // A pause then resume must bring back `FragmentMenu` with a view.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        idleUntil("the menu tab", () -> shown(main) instanceof FragmentMenu && shown(main).getView() != null);
    }

    @Test
    public void anItemMenuIsListedInTheMenuTabAndOpensItsPage() {
        ActivityMain main = enterEvent("Open Expo 2030");
        // The event-user token issued by the server for "evt-public" is stored after entering the
        // event, so it is in place before the "Sponsor" item is opened from the deep menu.
        new SharedPreferenceUtil(app).setUserEventToken(server.issue("euser", "u-alice", "evt-public"));
        WebView page = openFromDeepMenu(main, "Sponsor").getView().findViewById(R.id.fragmentWebView);
        assertEquals(server.base() + "pages/sponsor.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aFolderShowsItsItemsAndOneOpensOnItsOwnScreen() {
        ActivityMain main = enterEvent("Open Expo 2030");
        LinearLayout tabs = main.findViewById(R.id.dynamicMenuLinear);
        idleUntil("the tabs", () -> tabs.getChildCount() == 4);
        tabs.getChildAt(3).performClick();
        idleUntil("the folder", () -> shown(main) instanceof FragmentFolder && shown(main).getView() != null);
        RecyclerView items = shown(main).getView().findViewById(R.id.folderMenuRecycler);
        // The recycler holds three rows, but the view has four texts. The first text, "Program",
        // matches the tab name and lies outside the rows.
        idleUntil("the folder's items", () -> items.getChildCount() == 3);
        assertEquals(Arrays.asList("Program", "Halls", "Guide", "Floor plan"), texts(shown(main).getView()));

        items.getChildAt(0).performClick();
        // Tapping the first row ("Halls") opens an `ActivitySubMenu` that shows the item's name
        // and, once loaded, its text.
        ActivitySubMenu halls = follow(ActivitySubMenu.class);
        idleUntil("the item's text", () -> texts(halls).contains("Hall A: talks. Hall B: fair."));
        assertTrue(texts(halls).contains("Halls"));
    }

    @Test
    public void aLaterStartWithAStoredEventGoesStraightToIt() {
        // With an event id already stored, the intro screen must go straight to `ActivityMain` and
        // show the event's first menu as a web page.
        new SharedPreferenceUtil(app).setEventId("evt-public");
        Robolectric.buildActivity(ActivityIntro.class).setup();
        ActivityMain main = follow(ActivityMain.class);
        idleUntil("the first menu", () -> shown(main) instanceof FragmentWebView);
    }

    @Test
    public void aStoredEventTheServerNoLongerHasStartsOver() {
        // The server has no event with the stored id "evt-gone". The intro screen starts
        // `ActivityIntro` again and the stored id must be cleared to an empty string.
        new SharedPreferenceUtil(app).setEventId("evt-gone");
        Robolectric.buildActivity(ActivityIntro.class).setup();
        follow(ActivityIntro.class);
        assertEquals("", new SharedPreferenceUtil(app).getEventId());
    }

    @Test
    public void serverVersionsAreComparedPartByPart() {
        // Sets the server's Android version for this package to "1.0.1". The update dialog must
        // appear and `nextStarted()` must stay null, which per the test name depends on comparing
        // the version one part at a time.
        server.data("start").getAsJsonObject("apps").getAsJsonObject(app.getPackageName()).addProperty("androidVersion", "1.0.1");
        Robolectric.buildActivity(ActivityIntro.class).setup();
        dialogSaying(app.getString(R.string.alert_update_contents));
        assertNull(nextStarted());
    }

    @Test
    public void aNewerServerVersionAsksForTheUpdate() {
        server.data("start").getAsJsonObject("apps").getAsJsonObject(app.getPackageName()).addProperty("androidVersion", "1.5");
        Robolectric.buildActivity(ActivityIntro.class).setup();
        Dialog update = dialogSaying(app.getString(R.string.alert_update_contents));
        // With server version "1.5", the update dialog must show its positive button (`button1`).
        assertEquals(View.VISIBLE, update.findViewById(android.R.id.button1).getVisibility());
        assertNull(nextStarted());
    }
}
