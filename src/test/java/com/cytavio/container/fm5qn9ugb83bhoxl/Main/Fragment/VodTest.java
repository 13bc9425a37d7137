package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityMain;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityVODDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SettingSocket;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.collapseByDragging;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.coverWithTheBoardAndGoBack;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.disconnectSocket;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.enterEvent;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.idleUntil;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.nextStarted;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.noHeaderTextColour;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.openFromDeepMenu;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.openMenu;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.row;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.shown;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video menu as its users run it: the grid, the title search, playing a video. */
@RunWith(RobolectricTestRunner.class)
public class VodTest {

    private Application app;
    /**
     * Root view of the video fragment, set by openVideos; later helpers and assertions look up
     * views under it.
     */
    private View vod;

    @Before
    public void setUp() {
        StandInServer.shared().reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        disconnectSocket();
    }

    private RecyclerView openVideos() {
        vod = openMenu("Videos", FragmentVOD.class);
        RecyclerView grid = vod.findViewById(R.id.recyclerShop);
        idleUntil("the videos", () -> grid.getChildCount() == 4);
        return grid;
    }

    private static List<String> titles(RecyclerView grid) {
        // Only rows attached to the grid count, in child order, so this reflects what the search
        // currently shows.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.vodTitleTxtView)).getText().toString());
        }
        return titles;
    }

    private ActivityController<ActivityVODDetail> play(RecyclerView grid, String title) {
        row(grid, title).performClick();
        // Peek leaves the intent queued; nextStarted then takes it, so the next play sees only the
        // intent it caused.
        idleUntil("the player", () -> shadowOf(app).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ActivityVODDetail.class, nextStarted()).setup();
    }

    @Test
    public void theVideosShowTwoToARowWithDateAndRunningTime() {
        RecyclerView grid = openVideos();
        // Two columns: the next lines check the positions that result.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The third child's top is 0 until layout has run, so a positive top means rows have been
        // placed.
        idleUntil("the grid laid out", () -> grid.getChildAt(2).getTop() > 0);
        // The first two videos share a row with the second to the right, and the third starts a
        // new row at the left edge.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        assertTrue(grid.getChildAt(1).getLeft() > grid.getChildAt(0).getLeft());
        assertEquals(grid.getChildAt(2).getLeft(), grid.getChildAt(0).getLeft());

        // Each row reads running time, title and date in view order, the running time formatted as
        // minutes:seconds.
        assertEquals(Arrays.asList("62:05", "Opening keynote", "2025.04.01"), texts(row(grid, "Opening keynote")));
        assertEquals(Arrays.asList("2:05", "Hall tour", "2025.04.02"), texts(row(grid, "Hall tour")));
        assertEquals(Arrays.asList("0:59", "Workshop recording", "2025.04.04"), texts(row(grid, "Workshop recording")));
        // This video has no running time, so its field is empty or hidden and texts leaves it out.
        assertEquals("no running time", Arrays.asList("Closing keynote", "2025.04.04"), texts(row(grid, "Closing keynote")));
    }

    @Test
    public void backFromAMenuOpenedOverTheVideosShowsEachVideoOnce() {
        openVideos();
        // After going back the menu's fragment builds a new view, so the grid is looked up again
        // under that view.
        RecyclerView grid = coverWithTheBoardAndGoBack((ActivityMain) vod.getContext()).findViewById(R.id.recyclerShop);
        // The loading dialog closing marks the end of the reload.
        idleUntil("the videos loaded again", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Still four items, so the reload replaced the list rather than appending to it.
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void draggedUpTheHeaderCollapsesToTheTitleWithNoHeaderTextColour() {
        noHeaderTextColour();
        openVideos();
        collapseByDragging(vod.findViewById(R.id.scrollShop), vod.findViewById(R.id.appbarVOD));
        assertEquals("Videos", ((CollapsingToolbarLayout) vod.findViewById(R.id.collapsingVOD)).getTitle().toString());
    }

    @Test
    public void anAnswerThatCameAfterTheUserWentBackStartsNothing() {
        StandInServer server = StandInServer.shared();
        // The answer carries eventInfo "changed"; the test checks this starts nothing once the
        // user has left.
        server.data("vod").addProperty("eventInfo", "changed");
        ActivityMain main = enterEvent("Open Expo 2030");
        new SharedPreferenceUtil(main).setUserEventToken(server.issue("euser", "u-alice", "evt-public"));
        RecyclerView grid;
        // the stand-in answers once the test lets it go
        synchronized (server) {
            grid = openFromDeepMenu(main, "Videos").getView().findViewById(R.id.recyclerShop);
            main.onBackPressed();
            idleUntil("the menu", () -> shown(main) instanceof FragmentMenu);
        }
        // The answer still fills the old grid's adapter after the menu has returned, and the test
        // only then checks for started activities.
        idleUntil("the late answer", () -> grid.getAdapter().getItemCount() == 4);
        // Neither the late answer nor opening the menu started an activity.
        assertNull(nextStarted());
    }

    @Test
    public void typingKeepsTheVideosWhoseTitleMatches() {
        RecyclerView grid = openVideos();
        EditText search = vod.findViewById(R.id.vodSearchEditText);
        // The match ignores case: "KEYNOTE" keeps both keynotes, in grid order.
        search.setText("KEYNOTE");
        idleUntil("the keynotes", () -> titles(grid).equals(Arrays.asList("Opening keynote", "Closing keynote")));
        // "keynotes" is contained in no title, so the no-data view shows and the grid is hidden.
        search.setText("keynotes");
        idleUntil("no match", () -> vod.findViewById(R.id.noDataShopRelative).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());
        // An empty query brings back all four videos and the grid.
        search.setText("");
        idleUntil("all videos", () -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() == 4);
    }

    @Test
    public void aTapPlaysTheVideoInLandscapeAndCloseLeavesTheEventConnected() {
        ActivityController<ActivityVODDetail> controller = play(openVideos(), "Opening keynote");
        ActivityVODDetail player = controller.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        String page = shadowOf((WebView) player.findViewById(R.id.videoWebView)).getLastLoadData().data;
        // The player page is loaded as data and embeds the video in an iframe with autoplay on,
        // its ampersands written as &amp;.
        assertTrue(page, page.contains("<iframe src=\"https://www.youtube.com/embed/kEyNoTe2030?rel=0&amp;modestbranding=0&amp;autoplay=1\""));

        // Entering the event connected the shared socket.
        assertTrue(SettingSocket.getInstance(app).getSocket().connected());
        player.findViewById(R.id.vovVideoCloseView).performClick();
        assertTrue(player.isFinishing());
        // The whole teardown is driven after finishing, so the final assertion covers onPause,
        // onStop and onDestroy as well.
        controller.pause().stop().destroy();
        assertTrue("closing the player keeps the event's socket", SettingSocket.getInstance(app).getSocket().connected());
    }

    @Test
    public void vimeoPlaysInItsPlayerAndOtherHostsShowThePlaceholder() {
        RecyclerView grid = openVideos();
        WebView web = play(grid, "Hall tour").get().findViewById(R.id.videoWebView);
        // This host's video is loaded by URL into its own player rather than through an iframe
        // page.
        assertEquals("https://player.vimeo.com/video/123456789?loop=1&title=0&byline=0", shadowOf(web).getLastLoadedUrl());

        ActivityVODDetail other = play(grid, "Workshop recording").get();
        // A host the player does not support shows the placeholder image and hides the web view.
        assertEquals(View.VISIBLE, other.findViewById(R.id.emptyVideoImgView).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.videoWebView).getVisibility());
    }
}
