/*
 * Checks the pages a signed-in user reaches from the deep menu of the public event, working
 * against the shared StandInServer, which is reset before each test. deepMenu signs in at the
 * server and stores the token, taps the public event and confirms its forced profile form. It then
 * opens the menu tab, which every other path starts from. Results are checked on the screens, in
 * the server's "start" users and "profile" notifications, in the topics FirebaseMessaging reports,
 * and in SendBird's private push-token map read by reflection. edit runs a whole editor round
 * trip: click, build, change, confirm, wait for the save, return the result.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityBirthdayEditDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityGenderEditDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityNotification;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityProfileEditDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment.FragmentMenu;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sendbird.android.SendBird;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import server.StandInServer;
import server.StartApi;

import static android.os.Looper.getMainLooper;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.dialogSaying;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.disconnectSocket;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.follow;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.idleUntil;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.nextStarted;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.picture;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.settle;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.shown;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.tapEvent;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's own pages as the user runs them: profile, push, password, blocked users, leaving, withdrawing, settings, notifications. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The public event's topic; the push and leave tests check that it is subscribed or dropped.
     */
    private static final String TOPIC = "cytavio_evt-public";

    private StandInServer server;
    private Application app;
    private SharedPreferenceUtil prefs;
    @Before
    public void setUp() {
        server = StandInServer.shared();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        prefs = new SharedPreferenceUtil(app);
    }

    @After
    public void tearDown() {
        disconnectSocket();
    }

    /**
     * Signs the user in as the app does, enters the public event through its profile form and
     * opens the deep menu.
     */
    private View deepMenu(String email, String password) {
        // Signing in at the server and storing the token skips the login screens, so every test
        // starts logged in.
        prefs.setUserToken(StartApi.signIn(server, email, password));
        tapEvent("Open Expo 2030");
        ActivityProfileInputForce force = follow(ActivityProfileInputForce.class);
        // The form's rows must exist before its confirm is clicked.
        idleUntil("the profile form", () -> ((RecyclerView) force.findViewById(R.id.profileEditRecycler)).getChildCount() > 0);
        force.findViewById(R.id.inputProfileConfirm).performClick();
        ActivityMain main = follow(ActivityMain.class);
        // The deep-menu tap needs a first fragment already shown.
        idleUntil("the first menu", () -> shown(main) != null);
        main.findViewById(R.id.deepMenuLinear).performClick();
        idleUntil("the deep menu", () -> shown(main) instanceof FragmentMenu && shown(main).getView() != null);
        return shown(main).getView();
    }

    /** The profile page from the deep menu, once the server's profile is shown. */
    private ActivityProfileEdit profile(String email, String password, String name) {
        // Returns only once the page shows the given name, meaning the server's profile has
        // loaded.
        deepMenu(email, password).findViewById(R.id.menuProfileTxt).performClick();
        ActivityProfileEdit profile = follow(ActivityProfileEdit.class);
        idleUntil(name + "'s profile", () -> texts(profile).contains(name));
        return profile;
    }

    private JsonObject user(String id) {
        for (JsonElement u : server.data("start").getAsJsonArray("users")) {
            // Null once an account is removed, which the withdraw test relies on. Every user must
            // have an "id".
            if (id.equals(u.getAsJsonObject().get("id").getAsString())) return u.getAsJsonObject();
        }
        return null;
    }

    /** After the app's calls have settled, whether a dialog saying the text is shown. */
    private static boolean dialogSays(String text) {
        // Settles first so a dialog posted by a pending call is counted. isShowing excludes an
        // earlier dialog that was already dismissed but is still the latest.
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
    }

    private static void confirm(String text) {
        dialogSaying(text).findViewById(R.id.confirmBtnTxtView).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The row of a profile field by its title. */
    private static View row(ActivityProfileEdit profile, String title) {
        RecyclerView list = profile.findViewById(R.id.profileEditRecycler);
        // Searches only the attached children without scrolling, so the titled row must already be
        // on screen. This page has few rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i).findViewById(R.id.profileItemLinear);
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps a row or the name, runs the editor it opens with the given action, and hands its result back. */
    private <T extends Activity> void edit(ActivityProfileEdit profile, View row, Class<T> editor, int confirmId, Consumer<T> change) {
        row.performClick();
        // The editor is started for a result, so the shadow's request intent is used both to build
        // the editor and to return its result.
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(editor.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(editor, started.intent).setup().get();
        change.accept(screen);
        screen.findViewById(confirmId).performClick();
        // The editor finishes only after its save, so waiting on isFinishing also waits for the
        // server call.
        idleUntil("the editor to save", screen::isFinishing);
        shadowOf(profile).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The view shows a loaded picture, not the layout's placeholder. */
    private static boolean pictureLoaded(ImageView view) {
        // The placeholder is drawn from a resource. Any picture loaded from elsewhere reports
        // another resource id.
        return shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.profile_icon_basic;
    }

    @Test
    public void theProfilePageShowsTheNameEmailFieldsAndPicture() {
        ActivityProfileEdit profile = profile("alice@example.com", "alicepass1", "Alice Park");
        // Besides the name, the page shows the login address and each field's title next to its
        // value.
        idleUntil("the fields", () -> texts(profile).containsAll(Arrays.asList("alice@example.com",
                app.getString(R.string.gender), app.getString(R.string.female_gender), app.getString(R.string.birth_date), "19900412")));
        idleUntil("the picture", () -> pictureLoaded(profile.findViewById(R.id.profileImgView)));
    }

    @Test
    public void theProfilePageOpensWithoutStoredColours() {
        View menu = deepMenu("alice@example.com", "alicepass1");
        // The colours are cleared after the menu opened but before the profile page, so the page
        // itself must cope without them, including its leave-event dialog.
        prefs.setBgColor("");
        prefs.setBgTextColor("");
        menu.findViewById(R.id.menuProfileTxt).performClick();
        ActivityProfileEdit profile = follow(ActivityProfileEdit.class);
        idleUntil("Alice's profile", () -> texts(profile).contains("Alice Park"));
        profile.findViewById(R.id.menuLeaveEventLinear).performClick();
        dialogSaying(app.getString(R.string.withdraw_popup_title));
    }

    @Test
    public void aTokenThatExpiresBeforeTheProfileLoadsLeavesThePageAsItIs() {
        deepMenu("alice@example.com", "alicepass1").findViewById(R.id.menuProfileTxt).performClick();
        // A one-element array lets the lambda store the intent it polls for.
        Intent[] opened = {null};
        idleUntil("the profile page", () -> (opened[0] = nextStarted()) != null);
        // Expires the event token between the menu's tap and the page's start, so the page's
        // profile request is refused.
        prefs.setUserEventToken("euser-expired");
        ActivityProfileEdit profile = Robolectric.buildActivity(ActivityProfileEdit.class, opened[0]).setup().get();
        settle();
        // A refused load must leave the page open rather than close it.
        assertFalse(profile.isFinishing());
    }

    @Test
    public void eachFieldEditsThroughItsEditorAndIsSaved() {
        ActivityProfileEdit profile = profile("alice@example.com", "alicepass1", "Alice Park");
        // Exactly two field rows, gender and birth date, before any edit.
        idleUntil("the fields", () -> ((RecyclerView) profile.findViewById(R.id.profileEditRecycler)).getChildCount() == 2);

        edit(profile, profile.findViewById(R.id.profileNameRelative), ActivityProfileEditDetail.class, R.id.confirmEditTxt,
                name -> ((EditText) name.findViewById(R.id.profileEditInput)).setText("Alice Kim"));
        idleUntil("the new name", () -> texts(profile).contains("Alice Kim"));
        edit(profile, row(profile, app.getString(R.string.gender)), ActivityGenderEditDetail.class, R.id.genderConfirmTxt,
                gender -> gender.findViewById(R.id.maleLinear).performClick());
        idleUntil("the new gender", () -> texts(profile).contains(app.getString(R.string.male_gender)));
        edit(profile, row(profile, app.getString(R.string.birth_date)), ActivityBirthdayEditDetail.class, R.id.birthConfirmTxt,
                birthday -> ((EditText) birthday.findViewById(R.id.birthYearInput)).setText("1991"));
        idleUntil("the new birthday", () -> texts(profile).contains("19910412"));

        // No confirm step here, unlike the forced form: each editor's save already reached the
        // server.
        JsonObject alice = user("u-alice");
        assertEquals("Alice Kim", alice.get("name").getAsString());
        assertEquals("M", alice.getAsJsonObject("profiles").get("gender").getAsString());
        assertEquals("19910412", alice.getAsJsonObject("profiles").get("birthday").getAsString());
    }

    @Test
    public void aNewPictureFromTheGalleryIsCroppedSquareUploadedAndShown() throws Exception {
        ActivityProfileEdit profile = profile("alice@example.com", "alicepass1", "Alice Park");
        ImageView picture = profile.findViewById(R.id.profileImgView);
        idleUntil("the old picture", () -> pictureLoaded(picture));
        Drawable old = picture.getDrawable();
        // With the permission granted, the gallery choice opens the picker directly instead of
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        profile.findViewById(R.id.profileImgRelative).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photoTypeGalleryTxtView).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = picture(new File(app.getCacheDir(), "picked.png"));
        // Returns the picture file as the picker's result, as a file Uri.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult cropping = shadowOf(profile).getNextStartedActivityForResult();
        // The crop screen is told which page started it.
        assertEquals("profileEdit", cropping.intent.getStringExtra("from"));
        ActivityImageCrop crop = Robolectric.buildActivity(ActivityImageCrop.class, cropping.intent).setup().get();
        // The picture loads into the crop view asynchronously and must be there before confirming.
        idleUntil("the picture to crop", () -> ((ImageView) crop.findViewById(R.id.cropImageView)).getDrawable() != null);
        crop.findViewById(R.id.imageCropConfirmTxtView).performClick();
        // The crop screen finishes only after uploading, so finishing marks the upload as done.
        // Its result carries no data.
        idleUntil("the upload", crop::isFinishing);
        shadowOf(profile).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), null);

        String stored = user("u-alice").getAsJsonObject("profiles").get("profileImg").getAsString();
        try (InputStream served = new URL(stored).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(served);
            // Downloads the picture the server now stores and checks the crop made it square,
            // width equal to height.
            assertEquals(uploaded.getWidth(), uploaded.getHeight());
        }
        // Compares identity with the old drawable, so any newly set picture counts.
        idleUntil("the new picture", () -> picture.getDrawable() != old);
    }

    @Test
    public void thePushSwitchTurnsPushOffAndOnAtTheServerAndTheEventTopic() {
        ActivityProfileEdit profile = profile("alice@example.com", "alicepass1", "Alice Park");
        Switch push = profile.findViewById(R.id.pushSwitch);
        idleUntil("push on", push::isChecked);
        // Lets the sign-in topic subscription and push state settle before the first toggle.
        settle();

        push.performClick();
        // Turning push off must reach both the server flag and the event topic. The switch reads
        // off only after both.
        idleUntil("push off at the server", () -> !user("u-alice").get("isPushOn").getAsBoolean());
        idleUntil("the topic dropped", () -> !FirebaseMessaging.getInstance().getTopics().contains(TOPIC));
        settle();
        assertFalse(push.isChecked());

        push.performClick();
        idleUntil("push on at the server", () -> user("u-alice").get("isPushOn").getAsBoolean());
        idleUntil("the topic back", () -> FirebaseMessaging.getInstance().getTopics().contains(TOPIC));
        assertTrue(push.isChecked());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ?> sendBirdPushTokens() throws Exception {
        // The map is a private static field of SendBird, so it is read with get(null). The test
        // fails if the field is absent.
        Field tokens = SendBird.class.getDeclaredField("pushTokens");
        tokens.setAccessible(true);
        return (Map<String, ?>) tokens.get(null);
    }

    @Test
    public void theChatPushSwitchRegistersOrDropsThePushTokenAtSendBird() throws Exception {
        for (JsonElement event : server.data("start").getAsJsonArray("events")) {
            // Giving every event a chat app id enables chat, which shows the chat push toggle.
            event.getAsJsonObject().addProperty("sendBirdId", "sb-app");
        }
        prefs.setAccountId("u-alice");
        ActivityProfileEdit profile = profile("alice@example.com", "alicepass1", "Alice Park");
        assertEquals(View.VISIBLE, profile.findViewById(R.id.chatPushToggleRelative).getVisibility());
        Switch chat = profile.findViewById(R.id.pushChatSwitch);
        // Chat push is on by default.
        assertTrue("on until turned off", chat.isChecked());
        String chatUser = SendBird.getCurrentUser().getUserId();

        chat.performClick();
        // The on or off choice is stored per event. Turning it off removes the current chat user's
        // push token.
        idleUntil("the choice kept", () -> !prefs.isChatPushActivated("evt-public"));
        assertFalse(sendBirdPushTokens().containsKey(chatUser));

        chat.performClick();
        idleUntil("the token registered", () -> prefs.isChatPushActivated("evt-public"));
        assertTrue(sendBirdPushTokens().containsKey(chatUser));
        assertTrue(chat.isChecked());
    }

    /**
     * Fills the new and repeated passwords, then taps change. Callers check the result on screen
     * or in a dialog.
     */
    private static void typePasswords(ActivityChangePassword screen, String password, String again) {
        ((EditText) screen.findViewById(R.id.newPWEditText)).setText(password);
        ((EditText) screen.findViewById(R.id.pwConfirmEditText)).setText(again);
        screen.findViewById(R.id.changePWBtnTxtView).performClick();
    }

    @Test
    public void aShortOrUnmatchedPasswordIsRefusedAndAGoodOneChangesIt() {
        ActivityProfileEdit profile = profile("alice@example.com", "alicepass1", "Alice Park");
        profile.findViewById(R.id.changePWLinear).performClick();
        ActivityChangePassword change = follow(ActivityChangePassword.class);

        // Four characters are too short. The notice appears on the page itself, not in a dialog.
        typePasswords(change, "abcd", "abcd");
        assertTrue(texts(change).contains(app.getString(R.string.change_password_noti)));
        typePasswords(change, "newpass1", "newpass2");
        assertTrue(texts(change).contains(app.getString(R.string.chage_password_confirm_fail)));
        // A mismatch must not reach the server: no error dialog, and the stored password is
        // unchanged.
        assertFalse(dialogSays(app.getString(R.string.forgot_pw_fail)));
        assertEquals("alicepass1", user("u-alice").get("password").getAsString());

        typePasswords(change, "newpass1", "newpass1");
        confirm(app.getString(R.string.change_password_success));
        assertTrue(change.isFinishing());
        // After the change, the old password no longer signs in and the new one does.
        assertNull(StartApi.signIn(server, "alice@example.com", "alicepass1"));
        assertNotNull(StartApi.signIn(server, "alice@example.com", "newpass1"));
    }

    @Test
    public void anSnsAccountHasNoPasswordToChange() {
        // An SNS account is reached here with an empty password.
        ActivityProfileEdit profile = profile("standin.user@example.com", "", "Stand-in User");
        profile.findViewById(R.id.changePWLinear).performClick();
        ActivityChangePassword change = follow(ActivityChangePassword.class);
        typePasswords(change, "newpass1", "newpass1");
        confirm(app.getString(R.string.forgot_pw_sns));
        // The SNS dialog leaves the screen open, with nothing changed.
        assertFalse(change.isFinishing());
    }

    @Test
    public void theBlockedUsersListShowsTheBlockedAccountsOrNone() {
        ActivityProfileEdit alice = profile("alice@example.com", "alicepass1", "Alice Park");
        alice.findViewById(R.id.blockedUserRelative).performClick();
        ActivityBlockUserList list = follow(ActivityBlockUserList.class);
        RecyclerView blocked = list.findViewById(R.id.blockedUserRecycler);
        idleUntil("Bob in the list", () -> texts(blocked).contains("Bob Lee"));
        assertFalse(texts(list).contains(app.getString(R.string.block_user_none)));

        // Issues an event token for the other account, which has blocked no one. A fresh list then
        // shows the none text.
        prefs.setUserEventToken(server.issue("euser", "u-bob", "evt-public"));
        ActivityBlockUserList none = Robolectric.buildActivity(ActivityBlockUserList.class).setup().get();
        idleUntil("the none text", () -> texts(none).contains(app.getString(R.string.block_user_none)));
    }

    @Test
    public void leavingTheEventGoesBackToTheEventListWithAUserToken() {
        ActivityProfileEdit profile = profile("alice@example.com", "alicepass1", "Alice Park");
        profile.findViewById(R.id.menuLeaveEventLinear).performClick();
        confirm(app.getString(R.string.withdraw_popup_title));
        ActivitySelectEvent select = follow(ActivitySelectEvent.class);

        // Leaving keeps the account-level token but clears the event and drops its push topic.
        assertTrue(prefs.getUserToken().startsWith("user-"));
        assertEquals("", prefs.getEventId());
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains(TOPIC));
        RecyclerView list = select.findViewById(R.id.eventListRecycler);
        idleUntil("the event list", () -> texts(list).contains("Open Expo 2030"));
    }

    @Test
    public void withdrawingOnlyAfterAgreeingRemovesTheAccount() {
        ActivityProfileEdit profile = profile("alice@example.com", "alicepass1", "Alice Park");
        profile.findViewById(R.id.goSettingIcon).performClick();
        ActivitySetting setting = follow(ActivitySetting.class);
        setting.findViewById(R.id.withdrawRelative).performClick();
        ActivityWithdraw withdraw = follow(ActivityWithdraw.class);

        withdraw.findViewById(R.id.withDrawBtnTxtView).performClick();
        // Without ticking the agreement box, the withdraw button shows no dialog.
        assertFalse("no dialog before agreeing", dialogSays(app.getString(R.string.withdraw_popup_title)));

        withdraw.findViewById(R.id.withdrawCheckBox).performClick();
        withdraw.findViewById(R.id.withDrawBtnTxtView).performClick();
        confirm(app.getString(R.string.withdraw_popup_title));
        // Two confirmations, the question and then its completion, lead back to the intro.
        confirm(app.getString(R.string.withdraw_complete));
        follow(ActivityIntro.class);

        // The account is gone from the server, it can no longer sign in, and the event token is
        // cleared.
        assertNull(user("u-alice"));
        assertNull(StartApi.signIn(server, "alice@example.com", "alicepass1"));
        assertEquals("", prefs.getUserEventToken());
    }

    @Test
    public void settingsLeadToTheHelpPagesAndTheOpenSourceNotice() {
        ActivityProfileEdit profile = profile("alice@example.com", "alicepass1", "Alice Park");
        profile.findViewById(R.id.goSettingIcon).performClick();
        ActivitySetting setting = follow(ActivitySetting.class);
        setting.findViewById(R.id.helpCenterRelative).performClick();
        ActivityHelpCenter help = follow(ActivityHelpCenter.class);

        // Two parallel arrays of equal length: row i must open the sub-menu page with the URL
        // string pages[i].
        int[] rows = {R.id.termsRelative, R.id.privacyRelative, R.id.marketingRelative, R.id.policyRelative};
        int[] pages = {R.string.terms_url, R.string.third_party_policy_url, R.string.marketing_url, R.string.policy_url};
        for (int i = 0; i < rows.length; i++) {
            help.findViewById(rows[i]).performClick();
            Intent page = nextStarted();
            assertEquals(ActivitySubMenu.class.getName(), page.getComponent().getClassName());
            assertEquals(app.getString(pages[i]), page.getStringExtra("webUrl"));
        }
        help.findViewById(R.id.openSourceRelative).performClick();
        ActivityOpenSource notice = follow(ActivityOpenSource.class);
        assertTrue(texts(notice).contains(app.getString(R.string.open_source_notice)));
    }

    private static int background(View row) {
        // The row's background must be a plain colour drawable, or the cast throws.
        return ((ColorDrawable) row.findViewById(R.id.notificationItemLinear).getBackground()).getColor();
    }

    @Test
    public void notificationsAreListedAndMarkedReadOneOrAll() {
        deepMenu("alice@example.com", "alicepass1").findViewById(R.id.menuNotificationTxt).performClick();
        ActivityNotification notifications = follow(ActivityNotification.class);
        RecyclerView list = notifications.findViewById(R.id.notificationRecycler);
        // The seeded list has three notifications. The first is unread (white) and the third is
        // already read (#F7F8F8).
        idleUntil("the notifications", () -> list.getChildCount() == 3);
        assertEquals("The keynote starts in 10 minutes.", texts(list.getChildAt(0)).get(0));
        assertEquals(Color.WHITE, background(list.getChildAt(0)));
        assertEquals(Color.parseColor("#F7F8F8"), background(list.getChildAt(2)));

        // Tapping an unread row marks it read on the server and recolours it. The second row stays
        // white.
        list.getChildAt(0).performClick();
        idleUntil("the first read", () -> list.getChildCount() == 3 && background(list.getChildAt(0)) != Color.WHITE);
        JsonObject first = server.data("profile").getAsJsonObject("notifications").getAsJsonArray("u-alice").get(0).getAsJsonObject();
        assertTrue(first.get("isChecked").getAsBoolean());
        assertEquals(Color.WHITE, background(list.getChildAt(1)));

        // Read-all marks every notification on the server as read.
        notifications.findViewById(R.id.readClearTxtView).performClick();
        idleUntil("all read", () -> list.getChildCount() == 3 && background(list.getChildAt(1)) != Color.WHITE);
        for (JsonElement n : server.data("profile").getAsJsonObject("notifications").getAsJsonArray("u-alice")) {
            assertTrue(n.getAsJsonObject().get("isChecked").getAsBoolean());
        }
    }

    /** An event without a theme colour; a read row scrolled into a reused row takes no tap; a reload that fails keeps the rows shown. */
    @Test
    public void aReadNotificationTakesNoTapAndAFailedReloadKeepsTheList() {
        JsonArray mine = server.data("profile").getAsJsonObject("notifications").getAsJsonArray("u-alice");
        // Adds twenty more, with even i read (i = 0, 2, 4 …), so after scrolling both kinds fill
        // reused row views.
        for (int i = 0; i < 20; i++) {
            mine.add(StandInServer.json("_id", "n-old" + i, "message", "Older news " + i, "createDt", "2030-05-01T08:00:00.000Z", "isChecked", i % 2 == 0));
        }
        View menu = deepMenu("alice@example.com", "alicepass1");
        // Clears the theme colour after the event was entered, so the list renders without one.
        prefs.setBgColor("");
        menu.findViewById(R.id.menuNotificationTxt).performClick();
        ActivityNotification notifications = follow(ActivityNotification.class);
        RecyclerView list = notifications.findViewById(R.id.notificationRecycler);
        idleUntil("the notifications", () -> list.getChildCount() > 3);
        // Scrolling 2000 pixels forces rows to be reused for other notifications.
        list.scrollBy(0, 2000);
        shadowOf(getMainLooper()).idle();
        View unread = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // performClick returns false only when no click listener ran, so a read row in a
            // reused view must not keep an unread row's listener. The last unread row seen is kept
            // for the reload step, so at least one must be on screen.
            if (background(list.getChildAt(i)) != Color.WHITE) assertFalse(list.getChildAt(i).performClick());
            else unread = list.getChildAt(i);
        }

        List<String> shown = texts(list);
        AtomicBoolean asked = new AtomicBoolean();
        // route returns the handler it replaces. The finally block puts it back, so the shared
        // server keeps answering later tests.
        StandInServer.Handler lister = server.route("GET", "notifications", r -> {
            asked.set(true);
            throw StandInServer.refuse(500, "down");
        });
        try {
            unread.performClick();
            // Tapping the unread row triggers a reload of the list. The flag proves the failing
            // request was actually made.
            idleUntil("the reload", asked::get);
            settle();
            list.requestLayout();
            shadowOf(getMainLooper()).idle();
            // After a forced relayout, the rows show exactly what they showed before the failed
            // reload.
            assertEquals(shown, texts(list));
        } finally {
            server.route("GET", "notifications", lister);
        }
    }
}
