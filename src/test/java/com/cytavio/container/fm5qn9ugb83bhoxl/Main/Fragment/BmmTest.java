/*
 * Tests the business-matchmaking menu and the screens it leads to by clicking through them with
 * StartFlow helpers. openBmm enters the event's menu and waits for the company list, and in each
 * test a click is followed by follow, which picks up the next activity. The checks cover
 * sort-button colours, header collapse, company links, centring in the date strip, filter tabs,
 * and the profile path that ends by logging the entered company code.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM.ActivityCompanyDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM.ActivityCompanyFilter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM.ActivityCompanyProfile;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM.ActivityCompanySearch;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM.ActivityMeetingReservation;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM.ActivityMeetingSchedule;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM.ActivityMeetingStatus;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM.ActivityMyBMMProfile;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import server.StandInServer;

import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.collapseByDragging;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.follow;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.idleUntil;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.noHeaderTextColour;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.openMenu;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The business-matchmaking screens (mock-ups: fixed rows, no data) as a user clicks through them. */
@RunWith(RobolectricTestRunner.class)
public class BmmTest {

    @Before
    public void setUp() {
        // Resets the shared server so each test sees the same data.
        StandInServer.shared().reset();
    }

    /** Enters the public event signed in (the deep menu asks for it) and opens the BMM menu. */
    private View openBmm() {
        // openMenu returns the fragment's view. The list fills only after its rows are bound, so
        // later lookups wait for a child.
        View bmm = openMenu("Business meetings", FragmentBMM.class);
        idleUntil("the company list", () -> ((RecyclerView) bmm.findViewById(R.id.recyclerBmm)).getChildCount() > 0);
        return bmm;
    }

