package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityImageCrop;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.google.gson.JsonArray;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import server.StandInServer;

import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.collapseByDragging;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.disconnectSocket;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.forgetFileProviderRoots;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.idleUntil;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.noHeaderTextColour;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.openMenu;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.picture;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The participation menu as its users run it: the inputs its type allows, sending a story and a photo. */
@RunWith(RobolectricTestRunner.class)
public class UserParticipationTest {

    private StandInServer server;
    private Application app;
    /**
     * Root view of the opened fragment, set by open or directly by tests that bypass it.
     */
    private View form;
    /**
     * The activity hosting form, taken from its context; picker, camera and crop results are
     * delivered to it, so it is only valid after open.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
        // Resetting before each test is what lets kept() be read at index 0 and lets tests edit
        // the server data without undoing it.
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // Cleared again in tearDown, so the camera test resolves paths under its own application's
        // files directory on both sides.
        forgetFileProviderRoots();
    }

    @After
    public void tearDown() throws Exception {
        forgetFileProviderRoots();
        disconnectSocket();
    }

    /** Opens "Your story" signed in as Alice, its session set to the given type first. */
    private void open(String type) {
        // Written before the menu opens so the fragment's first request sees it; the tests use
        // "message", "image" and "all".
        server.data("vod").getAsJsonObject("participationTypes").addProperty("m-userparticipation", type);
        form = openMenu("Your story", FragmentUserParticipation.class);
        main = (Activity) form.getContext();
        // the type's answer hides the inputs it doesn't take
        View hidden = form.findViewById("image".equals(type) ? R.id.storyEditText : R.id.uploadPhotoLinear);
        // Waiting for the hidden view to become GONE is how the helper knows the fragment's answer
        // about the type has been applied.
        if (!"all".equals(type)) idleUntil("the " + type + " inputs", () -> hidden.getVisibility() == View.GONE);
    }

    private JsonArray kept() {
        // The server's list of sent participations; it stays empty when an upload is refused or
        // fails.
        return server.data("vod").getAsJsonArray("participations");
    }

