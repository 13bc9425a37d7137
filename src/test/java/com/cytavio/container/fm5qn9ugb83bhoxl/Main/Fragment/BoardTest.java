/*
 * Robolectric tests that drive the board menu and its activities through real taps and check both
 * the screens and the board data held by StandInServer. Every test starts from a reset server with
 * three seeded bulletins: b-1 "Welcome to the board", b-2 "Where is hall B?" and b-3 "Lunch tips".
 * Most tests call openBoard first, which fills board and main. A typical step taps a view,
 * captures the activity it started with follow, waits on a condition with idleUntil, then asserts
 * on rows or server JSON. Robolectric does not deliver activity results on its own, so the tests
 * pass each child's result to main or to the upload screen with receiveResult.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBoardSubjectFilter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBoardUpload;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityImageCrop;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityInputCode;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityLikeUserList;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityMain;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityBoardItemDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login.ActivityLogin;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static android.os.Looper.getMainLooper;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.cameraBelowApi23WritesTheFileToCrop;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.dialog;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.follow;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.idleUntil;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.nextStarted;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.openMenu;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.pickFromPopup;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.pickFromPopupMenu;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.picture;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.row;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.selectEvent;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.settle;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.shown;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The board menu as its users run it: list, search, subjects, posting, a bulletin's page. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {

    /**
     * The shared instance is reset before every test, so the counts asserted here (three
     * bulletins, two likes on b-2, one comment on b-2) hold whatever ran before.
     */
    private StandInServer server;
    private Application app;
    /**
     * Set by openBoard from the fragment view's context; aGuestIsToldToLogIn assigns it itself and
     * never touches board.
     */
    private ActivityMain main;
    /**
     * Root view of the board fragment; later lookups such as recyclerBoard, fabBoard and the sort
     * buttons go through it.
     */
    private View board;

    @Before
    public void setUp() {
        server = StandInServer.shared();
        // Without the reset, posts, likes, reports and deletions from an earlier test would change
        // the titles, counts and array indexes asserted here.
        server.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Enters the public event signed in as Alice and opens the board from the deep menu. */
    private RecyclerView openBoard() {
        board = openMenu("Board", FragmentBoard.class);
        // The fragment's context is the hosting ActivityMain, the activity that later receives the
        // filter, upload and detail results.
        main = (ActivityMain) board.getContext();
        RecyclerView list = board.findViewById(R.id.recyclerBoard);
        // Waits for at least three rows because the seed has exactly three bulletins; callers
        // check the exact order themselves.
        idleUntil("the bulletins", () -> list.getChildCount() >= 3);
        return list;
    }

    /**
     * Reads only the attached children, top to bottom, so the result is what the list has laid
     * out, not the adapter's full contents.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.boardTitle)).getText().toString());
        }
        return titles;
    }

    private void waitForTitles(RecyclerView list, String... expected) {
        // Compares whole lists, so the wait ends only when both order and count match; a list with
        // an extra or missing row keeps waiting.
        idleUntil(Arrays.toString(expected), () -> titles(list).equals(Arrays.asList(expected)));
    }

    private ActivityBoardItemDetail openBulletin(RecyclerView list, String title) {
        // row finds the row that shows this title; the click starts the detail screen, which
        // follow then picks up.
        row(list, title).performClick();
        ActivityBoardItemDetail detail = follow(ActivityBoardItemDetail.class);
        // The main layout turning visible is taken as the sign that the bulletin's data has
        // arrived.
        idleUntil("the bulletin", () -> detail.findViewById(R.id.mainRelative).getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * Scans the server's bulletin array by _id; null when no bulletin has that id, which the
     * deletion test asserts for b-2.
     */
    private JsonObject bulletin(String id) {
        for (JsonElement b : server.data("board").getAsJsonArray("bulletins")) {
            if (b.getAsJsonObject().get("_id").getAsString().equals(id)) return b.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void theBoardListsNewestFirstOrMostLiked() {
        RecyclerView list = openBoard();
        // The default order is newest first; the seed times put "Lunch tips" before "Where is hall
        // B?" before "Welcome to the board".
        waitForTitles(list, "Lunch tips", "Where is hall B?", "Welcome to the board");
        // A row shows the subject, the writer's name, the formatted time and the like count, 2 for
        // b-2.
        assertTrue(texts(row(list, "Where is hall B?")).containsAll(Arrays.asList("Question", "Alice Park", "2025.04.02 19:00", "2")));

        board.findViewById(R.id.sortTypeLikeLinear).performClick();
        // Sorting by likes puts b-2 with 2 likes first and "Lunch tips" with 0 likes last; the
        // detail tests show those counts as "Like 2" and "Like 0".
        waitForTitles(list, "Where is hall B?", "Welcome to the board", "Lunch tips");
        // Switching back to time order must restore the first order rather than keep the like
        // sort.
        board.findViewById(R.id.sortTypeTimeLinear).performClick();
        waitForTitles(list, "Lunch tips", "Where is hall B?", "Welcome to the board");
    }

    @Test
    public void aSearchKeepsTheMatchingBulletins() {
        RecyclerView list = openBoard();
        EditText search = board.findViewById(R.id.boardSearchEditText);
        // Uppercase "HALL" still matches "Where is hall B?", so the search ignores case.
        search.setText("HALL");
        // The search runs on the keyboard's done action, not on each typed letter.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitForTitles(list, "Where is hall B?");

        search.setText("no such words");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // With no match the empty-state layout is shown instead of rows.
        idleUntil("the empty board", () -> board.findViewById(R.id.noDataBoardRelative).getVisibility() == View.VISIBLE);

        // Clearing the field brings all three bulletins back with no done action.
        search.setText("");
        waitForTitles(list, "Lunch tips", "Where is hall B?", "Welcome to the board");
    }

    @Test
    public void theChosenSubjectsFilterTheBoard() {
        RecyclerView list = openBoard();
        board.findViewById(R.id.filterTestTxtView).performClick();
        ActivityBoardSubjectFilter filter = follow(ActivityBoardSubjectFilter.class);
        RecyclerView subjects = filter.findViewById(R.id.boardSubjectFilterRecyclerView);
        // Three subjects in the server's order: Notice, Question, Chat.
        idleUntil("the subjects", () -> subjects.getChildCount() == 3);
        assertEquals(Arrays.asList("Notice", "Question", "Chat"), texts(subjects));
        for (String subject : Arrays.asList("Notice", "Chat")) {
            row(subjects, subject).performClick();
            // Each tap has to show the check mark before the next one, so that both subjects are
            // selected.
            idleUntil(subject + " checked", () -> row(subjects, subject).findViewById(R.id.filterSubjectCheckImg).getVisibility() == View.VISIBLE);
        }
        filter.findViewById(R.id.filterApplyBtn).performClick();
        // The chosen subjects go back as one comma-joined string in the order they were tapped.
        assertEquals("Notice,Chat", shadowOf(filter).getResultIntent().getStringExtra("filterSubject"));

        // Hands the filter's result to main by hand, using the filter's own launch intent as the
        // request.
        shadowOf(main).receiveResult(filter.getIntent(), Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // Notice and Chat keep b-3 and b-1; b-2 is a Question and drops out.
        waitForTitles(list, "Lunch tips", "Welcome to the board");

        board.findViewById(R.id.filterTestTxtView).performClick();
        ActivityBoardSubjectFilter again = follow(ActivityBoardSubjectFilter.class);
        RecyclerView chosen = again.findViewById(R.id.boardSubjectFilterRecyclerView);
        idleUntil("the subjects", () -> chosen.getChildCount() == 3);
        // The reopened filter starts with Notice and Chat already checked, so tapping Chat clears
        // it and only "Notice" comes back.
        row(chosen, "Chat").performClick();
        again.findViewById(R.id.filterApplyBtn).performClick();
        assertEquals("Notice", shadowOf(again).getResultIntent().getStringExtra("filterSubject"));
    }

    @Test
    public void aLongBoardAsksForEachPageOnceAndCollapsesItsHeader() {
        JsonArray bulletins = server.data("board").getAsJsonArray("bulletins");
        // Adds 38 bulletins, i from 10 to 47, for 41 in all; at 20 a page that is 20, then 40,
        // then 41 rows.
        for (int i = 10; i < 48; i++) {
            // The created minute is i, so these all sort after the seed and "Old post 10", the
            // oldest, lands last, at index 40.
            bulletins.add(StandInServer.json("_id", "b-" + i, "sessionId", "m-board", "subject", "Chat", "title", "Old post " + i,
                    "accountId", "u-bob", "createDt", "2025-03-01T09:" + i + ":00.000Z", "likes", new JsonArray(), "comments", new JsonArray()));
        }
        RecyclerView list = openBoard();
        idleUntil("the first page", () -> list.getChildCount() == 20);
        // the user keeps scrolling at the bottom while the next page loads
        NestedScrollView scroll = board.findViewById(R.id.scrollBoard);
        // Bottom is the content height minus the viewport height, the largest scroll offset that
        // reaches the end.
        int bottom = scroll.getChildAt(0).getHeight() - scroll.getHeight();
        scroll.scrollTo(0, bottom);
        // Reaching the bottom, leaving it by one pixel and reaching it again while the second page
        // loads must not ask for that page twice.
        scroll.scrollTo(0, bottom - 1);
        scroll.scrollTo(0, bottom);
        idleUntil("the second page", () -> list.getChildCount() == 40);
        // After everything pending has run, the count is still 40; a second request for the same
        // page would add rows.
        settle();
        assertEquals(40, list.getChildCount());
        // Scrolling past the end is clamped to the bottom and asks for the last page, which holds
        // one bulletin.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        idleUntil("the last page", () -> list.getChildCount() == 41);
        assertEquals("Old post 10", titles(list).get(40));

        // Sets the header text colour preference before the app bar collapses.
        new SharedPreferenceUtil(app).setHeaderTextColor("");
        ((AppBarLayout) board.findViewById(R.id.appbarBoard)).setExpanded(false, false);
        CollapsingToolbarLayout toolbar = board.findViewById(R.id.collapsingBoard);
        // Waits for the collapsed toolbar to carry the menu title "Board".
        idleUntil("the collapsed title", () -> "Board".equals(String.valueOf(toolbar.getTitle())));
    }

    @Test
    public void aSignedInUserPostsABulletinWithACroppedPhotoAndItHeadsTheList() throws Exception {
        RecyclerView list = openBoard();
        // With read permission granted up front, choosing the gallery starts the picker instead of
        // a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        board.findViewById(R.id.fabBoard).performClick();
        ActivityBoardUpload upload = follow(ActivityBoardUpload.class);
        ((AppCompatSpinner) upload.findViewById(R.id.boardSubjectSpinner)).setSelection(1);
        ((EditText) upload.findViewById(R.id.uploadTitleEditTxtView)).setText("Hall B photo");
        ((EditText) upload.findViewById(R.id.uploadMsgEditTxtView)).setText("Here it is.");

        upload.findViewById(R.id.boardPhotoUploadBtn).performClick();
        dialog().findViewById(R.id.photoTypeGalleryTxtView).performClick();
        // The gallery choice starts a pick activity for a result, which is captured rather than
        // run.
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // picture writes an image file into the cache directory to stand for what the user picked.
        File picture = picture(new File(app.getCacheDir(), "picked.png"));
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // Receiving the picked image makes the upload screen start the crop screen next, with the
        // picked Uri as the photoFile extra.
        ShadowActivity.IntentForResult cropping = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(picture), cropping.intent.getParcelableExtra("photoFile"));
        // The crop activity is built from the captured intent so that its own screen and result
        // can be run.
        ActivityImageCrop crop = Robolectric.buildActivity(ActivityImageCrop.class, cropping.intent).setup().get();
        idleUntil("the picture to crop", () -> ((ImageView) crop.findViewById(R.id.cropImageView)).getDrawable() != null);
        crop.findViewById(R.id.imageCropConfirmTxtView).performClick();
        assertTrue(crop.isFinishing());
        // The cropped file's path comes from the crop result; its size is compared later with the
        // uploaded image.
        File cropped = new File(shadowOf(crop).getResultIntent().getData().getPath());
        shadowOf(upload).receiveResult(cropping.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // After the crop result the photo preview area is shown.
        assertEquals(View.VISIBLE, upload.findViewById(R.id.uploadPhotoViewLinear).getVisibility());

        upload.findViewById(R.id.doUploadBtnTxtView).performClick();
        idleUntil("the post", upload::isFinishing);
        // The upload finishes with no data; main only needs RESULT_OK to reload the list.
        shadowOf(main).receiveResult(upload.getIntent(), Activity.RESULT_OK, null);
        // The new post heads the list because it is the newest.
        waitForTitles(list, "Hall B photo", "Lunch tips", "Where is hall B?", "Welcome to the board");
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("Question", "Alice Park")));

        // In the server's array the new bulletin is appended at index 3, after the three seeded
        // ones, even though it is listed first.
        JsonObject posted = server.data("board").getAsJsonArray("bulletins").get(3).getAsJsonObject();
        assertEquals("Here it is.", posted.get("body").getAsString());
        // Downloads the image the server now serves for the post and checks its size against the
        // cropped file, so the upload sent the cropped picture.
        try (InputStream served = new URL(posted.get("imageUrl").getAsString()).openStream()) {
            assertEquals(cropped.length(), readAll(served));
        }
    }

    /**
     * Counts bytes by reading 4096 at a time into one reused buffer until read returns -1 at end
     * of stream; the bytes themselves are discarded.
     */
    private static long readAll(InputStream in) throws Exception {
        long n = 0;
        for (byte[] buffer = new byte[4096]; ; ) {
            int read = in.read(buffer);
            if (read < 0) return n;
            n += read;
        }
    }

    @Test
    public void aPostNeedsATitleAndContents() {
        openBoard();
        board.findViewById(R.id.fabBoard).performClick();
        ActivityBoardUpload upload = follow(ActivityBoardUpload.class);
        // With both fields empty only the missing title is reported.
        upload.findViewById(R.id.doUploadBtnTxtView).performClick();
        assertEquals(app.getString(R.string.no_title), ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.uploadTitleEditTxtView)).setText("A title");
        upload.findViewById(R.id.doUploadBtnTxtView).performClick();
        // A title alone is still rejected, this time for missing contents.
        assertEquals(app.getString(R.string.no_contents), ShadowToast.getTextOfLatestToast());
        // Failed checks keep the screen open and send nothing, so the server still has the three
        // seeded bulletins.
        assertFalse(upload.isFinishing());
        assertEquals(3, server.data("board").getAsJsonArray("bulletins").size());
    }

    @Test
    public void theCameraWritesThroughTheFileProviderAndItsPictureIsCropped() throws Exception {
        openBoard();
        // Camera permission is granted so the camera option starts the capture intent directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        board.findViewById(R.id.fabBoard).performClick();
        ActivityBoardUpload upload = follow(ActivityBoardUpload.class);
        upload.findViewById(R.id.boardPhotoUploadBtn).performClick();
        dialog().findViewById(R.id.photoTypeCameraTxtView).performClick();

        ShadowActivity.IntentForResult capture = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera is told to write to a content Uri from the app's file provider, not to a file
        // Uri.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName() + ".fileprovider", output.getAuthority());
        File[] taken = upload.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file exists in the external pictures directory, the one created for the
        // capture.
        assertEquals(1, taken.length);
        // The camera result carries no data, so the upload screen has to remember which file it
        // handed out.
        shadowOf(upload).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The crop screen is given that file as a file Uri.
        assertEquals(Uri.fromFile(taken[0]), shadowOf(upload).getNextStartedActivityForResult().intent.getParcelableExtra("photoFile"));

        // below API 23 the camera is given a file to write to as well
        cameraBelowApi23WritesTheFileToCrop(upload, () -> {
            // The lambda repeats the taps that start the camera, for the helper to run them again.
            upload.findViewById(R.id.boardPhotoUploadBtn).performClick();
            dialog().findViewById(R.id.photoTypeCameraTxtView).performClick();
        });
    }

    @Test
    public void aGuestIsToldToLogIn() {
        // A guest enters the workshop event through its code rather than being signed in.
        selectEvent().findViewById(R.id.selectEventCodeTxt).performClick();
        ActivityInputCode input = follow(ActivityInputCode.class);
        ((EditText) input.findViewById(R.id.inputCodeEditText)).setText("WORKSHOP42");
        input.findViewById(R.id.enterCodeBtn).performClick();
        dialog().findViewById(R.id.confirmBtnTxtView).performClick();
        main = follow(ActivityMain.class);
        LinearLayout tabs = main.findViewById(R.id.dynamicMenuLinear);
        idleUntil("the workshop's tabs", () -> texts(tabs).contains("Board"));
        // Taps the second tab, taken to be the board; the wait above only checks that some tab
        // reads "Board".
        tabs.getChildAt(1).performClick();
        // Waits until the fragment on screen is the board and its view exists.
        idleUntil("the board", () -> shown(main) instanceof FragmentBoard && shown(main).getView() != null);

        shown(main).getView().findViewById(R.id.fabBoard).performClick();
        assertEquals(app.getString(R.string.required_login), ShadowToast.getTextOfLatestToast());
        // With no sign-in, the write button only shows a toast and starts nothing.
        assertNull(nextStarted());
    }

    @Test
    public void aGuestWhoLikesABulletinIsAskedToLogIn() {
        openBoard();
        // Clearing the saved event token after the list has loaded makes the same session a guest.
        new SharedPreferenceUtil(app).setUserEventToken("");
        ActivityBoardItemDetail detail = openBulletin(board.findViewById(R.id.recyclerBoard), "Lunch tips");
        detail.findViewById(R.id.heartCheckBox).performClick();
        Dialog login = dialog();
        assertTrue(texts(login.getWindow().getDecorView()).contains(app.getString(R.string.required_login)));
        // Confirming the sign-in prompt opens the login screen.
        login.findViewById(R.id.confirmBtnTxtView).performClick();
        assertEquals(ActivityLogin.class.getName(), nextStarted().getComponent().getClassName());
        // b-3 is "Lunch tips", so its likes array stays empty when the guest taps the heart.
        assertEquals(0, bulletin("b-3").getAsJsonArray("likes").size());
    }

    @Test
    public void whileABulletinLoadsItsCommentsStayWhoLikedOpensAndTheMenuWaits() throws Exception {
        RecyclerView list = openBoard();
        ActivityBoardItemDetail detail = openBulletin(list, "Where is hall B?");
        RecyclerView comments = detail.findViewById(R.id.boardItemCommentRecycler);
        idleUntil("the comment", () -> comments.getChildCount() == 1);
        EditText input = detail.findViewById(R.id.inputCommentEditText);
        input.setText("Thanks!");
        detail.findViewById(R.id.commentSendTxtView).performClick();
        // one task at a time until the comment's reply has started the reload
        long end = System.currentTimeMillis() + 15000;
        while (!"".equals(input.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        // At the moment the input is cleared the old comment is still the only item, so the list
        // is not emptied while it reloads.
        assertEquals(1, comments.getAdapter().getItemCount());
        detail.findViewById(R.id.likeCountTxtView).performClick();
        // Who-liked still opens while the reload runs, with the bulletin id b-2 as postId.
        assertEquals("b-2", nextStarted().getStringExtra("postId"));
        // The reload then shows the new comment.
        idleUntil("the new comment", () -> row(comments, "Thanks!") != null);
        detail.finish();

        // A token the server does not accept makes loading the next bulletin fail.
        new SharedPreferenceUtil(app).setUserEventToken("expired");
        row(list, "Lunch tips").performClick();
        ActivityBoardItemDetail failed = follow(ActivityBoardItemDetail.class);
        settle();
        failed.findViewById(R.id.boardItemMoreRelative).performClick();
        // With the bulletin not loaded, the more button shows no popup.
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void aBulletinOpensWithItsComments() {
        ActivityBoardItemDetail detail = openBulletin(openBoard(), "Where is hall B?");
        List<String> shown = texts(detail);
        // The detail shows the subject in brackets, the writer and time separated by three spaces,
        // and the like and comment counts after their labels.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("[Question]", "Where is hall B?", "Alice Park   2025.04.02 19:00",
                "Is it next to the fair?", "Like 2", "Comment 1", "Bob Lee", "Right behind hall A.")));
    }

    @Test
    public void likeAndUnlikeChangeTheCount() {
        ActivityBoardItemDetail detail = openBulletin(openBoard(), "Lunch tips");
        TextView likes = detail.findViewById(R.id.likeCountTxtView);
        // b-3 starts with no likes.
        assertEquals("Like 0", likes.getText().toString());
        detail.findViewById(R.id.heartCheckBox).performClick();
        idleUntil("one like", () -> "Like 1".equals(likes.getText().toString()));
        // The like is recorded on the server under Alice's account id.
        assertEquals("u-alice", bulletin("b-3").getAsJsonArray("likes").get(0).getAsString());
        detail.findViewById(R.id.heartCheckBox).performClick();
        // A second tap removes the like, so the heart toggles.
        idleUntil("no like", () -> "Like 0".equals(likes.getText().toString()));
    }

    @Test
    public void aCommentIsAddedAndTheUsersOwnCommentDeleted() {
        ActivityBoardItemDetail detail = openBulletin(openBoard(), "Welcome to the board");
        EditText input = detail.findViewById(R.id.inputCommentEditText);
        input.setText("See you there!");
        detail.findViewById(R.id.commentSendTxtView).performClick();
        RecyclerView comments = detail.findViewById(R.id.boardItemCommentRecycler);
        // The new comment appears in the list with Alice as writer.
        idleUntil("the comment", () -> row(comments, "See you there!") != null);
        assertTrue(texts(detail).containsAll(Arrays.asList("Comment 1", "Alice Park")));
        // Sending clears the input.
        assertEquals("", input.getText().toString());

        row(comments, "See you there!").findViewById(R.id.moreMenuRelative).performClick();
        // Alice's own comment offers a delete item in its popup menu.
        pickFromPopupMenu(R.id.deleteItem);
        idleUntil("no comment", () -> comments.getChildCount() == 0);
        assertTrue(texts(detail).contains("Comment 0"));
        // The deletion reaches the server, leaving b-1 with no comments.
        assertEquals(0, bulletin("b-1").getAsJsonArray("comments").size());
    }

    @Test
    public void aBulletinAndAnotherUsersCommentAreReported() {
        ActivityBoardItemDetail detail = openBulletin(openBoard(), "Welcome to the board");
        detail.findViewById(R.id.boardItemMoreRelative).performClick();
        // pickFromPopup chooses from the bulletin's more popup; comments use a popup menu and
        // pickFromPopupMenu.
        pickFromPopup(R.id.reportMenu);
        Dialog report = dialog();
        // The first reason in the report dialog is sent as reason 1.
        report.findViewById(R.id.reportReason1TxtView).performClick();
        // The dialog closes once the report has been sent.
        idleUntil("the report to be sent", () -> !report.isShowing());
        // The report is stored on b-1 with the reporter's account and the reason number.
        assertEquals("{\"accountId\":\"u-alice\",\"reason\":1}", bulletin("b-1").getAsJsonArray("reports").get(0).toString());
        detail.finish();

        // The board list is still there after the detail finishes, so a second bulletin opens from
        // it.
        detail = openBulletin(board.findViewById(R.id.recyclerBoard), "Where is hall B?");
        RecyclerView comments = detail.findViewById(R.id.boardItemCommentRecycler);
        idleUntil("the comment", () -> comments.getChildCount() == 1);
        comments.getChildAt(0).findViewById(R.id.moreMenuRelative).performClick();
        // Bob's comment on b-2 is not Alice's, so its menu has no delete item.
        assertNull("another user's comment can't be deleted", ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.deleteItem));
        pickFromPopupMenu(R.id.reportMenu);
        Dialog commentReport = dialog();
        // The third reason is sent as reason 3.
        commentReport.findViewById(R.id.reportReason3TxtView).performClick();
        idleUntil("the comment's report", () -> !commentReport.isShowing());
        JsonObject comment = bulletin("b-2").getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals(3, comment.getAsJsonArray("reports").get(0).getAsJsonObject().get("reason").getAsInt());
    }

    @Test
    public void theWriterDeletesTheBulletinAndItLeavesTheList() {
        RecyclerView list = openBoard();
        ActivityBoardItemDetail detail = openBulletin(list, "Where is hall B?");
        detail.findViewById(R.id.boardItemMoreRelative).performClick();
        // Alice wrote b-2, so its more popup offers deletion.
        pickFromPopup(R.id.deleteItem);
        dialog().findViewById(R.id.confirmBtnTxtView).performClick();
        // Confirming deletes the bulletin and closes the detail screen.
        idleUntil("the deletion", detail::isFinishing);
        assertNull(bulletin("b-2"));

        // The detail's RESULT_OK is handed to main by hand, which reloads the list without b-2.
        shadowOf(main).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        waitForTitles(list, "Lunch tips", "Welcome to the board");
    }

    @Test
    public void whoLikedListsTheAccounts() {
        ActivityBoardItemDetail detail = openBulletin(openBoard(), "Where is hall B?");
        detail.findViewById(R.id.likeCountTxtView).performClick();
        ActivityLikeUserList likers = follow(ActivityLikeUserList.class);
        RecyclerView users = likers.findViewById(R.id.likeUserRecycler);
        idleUntil("the accounts", () -> users.getChildCount() == 2);
        // The two accounts that liked b-2, in the server's order.
        assertEquals(Arrays.asList("Bob Lee", "Stand-in User"), texts(users));
    }
}
