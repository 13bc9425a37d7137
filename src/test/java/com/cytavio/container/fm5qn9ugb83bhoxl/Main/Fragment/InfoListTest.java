/*
 * Robolectric tests that drive the info-list menu ("Speakers") and the attachment menu ("Files")
 * through taps and check the rows, detail screens and the bookmark data in StandInServer's "info"
 * data. open picks how a menu is reached: a guest gets it as the event's first menu through
 * openFirst, while a signed-in Alice picks it from the deep menu through openMenu. The list field
 * holds whichever RecyclerView a test is reading, and titles, row and lit all read through it, so
 * tests that move to another screen reassign it first. Rows are read with the titles' non-breaking
 * spaces turned into plain spaces. The server is reset before each test and the socket is
 * disconnected after it.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityFileOpen;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityMain;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityAttachmentFileDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityFilter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityInfolistDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login.ActivityLogin;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.StandInServer;

import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.disconnectSocket;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.follow;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.idleUntil;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.leaveBeforeTheAnswer;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.nextStarted;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.openFirst;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.openMenu;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.shown;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The info-list ("Speakers") and attachment ("Files") menus of Open Expo 2030 as their users run them. */
@RunWith(RobolectricTestRunner.class)
public class InfoListTest {

    /**
     * The three speakers in list order; the place filter's checkbox labels are asserted to be
     * these same three names.
     */
    private static final List<String> ALL = Arrays.asList("Dana Kim", "Lee Park", "Sam Ortiz");

    private StandInServer server;
    private Application app;
    private ActivityMain main;
    /**
     * Reassigned by the attachment tests to the files list and then the file list inside an
     * attachment.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        server = StandInServer.shared();
        // Resetting keeps bookmarks toggled in one test from showing up in another.
        server.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Runs disconnectSocket after every test, whichever path opened the menu.
        disconnectSocket();
    }

    /**
     * Opens a menu: a guest gets it as the event's first menu (the deep menu opens nothing for a
     * guest); Alice signs in and picks it from the deep menu.
     */
    private View open(String title, String menuId, boolean signedIn) {
        if (!signedIn) {
            // For a guest, the menu is the one on screen in the main activity once the event
            // opens.
            main = openFirst(menuId).get();
            return shown(main).getView();
        }
        // Only the signed-in Speakers path uses this, so it expects a FragmentInfoList.
        View menu = openMenu(title, FragmentInfoList.class);
        main = (ActivityMain) menu.getContext();
        return menu;
    }

    private View openSpeakers(boolean signedIn) {
        View menu = open("Speakers", "m-infolist", signedIn);
        list = menu.findViewById(R.id.recyclerAttachment);
        // Waits for the exact three titles in order, not just for some rows.
        idleUntil("the speakers", () -> titles().equals(ALL));
        return menu;
    }

