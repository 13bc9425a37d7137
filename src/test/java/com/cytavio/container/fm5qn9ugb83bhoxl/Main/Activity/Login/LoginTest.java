/*
 * Drives the login, sign-up, forced-profile and password-recovery screens under Robolectric
 * against the shared StandInServer. Each test starts from seed data restored in setUp. Screens are
 * chained by clicking views and passing each newly started screen to follow, while the StartFlow
 * helpers idle the main looper until a condition holds. Outcomes are checked in three places: the
 * screens, the server's "start" data, and the values the app stored through SharedPreferenceUtil.
 * The profile editors are started for a result, so open and done must run as a pair: open records
 * each editor's intent in edits, and done hands the editor's result back to the form under that
 * intent.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityIntro;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityMain;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityProfileInputForce;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivitySelectEvent;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityBirthdayEditDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityGenderEditDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityNationalityEditDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityPhoneEditDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityProfileEditDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment.FragmentMenu;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.CurrentEventInfoModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import server.StandInServer;
import server.StartApi;
import standin.StandInAccount;

import static android.os.Looper.getMainLooper;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.dialogSaying;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.disconnectSocket;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.enterEvent;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.follow;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.idleUntil;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.nextStarted;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.selectEvent;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.settle;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.shown;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.tapEvent;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StandInServer server;
    private Application app;
    private SharedPreferenceUtil prefs;
    /** The intent that opened each profile editor, to hand its result back. */
    private final Map<Activity, Intent> edits = new HashMap<>();

    @Before
    public void setUp() {
        // The server is a single instance shared by every test, so reset must run before each one.
        // Without it, a changed password, a new account or a recorded mail from one test would
        // still be there in the next.
        server = StandInServer.shared();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        prefs = new SharedPreferenceUtil(app);
    }

    @After
    public void tearDown() {
        // Closes any socket the app opened while entering an event, so that connection does not
        // outlive the test.
        disconnectSocket();
    }

    /**
     * Clicks the confirm button of the dialog showing the text. It then idles the main looper so
     * whatever the click posts, such as a dismissal or a new screen, has run before the test goes
     * on.
     */
    private static void confirm(String text) {
        dialogSaying(text).findViewById(R.id.confirmBtnTxtView).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Sets the text directly, with no key events. The id must name an EditText or the cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The server's user whose field has the value. */
    private JsonObject user(String key, String value) {
        // Scans the users in order and returns the first match, so with duplicate values any later
        // user is never found. Every user must have the key, or getAsString on the missing element
        // fails.
        for (JsonElement u : server.data("start").getAsJsonArray("users")) {
            if (value.equals(u.getAsJsonObject().get(key).getAsString())) return u.getAsJsonObject();
        }
        // Null means no such account, which the sign-up tests use to prove nothing was created.
        return null;
    }

    /** A guest taps the members' event, which forces login: the login screen opens. */
    private ActivityLogin enterTheMembersEvent() {
        tapEvent("Members Summit");
        return follow(ActivityLogin.class);
    }

    /**
     * Only clicks the login button and does not wait for the reply. Callers use follow or confirm
     * to let the request finish.
     */
    private static void logIn(ActivityLogin login, String email, String password) {
        type(login, R.id.loginEmailEditText, email);
        type(login, R.id.loginPasswordEditText, password);
        login.findViewById(R.id.doLoginTxtView).performClick();
    }

    @Test
    public void aGuestEnteringAnEventThatForcesLoginLogsInWithTheRightPasswordOnly() {
        ActivityLogin login = enterTheMembersEvent();
        // A wrong password for a known address must end in the login_fail dialog.
        logIn(login, "bob@example.com", "wrong-password");
        confirm(app.getString(R.string.login_fail));
        // After the dialog is dismissed, nothing was started, so a failed login stays on the login
        // screen.
        assertNull(nextStarted());

        logIn(login, "bob@example.com", "bobpass123");
        // The members event forces a profile, so a good login lands on the forced form rather than
        // the main screen.
        ActivityProfileInputForce force = follow(ActivityProfileInputForce.class);
        // Polls because the profile arrives asynchronously. The stored phone is shown in its full
        // international form.
        idleUntil("Bob's profile", () -> texts(force).containsAll(Arrays.asList("Bob Lee", "+821012345678", "Acme")));
        // The login stores the server's account id and name, not just a token.
        assertEquals("u-bob", prefs.getAccountId());
        assertEquals("Bob Lee", prefs.getUserName());
    }

    /** Opens the editor of a profile row (or the name) and hands its result back as the app does. */
    private <T extends Activity> T open(ActivityProfileInputForce force, View row, Class<T> editor) {
        // Builds the editor from the very intent the click started, so it sees the same extras the
        // app passed. The intent is kept against the editor instance so done can return the result
        // under the original request.
        row.performClick();
        Intent started = nextStarted();
        assertEquals(editor.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(editor, started).setup().get();
        edits.put(screen, started);
        return screen;
    }

    private void done(ActivityProfileInputForce force, Activity editor, int confirmId) {
        editor.findViewById(confirmId).performClick();
        // The editor must close itself on confirm. If it stays open, no result exists to hand
        // back.
        assertTrue(editor.isFinishing());
        // Delivers the editor's result code and data to the form, as Android would when a
        // started-for-result screen finishes. Without this the form never sees the edit, because
        // the editor was built outside the real back stack. The editor must have come from open,
        // or edits has no intent for it.
        shadowOf(force).receiveResult(edits.get(editor), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** The row with the title, scrolled into view as its user does. */
    private View row(ActivityProfileInputForce force, String title) {
        RecyclerView list = force.findViewById(R.id.profileEditRecycler);
        // The recycler lays out only visible rows, so each adapter position is scrolled to and
        // laid out before the attached children are searched. The search stops at the first
        // position where a child shows the title.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i).findViewById(R.id.profileItemLinear);
            }
        }
        // Reached only when no position, once scrolled to, shows the title.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void forcedProfileEntryGoesThroughEachEditorThenIntoTheEvent() {
        logIn(enterTheMembersEvent(), "alice@example.com", "alicepass1");
        ActivityProfileInputForce force = follow(ActivityProfileInputForce.class);
        idleUntil("Alice's profile", () -> texts(force).containsAll(Arrays.asList("Alice Park", app.getString(R.string.female_gender))));

        // Confirming before anything is filled in must be refused with a toast, not a dialog.
        force.findViewById(R.id.inputProfileConfirm).performClick();
        idleUntil("the required-field warning", () -> app.getString(R.string.essential_input_warning).equals(ShadowToast.getTextOfLatestToast()));

        ActivityProfileEditDetail company = open(force, row(force, "company"), ActivityProfileEditDetail.class);
        type(company, R.id.profileEditInput, "Cytavio Labs");
        done(force, company, R.id.confirmEditTxt);

        ActivityGenderEditDetail gender = open(force, row(force, app.getString(R.string.gender)), ActivityGenderEditDetail.class);
        gender.findViewById(R.id.maleLinear).performClick();
        done(force, gender, R.id.genderConfirmTxt);

        ActivityBirthdayEditDetail birthday = open(force, row(force, app.getString(R.string.birth_date)), ActivityBirthdayEditDetail.class);
        // The birthday editor opens on the stored year. Changing only the year keeps month and
        // day: stored 19900412 with year 1991 becomes 19910412, as the row check further down
        // expects.
        assertEquals("1990", ((EditText) birthday.findViewById(R.id.birthYearInput)).getText().toString());
        type(birthday, R.id.birthYearInput, "1991");
        done(force, birthday, R.id.birthConfirmTxt);

        ActivityNationalityEditDetail nationality = open(force, row(force, app.getString(R.string.nationality)), ActivityNationalityEditDetail.class);
        ((CountryCodePicker) nationality.findViewById(R.id.countrySelector)).setCountryForNameCode("JP");
        done(force, nationality, R.id.confirmEditTxt);
        nationality = open(force, row(force, app.getString(R.string.nationality)), ActivityNationalityEditDetail.class);
        assertEquals("the stored country, not the device's", "JP",
                ((CountryCodePicker) nationality.findViewById(R.id.countrySelector)).getSelectedCountryNameCode());

        ActivityPhoneEditDetail phone = open(force, row(force, app.getString(R.string.phone)), ActivityPhoneEditDetail.class);
        ((CountryCodePicker) phone.findViewById(R.id.countryPicker)).setCountryForNameCode("KR");
        type(phone, R.id.inputPhoneNumber, "01098765432");
        done(force, phone, R.id.confirmEditTxt);

        // The name has no recycler row; its text view opens the same single-field editor as the
        // company row, prefilled with the current name.
        ActivityProfileEditDetail name = open(force, force.findViewById(R.id.profileNameTxtView), ActivityProfileEditDetail.class);
        assertEquals("Alice Park", ((EditText) name.findViewById(R.id.profileEditInput)).getText().toString());
        type(name, R.id.profileEditInput, "Alice Kim");
        done(force, name, R.id.confirmEditTxt);

        String[][] shown = {{"company", "Cytavio Labs"}, {app.getString(R.string.gender), app.getString(R.string.male_gender)},
                {app.getString(R.string.birth_date), "19910412"}, {app.getString(R.string.nationality), "JP"}, {app.getString(R.string.phone), "+82 1098765432"}};
        for (String[] titleAndValue : shown) {
            // Compares the whole text list of each row, so a row showing anything beyond its title
            // and value fails.
            assertEquals(Arrays.asList(titleAndValue), texts(row(force, titleAndValue[0])));
        }
        // the editors hand their changes back: nothing reaches the server before the confirm
        settle();
        JsonObject unsent = user("email", "alice@example.com").getAsJsonObject("profiles");
        assertEquals("F", unsent.get("gender").getAsString());
        assertEquals("19900412", unsent.get("birthday").getAsString());

        // One confirm sends every edited field together. It also records that the event no longer
        // forces the profile, checked at the end.
        force.findViewById(R.id.inputProfileConfirm).performClick();
        follow(ActivityMain.class);
        JsonObject alice = user("email", "alice@example.com");
        assertEquals("Alice Kim", alice.get("name").getAsString());
        JsonObject profiles = alice.getAsJsonObject("profiles");
        assertEquals("Cytavio Labs", profiles.get("company").getAsString());
        assertEquals("M", profiles.get("gender").getAsString());
        assertEquals("19910412", profiles.get("birthday").getAsString());
        assertEquals("JP", profiles.get("nationality").getAsString());
        assertEquals("+82 1098765432", profiles.get("phone").getAsString());
        assertFalse(prefs.getForceProfile("evt-members"));
    }

    @Test
    public void theForcedProfileOpensForAnEventWithoutColours() {
        // Every event's two colour fields are set to empty strings before login. The test passes
        // only if the forced form still renders the name without them.
        for (JsonElement event : server.data("start").getAsJsonArray("events")) {
            JsonObject colours = event.getAsJsonObject().getAsJsonObject("eventResource");
            colours.addProperty("bgColor", "");
            colours.addProperty("bgTextColor", "");
        }
        logIn(enterTheMembersEvent(), "alice@example.com", "alicepass1");
        ActivityProfileInputForce force = follow(ActivityProfileInputForce.class);
        idleUntil("Alice's profile", () -> texts(force).contains("Alice Park"));
    }

    @Test
    public void theEventListLeadsThroughSignUpToLoginAndBack() {
        // Goes from the event list's login link to sign-up, back to login through its link, and
        // returns to the event list once logged in.
        selectEvent().findViewById(R.id.selectEventLoginTxt).performClick();
        follow(ActivitySignupIntro.class).findViewById(R.id.goLoginTxt).performClick();
        logIn(follow(ActivityLogin.class), "bob@example.com", "bobpass123");
        follow(ActivitySelectEvent.class);
        assertFalse("".equals(prefs.getUserToken()));
    }

    @Test
    public void aGuestsProfileTapLogsInAndReentersTheEvent() {
        // A guest inside the public event opens the menu tab and taps the profile, which requires
        // a login.
        ActivityMain main = enterEvent("Open Expo 2030");
        main.findViewById(R.id.deepMenuLinear).performClick();
        // The tab switch is asynchronous, so the test waits both for the menu fragment and for its
        // view to exist.
        idleUntil("the menu tab", () -> shown(main) instanceof FragmentMenu && shown(main).getView() != null);
        shown(main).getView().findViewById(R.id.menuProfileTxt).performClick();
        logIn(follow(ActivityLogin.class), "alice@example.com", "alicepass1");
        ActivityProfileInputForce force = follow(ActivityProfileInputForce.class);
        // Waits for the form's rows before confirming, so the confirm does not act on an empty
        // form.
        idleUntil("the profile form", () -> ((RecyclerView) force.findViewById(R.id.profileEditRecycler)).getChildCount() > 0);
        force.findViewById(R.id.inputProfileConfirm).performClick();
        follow(ActivityMain.class);
        // After the forced profile, the app re-enters the same event it left and stores a
        // per-event user token.
        assertEquals("Open Expo 2030", CurrentEventInfoModel.getInstance().getEventDetailModel().getName());
        assertFalse("".equals(prefs.getUserEventToken()));
    }

    @Test
    public void anEventWithoutProfileKeysSkipsTheForcedProfile() {
        // Signs in straight at the server and presets the event, so the intro screen starts
        // already logged in.
        prefs.setUserToken(StartApi.signIn(server, "alice@example.com", "alicepass1"));
        prefs.setEventId("evt-private");
        Robolectric.buildActivity(ActivityIntro.class).setup();
        // Passes only if the next screen is the main one; the forced-profile form must not come in
        // between.
        follow(ActivityMain.class);
    }

    private ActivitySignupIntro signupIntro() {
        // The login screen is built directly here rather than reached from the event list, so a
        // guest token is stored first.
        prefs.setGuestToken(server.issue("guest", null, null));
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.findViewById(R.id.goSignupTxt).performClick();
        return follow(ActivitySignupIntro.class);
    }

    @Test
    public void snsSignUpFinishesANewAccountAndLetsAKnownOneStraightIn() {
        // The first SNS button with an account unknown to the app goes straight to the event list
        // with a user token.
        signupIntro().findViewById(R.id.kakaoLinear).performClick();
        follow(ActivitySelectEvent.class);
        assertTrue(prefs.getUserToken().startsWith("user-"));

        // Clearing the token means the next checks see a token written by this sign-up, not the
        // earlier one.
        prefs.setUserToken("");
        signupIntro().findViewById(R.id.facebookLinear).performClick();
        ActivitySignup signup = follow(ActivitySignup.class);
        // The second SNS button opens the sign-up form prefilled with the SNS account's name.
        assertEquals(StandInAccount.NAME, ((EditText) signup.findViewById(R.id.signupNameEditText)).getText().toString());
        signup.findViewById(R.id.doSignUpTxtView).performClick();
        follow(ActivitySelectEvent.class);
        assertFalse("".equals(prefs.getUserToken()));
        assertFalse("".equals(prefs.getAccountId()));

        // The same SNS account is now known, so the third run skips the form and goes straight to
        // the event list.
        signupIntro().findViewById(R.id.facebookLinear).performClick();
        follow(ActivitySelectEvent.class);
    }

    @Test
    public void phoneSignUpNeedsTheCodeSentByTheServer() {
        signupIntro().findViewById(R.id.phoneLinear).performClick();
        ActivitySignupPhone signup = follow(ActivitySignupPhone.class);

        signup.findViewById(R.id.termsTextView).performClick();
        ActivityTermsWebview terms = follow(ActivityTermsWebview.class);
        // The terms link must load the terms_url string into the WebView.
        assertEquals(app.getString(R.string.terms_url), shadowOf((WebView) terms.findViewById(R.id.termsWebView)).getLastLoadedUrl());

        ((CountryCodePicker) signup.findViewById(R.id.signupPhoneCountryPicker)).setCountryForNameCode("KR");
        type(signup, R.id.inputPhoneNumberEditText, "01055556666");
        signup.findViewById(R.id.phoneAuthTxtView).performClick();
        confirm(app.getString(R.string.phone_auth_sms_send));
        // The server records each code sent under the phone number. Since reset, this test sends
        // exactly one, so the first key is that number.
        JsonObject codes = server.data("start").getAsJsonObject("phoneCodes");
        String phone = codes.keySet().iterator().next();
        String code = codes.get(phone).getAsString();

        // Picks a code that surely differs from the server's, whatever it is, to force the
        // verify_fail path.
        type(signup, R.id.phoneAuthCodeEditText, code.equals("000000") ? "111111" : "000000");
        signup.findViewById(R.id.phoneAuthConfirmTxtView).performClick();
        confirm(app.getString(R.string.phone_verify_fail));
        type(signup, R.id.phoneAuthCodeEditText, code);
        signup.findViewById(R.id.phoneAuthConfirmTxtView).performClick();
        confirm(app.getString(R.string.phone_verify_success));

        type(signup, R.id.inputNameEditTxt, "Chris Han");
        type(signup, R.id.inputPasswordEditTxt, "chrispass1");
        signup.findViewById(R.id.signUpAllCheckTxtView).performClick();
        confirm(app.getString(R.string.sign_up_success));
        follow(ActivitySelectEvent.class);
        assertEquals("Chris Han", prefs.getUserName());
        // The account keeps the number in the form the server recorded it when sending the code.
        assertEquals(phone, user("name", "Chris Han").get("phone").getAsString());
    }

    /** Phone sign-up with the number verified by the server's code, the name and password typed. */
    private ActivitySignupPhone verifiedPhoneSignUp() {
        signupIntro().findViewById(R.id.phoneLinear).performClick();
        ActivitySignupPhone signup = follow(ActivitySignupPhone.class);
        ((CountryCodePicker) signup.findViewById(R.id.signupPhoneCountryPicker)).setCountryForNameCode("KR");
        type(signup, R.id.inputPhoneNumberEditText, "01055556666");
        signup.findViewById(R.id.phoneAuthTxtView).performClick();
        confirm(app.getString(R.string.phone_auth_sms_send));
        JsonObject codes = server.data("start").getAsJsonObject("phoneCodes");
        type(signup, R.id.phoneAuthCodeEditText, codes.get(codes.keySet().iterator().next()).getAsString());
        signup.findViewById(R.id.phoneAuthConfirmTxtView).performClick();
        confirm(app.getString(R.string.phone_verify_success));
        type(signup, R.id.inputNameEditTxt, "Chris Han");
        type(signup, R.id.inputPasswordEditTxt, "chrispass1");
        return signup;
    }

    @Test
    public void phoneSignUpRefusesANumberChangedAfterItsCode() {
        ActivitySignupPhone signup = verifiedPhoneSignUp();
        // Changing the number after its code was verified must void the verification.
        type(signup, R.id.inputPhoneNumberEditText, "01077778888");
        signup.findViewById(R.id.signUpAllCheckTxtView).performClick();
        settle();
        // The refusal appears as a toast, and no account is created.
        assertEquals(app.getString(R.string.phone_verify_fail), ShadowToast.getTextOfLatestToast());
        assertNull(user("name", "Chris Han"));
    }

    @Test
    public void comingBackToAVerifiedPhoneSignUpDoesNotSignUpUnasked() {
        ActivitySignupPhone signup = verifiedPhoneSignUp();
        // Leaving for the terms screen and returning through stop, restart and start must not
        // submit a sign-up already made valid.
        signup.findViewById(R.id.termsTextView).performClick();
        follow(ActivityTermsWebview.class);
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(signup);
        ShadowInstrumentation.getInstrumentation().callActivityOnRestart(signup);
        ShadowInstrumentation.getInstrumentation().callActivityOnStart(signup);
        settle();
        assertNull(user("name", "Chris Han"));
        // No account and no new screen: resuming the screen does not act on the user's behalf.
        assertNull(nextStarted());
    }

    @Test
    public void findPasswordMailsAKnownAddressOnly() {
        // The login screen is built directly, so a guest token is stored first, as in signupIntro.
        prefs.setGuestToken(server.issue("guest", null, null));
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.findViewById(R.id.goFindPWTxt).performClick();
        ActivityFindPW find = follow(ActivityFindPW.class);

        type(find, R.id.inputEmailEditText, "nobody@example.com");
        find.findViewById(R.id.sendEmailBtn).performClick();
        // An unknown address gets the fail dialog.
        confirm(app.getString(R.string.forgot_pw_fail));
        type(find, R.id.inputEmailEditText, "standin.user@example.com");
        find.findViewById(R.id.sendEmailBtn).performClick();
        // An SNS account has no password to reset, so it gets its own dialog and no mail is
        // recorded.
        confirm(app.getString(R.string.forgot_pw_sns));
        assertFalse(server.data("start").has("mails"));

        type(find, R.id.inputEmailEditText, "alice@example.com");
        find.findViewById(R.id.sendEmailBtn).performClick();
        confirm(app.getString(R.string.forgot_pw_success));
        // A known address records exactly one mail, sent to that address.
        assertEquals("alice@example.com", server.data("start").getAsJsonArray("mails").get(0).getAsJsonObject().get("to").getAsString());
    }

    @Test
    public void findPasswordLeftBeforeTheReplyShowsNoDialog() {
        prefs.setGuestToken(server.issue("guest", null, null));
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.findViewById(R.id.goFindPWTxt).performClick();
        ActivityFindPW find = follow(ActivityFindPW.class);
        type(find, R.id.inputEmailEditText, "alice@example.com");
        find.findViewById(R.id.sendEmailBtn).performClick();
        // Leaves the screen before the server's reply is handled.
        find.onBackPressed();
        // Waiting for the recorded mail proves the request did reach the server. Only after the
        // reply has settled is the absence of a dialog meaningful.
        idleUntil("the mail", () -> server.data("start").has("mails"));
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
