/*
 * Opens the notice menu through openFirst and checks its list and detail screens against the
 * server's schedule data. setUp resets that data, and each test may edit it before opening.
 * noticeList waits until exactly two rows are attached, matching the server's two notices. The
 * test that adds notices therefore does its own wait. createDt values are ISO UTC strings that the
 * app shows as dotted day strings in the event's zone. Tests cover the NEW mark, newest-first
 * order, HTML bodies split into text and picture views, tolerance of extra img attributes and
 * repeated text, and the collapsing header with blank theme colours.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityNoticeDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.google.gson.JsonArray;
import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import server.StandInServer;

import static android.os.Looper.getMainLooper;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.follow;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.idleUntil;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.openFirst;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.shown;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * The same shared server each time, reset in setUp so edits to its notice data stay within one
     * test.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.shared();
        server.reset();
    }

    private RecyclerView noticeList() {
        View notices = shown(openFirst("m-notice").get()).getView();
        RecyclerView list = notices.findViewById(R.id.recyclerNotice);
        // Two attached rows means both of the server's notices are bound. A test that adds more
        // notices must not use this helper.
        idleUntil("the notices", () -> list.getChildCount() == 2);
        return list;
    }

    /**
     * Rendered HTML paragraphs keep leading and trailing whitespace, so texts are trimmed before
     * exact comparisons.
     */
    private static List<String> trimmed(List<String> texts) {
        List<String> out = new ArrayList<>();
        for (String text : texts) out.add(text.trim());
        return out;
    }

    @Test
    public void theListShowsTheNoticesAndMarksTodaysAsNew() {
        // Matches the literal-Z form of the server's createDt values. The formatter is set to UTC
        // so the written instant isn't shifted by the device's offset.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Stamping notice 1 with the current instant makes it the only one that qualifies as new.
        server.data("schedule").getAsJsonObject("notices").getAsJsonArray("m-notice").get(1).getAsJsonObject()
                .addProperty("createDt", iso.format(new Date()));

        RecyclerView list = noticeList();
        assertEquals(Arrays.asList("Doors and floor plan", "2030.04.20"), texts(list.getChildAt(0)));
        // Row 0's NEW mark is INVISIBLE rather than GONE, so it keeps its space in the row layout.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.noticeNewTxt).getVisibility());
        assertTrue(texts(list.getChildAt(1)).containsAll(Arrays.asList("NEW", "Parking")));
    }

    @Test
    public void aNoticeOpensWithItsTextAndPictures() {
        // 20:00 UTC on the 19th is the 20th in the event's zone (Asia/Seoul)
        server.data("schedule").getAsJsonObject("notices").getAsJsonArray("m-notice").get(0).getAsJsonObject()
                .addProperty("createDt", "2030-04-19T20:00:00.000Z");
        RecyclerView list = noticeList();
        // newest first: Parking (25 April), then this one (20 April)
        assertEquals("Parking", texts(list.getChildAt(0)).get(0));
        // The list is newest first, so the edited notice is now row 1.
        list.getChildAt(1).performClick();
        ActivityNoticeDetail detail = follow(ActivityNoticeDetail.class);
        assertEquals("Notices", ((TextView) detail.findViewById(R.id.noticeDetailHeaderTitle)).getText().toString());
        assertEquals("2030.04.20", ((TextView) detail.findViewById(R.id.noticeDetailTime)).getText().toString());
        // The list of shown texts is passed as the failure message, so a miss prints everything
        // the screen showed.
        List<String> shown = trimmed(texts(detail));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Notices", "Doors and floor plan", "2030.04.20",
                "Doors open at 9:00 in Hall A.", "Bring your ticket.")));
        LinearLayout html = detail.findViewById(R.id.dynamicHtmlLinear);
        // The img tag splits the body into three views: the text before the picture, the picture
        // as a PhotoView, and the text after.
        assertEquals(3, html.getChildCount());
        PhotoView inline = (PhotoView) html.getChildAt(1);
        ImageView main = detail.findViewById(R.id.noticeDetailImage);
        // The inline picture and the header image load asynchronously, so the test waits for both
        // drawables.
        idleUntil("the pictures", () -> inline.getDrawable() != null && main.getDrawable() != null);
    }

    /** An event without a background or header text colour: the long list's header collapses, and a notice opens. */
    @Test
    public void withoutThemeColoursTheHeaderCollapsesAndANoticeOpens() {
        JsonArray notices = server.data("schedule").getAsJsonObject("notices").getAsJsonArray("m-notice");
        // Appends twelve separate deep copies of notice 1, making fourteen notices, so the list is
        // long enough for the app bar to collapse. Without deepCopy, every entry would be the same
        // JsonObject.
        for (int i = 0; i < 12; i++) notices.add(notices.get(1).deepCopy());
        View menu = shown(openFirst("m-notice").get()).getView();
        RecyclerView list = menu.findViewById(R.id.recyclerNotice);
        // More than two rows rather than an exact count, because how many rows get attached
        // depends on the screen height.
        idleUntil("the notices", () -> list.getChildCount() > 2);
        SharedPreferenceUtil prefs = new SharedPreferenceUtil(RuntimeEnvironment.getApplication());
        // The colours are blanked only after the list shows, so the collapse and the detail screen
        // below run with empty colour settings.
        prefs.setBgColor("");
        prefs.setHeaderTextColor("");

        ((AppBarLayout) menu.findViewById(R.id.appbar)).setExpanded(false, false);
        shadowOf(getMainLooper()).idle();
        // Fully collapsed, the expanded title is faded to alpha 0.
        assertEquals(0, menu.findViewById(R.id.headerTitleExpandTxtView).getAlpha(), 0f);

        list.getChildAt(0).performClick();
        ActivityNoticeDetail detail = follow(ActivityNoticeDetail.class);
        // Row 0 is one of the Parking notices, since the copies share its date.
        assertEquals("Parking", ((TextView) detail.findViewById(R.id.noticeDetailTitle)).getText().toString());
    }

    @Test
    public void aNoticesImageTagMayCarryMoreAttributesAndItsTextMayRepeat() {
        // The img tag carries an unquoted width attribute, and the first paragraph appears again
        // after the picture.
        server.data("schedule").getAsJsonObject("notices").getAsJsonArray("m-notice").get(0).getAsJsonObject().addProperty("desc",
                "<p>Doors open at 9:00.</p><img src=\"" + server.base() + "images/notice-doors.png\" width=300><p>Doors open at 9:00.</p><p>Bring your ticket.</p>");
        RecyclerView list = noticeList();
        list.getChildAt(1).performClick();
        ActivityNoticeDetail detail = follow(ActivityNoticeDetail.class);
        LinearLayout html = detail.findViewById(R.id.dynamicHtmlLinear);
        // Even with the extra attribute, the body still splits into text, picture and text.
        assertEquals(3, html.getChildCount());
        assertEquals("Doors open at 9:00.", ((TextView) html.getChildAt(0)).getText().toString().trim());
        assertEquals(Arrays.asList("Doors open at 9:00.", "Bring your ticket."),
                Arrays.asList(((TextView) html.getChildAt(2)).getText().toString().trim().split("\\s*\\n+\\s*")));
        PhotoView inline = (PhotoView) html.getChildAt(1);
        idleUntil("the picture", () -> inline.getDrawable() != null);
    }
}