    /** The rows' texts, with the titles' non-breaking spaces read as spaces. */
    private static List<String> rowTexts(View row) {
        List<String> out = new ArrayList<>();
        // Turns U+00A0 into a plain space so titles compare with ordinary strings.
        for (String text : texts(row)) out.add(text.replace('\u00A0', ' '));
        return out;
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first row whose texts include the given text; null when none does, which
            // callers check.
            if (rowTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private List<String> titles() {
        List<String> out = new ArrayList<>();
        // A hidden list counts as empty, so an empty result reads as no titles even if old rows
        // are still attached.
        if (list.getVisibility() == View.VISIBLE) {
            // The first text of a row is its title.
            for (int i = 0; i < list.getChildCount(); i++) out.add(rowTexts(list.getChildAt(i)).get(0));
        }
        return out;
    }

    /** The dialog that a tap has just shown, checked before a reload's loading dialog comes over it. */
    private static Dialog dialogSaying(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checked right after the tap: the latest dialog must be showing and carry the given text.
        assertTrue(dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text));
        return dialog;
    }

    private boolean lit(String title, int star) {
        View row = row(list, title);
        // A star counts as lit when its icon has a colour filter; a missing row counts as not lit.
        return row != null && ((ImageView) row.findViewById(star)).getColorFilter() != null;
    }

    private String marks(String kind) {
        // The server's map of the given kind, keyed by account, holds Alice's ids; a missing entry
        // reads as "null".
        return String.valueOf(server.data("info").getAsJsonObject(kind).get("u-alice"));
    }

    @Test
    public void theListShowsItsItems() {
        openSpeakers(false);
        // A row shows the title, then the description.
        assertEquals(Arrays.asList("Dana Kim", "Futurist, City Lab"), rowTexts(row(list, "Dana Kim")));
    }

    @Test
    public void searchKeepsTheMatchingItems() {
        View menu = openSpeakers(false);
        EditText search = menu.findViewById(R.id.infoSearchEditText);
        // Uppercase "PARK" matches "Lee Park", so the search ignores case and runs as the text
        // changes, with no done action.
        search.setText("PARK");
        idleUntil("Lee Park alone", () -> titles().equals(Collections.singletonList("Lee Park")));
        search.setText("zz");
        idleUntil("nothing", () -> titles().isEmpty());
        // No match shows the empty-state layout.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.noDataInfolistRelative).getVisibility());
        search.setText("");
        idleUntil("all again", () -> titles().equals(ALL));
    }

    @Test
    public void theFavouritesTabShowsOnlyBookmarkedItems() {
        View menu = openSpeakers(true);
        menu.findViewById(R.id.favoriteInfolistLinear).performClick();
        // Alice already has i-lee bookmarked, so only Lee Park is a favourite.
        idleUntil("Alice's favourite", () -> titles().equals(Collections.singletonList("Lee Park")));
        ((EditText) menu.findViewById(R.id.infoSearchEditText)).setText("Dana");
        // The search applies within the favourites tab, where no favourite matches "Dana".
        idleUntil("no favourite named Dana", () -> titles().isEmpty());
        menu.findViewById(R.id.allInfolistLinear).performClick();
        // Back on all, the search text "Dana" is still applied.
        idleUntil("Dana under all", () -> titles().equals(Collections.singletonList("Dana Kim")));
    }

    @Test
    public void thePlaceFilterKeepsOnlyTheChosenPlaces() {
        View menu = openSpeakers(false);
        menu.findViewById(R.id.infolistFilterBtn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The filter activity is built from the captured request so its checkboxes can be used.
        ActivityFilter filter = Robolectric.buildActivity(ActivityFilter.class, request.intent).setup().get();
        LinearLayout places = filter.findViewById(R.id.filterPlaceLinear);
        assertEquals(ALL, texts(places));
        ((CheckBox) places.getChildAt(0)).setChecked(true);
        ((CheckBox) places.getChildAt(2)).setChecked(true);
        filter.findViewById(R.id.filterApplyBtn).performClick();
        // The filter's own result code and intent are handed back to main by hand.
        shadowOf(main).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        idleUntil("the chosen places", () -> titles().equals(Arrays.asList("Dana Kim", "Sam Ortiz")));
    }

    @Test
    public void aSignedInUserTogglesABookmark() {
        openSpeakers(true);
        row(list, "Dana Kim").findViewById(R.id.favoriteStarIcon).performClick();
        // Adding asks for a confirmation before the star lights.
        dialogSaying("Added to your favourites.").findViewById(R.id.confirmBtnTxtView).performClick();
        idleUntil("Dana's star lit", () -> lit("Dana Kim", R.id.favoriteStarIcon));
        // The new id is appended after Alice's existing bookmark.
        assertEquals("[\"i-lee\",\"i-dana\"]", marks("infoBookmarks"));

        row(list, "Dana Kim").findViewById(R.id.favoriteStarIcon).performClick();
        // Removing shows its message, and the bookmark is removed with no confirm tap.
        dialogSaying("Removed from your favourites.");
        idleUntil("Dana's star out", () -> row(list, "Dana Kim") != null && !lit("Dana Kim", R.id.favoriteStarIcon));
        assertEquals("[\"i-lee\"]", marks("infoBookmarks"));
    }

    @Test
    public void aGuestIsAskedToLogIn() {
        openSpeakers(false);
        row(list, "Sam Ortiz").findViewById(R.id.favoriteStarIcon).performClick();
        // A guest's star shows the sign-in prompt, whose confirm button opens the login screen.
        dialogSaying(app.getString(R.string.required_login)).findViewById(R.id.confirmBtnTxtView).performClick();
        assertEquals(ActivityLogin.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anItemOpensWithItsInfosAndItsStarTogglesTheBookmark() {
        openSpeakers(true);
        row(list, "Dana Kim").performClick();
        ActivityInfolistDetail detail = follow(ActivityInfolistDetail.class);
        idleUntil("the item", () -> texts(detail).contains("Dana Kim"));
        // The detail lists the menu title, the name, the description, then label and value pairs,
        // then the connected item's name.
        assertEquals(Arrays.asList("Speakers", "Dana Kim", "Futurist, City Lab", "Talk", "Where events go next", "Room", "Hall A", "Lee Park"), texts(detail));
        // One picture is shown.
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.infolistPictureLinear)).getChildCount());

        ImageView star = detail.findViewById(R.id.infolistStarIcon);
        star.performClick();
        idleUntil("the star lit", () -> star.getColorFilter() != null);
        assertEquals("[\"i-lee\",\"i-dana\"]", marks("infoBookmarks"));
        // Toggling the bookmark in the detail sets RESULT_OK for whatever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // the connected item opens its own card
        ((RecyclerView) detail.findViewById(R.id.infolistFeatureRecycler)).getChildAt(0).performClick();
        ActivityInfolistDetail connected = follow(ActivityInfolistDetail.class);
        idleUntil("Lee Park's card", () -> texts(connected).containsAll(Arrays.asList("Lee Park", "Architect", "Halls that breathe")));
    }

    @Test
    public void anAttachmentOpensItsFilesAndAFileOpensInTheViewer() {
        // Files opens as the event's first menu for a guest.
        list = open("Files", "m-attachfile", false).findViewById(R.id.recyclerAttachFile);
        idleUntil("the attachments", () -> titles().equals(Arrays.asList("Visitor guide", "Press kit")));
        row(list, "Visitor guide").performClick();
        ActivityAttachmentFileDetail files = follow(ActivityAttachmentFileDetail.class);
        list = files.findViewById(R.id.attachFileRecycler);
        idleUntil("the files", () -> titles().equals(Arrays.asList("Floor plan", "Opening hours")));

        row(list, "Opening hours").performClick();
        ActivityFileOpen file = follow(ActivityFileOpen.class);
        // Opening a file loads its page from the server's base address in the web view.
        assertEquals(server.base() + "pages/opening-hours", shadowOf((WebView) file.findViewById(R.id.fileOpenWebView)).getLastLoadedUrl());
    }

    @Test
    public void aSignedInUserTogglesAnAttachmentBookmark() {
        list = open("Files", "m-attachfile", false).findViewById(R.id.recyclerAttachFile);
        idleUntil("the attachments", () -> row(list, "Press kit") != null);
        // Alice signs in after the list has loaded by storing a token the server issues for her
        // account in the public event.
        new SharedPreferenceUtil(app).setUserEventToken(server.issue("euser", "u-alice", "evt-public"));
        row(list, "Press kit").findViewById(R.id.attachmentStarIcon).performClick();
        dialogSaying("Added to your favourites.");
        idleUntil("the star lit", () -> lit("Press kit", R.id.attachmentStarIcon));
        // Alice had no attachment bookmarks before, so the array holds only the new id.
        assertEquals("[\"a-press\"]", marks("attachmentBookmarks"));
        row(list, "Press kit").findViewById(R.id.attachmentStarIcon).performClick();
        idleUntil("the star out", () -> row(list, "Press kit") != null && !lit("Press kit", R.id.attachmentStarIcon));
        // Removing the last bookmark leaves an empty array rather than no entry.
        assertTrue(marks("attachmentBookmarks").equals("[]"));
    }

    /** The header's scroll listeners (the collapsing toolbar's and the fragment's). */
    private static int offsetListeners(AppBarLayout bar) throws Exception {
        // Reads AppBarLayout's private listeners field by reflection to count its offset
        // listeners.
        Field listeners = AppBarLayout.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(bar)).size();
    }

    @Test
    public void searchingAddsNoHeaderScrollListeners() throws Exception {
        View menu = openSpeakers(false);
        AppBarLayout bar = menu.findViewById(R.id.appbarInfolist);
        // The count before searching is taken as the baseline: the toolbar's and the fragment's
        // listeners.
        int before = offsetListeners(bar);
        EditText search = menu.findViewById(R.id.infoSearchEditText);
        search.setText("P");
        search.setText("PA");
        search.setText("");
        idleUntil("all again", () -> titles().equals(ALL));
        // Three searches, each of which reloads the list, must leave the count unchanged.
        assertEquals(before, offsetListeners(bar));
    }

    @Test
    public void leavingBeforeTheListAnswersStartsNothing() {
        // The lambda finds the server's info list for the request's sessionId parameter.
        leaveBeforeTheAnswer("m-infolist", "infolist", r -> server.data("info").getAsJsonObject("infoLists").getAsJsonArray(r.param("sessionId")));
    }
}
