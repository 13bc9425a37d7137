package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Chatting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityImageCrop;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityImageView;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityIntro;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityMain;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityProfileInputForce;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBird;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import server.StandInServer;
import server.StartApi;

import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.coverWithTheBoardAndGoBack;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.follow;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.idleUntil;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.openFromDeepMenu;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.picture;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.row;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat menus and rooms, as Alice (account u-alice, a SendBird seed user) uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ChatTest {
    /**
     * Robolectric's application for the current test, used to read recorded started intents and
     * the cache folder.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer server = StandInServer.shared();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // A new app process starts with SendBird not connected; the stand-in's service outlives it.
        Field user = SendBird.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, null);
        // What ActivityLogin stores for Alice; the app then starts into the stored event.
        SharedPreferenceUtil prefs = new SharedPreferenceUtil(app);
        prefs.setUserToken(StartApi.signIn(server, "alice@example.com", "alicepass1"));
        prefs.setUserName("Alice Park");
        prefs.setAccountId("u-alice");
        prefs.setEventId("evt-public");
        prefs.setForceProfile("evt-public", false); // her profile for the event was given before
    }

    /** Starts the app and opens the event's menu of that title from the menu tab. */
    private View openMenu(String title) {
        // setup takes the intro through create, start and resume. follow is then called with each
        // expected activity class in the order they are started.
        Robolectric.buildActivity(ActivityIntro.class).setup();
        follow(ActivityProfileInputForce.class);
        ActivityMain main = follow(ActivityMain.class);
        // Waiting until SendBird is connected as u-alice before opening the menu means the channel
        // queries run as that user.
        idleUntil("SendBird connected as Alice", () -> SendBird.getCurrentUser() != null
                && "u-alice".equals(SendBird.getCurrentUser().getUserId()));
        return openFromDeepMenu(main, title).getView();
    }

    private ActivityChatRoom enterRoom(String menu, int listId, String channel) {
        RecyclerView channels = openMenu(menu).findViewById(listId);
        // The row is clicked only once it exists, because the channel list fills in some time
        // after the menu opens.
        idleUntil(channel + " in the list", () -> row(channels, channel) != null);
        row(channels, channel).performClick();
        return follow(ActivityChatRoom.class);
    }

    @Test
    public void theOpenChatMenuListsTheOpenChannelsAndATapEntersOne() {
        View list = openMenu("Open chat");
        RecyclerView channels = list.findViewById(R.id.openChatRecycler);
        // equals rather than containsAll, so the test also fails on an extra row, a duplicate or a
        // different order.
        idleUntil("the open channels", () -> texts(channels).equals(Arrays.asList("Lobby", "Questions for the speakers")));

        row(channels, "Lobby").performClick();
        ActivityChatRoom room = follow(ActivityChatRoom.class);
        idleUntil("the lobby's messages", () -> texts(room).containsAll(Arrays.asList("Lobby", "Hello everyone!", "See you at the keynote.")));
        // Sender names are checked once the awaited messages are on screen.
        assertTrue(texts(room).containsAll(Arrays.asList("Bob Lee", "Sora Kim")));
    }

    @Test
    public void theChatListShowsTheGroupChannelsUnderThePinnedAdminChannel() {
        View list = openMenu("Chat");
        RecyclerView channels = list.findViewById(R.id.normalChatRecycler);
        idleUntil("the group channels", () -> row(channels, "Booth team") != null && row(channels, "Alice, Bob") != null);
        // The Booth team row must carry its last message and the text "2" along with the channel
        // name.
        assertTrue(texts(row(channels, "Booth team")).containsAll(Arrays.asList("I'll bring the flyers.", "2")));

        View admin = list.findViewById(R.id.adminChatRelative);
        // The test treats groupChatLinear turning visible as the sign that the admin section is
        // ready to be read.
        idleUntil("the admin channel", () -> list.findViewById(R.id.groupChatLinear).getVisibility() == View.VISIBLE);
        assertTrue(texts(admin).contains("Open Expo 2030 Admin"));
        // The admin view must end at or above the list's top edge, so it stands outside the
        // scrolling list rather than being its first row.
        assertTrue(admin.getBottom() <= channels.getTop());
        assertFalse(texts(channels).contains("Open Expo 2030 Admin"));

        admin.performClick();
        // The click only records an intent in Robolectric's shadow application. No chat room is
        // built here; only the target class and the type extra are checked.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityChatRoom.class.getName(), started.getComponent().getClassName());
        assertEquals("group", started.getStringExtra("type"));
    }

    @Test
    public void aMessageInTheAdminChannelLeavesItOutOfTheList() {
        View list = openMenu("Chat");
        RecyclerView channels = list.findViewById(R.id.normalChatRecycler);
        idleUntil("the admin channel", () -> list.findViewById(R.id.groupChatLinear).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.adminChatRelative).performClick();
        // The url extra of the recorded intent identifies the admin channel and is reused below to
        // send into it.
        String admin = shadowOf(app).getNextStartedActivity().getStringExtra("url");

        // the organiser writes from the admin account
        boolean[] sent = {false};
        // Connecting as TempAdminId, fetching the channel and sending are nested, each in the
        // previous step's callback, because each call finishes asynchronously.
        SendBird.connect("TempAdminId", (user, e) -> GroupChannel.getChannel(admin,
                (channel, e2) -> channel.sendUserMessage("Welcome to the expo!", (message, e3) -> sent[0] = true)));
        idleUntil("the admin's message", () -> sent[0]);
        // After the new message, the admin channel must still stay out of the normal list.
        assertFalse(texts(channels).contains("Open Expo 2030 Admin"));
    }

    @Test
    public void backOverTheOpenChatListShowsEachChannelOnce() {
        View list = openMenu("Open chat");
        RecyclerView first = list.findViewById(R.id.openChatRecycler);
        idleUntil("the open channels", () -> first.getChildCount() == 2);
        // The list is looked up again on the screen returned after going back, because the earlier
        // RecyclerView may no longer be the one shown.
        RecyclerView channels = coverWithTheBoardAndGoBack((ActivityMain) list.getContext()).findViewById(R.id.openChatRecycler);
        idleUntil("the open channels again", () -> channels.getChildCount() > 0);
        // Exact equality catches rows added a second time when the list is rebuilt.
        assertEquals(Arrays.asList("Lobby", "Questions for the speakers"), texts(channels));
    }

    @Test
    public void inARoomTheUserSeesEarlierMessagesSendsOneAndReceivesOthers() throws Exception {
        ActivityChatRoom room = enterRoom("Chat", R.id.normalChatRecycler, "Alice, Bob");
        idleUntil("the earlier messages", () -> texts(room).containsAll(Arrays.asList("Alice, Bob", "Bob Lee", "Are you coming to the session at 3?")));

        EditText input = room.findViewById(R.id.chatRoomInputEditText);
        input.setText("Yes, see you there.");
        room.findViewById(R.id.chatRoomSendTxtView).performClick();
        idleUntil("the sent message", () -> texts(room).contains("Yes, see you there."));
        // The shown message and the cleared input are awaited separately, since either one can
        // arrive later.
        idleUntil("the input cleared", () -> input.getText().length() == 0);
        // Exactly one copy must be on screen, so the test fails if the sent message appears twice.
        assertEquals("shown once", 1, Collections.frequency(texts(room), "Yes, see you there."));

        // Bob answers from his device; Alice's open room shows it.
        SendBird.connect("u-bob", (user, e) -> GroupChannel.getChannel("group_user1_user2",
                (channel, e2) -> channel.sendUserMessage("Great, on my way.", (message, e3) -> { })));
        idleUntil("Bob's answer", () -> texts(room).contains("Great, on my way."));
    }

    @Test
    public void aPictureIsSentAndOpensFullScreen() throws Exception {
        ActivityChatRoom room = enterRoom("Open chat", R.id.openChatRecycler, "Questions for the speakers");
        RecyclerView messages = room.findViewById(R.id.chatRoomRecycler);
        ShadowActivity shadowRoom = shadowOf(room);
        // channel is read directly, which works because the test sits in the activity's package.
        // The picture button is used only once the room has entered its channel.
        idleUntil("the channel entered", () -> room.channel != null);

        room.findViewById(R.id.chatRoomPictureTxtView).performClick();
        // The picture button must start an activity for result. The test answers that request
        // itself instead of running a gallery.
        ShadowActivity.IntentForResult pick = shadowRoom.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // picture writes an image file into the cache folder, and its file URI is delivered as the
        // pick's data.
        File picture = picture(new File(app.getCacheDir(), "picked.png"));
        shadowRoom.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // Receiving the pick makes the room start the cropper for result, with the extra from set
        // to chatting.
        ShadowActivity.IntentForResult cropping = shadowRoom.getNextStartedActivityForResult();
        assertEquals("chatting", cropping.intent.getStringExtra("from"));
        // The cropper is built from the very intent the room sent, so it sees the same extras and
        // data.
        ActivityImageCrop crop = Robolectric.buildActivity(ActivityImageCrop.class, cropping.intent).setup().get();
        ImageView cropView = crop.findViewById(R.id.cropImageView);
        idleUntil("the picture in the cropper", () -> cropView.getDrawable() != null);
        crop.findViewById(R.id.imageCropConfirmTxtView).performClick();
        assertTrue(crop.isFinishing());
        // The cropper's own result code and result intent are handed back to the room, as the
        // platform would do after the cropper finishes.
        shadowRoom.receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        final ImageView[] sent = {null};
        idleUntil("the sent picture", () -> {
            for (int i = 0; i < messages.getChildCount(); i++) {
                ImageView image = messages.getChildAt(i).findViewById(R.id.chatPictureImgView);
                // Any visible picture cell that has an image counts; the last one found in the
                // loop is kept.
                if (image.getVisibility() == View.VISIBLE && image.getDrawable() != null) sent[0] = image;
            }
            return sent[0] != null;
        });
        // Tapping the sent picture must open ActivityImageView, which is expected to load it into
        // photoImageView.
        sent[0].performClick();
        ActivityImageView full = follow(ActivityImageView.class);
        ImageView photo = full.findViewById(R.id.photoImageView);
        idleUntil("the picture full screen", () -> photo.getDrawable() != null);
    }
}
