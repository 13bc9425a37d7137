/*
 * Tests the VOV screens driven by a ControlServer, to which the app's SettingSocket connects,
 * while StandInServer answers the REST calls and records user answers in its "vov" data. setUp
 * resets state, points the socket at the control port, waits for the room join, and shows a Host
 * screen whose status request must be answered before any test runs. Each test then calls
 * control.start with a kind and payload, takes the resulting intent with started, builds that
 * screen with show, and polls with waitFor, because the socket and Retrofit callbacks arrive off
 * the main looper. tearDown disconnects the socket after every test.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityMain;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityProfileInputForce;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivitySeatInfo;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login.ActivityLogin;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.SuggestDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment.FragmentBoard;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.SettingModule;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Interface.RestAPIService;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SettingSocket;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import server.ControlServer;
import server.StandInServer;

import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.enterEvent;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.follow;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.nextStarted;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.shown;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.tapEvent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The control server starts each VOV kind while an ActivityBase screen is shown; the app opens the
 * kind's screen, which the user then works through against the REST stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VovTest {

    /** The smallest ActivityBase screen: what any of the app's screens does with VOV events. */
    public static class Host extends ActivityBase {
    }

    /**
     * The shared StandInServer, reset in setUp. Its data("vov") holds the answers that the app
     * posts.
     */
    private StandInServer server;
    /**
     * The control server inside StandInServer. start(null, kind, payload) sets the VOV state that
     * the app then receives over its socket.
     */
    private ControlServer control;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
        server.reset();
        control = server.controlServer;
        // Starts from "idle" so that no kind left over from an earlier test is pending when the
        // socket connects.
        control.start(null, "idle", Collections.<String, Object>emptyMap());
        // Resets the static socket status and the SettingModule instance so that each test starts
        // from the same state.
        SettingSocket.status = 0;
        SettingModule.destroyInstance();
        SharedPreferenceUtil prefs = new SharedPreferenceUtil(RuntimeEnvironment.getApplication());
        // A token issued for user "u-alice" in "evt-public". The answer checks below look up this
        // user id.
        prefs.setUserEventToken(server.issue("euser", "u-alice", "evt-public"));
        prefs.setKeyColor("#E53935");
        // Counts the rooms before connecting, so the wait below succeeds only on this connection's
        // join and not on an earlier one.
        int joined = control.joinedRooms.size();
        SettingSocket.getInstance(RuntimeEnvironment.getApplication()).setSocketInfo("127.0.0.1:" + control.getPort());
        waitFor(() -> control.joinedRooms.size() > joined);
        // the host screen asks for the status as it resumes: its answer comes before any test's start
        int answered = control.statusAnswers.get();
        // Builds Host with no intent. Host resumes and asks for the status, and the statusAnswers
        // wait keeps that answer from being confused with a test's later start.
        show(Host.class, null);
        waitFor(() -> control.statusAnswers.get() > answered);
    }

    @After
    public void tearDown() {
        // Disconnects so that the next setUp opens a new connection and waits for a new join.
        SettingSocket.getInstance(RuntimeEnvironment.getApplication()).getSocket().disconnect();
    }

    @Test
    public void aVoteIsSentOnceAndASecondVoteIsRefused() throws Exception {
        // Clears the key colour set in setUp, so the vote screen is exercised with an empty
        // colour.
        new SharedPreferenceUtil(RuntimeEnvironment.getApplication()).setKeyColor("");
        control.start(null, "vote", map("voteId", "vote-song"));
        Activity vote = show(ActivityVovVote.class, started(ActivityVovVote.class));
        waitFor(() -> "Which song should close the show?".equals(text(vote, R.id.voteTitleTxtView)));
        // Row 1 is the second choice. The server stores it as "vote-song-2", so choice ids count
        // from 1 while positions count from 0.
        row(vote, R.id.vovVoteRecyclerView, 1).performClick();
        vote.findViewById(R.id.sendVoteTxtView).performClick();
        waitFor(() -> answers("voteAnswers", "vote-song").has("u-alice"));
        assertEquals("vote-song-2", answers("voteAnswers", "vote-song").get("u-alice").getAsString());
        waitFor(() -> screen(ShadowDialog.getLatestDialog()).contains("Sent."));

        // Dismisses "Sent." so that the wait below requires a newly shown dialog. Otherwise the
        // old dialog would still be the latest one.
        ShadowDialog.getLatestDialog().dismiss();
        vote.findViewById(R.id.sendVoteTxtView).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && screen(ShadowDialog.getLatestDialog()).contains("already answered"));
        // A single entry shows that the refused second vote wrote nothing.
        assertEquals(1, answers("voteAnswers", "vote-song").size());
    }

    @Test
    public void aQuizIsAnsweredThenWaitsThenShowsTheResultAndTheRanking() throws Exception {
        control.start(null, "startQuiz", map("quizId", "quiz-capital"));
        Activity quiz = show(ActivityVovQuiz.class, started(ActivityVovQuiz.class));
        // The title carries the question number as a "1." prefix.
        waitFor(() -> "1.What is the capital of Korea?".equals(text(quiz, R.id.quizTitleTxtView)));
        row(quiz, R.id.vovQuizRecyclerView, 1).performClick();
        quiz.findViewById(R.id.sendQuizBtnTxtView).performClick();
        waitFor(() -> answers("quizAnswers", "quiz-capital").has("u-alice"));
        assertEquals("quiz-capital-2", answers("quizAnswers", "quiz-capital").get("u-alice").getAsString());

        // endQuiz must both open the wait screen and finish the open quiz screen.
        control.start(null, "endQuiz", map("quizId", "quiz-capital"));
        Activity wait = show(ActivityVovQuizWait.class, started(ActivityVovQuizWait.class));
        assertTrue(quiz.isFinishing());
        waitFor(() -> "1.What is the capital of Korea?".equals(text(wait, R.id.quizTitleTxtView)));

        control.start(null, "resultQuiz", map("quizId", "quiz-capital"));
        Activity result = show(ActivityVovQuizResult.class, started(ActivityVovQuizResult.class));
        // resultQuiz opens exactly one screen. A second started intent within 300 ms fails the
        // test.
        assertNoOtherScreen();
        waitFor(() -> "10".equals(text(result, R.id.myScoreTxtView)));
        String rows = screen(result.findViewById(R.id.vovQuizRecyclerView));
        assertTrue(rows, rows.contains("Seoul") && rows.contains("Busan"));
        // The second choice row shows a count of 2.
        assertEquals("2", text(row(result, R.id.vovQuizRecyclerView, 1), R.id.itemQuizCountTxtView));
        assertEquals(R.drawable.vov_quiz_correct,
                shadowOf(((ImageView) result.findViewById(R.id.quizCorrectImgView)).getDrawable()).getCreatedFromResId());
        // the user's red row, recycled for another choice, is plain again
        RecyclerView choices = result.findViewById(R.id.vovQuizRecyclerView);
        RecyclerView.ViewHolder mine = choices.findViewHolderForAdapterPosition(1);
        // Rebinding the user's holder to position 0 exercises the adapter's reset path. A colour
        // filter left on its background means the highlight leaked to another choice.
        choices.getAdapter().bindViewHolder(mine, 0);
        assertNull(mine.itemView.getBackground().getColorFilter());

        control.start(null, "resultQuizSession", map("sessionId", "session-1"));
        Activity ranking = show(ActivityVovQuizSResult.class, started(ActivityVovQuizSResult.class));
        // The adapter is set only after the ranking loads, so rows can be read only once it is
        // non-null.
        waitFor(() -> ((RecyclerView) ranking.findViewById(R.id.rankingRecyclerView)).getAdapter() != null);
        // Rows are ordered by points, highest first: Bob with 30 comes before Alice with 10.
        assertEquals("Bob Lee", text(row(ranking, R.id.rankingRecyclerView, 0), R.id.rankingItemName));
        assertEquals("30", text(row(ranking, R.id.rankingRecyclerView, 0), R.id.userPointNumTxt));
        assertEquals("Alice Park", text(row(ranking, R.id.rankingRecyclerView, 1), R.id.rankingItemName));
        assertEquals("10", text(row(ranking, R.id.rankingRecyclerView, 1), R.id.userPointNumTxt));
        // Alice's row, recycled for Bob who has no photo, drops her photo
        RecyclerView accounts = ranking.findViewById(R.id.rankingRecyclerView);
        RecyclerView.ViewHolder alice = accounts.findViewHolderForAdapterPosition(1);
        ImageView photo = alice.itemView.findViewById(R.id.userPhotoImg);
        // Waits until Alice's photo has replaced the vov_dot placeholder. Without this, the assert
        // after rebinding could pass merely because the photo had not loaded yet.
        waitFor(() -> photo.getDrawable() != null && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.vov_dot);
        accounts.getAdapter().bindViewHolder(alice, 0);
        assertEquals(R.drawable.vov_dot, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void offlineTheQuizScreensSaySoAndCanBeLeft() throws Exception {
        control.start(null, "startQuiz", map("quizId", "quiz-capital"));
        Activity quiz = show(ActivityVovQuiz.class, started(ActivityVovQuiz.class));
        waitFor(() -> "1.What is the capital of Korea?".equals(text(quiz, R.id.quizTitleTxtView)));
        // Keeps the working service and installs one whose interceptor throws IOException on every
        // call. The finally block restores the saved service so that later tests go online again.
        RestAPIService online = RetrofitUtil.restAPIService;
        RetrofitUtil.restAPIService = new Retrofit.Builder().baseUrl(server.base())
                .client(new OkHttpClient.Builder().addInterceptor(chain -> { throw new IOException("offline"); }).build())
                .addConverterFactory(GsonConverterFactory.create()).build().create(RestAPIService.class);
        try {
            row(quiz, R.id.vovQuizRecyclerView, 1).performClick();
            quiz.findViewById(R.id.sendQuizBtnTxtView).performClick();
            // A failed send shows the generic error dialog, not the network alert checked below.
            waitFor(() -> screen(ShadowDialog.getLatestDialog()).contains("Something went wrong."));

            String offline = RuntimeEnvironment.getApplication().getString(R.string.alert_network_contents);
            control.start(null, "resultQuiz", map("quizId", "quiz-capital"));
            Activity result = show(ActivityVovQuizResult.class, started(ActivityVovQuizResult.class));
            // A result screen that cannot load its data shows the network alert, and its confirm
            // button finishes the screen.
            waitFor(() -> screen(ShadowDialog.getLatestDialog()).contains(offline));
            ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtnTxtView).performClick();
            assertTrue(result.isFinishing());

            control.start(null, "startQuiz", map("quizId", "quiz-river"));
            Activity next = show(ActivityVovQuiz.class, started(ActivityVovQuiz.class));
            // The isShowing check makes sure this is the new quiz's alert, not the one just
            // confirmed.
            waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && screen(ShadowDialog.getLatestDialog()).contains(offline));
            ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtnTxtView).performClick();
            assertTrue(next.isFinishing());
        } finally {
            RetrofitUtil.restAPIService = online;
        }
    }

    @Test
    public void aClosedQuizShowsTheEndedDialog() throws Exception {
        // The server treats "quiz-closed" as already ended, so the quiz screen shows the ended
        // dialog instead of questions.
        control.start(null, "startQuiz", map("quizId", "quiz-closed"));
        Activity quiz = show(ActivityVovQuiz.class, started(ActivityVovQuiz.class));
        waitFor(() -> screen(ShadowDialog.getLatestDialog()).contains("This has already ended."));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtnTxtView).performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void aCardSectionAsksForTheSeatThenStarts() throws Exception {
        control.start(null, "cardSectionReady", map());
        // Keeps the controller so that the ready screen can be paused and resumed after the seat
        // is entered.
        ActivityController<ActivityVovCardReady> ready = Robolectric.buildActivity(ActivityVovCardReady.class, started(ActivityVovCardReady.class)).setup();
        Activity seat = show(ActivitySeatInfo.class, started(ActivitySeatInfo.class));
        ((EditText) seat.findViewById(R.id.seatNumberEditText)).setText("14");
        ((EditText) seat.findViewById(R.id.sectionEditText)).setText("A");
        ((EditText) seat.findViewById(R.id.lineEditText)).setText("2");
        // The enter button is enabled only while seat, section and line are all filled. Clearing
        // the section disables it again.
        assertTrue(seat.findViewById(R.id.enterSeatBtn).isEnabled());
        ((EditText) seat.findViewById(R.id.sectionEditText)).setText("");
        assertFalse(seat.findViewById(R.id.enterSeatBtn).isEnabled());
        ((EditText) seat.findViewById(R.id.sectionEditText)).setText("A");
        seat.findViewById(R.id.enterSeatBtn).performClick();
        assertTrue(seat.isFinishing());
        // Pause and resume make the ready screen re-read the seat, which it shows as section, line
        // and seat: "A - 2 - 14".
        ready.pause().resume();
        assertEquals("A - 2 - 14", text(ready.get(), R.id.cardReadySeatTxtView));

        control.start(null, "cardSection", map("cardSectionId", "cs-wave"));
        Intent card = started(ActivityVovCardSection.class);
        // The card section id travels in the "cardInfo" extra, and starting the card section
        // finishes the ready screen.
        assertTrue(card.getStringExtra("cardInfo").contains("cs-wave"));
        assertTrue(ready.get().isFinishing());
        show(ActivityVovCardSection.class, card);
    }

    @Test
    public void webTextImageVideoAndUrlOpenTheirScreens() throws Exception {
        // The payload's "type" selects which screen opens and "value" is its content: a page
        // address for web, plain text for text, JSON holding "url" for image, and a file address
        // for video.
        control.start(null, "vov", map("type", "web", "value", server.base() + "pages/web"));
        Activity web = show(ActivityVovWebView.class, started(ActivityVovWebView.class));
        assertEquals(server.base() + "pages/web", shadowOf((WebView) web.findViewById(R.id.vovWebView)).getLastLoadedUrl());
        assertNoOtherScreen();

        control.start(null, "vov", map("type", "text", "value", "Welcome to the second half!"));
        Activity text = show(ActivityVovText.class, started(ActivityVovText.class));
        assertEquals("Welcome to the second half!", text(text, R.id.vovTextView));

        control.start(null, "vov", map("type", "image", "value", "{\"url\":\"" + server.base() + "images/stage.png\"}"));
        // The image screen is not built. The check only confirms that the JSON value's "url"
        // arrives as the "imageUrl" extra.
        assertEquals(server.base() + "images/stage.png", started(ActivityVovImage.class).getStringExtra("imageUrl"));

        control.start(null, "vov", map("type", "video", "value", server.base() + "files/clip.mp4"));
        Activity video = show(ActivityVovVideoView.class, started(ActivityVovVideoView.class));
        // The video screen asks for landscape orientation and hands the address straight to its
        // VideoView.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        assertEquals(server.base() + "files/clip.mp4", shadowOf((VideoView) video.findViewById(R.id.vovVideoView)).getVideoURIString());

        // The "url" kind is a separate control event with its own "url" key, and it opens
        // ActivityVovURL rather than the vov web screen.
        control.start(null, "url", map("url", server.base() + "pages/link"));
        Activity url = show(ActivityVovURL.class, started(ActivityVovURL.class));
        assertEquals(server.base() + "pages/link", shadowOf((WebView) url.findViewById(R.id.vovUrlWebView)).getLastLoadedUrl());
    }

    @Test
    public void idleAndEndVovCloseTheOpenVovScreen() throws Exception {
        control.start(null, "vov", map("type", "image", "value", "{\"url\":\"" + server.base() + "images/stage.png\"}"));
        Activity image = show(ActivityVovImage.class, started(ActivityVovImage.class));
        // Idle must close a VOV screen that is already showing.
        control.start(null, "idle", map());
        waitFor(image::isFinishing);

        // ended before its screen was up: the screen's status request tells it "idle"
        control.start(null, "vov", map("type", "text", "value", "Too late"));
        Intent late = started(ActivityVovText.class);
        control.start(null, "idle", map());
        // Gives the idle state time to reach the server before the late screen is built, so that
        // screen's own status request is answered "idle".
        Thread.sleep(300);
        Activity lateText = show(ActivityVovText.class, late);
        waitFor(lateText::isFinishing);
    }

    @Test
    public void afterAForcedLoginAVoteOpensOneScreenAndIdleLeavesNone() throws Exception {
        // This event requires login, so Bob signs in and completes the forced profile before
        // reaching ActivityMain. joined then waits for the socket that was opened after login.
        tapEvent("Members Summit");
        ActivityLogin login = follow(ActivityLogin.class);
        ((EditText) login.findViewById(R.id.loginEmailEditText)).setText("bob@example.com");
        ((EditText) login.findViewById(R.id.loginPasswordEditText)).setText("bobpass123");
        login.findViewById(R.id.doLoginTxtView).performClick();
        follow(ActivityProfileInputForce.class).findViewById(R.id.inputProfileConfirm).performClick();
        follow(ActivityMain.class);
        joined();

        control.start(null, "vote", map("voteId", "vote-song"));
        Activity vote = show(ActivityVovVote.class, started(ActivityVovVote.class));
        // Exactly one vote screen opens after the login flow, and idle closes it without starting
        // another.
        assertNoOtherScreen();
        control.start(null, "idle", map());
        waitFor(vote::isFinishing);
        assertNoOtherScreen();
    }

    @Test
    public void theSatisfactionPopupSendsOneOrZero() throws Exception {
        // A satisfaction jelly whose value "talk" is stored under "jelly-talk". The popup greets
        // the user by name.
        control.start(null, "jelly", map("type", "satisfaction", "value", "talk"));
        Dialog popup = popup();
        assertTrue(screen(popup), screen(popup).contains("Alice Park! how was the keynote?"));
        popup.findViewById(R.id.satisfactionRelative).performClick();
        // Advances the main looper by JELLY_MESSAGE_TIME so that the work the popup schedules
        // after a tap runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ActivityBase.JELLY_MESSAGE_TIME));
        waitFor(() -> answers("jellyAnswers", "jelly-talk").has("u-alice"));
        // Satisfied is recorded as 1. The second popup's unsatisfied choice overwrites it with 0.
        assertEquals(1, answers("jellyAnswers", "jelly-talk").get("u-alice").getAsInt());
        waitFor(() -> !popup.isShowing());

        // Clears the stored jelly id and goes idle, so the same jelly counts as new and its popup
        // shows again.
        new SharedPreferenceUtil(RuntimeEnvironment.getApplication()).setJellyId("");
        control.start(null, "idle", map());
        control.start(null, "jelly", map("type", "satisfaction", "value", "talk"));
        Dialog second = popup();
        second.findViewById(R.id.unSatisfactionRelative).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ActivityBase.JELLY_MESSAGE_TIME));
        waitFor(() -> answers("jellyAnswers", "jelly-talk").get("u-alice").getAsInt() == 0);
    }

    @Test
    public void theBoardCardOpensItsMenu() throws Exception {
        ActivityMain main = enterEvent("Open Expo 2030");
        joined();
        control.start(null, "jelly", map("type", "board", "value", "board-pick"));
        Dialog popup = popup();
        // The board card shows the post title and the count 42.
        assertTrue(screen(popup), screen(popup).contains("Photos from day one") && screen(popup).contains("42"));
        popup.findViewById(R.id.suggestCardLinear).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ActivityBase.JELLY_MESSAGE_TIME));
        Intent front = started(ActivityMain.class);
        // Masks out the one flag, because the intent may carry others. REORDER_TO_FRONT brings the
        // existing ActivityMain forward instead of creating a new one.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, front.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // brought to front: paused and resumed
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        // On resume ActivityMain switches to FragmentBoard. The board choice is recorded as 99.
        waitFor(() -> shown(main) instanceof FragmentBoard);
        assertEquals(99, answers("jellyAnswers", "jelly-board").get("u-alice").getAsInt());
        assertFalse(popup.isShowing());
    }

    // --- helpers -------------------------------------------------------------------------------

    private static Map<String, Object> map(Object... keyValues) {
        // Reads alternating key and value arguments, so map("voteId", "vote-song") gives one
        // entry. An odd count throws, and a repeated key keeps its last value.
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    private JsonObject answers(String kind, String id) {
        JsonObject all = server.data("vov").getAsJsonObject(kind);
        // Returns an empty object when nothing has been answered for the id, so callers can use
        // has() without a null check.
        return all.has(id) ? all.getAsJsonObject(id) : new JsonObject();
    }

    /** Runs the main looper until done holds (the socket thread and Retrofit run beside it). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 seconds. Idling the looper each round delivers
        // callbacks posted from other threads.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A final idle and check turns a timeout into an assertion failure, not a silent pass.
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the app's socket is connected and has had time to join its room. */
    private static void joined() throws InterruptedException {
        waitFor(() -> SettingSocket.getInstance(RuntimeEnvironment.getApplication()).getSocket().connected());
        // Connected does not mean the room is joined yet, so the extra 300 ms covers the join.
        Thread.sleep(300);
    }

    private static void assertNoOtherScreen() throws InterruptedException {
        // Waits and idles first so that any intent started late is queued before nextStarted is
        // checked for null.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());
    }

    /** The next screen the app starts, which must be of the given class. */
    private static Intent started(Class<? extends Activity> screen) throws InterruptedException {
        // A one-element array lets the lambda keep the intent. Once one is taken, polling stops
        // consuming further intents.
        Intent[] intent = {null};
        waitFor(() -> intent[0] != null || (intent[0] = nextStarted()) != null);
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    private static <T extends Activity> T show(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start and resume, so its network and socket
        // work begins.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Dialog popup() throws InterruptedException {
        // Waits for a showing SuggestDialog, so an earlier dialog of another type is never
        // returned.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SuggestDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static View row(Activity activity, int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        // Robolectric lays out nothing by itself. Measuring and laying out at 1080 by 1920 creates
        // the rows, and getChildAt returns a child by index, which equals the adapter position
        // only while the list is unscrolled.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.getChildAt(position);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Every text the dialog or view shows, joined. */
    private static String screen(Dialog dialog) {
        // A null dialog gives "", so waitFor conditions can run before any dialog exists.
        return dialog == null ? "" : screen(dialog.getWindow().getDecorView());
    }

    private static String screen(View view) {
        StringBuilder out = new StringBuilder();
        // Walks the tree depth first, adding the text of each TextView that is itself visible, one
        // per line.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(screen(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