    private static int color(View bmm, int id) {
        // The sort buttons show selection through text colour alone, so the current colour is what
        // is compared.
        return ((TextView) bmm.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void bmmMenuShowsTheCompaniesAndSortButtons() {
        View bmm = openBmm();
        RecyclerView companies = bmm.findViewById(R.id.recyclerBmm);
        idleUntil("ten companies", () -> companies.getChildCount() == 10);
        assertTrue(texts(bmm).containsAll(Arrays.asList("All", "Favorites", "Available", "Filter", "-Open Expo 2030")));
        // Exactly one sort button is "on". Each click moves the "on" colour to the clicked button
        // and turns the previous one "off".
        int on = Color.parseColor("#1E1E1E");
        int off = Color.parseColor("#777777");
        assertEquals(on, color(bmm, R.id.sortTypeAllTxtView));
        assertEquals(off, color(bmm, R.id.sortTypeFavoriteTxtView));

        bmm.findViewById(R.id.sortTypeFavoriteTxtView).performClick();
        assertEquals(off, color(bmm, R.id.sortTypeAllTxtView));
        assertEquals(on, color(bmm, R.id.sortTypeFavoriteTxtView));
        bmm.findViewById(R.id.sortTypeAvailableTxtView).performClick();
        assertEquals(off, color(bmm, R.id.sortTypeFavoriteTxtView));
        assertEquals(on, color(bmm, R.id.sortTypeAvailableTxtView));
        bmm.findViewById(R.id.sortTypeAllTxtView).performClick();
        assertEquals(on, color(bmm, R.id.sortTypeAllTxtView));
        assertEquals(off, color(bmm, R.id.sortTypeAvailableTxtView));
    }

    @Test
    public void draggedUpTheHeaderCollapsesWithNoHeaderTextColour() {
        // Applies the no-header-text-colour setting before the menu opens, and collapseByDragging
        // then checks that the app bar collapses when the scroll view is dragged.
        noHeaderTextColour();
        View bmm = openBmm();
        collapseByDragging(bmm.findViewById(R.id.scrollBmm), bmm.findViewById(R.id.appbarBmm));
    }

    @Test
    public void companyOpensItsPageWhoseApplyButtonOpensTheSchedule() {
        RecyclerView companies = openBmm().findViewById(R.id.recyclerBmm);
        companies.getChildAt(0).performClick();
        ActivityCompanyDetail detail = follow(ActivityCompanyDetail.class);
        TextView info = detail.findViewById(R.id.companyInfoTxtView);
        // The company info text carries clickable spans, and the first span points at the
        // company's web address.
        URLSpan[] links = ((Spanned) info.getText()).getSpans(0, info.getText().length(), URLSpan.class);
        assertEquals("http://www.example.com", links[0].getURL());
        RecyclerView facts = detail.findViewById(R.id.companyInfoRecyclerView);
        // The detail list is expected to hold exactly four rows.
        idleUntil("the company's rows", () -> facts.getChildCount() == 4);

        detail.findViewById(R.id.applyBtnTxtView).performClick();
        follow(ActivityMeetingSchedule.class);
    }

    @Test
    public void dateStripCentresTheTappedDateAndARowOpensTheReservation() {
        ((RecyclerView) openBmm().findViewById(R.id.recyclerBmm)).getChildAt(0).performClick();
        follow(ActivityCompanyDetail.class).findViewById(R.id.applyBtnTxtView).performClick();
        ActivityMeetingSchedule schedule = follow(ActivityMeetingSchedule.class);
        RecyclerView dates = schedule.findViewById(R.id.meetingApplyDateRecycler);
        LinearLayoutManager layout = (LinearLayoutManager) dates.getLayoutManager();
        // Date 3 must be laid out before it can be tapped.
        idleUntil("the dates", () -> layout.findViewByPosition(3) != null);
        layout.findViewByPosition(3).performClick();
        int middle = dates.getWidth() / 2;
        // The tapped date must end up centred, after scrolling has stopped, within 1 px to absorb
        // integer division. For example, with a width of 1080 the middle is 540, and a child from
        // 500 to 580 has its centre at 540.
        idleUntil("date 3 in the middle", () -> dates.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && layout.findViewByPosition(3) != null
                && Math.abs((layout.findViewByPosition(3).getLeft() + layout.findViewByPosition(3).getRight()) / 2 - middle) <= 1);

        RecyclerView rows = schedule.findViewById(R.id.meetingScheduleRecycler);
        idleUntil("the schedule rows", () -> rows.getChildCount() > 0);
        // The first schedule row opens the reservation screen.
        rows.getChildAt(0).performClick();
        follow(ActivityMeetingReservation.class);
    }

    @Test
    public void filterScreenOpensAndCloses() {
        openBmm().findViewById(R.id.bmmFilterTxtView).performClick();
        ActivityCompanyFilter filter = follow(ActivityCompanyFilter.class);
        // The filter screen shows exactly these three tab labels, in this order.
        assertEquals(Arrays.asList("필터 0", "필터 1", "필터 2"), texts(filter.findViewById(R.id.filterTabLinear)));
        filter.findViewById(R.id.filterCloseImg).performClick();
        assertTrue(filter.isFinishing());
    }

    @Test
    public void myProfileLeadsToMeetingStatusAndTheCompanyCode() {
        openBmm().findViewById(R.id.fabBmm).performClick();
        ActivityMyBMMProfile profile = follow(ActivityMyBMMProfile.class);
        RecyclerView meetings = profile.findViewById(R.id.myScheduleListRecycler);
        idleUntil("my meetings", () -> meetings.getChildCount() > 0);
        meetings.getChildAt(0).performClick();
        follow(ActivityMeetingStatus.class);

        profile.findViewById(R.id.setProfileImg).performClick();
        ActivityCompanyProfile company = follow(ActivityCompanyProfile.class);
        company.findViewById(R.id.companyNameLinear).performClick();
        ActivityCompanySearch search = follow(ActivityCompanySearch.class);
        RecyclerView found = search.findViewById(R.id.companySearchResultRecyclerView);
        idleUntil("the found companies", () -> found.getChildCount() == 2);
        // Tapping a found company opens a dialog that asks for its code. Confirming closes the
        // dialog.
        found.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.companyCodeEditText)).setText("ACME-7");
        dialog.findViewById(R.id.confirmBtnTxtView).performClick();
        assertFalse(dialog.isShowing());
        // The confirmed code is written to the "companyCode" log tag, which ShadowLog captures.
        assertTrue(ShadowLog.getLogsForTag("companyCode").stream().anyMatch(log -> "ACME-7".equals(log.msg)));
    }
}
