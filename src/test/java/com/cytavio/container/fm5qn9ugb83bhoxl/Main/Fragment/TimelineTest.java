/*
 * Robolectric tests that drive the timeline and gallery screens through their views and check the
 * results both on screen and in the JSON that StandInServer holds. Each test starts from a reset
 * server and opens a menu through `open`, which also fills the `menu` and `main` fields. Helpers
 * then wait with `idleUntil` for asynchronous loads, click views, and assert on views, toasts and
 * started activities. Some tests change the server's "timeline" data through `item` before a
 * screen loads, and they read that same data afterwards to confirm what was sent.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityImageCrop;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityLikeUserList;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityMain;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityTimelineUpload;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityGalleryDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityTimelineDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login.ActivityLogin;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Interface.RestAPIService;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import server.StandInServer;

import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.cameraBelowApi23WritesTheFileToCrop;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.dialog;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.disconnectSocket;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.enterEvent;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.follow;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.forgetFileProviderRoots;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.idleUntil;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.nextStarted;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.openFromDeepMenu;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.openMenu;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.pickFromPopup;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.pickFromPopupMenu;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.picture;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.row;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.settle;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The timeline and the gallery menus as their users run them. */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    /**
     * The ten descriptions of the first page, in row order. `openTimeline` waits until the rows
     * equal this exact list, so the first page must hold ten posts in this order. The eleventh
     * post, "Doors open!", only arrives with the second page.
     */
    private static final List<String> FIRST_PAGE = Arrays.asList("Closing party", "Sunset at the pier", "Lunch break",
            "Workshop tables", "Hall B stage", "Panel on cities", "Night market", "Robot demo", "Coffee corner", "Keynote hall is full");

    /**
     * One server shared by every test, so `setUp` resets it. Otherwise likes, comments or
     * deletions made by one test would still be there in the next.
     */
    private StandInServer server;
    private Application app;
    /**
     * Both `main` and `menu` stay null until `open` runs. Any test that uses `menu`, or that
     * returns a result to `main`, must open a menu first (or set `main` itself, as the
     * refused-timeline test does).
     */
    private ActivityMain main;
    private View menu;

    /**
     * Runs before every test: it restores the shared server data and calls
     * `forgetFileProviderRoots`, which `tearDown` calls as well, so every test is bracketed by it.
     */
    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        forgetFileProviderRoots();
    }

    /**
     * Disconnects the socket after each test so that no connection opened by one test carries into
     * the next.
     */
    @After
    public void tearDown() throws Exception {
        disconnectSocket();
        forgetFileProviderRoots();
    }

    /** Enters the public event signed in as Alice and opens a menu from the deep menu. */
    private View open(String title, Class<? extends Fragment> type) {
        // Stores the menu view for later lookups such as the floating button and the scroll view.
        // The cast takes the hosting activity from the view's context and fails if that context is
        // not an `ActivityMain`.
        menu = openMenu(title, type);
        main = (ActivityMain) menu.getContext();
        return menu;
    }

    private RecyclerView openTimeline() {
        // Waits for the exact text of all ten rows rather than for a row count, so every row is
        // bound before the test touches it.
        RecyclerView list = open("Timeline", FragmentTimeline.class).findViewById(R.id.recyclerTimeline);
        idleUntil("the first page", () -> stories(list).equals(FIRST_PAGE));
        return list;
    }

    /**
     * Reads only the rows that are attached as children, in child order, not the adapter's full
     * item count. A row without the description view would make this throw.
     */
    private static List<String> stories(RecyclerView list) {
        List<String> stories = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            stories.add(((TextView) list.getChildAt(i).findViewById(R.id.timelineItemDescTxtView)).getText().toString());
        }
        return stories;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Finds the row by its story text and clicks its main image. `follow` then gives the detail
     * activity that was started. The wait on `mainRelative` becoming visible means the post has
     * loaded.
     */
    private ActivityTimelineDetail openPost(RecyclerView list, String story) {
        row(list, story).findViewById(R.id.timelineMainImg).performClick();
        ActivityTimelineDetail detail = follow(ActivityTimelineDetail.class);
        idleUntil("the post", () -> detail.findViewById(R.id.mainRelative).getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * The grid is expected to hold exactly three pictures, so `index` must be 0 to 2. The wait on
     * `nestedGalleryDetail` marks the loaded picture.
     */
    private ActivityGalleryDetail openPicture(int index) {
        RecyclerView grid = open("Gallery", FragmentGallery.class).findViewById(R.id.recyclerGallery);
        idleUntil("the pictures", () -> grid.getChildCount() == 3);
        grid.getChildAt(index).performClick();
        ActivityGalleryDetail detail = follow(ActivityGalleryDetail.class);
        idleUntil("the picture", () -> detail.findViewById(R.id.nestedGalleryDetail).getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * Searches the server's "timeline" data linearly by `_id`, where `kind` is "posts" or
     * "gallery". It returns null when no entry matches, which the deletion test relies on.
     */
    private JsonObject item(String kind, String id) {
        for (JsonElement p : server.data("timeline").getAsJsonArray(kind)) {
            if (p.getAsJsonObject().get("_id").getAsString().equals(id)) return p.getAsJsonObject();
        }
        return null;
    }

    /** Picks camera or gallery in the photo-choice dialog now showing. */
    private static void choosePhoto(int typeId) {
        // The list of shown dialogs also keeps dismissed ones, so the `isShowing` check is needed.
        // The first showing dialog that has the option is used, and if none has it the helper
        // fails with an `AssertionError`.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(typeId) != null) {
                shown.findViewById(typeId).performClick();
                return;
            }
        }
        throw new AssertionError("no photo choice shown");
    }

    /** Opens a comment row's menu and picks an item. */
    private static void pickFromCommentMenu(RecyclerView comments, String comment, int itemId) {
        // The comment row's more button opens the popup menu, and `pickFromPopupMenu` then clicks
        // the given item in it.
        row(comments, comment).findViewById(R.id.moreMenuRelative).performClick();
        pickFromPopupMenu(itemId);
    }

    @Test
    public void theTimelineListsPostsPageByPage() {
        RecyclerView list = openTimeline();
        // The "Closing party" row shows its writer, one like and one comment.
        assertTrue(texts(row(list, "Closing party")).containsAll(Arrays.asList("Bob Lee", "Like 1", "Comment 1")));
        NestedScrollView scroll = menu.findViewById(R.id.scrollTimeline);
        // Scrolling to the full height of the scroll view's child reaches the bottom, which is
        // what makes the next page load. The list then grows from 10 rows to 11.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        idleUntil("the second page", () -> list.getChildCount() == 11);
        assertEquals("Doors open!", stories(list).get(10));
    }

    @Test
    public void aRefusedTimelineShowsNoPosts() {
        // Enters the event directly instead of through `open`, because the "expired" token has to
        // be stored before the timeline makes its first request. With the request refused, the
        // no-data view shows and the list is hidden. `settle` lets the refused load finish, since
        // no row ever appears to wait for.
        main = enterEvent("Open Expo 2030");
        new SharedPreferenceUtil(app).setUserEventToken("expired");
        View timeline = openFromDeepMenu(main, "Timeline").getView();
        settle();
        assertEquals(View.VISIBLE, timeline.findViewById(R.id.noDataTimelineRelative).getVisibility());
        assertEquals(View.GONE, timeline.findViewById(R.id.recyclerTimeline).getVisibility());
    }

    @Test
    public void rowsShowTheirOwnStoryTimeAndLikersAfterTheNextPageAndADeletion() {
        // All three changes are made before the list loads. The story on tp-2 gains a second line,
        // tp-1 loses its upload time, and tp-4 gains a like from another account.
        item("posts", "tp-2").addProperty("description", "Keynote hall is full\r\nCome early");
        item("posts", "tp-1").remove("createDt");
        item("posts", "tp-4").getAsJsonArray("likes").add("u-bob");
        RecyclerView list = open("Timeline", FragmentTimeline.class).findViewById(R.id.recyclerTimeline);
        // This waits on the row count, not on `FIRST_PAGE`, because the changed story on tp-2 no
        // longer matches that list.
        idleUntil("the first page", () -> list.getChildCount() == 10);
        // The last row of the first page, index 9, is the "Keynote hall is full" post whose story
        // now has two lines. That extra line is why its "more" button shows.
        View keynote = list.getChildAt(9);
        assertEquals(View.VISIBLE, keynote.findViewById(R.id.timelineItemDescMoreTxtView).getVisibility());
        keynote.findViewById(R.id.timelineItemDescMoreTxtView).performClick();
        // Tapping "more" raises the description's line limit to 50.
        assertEquals(50, ((TextView) keynote.findViewById(R.id.timelineItemDescTxtView)).getMaxLines());
        NestedScrollView scroll = menu.findViewById(R.id.scrollTimeline);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        idleUntil("the second page", () -> list.getChildCount() == 11);
        // "Doors open!" comes only with the second page, and it is the post whose upload time was
        // removed, so its time view is hidden.
        assertEquals(View.GONE, row(list, "Doors open!").findViewById(R.id.uploadTimeTxt).getVisibility());

        ActivityTimelineDetail detail = openPost(list, "Sunset at the pier");
        detail.findViewById(R.id.timelineMoreRelative).performClick();
        pickFromPopup(R.id.deleteItem);
        dialog().findViewById(R.id.confirmBtnTxtView).performClick();
        idleUntil("the deletion", detail::isFinishing);
        // Returns RESULT_OK to `main` as if the detail screen had finished with it, which is what
        // makes the list reload.
        shadowOf(main).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        // Eleven posts minus the deleted one leaves 10 rows. "Lunch break" moves from index 2 to
        // index 1.
        idleUntil("the list without it", () -> list.getChildCount() == 10 && stories(list).indexOf("Lunch break") == 1);
        // Only the first nine rows are checked, since row 9 is now "Doors open!" with no time.
        // Rows reused from other posts must show their time again and must not keep a hidden time
        // view from an earlier binding.
        for (int i = 0; i < 9; i++) {
            View post = list.getChildAt(i);
            assertEquals(stories(list).get(i), View.VISIBLE, post.findViewById(R.id.uploadTimeTxt).getVisibility());
            TextView likes = post.findViewById(R.id.likeCountTxtView);
            if ("Like 0".equals(likes.getText().toString())) {
                likes.performClick();
                // Tapping a zero like count must start no activity. The row's story serves as the
                // failure message.
                assertNull(stories(list).get(i), nextStarted());
            }
        }
    }

    @Test
    public void aPostThatFailsToLoadSaysSoAndItsMenuWaits() throws Exception {
        RecyclerView list = openTimeline();
        RestAPIService served = RetrofitUtil.restAPIService;
        // Binding to port 0 and then closing the socket gives a local port that nothing is
        // listening on.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        RetrofitUtil.restAPIService = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + closed.getLocalPort() + "/api/user/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(RestAPIService.class);
        try {
            row(list, "Lunch break").findViewById(R.id.timelineMainImg).performClick();
            ActivityTimelineDetail detail = follow(ActivityTimelineDetail.class);
            // The failure shows up as a toast carrying the `forgot_pw_fail` string.
            idleUntil("the failure", () -> app.getString(R.string.forgot_pw_fail).equals(ShadowToast.getTextOfLatestToast()));
            detail.findViewById(R.id.timelineMoreRelative).performClick();
            // With the post never loaded, tapping its more button opens no popup.
            assertNull(shadowOf(app).getLatestPopupWindow());
        } finally {
            RetrofitUtil.restAPIService = served;
        }
    }

    @Test
    public void aCancelledCaptureAddsNoPhotoAndBelowApi23TheCameraWritesTheFileToCrop() {
        openTimeline();
        // The camera permission is granted first, so tapping the camera option leads straight to
        // an image-capture request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        menu.findViewById(R.id.fabTimeline).performClick();
        ActivityTimelineUpload upload = follow(ActivityTimelineUpload.class);
        choosePhoto(R.id.photoTypeCameraTxtView);
        ShadowActivity.IntentForResult capture = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // A cancelled capture leaves the upload screen without an image, so uploading only shows
        // the empty-image toast.
        shadowOf(upload).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        upload.findViewById(R.id.doUploadBtnTxtView).performClick();
        assertEquals(app.getString(R.string.timeline_detail_upload_empty_img), ShadowToast.getTextOfLatestToast());

        // below API 23 the camera is given a file to write to as well
        cameraBelowApi23WritesTheFileToCrop(upload, () -> {
            // Tapping the picture area opens the photo choice again, and the camera is picked from
            // it.
            upload.findViewById(R.id.timelineUploadImg).performClick();
            choosePhoto(R.id.photoTypeCameraTxtView);
        });
    }

    @Test
    public void aSignedInUserPostsAPhotoWithAStoryAndItHeadsTheList() throws Exception {
        RecyclerView list = openTimeline();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        menu.findViewById(R.id.fabTimeline).performClick();
        ActivityTimelineUpload upload = follow(ActivityTimelineUpload.class);
        // Uploading before a picture is chosen shows the empty-image toast.
        upload.findViewById(R.id.doUploadBtnTxtView).performClick();
        assertEquals(app.getString(R.string.timeline_detail_upload_empty_img), ShadowToast.getTextOfLatestToast());

        // The upload screen opens the photo choice itself; a list reload may show its loading dialog later.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Unlike `choosePhoto`, this loop clicks the gallery option in every dialog that is
            // showing instead of stopping at the first one.
            if (shown.isShowing() && shown.findViewById(R.id.photoTypeGalleryTxtView) != null) {
                shown.findViewById(R.id.photoTypeGalleryTxtView).performClick();
            }
        }
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // `picture` gives a file named picked.png in the app's cache directory, which is returned
        // as the picked image.
        File picture = picture(new File(app.getCacheDir(), "picked.png"));
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // After the pick, the upload screen asks for a crop. Robolectric does not launch started
        // activities, so the test builds `ActivityImageCrop` from that intent itself.
        ShadowActivity.IntentForResult cropping = shadowOf(upload).getNextStartedActivityForResult();
        ActivityImageCrop crop = Robolectric.buildActivity(ActivityImageCrop.class, cropping.intent).setup().get();
        idleUntil("the picture to crop", () -> ((ImageView) crop.findViewById(R.id.cropImageView)).getDrawable() != null);
        crop.findViewById(R.id.imageCropConfirmTxtView).performClick();
        // The cropped file's path comes from the crop result's data URI. Its length is compared
        // later with the bytes the server serves.
        File cropped = new File(shadowOf(crop).getResultIntent().getData().getPath());
        shadowOf(upload).receiveResult(cropping.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        ((EditText) upload.findViewById(R.id.timelineUploadStory)).setText("My first day");
        upload.findViewById(R.id.doUploadBtnTxtView).performClick();
        // The upload screen finishing marks a successful post, and the success toast confirms it.
        idleUntil("the post", upload::isFinishing);
        assertEquals(app.getString(R.string.upload_timeline_success), ShadowToast.getTextOfLatestToast());
        // Sending RESULT_OK back to `main` reloads the list, and the new post should then lead it.
        shadowOf(main).receiveResult(upload.getIntent(), Activity.RESULT_OK, null);
        idleUntil("the new post on top", () -> stories(list).indexOf("My first day") == 0);
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("Alice Park", "Just now", "Like 0")));

        // The posts array held eleven entries, indexes 0 to 10, before the upload, so index 11 is
        // the post that was just made.
        JsonObject posted = server.data("timeline").getAsJsonArray("posts").get(11).getAsJsonObject();
        try (InputStream served = new URL(posted.get("imageUrl").getAsString()).openStream()) {
            // `skip(Long.MAX_VALUE)` returns the number of bytes it skipped, which is the length
            // of the whole served image.
            assertEquals(cropped.length(), served.skip(Long.MAX_VALUE));
        }
    }

    @Test
    public void likeAndUnlikeFromTheListAndTheDetailChangeTheCount() {
        RecyclerView list = openTimeline();
        // `likes` holds the count view of the "Closing party" row. Two taps move it from 1 to 2
        // and back to 1.
        TextView likes = row(list, "Closing party").findViewById(R.id.likeCountTxtView);
        row(list, "Closing party").findViewById(R.id.timelineHeartCheckBox).performClick();
        idleUntil("two likes", () -> "Like 2".equals(likes.getText().toString()));
        row(list, "Closing party").findViewById(R.id.timelineHeartCheckBox).performClick();
        idleUntil("one like", () -> "Like 1".equals(likes.getText().toString()));

        ActivityTimelineDetail detail = openPost(list, "Sunset at the pier");
        detail.findViewById(R.id.heartCheckBox).performClick();
        idleUntil("a like", () -> "Like 1".equals(text(detail, R.id.likeCountTxtView)));
        // The like on tp-10 ("Sunset at the pier") is stored on the server under the signed-in
        // account's id.
        assertEquals("u-alice", item("posts", "tp-10").getAsJsonArray("likes").get(0).getAsString());
        detail.findViewById(R.id.heartCheckBox).performClick();
        idleUntil("no like", () -> "Like 0".equals(text(detail, R.id.likeCountTxtView)));
    }

    @Test
    public void aCommentIsAddedAndTheUsersOwnCommentDeleted() {
        ActivityTimelineDetail detail = openPost(openTimeline(), "Lunch break");
        // Sending an empty comment only shows the `comments_hint` toast.
        detail.findViewById(R.id.commentSendTxtView).performClick();
        assertEquals(app.getString(R.string.comments_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.inputCommentEditText)).setText("Tacos today");
        detail.findViewById(R.id.commentSendTxtView).performClick();
        RecyclerView comments = detail.findViewById(R.id.timelineCommentRecycler);
        idleUntil("the comment", () -> row(comments, "Tacos today") != null);
        // "Lunch break" had no comments before, so after one is sent the detail shows "Comment 1"
        // and the writer's name.
        assertTrue(texts(detail).containsAll(Arrays.asList("Comment 1", "Alice Park")));

        pickFromCommentMenu(comments, "Tacos today", R.id.deleteItem);
        idleUntil("no comment", () -> comments.getChildCount() == 0);
        assertTrue(texts(detail).contains("Comment 0"));
        // tp-9 is "Lunch break". After the deletion, its comments on the server are empty again.
        assertEquals(0, item("posts", "tp-9").getAsJsonArray("comments").size());
    }

    @Test
    public void aPostAndAnotherUsersCommentAreReported() {
        ActivityTimelineDetail detail = openPost(openTimeline(), "Closing party");
        detail.findViewById(R.id.timelineMoreRelative).performClick();
        pickFromPopup(R.id.reportMenu);
        Dialog report = dialog();
        report.findViewById(R.id.reportReason2TxtView).performClick();
        idleUntil("the report", () -> !report.isShowing());
        // The whole report entry is compared as JSON: the reporting account, and reason 2 from the
        // second reason option.
        assertEquals("{\"accountId\":\"u-alice\",\"reason\":2}", item("posts", "tp-11").getAsJsonArray("reports").get(0).toString());

        RecyclerView comments = detail.findViewById(R.id.timelineCommentRecycler);
        // "See you there!" is a comment on tp-11 written by another account, which is why its menu
        // offers a report.
        pickFromCommentMenu(comments, "See you there!", R.id.reportMenu);
        Dialog commentReport = dialog();
        commentReport.findViewById(R.id.reportReason3TxtView).performClick();
        idleUntil("the comment's report", () -> !commentReport.isShowing());
        JsonObject comment = item("posts", "tp-11").getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals(3, comment.getAsJsonArray("reports").get(0).getAsJsonObject().get("reason").getAsInt());
    }

    @Test
    public void theWriterDeletesAPostAndItLeavesTheListWhoseLikesStay() {
        RecyclerView list = openTimeline();
        TextView likes = row(list, "Lunch break").findViewById(R.id.likeCountTxtView);
        // "Lunch break" gets a like before the deletion, from 0 to 1. That like must stay on tp-9
        // once the rows are rebound.
        row(list, "Lunch break").findViewById(R.id.timelineHeartCheckBox).performClick();
        idleUntil("a like", () -> "Like 1".equals(likes.getText().toString()));
        ActivityTimelineDetail detail = openPost(list, "Sunset at the pier");
        detail.findViewById(R.id.timelineMoreRelative).performClick();
        pickFromPopup(R.id.deleteItem);
        dialog().findViewById(R.id.confirmBtnTxtView).performClick();
        idleUntil("the deletion", detail::isFinishing);
        // Right after the detail finishes, the server no longer has tp-10.
        assertNull(item("posts", "tp-10"));
        shadowOf(main).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        idleUntil("the list without it", () -> stories(list).indexOf("Lunch break") == 1);
        // rows are bound to other posts now: a like shown before must not be sent again for its old post
        settle();
        assertTrue(texts(row(list, "Lunch break")).contains("Like 1"));
        List<String> liked = new ArrayList<>();
        for (JsonElement p : server.data("timeline").getAsJsonArray("posts")) {
            if (p.getAsJsonObject().getAsJsonArray("likes").size() > 0) liked.add(p.getAsJsonObject().get("_id").getAsString());
        }
        // Only tp-9, liked here, and tp-11, with its earlier like, have likes, in the server's
        // array order. A like resent for a rebound row would add a third id to this list.
        assertEquals(Arrays.asList("tp-9", "tp-11"), liked);
    }

    @Test
    public void whoLikedListsTheAccounts() {
        RecyclerView list = openTimeline();
        row(list, "Closing party").findViewById(R.id.likeCountTxtView).performClick();
        ActivityLikeUserList likers = follow(ActivityLikeUserList.class);
        RecyclerView users = likers.findViewById(R.id.likeUserRecycler);
        // "Closing party" has a single like, so the liker list shows one account.
        idleUntil("the accounts", () -> users.getChildCount() == 1);
        assertEquals(Arrays.asList("Stand-in User"), texts(users));
    }

    @Test
    public void aGuestIsAskedToLogIn() {
        RecyclerView list = openTimeline();
        // An empty token makes the user a guest. Tapping the floating button then starts no
        // activity.
        new SharedPreferenceUtil(app).setUserEventToken("");
        menu.findViewById(R.id.fabTimeline).performClick();
        assertNull(nextStarted());

        ActivityTimelineDetail detail = openPost(list, "Lunch break");
        detail.findViewById(R.id.heartCheckBox).performClick();
        Dialog login = dialog();
        // Liking as a guest shows the `required_login` dialog instead of sending a like.
        assertTrue(texts(login.getWindow().getDecorView()).contains(app.getString(R.string.required_login)));
        login.findViewById(R.id.confirmBtnTxtView).performClick();
        // Confirming the dialog starts `ActivityLogin`, and the post's likes on the server stay at
        // zero.
        assertEquals(ActivityLogin.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, item("posts", "tp-9").getAsJsonArray("likes").size());
    }

    @Test
    public void theGalleryShowsItsPicturesAndOneOpensWithItsComments() {
        ActivityGalleryDetail detail = openPicture(0);
        // The first picture shows the "Gallery" title, its single like and comment, its story, and
        // the comment's writer and text.
        assertTrue(texts(detail).containsAll(Arrays.asList("Gallery", "Like 1", "Comment 1", "Opening ceremony", "Bob Lee", "Great shot")));
    }

    @Test
    public void aGalleryPictureIsLikedCommentedAndReported() {
        ActivityGalleryDetail detail = openPicture(0);
        detail.findViewById(R.id.heartCheckBox).performClick();
        // The first picture starts with one like, so one tap shows two.
        idleUntil("two likes", () -> "Like 2".equals(text(detail, R.id.likeCountTxtView)));

        ((EditText) detail.findViewById(R.id.inputCommentEditText)).setText("Was there too");
        detail.findViewById(R.id.commentSendTxtView).performClick();
        RecyclerView comments = detail.findViewById(R.id.replyRecycler);
        idleUntil("the comment", () -> row(comments, "Was there too") != null);
        // A new comment raises the count from 1 to 2. Deleting it leaves the one earlier comment.
        assertTrue(texts(detail).contains("Comment 2"));
        pickFromCommentMenu(comments, "Was there too", R.id.deleteItem);
        idleUntil("the comment deleted", () -> comments.getChildCount() == 1);

        pickFromCommentMenu(comments, "Great shot", R.id.reportMenu);
        Dialog report = dialog();
        report.findViewById(R.id.reportReason1TxtView).performClick();
        idleUntil("the report", () -> !report.isShowing());
        JsonObject comment = item("gallery", "g-1").getAsJsonArray("comments").get(0).getAsJsonObject();
        // The report on "Great shot" is stored with reason 1. The comment count of 1 confirms that
        // only the new comment was deleted.
        assertEquals(1, comment.getAsJsonArray("reports").get(0).getAsJsonObject().get("reason").getAsInt());
        assertEquals(1, item("gallery", "g-1").getAsJsonArray("comments").size());
    }

    @Test
    public void aPictureOpensWithoutStoredColoursAndIsNotSavedBeforeItLoads() {
        RecyclerView grid = open("Gallery", FragmentGallery.class).findViewById(R.id.recyclerGallery);
        idleUntil("the pictures", () -> grid.getChildCount() == 3);
        SharedPreferenceUtil prefs = new SharedPreferenceUtil(app);
        // Empty colour settings and an "expired" token are set before the picture opens, so its
        // load is refused.
        prefs.setBgColor("");
        prefs.setKeyTextColor("");
        prefs.setUserEventToken("expired");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grid.getChildAt(0).performClick();
        ActivityGalleryDetail detail = follow(ActivityGalleryDetail.class);
        settle();
        // With the load refused, the detail view stays INVISIBLE.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.nestedGalleryDetail).getVisibility());
        detail.findViewById(R.id.galleryMore).performClick();
        pickFromPopup(R.id.savePhoto);
        // Picking "save photo" before the picture has loaded leaves the screen open.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aGuestWhoCommentsOnAPictureIsAskedToLogIn() {
        ActivityGalleryDetail detail = openPicture(1);
        // The token is cleared only after the picture has opened, so just the comment meets the
        // login check.
        new SharedPreferenceUtil(app).setUserEventToken("");
        ((EditText) detail.findViewById(R.id.inputCommentEditText)).setText("Hi");
        detail.findViewById(R.id.commentSendTxtView).performClick();
        dialog().findViewById(R.id.confirmBtnTxtView).performClick();
        assertEquals(ActivityLogin.class.getName(), nextStarted().getComponent().getClassName());
        // Confirming login starts `ActivityLogin`, and no comment reaches g-2 on the server.
        assertFalse(item("gallery", "g-2").getAsJsonArray("comments").size() > 0);
    }
}
