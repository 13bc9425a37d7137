/*
 * Opens the point shop and the survey through openMenu against the shared server, reset before
 * each test. Tests check both what the rows show and what the server records afterwards. waitFor
 * is the main tool: RecyclerView rows exist only while scrolled into view, so it scrolls to a
 * position and idles until that row shows the wanted texts. It then returns the row so tests can
 * click inside it. serverEntry finds a voucher or coupon by _id in the server's shop data, so
 * tests can set an end time or read the isUsed flag the app caused. Purchases and uses go through
 * dialogs opened by row clicks. Comparing ShadowDialog.getLatestDialog before and after a click
 * proves that no dialog opened.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.app.Application;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityMain;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

import server.StandInServer;

import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.coverWithTheBoardAndGoBack;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.dialog;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.idleUntil;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.openMenu;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The point shop (items, vouchers, coupons) and the survey, opened from the deep-menu tab by a member. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StandInServer.shared();
        server.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** The row at this position, scrolled into view, once it shows these texts. */
    private static View waitFor(RecyclerView list, int position, String... texts) {
        // Scrolling inside the condition retries it on every poll, since the row may not be laid
        // out until a later pass.
        idleUntil("row " + position + " showing " + Arrays.toString(texts), () -> {
            list.scrollToPosition(position);
            View row = list.getLayoutManager().findViewByPosition(position);
            return row != null && texts(row).containsAll(Arrays.asList(texts));
        });
        // With no texts given, the wait only requires that the row exists at this position.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * A linear search by _id. It returns null when no entry matches, and callers then fail on the
     * get that follows.
     */
    private JsonObject serverEntry(String list, String id) {
        for (int i = 0; i < server.data("shop").getAsJsonArray(list).size(); i++) {
            JsonObject entry = server.data("shop").getAsJsonArray(list).get(i).getAsJsonObject();
            if (id.equals(entry.get("_id").getAsString())) {
                return entry;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theShopListsItemsWithPriceAndStockAndMarksTheSoldOutOne() {
        View shop = openMenu("Point shop", FragmentPointShop.class);
        RecyclerView items = shop.findViewById(R.id.recyclerShop);
        waitFor(items, 0, "Tumbler", "300P", "Stock : 5", "Buy");
        // Members start with 1000 points in the server's data.
        assertEquals("My points: 1000P", text(shop, R.id.myPointTxtView));

        View cap = waitFor(items, 3, "Cap", "200P", "Stock : 0", "Sold out");
        // The sold-out Cap is covered by the blur image, and an item in stock has it GONE.
        assertEquals(View.VISIBLE, cap.findViewById(R.id.productBlurImgView).getVisibility());
        assertEquals(View.GONE, waitFor(items, 0).findViewById(R.id.productBlurImgView).getVisibility());
        // If the latest dialog is still this one after the click, the click opened none.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(items, 3).findViewById(R.id.buyTxtView).performClick();
        assertSame("a sold-out item opens no dialog", before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void buyingAnItemLowersThePointsAndTheStockAndAddsAVoucher() {
        View shop = openMenu("Point shop", FragmentPointShop.class);
        RecyclerView list = shop.findViewById(R.id.recyclerShop);
        // Buy opens a confirmation dialog naming the item and its price.
        waitFor(list, 0, "Tumbler", "Buy").findViewById(R.id.buyTxtView).performClick();
        Dialog dialog = dialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("Tumbler", "300P")));
        dialog.findViewById(R.id.shopItemDialogBuyBtn).performClick();

        // 1000P minus the Tumbler's 300P leaves 700P.
        idleUntil("the new points", () -> "My points: 700P".equals(text(shop, R.id.myPointTxtView)));
        // The row refreshes from the server, and stock drops from 5 to 4.
        waitFor(list, 0, "Tumbler", "Stock : 4");
        // A successful purchase dismisses its dialog.
        assertFalse(dialog.isShowing());

        shop.findViewById(R.id.voucherTabTxtView).performClick();
        // The new voucher is appended after the two the member already holds, so it sits at
        // position 2.
        waitFor(list, 2, "Tumbler", "Use");
    }

    @Test
    public void aPurchaseIsRefusedWhenThePointsOrTheStockAreShort() {
        View shop = openMenu("Point shop", FragmentPointShop.class);
        RecyclerView list = shop.findViewById(R.id.recyclerShop);
        // Headphones cost 5000P against the member's 1000P, so the server refuses.
        waitFor(list, 2, "Headphones", "5000P", "Buy").findViewById(R.id.buyTxtView).performClick();
        dialog().findViewById(R.id.shopItemDialogBuyBtn).performClick();
        idleUntil("the refusal", () -> app.getString(R.string.shop_buy_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("My points: 1000P", text(shop, R.id.myPointTxtView));

        // someone else bought the last tote bag after the list was shown
        waitFor(list, 1, "Tote bag", "Stock : 1", "Buy");
        // Entry 1 of the shop's item list is the tote bag, whose row still shows stock 1, so the
        // app now holds a stale count.
        server.data("shop").getAsJsonObject("shops").getAsJsonArray("m-pointshop").get(1).getAsJsonObject().addProperty("stock", 0);
        // Clearing the toasts keeps the next wait from matching the earlier refusal's toast.
        ShadowToast.reset();
        waitFor(list, 1).findViewById(R.id.buyTxtView).performClick();
        dialog().findViewById(R.id.shopItemDialogBuyBtn).performClick();
        idleUntil("the refusal", () -> app.getString(R.string.shop_buy_fail).equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the list reloads and shows the tote bag as sold out.
        waitFor(list, 1, "Tote bag", "Sold out");
        assertEquals("My points: 1000P", text(shop, R.id.myPointTxtView));
        // Neither refused purchase added a voucher, so the server still holds two.
        assertEquals(2, server.data("shop").getAsJsonArray("vouchers").size());
    }

    @Test
    public void usingAVoucherMarksItUsed() {
        View shop = openMenu("Point shop", FragmentPointShop.class);
        shop.findViewById(R.id.voucherTabTxtView).performClick();
        RecyclerView list = shop.findViewById(R.id.recyclerShop);
        waitFor(list, 1, "Sticker set", "Used");
        // On the voucher tab, the buyTxtView id carries the Use button.
        waitFor(list, 0, "Cap", "Use").findViewById(R.id.buyTxtView).performClick();
        dialog().findViewById(R.id.confirmBtnTxtView).performClick();
        waitFor(list, 0, "Cap", "Used");
        // Using the voucher sets its isUsed flag on the server, not just on the row.
        assertTrue(serverEntry("vouchers", "v-cap").get("isUsed").getAsBoolean());
    }

    @Test
    public void couponsShowUsedExpiredOrUsableWithTheirDDayAndAUsableOneIsUsed() {
        // The end time is three days and five hours ahead. Truncated to milliseconds, it prints in
        // the same ISO form as the server's dates. 77 hours left shows as D-3, the whole days
        // remaining.
        serverEntry("coupons", "c-coffee").addProperty("endDt", Instant.now().plus(Duration.ofHours(3 * 24 + 5)).truncatedTo(ChronoUnit.MILLIS).toString());
        View shop = openMenu("Point shop", FragmentPointShop.class);
        shop.findViewById(R.id.couponTabTxtView).performClick();
        RecyclerView list = shop.findViewById(R.id.recyclerShop);

        waitFor(list, 0, "Free coffee", "D-3");
        waitFor(list, 1, "Wi-Fi pass", "No expiry");
        // A used coupon shows its validity range instead of a D-day.
        waitFor(list, 2, "Lunch box", "Used", "2030.05.01 - 2099.05.03");
        waitFor(list, 3, "Early bird", "Expired");
        // Only the member's four coupons are listed, even though the server holds others.
        assertEquals("not another user's coupon", 4, list.getAdapter().getItemCount());

        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(list, 3).findViewById(R.id.couponLinear).performClick();
        assertSame("an expired coupon opens no dialog", before, ShadowDialog.getLatestDialog());

        // A usable coupon opens a dialog with its name and description.
        waitFor(list, 0).findViewById(R.id.couponLinear).performClick();
        Dialog dialog = dialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("Free coffee", "One coffee at the lounge")));
        dialog.findViewById(R.id.couponDialogUseBtn).performClick();
        waitFor(list, 0, "Free coffee", "Used");
        assertFalse(dialog.isShowing());
        // Using the coupon sets isUsed on the server, and the row turns to Used.
        assertTrue(serverEntry("coupons", "c-coffee").get("isUsed").getAsBoolean());
    }

    @Test
    public void theSurveyShowsEachQuestionInItsKind() {
        View survey = openMenu("Survey", FragmentSurvey.class);
        RecyclerView list = survey.findViewById(R.id.recyclerSurvey);
        // Five items: the explanation at position 0, then four questions.
        idleUntil("the questions", () -> list.getAdapter().getItemCount() == 5);

        View explanation = waitFor(list, 0);
        assertEquals(View.VISIBLE, explanation.findViewById(R.id.surveyExplanation).getVisibility());
        assertEquals(Arrays.asList("About the expo", "Two minutes of your time help us plan the next one."), texts(explanation));

        View single = waitFor(list, 1);
        assertEquals(Arrays.asList("How did you hear about us?", "Friends", "Web", "Poster"), texts(single));
        // A single-choice question gets a RadioGroup with one button per choice.
        assertEquals(3, ((RadioGroup) single.findViewById(R.id.objectAnswerRadioGroup)).getChildCount());

        // Position 2 is a short-answer question, so only the short field is VISIBLE. Position 3
        // shows the long one.
        assertEquals(View.VISIBLE, waitFor(list, 2).findViewById(R.id.surveySubjectShort).getVisibility());
        assertEquals(View.GONE, waitFor(list, 2).findViewById(R.id.surveySubjectLong).getVisibility());
        assertEquals(View.VISIBLE, waitFor(list, 3).findViewById(R.id.surveySubjectLong).getVisibility());
        assertEquals("What should we improve?", text(waitFor(list, 3), R.id.surveyQuestion));

        assertEquals(Arrays.asList("Which halls did you visit?", "Hall A", "Hall B"), texts(waitFor(list, 4)));
        // A multiple-choice question gets one view per choice in multipleAnswerLinear.
        assertEquals(2, ((ViewGroup) waitFor(list, 4).findViewById(R.id.multipleAnswerLinear)).getChildCount());

        // scrolled back with no rows cached (as in a longer survey), each row is bound again and
        // shows only its own question's kind and choices
        list.setItemViewCacheSize(0);
        // Rebound with no cache, the short-answer row shows only its question, with no choices
        // left over from another row.
        assertEquals(Arrays.asList("Your job title?"), texts(waitFor(list, 2)));
        assertEquals(Arrays.asList("How did you hear about us?", "Friends", "Web", "Poster"), texts(waitFor(list, 1)));
        assertEquals(Arrays.asList("About the expo", "Two minutes of your time help us plan the next one."), texts(waitFor(list, 0)));
        // rows scrolled out and back are bound again in holders that showed them before
        waitFor(list, 4);
        // Position 1 is bound again after scrolling to the end, and must show its own choices
        // once.
        assertEquals(Arrays.asList("How did you hear about us?", "Friends", "Web", "Poster"), texts(waitFor(list, 1)));
        waitFor(list, 4);
        // Scrolling up one screen height from the end brings position 4 back through a holder that
        // has shown other rows.
        list.scrollBy(0, -list.getHeight());
        assertEquals(Arrays.asList("Which halls did you visit?", "Hall A", "Hall B"), texts(waitFor(list, 4)));

        // back from a screen opened over it, the survey lists each question once
        RecyclerView again = coverWithTheBoardAndGoBack((ActivityMain) survey.getContext()).findViewById(R.id.recyclerSurvey);
        // The list is rebuilt after coming back, so the test waits until it has items and attached
        // rows.
        idleUntil("the questions again", () -> again.getAdapter().getItemCount() > 0 && again.getChildCount() > 0);
        // Still five items, so coming back doesn't add the questions a second time.
        assertEquals(5, again.getAdapter().getItemCount());
    }
}