    private void send() {
        form.findViewById(R.id.doUploadBtnTxtView).performClick();
        // The success toast is the only signal that the upload finished, so callers read kept()
        // only after this returns.
        idleUntil("the thanks", () -> app.getString(R.string.participant_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The photo comes back from the picker or camera as a file, goes through cropping and shows on the form. */
    private File cropAndShow(Intent cropping) throws Exception {
        // Built from the very intent the main activity started, so it carries the same extras
        // ("from", "photoFile") the app put in.
        ActivityImageCrop crop = Robolectric.buildActivity(ActivityImageCrop.class, cropping).setup().get();
        // The crop screen loads its picture asynchronously; confirming before a drawable is set
        // would not crop the chosen picture.
        idleUntil("the picture to crop", () -> ((ImageView) crop.findViewById(R.id.cropImageView)).getDrawable() != null);
        crop.findViewById(R.id.imageCropConfirmTxtView).performClick();
        // Hands the crop result back under the request that started cropping, so the fragment
        // receives the cropped file as its photo.
        shadowOf(main).receiveResult(cropping, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // The crop result's data Uri names a file; the tests compare its bytes with what the
        // server later serves.
        return new File(shadowOf(crop).getResultIntent().getData().getPath());
    }

    private static byte[] served(String url) throws Exception {
        // Reads the whole response one byte at a time; the pictures here are small PNGs, so speed
        // does not matter.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int n; (n = in.read()) >= 0; ) out.write(n);
            return out.toByteArray();
        }
    }

    @Test
    public void aStorySessionTakesOnlyAStoryAndTheServerKeepsIt() {
        open("message");
        assertEquals(View.GONE, form.findViewById(R.id.uploadPhotoTitle).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.photoWarnTxtView).getVisibility());
        EditText story = form.findViewById(R.id.storyEditText);
        story.setText("We met at hall B.");
        // The counter shows typed length over the limit: "We met at hall B." is 17 characters, so
        // it reads 17/300.
        assertEquals("17/300", ((TextView) form.findViewById(R.id.storyLengthTxtView)).getText().toString());

        send();
        // A successful send empties the story field.
        assertEquals("", story.getText().toString());
        JsonObject kept = kept().get(0).getAsJsonObject();
        // sessionId is the menu's id, accountId comes from the token openMenu issued, and a story
        // without a photo is stored with an empty photoUrl.
        assertEquals(Arrays.asList("m-userparticipation", "u-alice", "We met at hall B.", ""),
                Arrays.asList(kept.get("sessionId").getAsString(), kept.get("accountId").getAsString(),
                        kept.get("message").getAsString(), kept.get("photoUrl").getAsString()));
    }

    @Test
    public void aSignedInUserSendsAStoryWithACroppedGalleryPhotoAndSeesTheUploadProgress() throws Exception {
        open("all");
        assertTrue(texts(form).containsAll(Arrays.asList(app.getString(R.string.participant_story), app.getString(R.string.participant_photo))));
        // Granted before the click so that the gallery choice leads straight to the picker the
        // next lines expect.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        form.findViewById(R.id.chooseImageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photoTypeGalleryTxtView).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Stands in for the gallery's file: an 80x60 PNG in the cache directory.
        File picked = picture(new File(app.getCacheDir(), "picked.png"));
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent cropping = shadowOf(main).getNextStartedActivityForResult().intent;
        // The crop intent names its caller in the "from" extra.
        assertEquals("userParticipation", cropping.getStringExtra("from"));
        File cropped = cropAndShow(cropping);
        ((EditText) form.findViewById(R.id.storyEditText)).setText("Our team photo");

        send();
        Dialog progress = ShadowDialog.getLatestDialog();
        // By the time the thanks toast shows, the progress dialog has closed but still holds its
        // last title, so full progress was reported.
        assertFalse(progress.isShowing());
        assertEquals("100% uploaded...", ((TextView) progress.findViewById(R.id.loadingTitleTxtView)).getText().toString());
        JsonObject kept = kept().get(0).getAsJsonObject();
        assertEquals("Our team photo", kept.get("message").getAsString());
        // The bytes served at the stored photoUrl equal the cropped file, so the cropped picture
        // was uploaded, not the picked one.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), served(kept.get("photoUrl").getAsString()));
    }

    @Test
    public void aPhotoSessionTakesACameraPictureThroughTheFileProvider() throws Exception {
        open("image");
        assertEquals(View.GONE, form.findViewById(R.id.storyTitleRelative).getVisibility());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        form.findViewById(R.id.chooseImageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photoTypeCameraTxtView).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is given a content Uri from the app's own FileProvider authority rather than
        // a raw file path.
        assertEquals(app.getPackageName() + ".fileprovider", output.getAuthority());
        // The app created the target file before starting the camera; the test takes the first
        // file in the pictures directory and fills it as a camera would.
        File taken = main.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0];
        picture(taken);
        // No result data: with EXTRA_OUTPUT set the app must use the file it named, not the result
        // intent.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent cropping = shadowOf(main).getNextStartedActivityForResult().intent;
        // Cropping receives the file Uri of the camera's file, not the provider Uri given to the
        // camera.
        assertEquals(Uri.fromFile(taken), cropping.getParcelableExtra("photoFile"));
        File cropped = cropAndShow(cropping);

        send();
        JsonObject kept = kept().get(0).getAsJsonObject();
        // An image-only session stores an empty message.
        assertEquals("", kept.get("message").getAsString());
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), served(kept.get("photoUrl").getAsString()));
    }

    @Test
    public void withNoParticipationTypeTheUploadEndsInAnError() {
        // Without a type entry for the session the upload fails; open is skipped because it would
        // write a type back.
        server.data("vod").getAsJsonObject("participationTypes").remove("m-userparticipation");
        form = openMenu("Your story", FragmentUserParticipation.class);
        ((EditText) form.findViewById(R.id.storyEditText)).setText("Hello");
        form.findViewById(R.id.doUploadBtnTxtView).performClick();
        // The failure is shown with the app's forgot_pw_fail string.
        idleUntil("the error", () -> app.getString(R.string.forgot_pw_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("no upload dialog is left", ShadowDialog.getLatestDialog().isShowing());
        // Nothing reached the server's list.
        assertEquals(0, kept().size());
    }

    @Test
    public void draggedUpTheHeaderCollapsesToTheTitleWithNoHeaderTextColour() {
        // Must run before the event is entered, since the header colour is read from the start
        // data as the event loads.
        noHeaderTextColour();
        open("all");
        collapseByDragging(form.findViewById(R.id.scrollParticipation), form.findViewById(R.id.appbarParticipation));
        // Even with an empty header text colour, the collapsed toolbar still carries the menu's
        // title.
        assertEquals("Your story", ((CollapsingToolbarLayout) form.findViewById(R.id.collapsingParticipation)).getTitle().toString());
    }

    @Test
    public void aGuestIsAskedToLogInAndNothingIsSent() {
        open("all");
        // Clearing the user token after the menu opened turns the user into a guest for the upload
        // check.
        new SharedPreferenceUtil(app).setUserEventToken("");
        ((EditText) form.findViewById(R.id.storyEditText)).setText("Hello");
        form.findViewById(R.id.doUploadBtnTxtView).performClick();
        // The login prompt is shown synchronously on the click, so no idling is needed before
        // reading the toast.
        assertEquals(app.getString(R.string.required_login), ShadowToast.getTextOfLatestToast());
        // Assumes the upload dialog was created before the check; either way it is not left
        // showing.
        assertFalse("no upload dialog is left", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, kept().size());
    }
}
