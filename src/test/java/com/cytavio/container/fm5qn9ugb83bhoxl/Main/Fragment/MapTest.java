/*
 * Drives the map menu through its screens under Robolectric against the shared StandInServer.
 * setUp resets the server before each test, since some tests edit its data in place before
 * opening. openMap is the common entry point: it opens the menu and waits for the fragment's
 * googleMap, then for its three markers. It keeps the ActivityMain and the map in fields that
 * later steps read. The tests check the camera, markers and ground overlay. They also hand the pin
 * list's result back to main by hand and open a marker's page. Finally, they edit the server's map
 * data or the stored colour to cover an overlay image that won't load and a blank background
 * colour.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityMain;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityGmapDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityGmapItemDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static android.os.Looper.getMainLooper;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.follow;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.idleUntil;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.openMenu;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.shown;
import static com.cytavio.container.fm5qn9ugb83bhoxl.StartFlow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map menu as its user runs it: pins, overlay and camera from the server, the pin list, a pin's page. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * Set only by openMap. It is the activity that receives the pin list's result and backs
     * SharedPreferenceUtil, so it is null until openMap has run.
     */
    private ActivityMain main;
    private GoogleMap map;

    @Before
    public void setUp() {
        // The server object is shared by every test, and
        // anOverlayPictureThatFailsToLoadAddsNoOverlay rewrites its map data. Resetting before
        // each test keeps that edit from reaching the others.
        StandInServer.shared().reset();
    }

    /** Enters the public event signed in (the deep menu asks for it) and opens the map; waits for the pins. */
    private FragmentGmap openMap() {
        // The view openMenu returns sits in ActivityMain, so its context is cast and kept for
        // delivering activity results later.
        main = (ActivityMain) openMenu("Map", FragmentGmap.class).getContext();
        FragmentGmap fragment = (FragmentGmap) shown(main);
        // googleMap is filled in asynchronously, and reading it earlier would store null in the
        // map field.
        idleUntil("the map", () -> fragment.googleMap != null);
        map = fragment.googleMap;
        // Three is the number of pins in the server's map data, so every test starts with all of
        // them placed in server order.
        idleUntil("the pins", () -> map.getMarkers().size() == 3);
        return fragment;
    }

    /**
     * Returns the index of the first attached child whose texts include the given text, or -1. A
     * caller passing -1 to getChildAt gets null and fails on the click.
     */
    private static int row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return i;
        }
        return -1;
    }

    /**
     * The 1e-9 degree tolerance only absorbs floating-point rounding, so the coordinates must
     * match the server's values.
     */
    private static void assertAt(double lat, double lng, LatLng where) {
        assertEquals(lat, where.latitude, 1e-9);
        assertEquals(lng, where.longitude, 1e-9);
    }

    @Test
    public void mapShowsTheSessionsPinsOverlayAndCamera() {
        openMap();
        CameraPosition camera = map.getCameraPosition();
        assertAt(37.5112, 127.0591, camera.target);
        assertEquals(17f, camera.zoom, 0f);
        assertEquals(30f, camera.bearing, 0f);
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) titles.add(marker.getTitle());
        // Markers keep the order of the server's list, so index 1 is Food court and index 2 is
        // Parking.
        assertEquals(Arrays.asList("Main hall", "Food court", "Parking"), titles);
        assertAt(37.5106, 127.0600, map.getMarkers().get(1).getPosition());

        // The overlay has its own wait because its image is downloaded after the pins are placed.
        idleUntil("the ground overlay", () -> map.getGroundOverlays().size() == 1);
        GroundOverlay overlay = map.getGroundOverlays().get(0);
        assertAt(37.5095, 127.0570, overlay.getBounds().southwest);
        assertAt(37.5125, 127.0610, overlay.getBounds().northeast);
        // The bounds alone aren't enough: the overlay must also carry the downloaded bitmap.
        assertNotNull(overlay.getImage().getBitmap());
    }

    @Test
    public void pinListShowsTitlesAndPickingOneMovesTheCamera() {
        FragmentGmap fragment = openMap();
        // The menu button on the map fragment starts ActivityGmapDetail, which lists one row per
        // pin.
        fragment.getView().findViewById(R.id.btnMenuImgView).performClick();
        ActivityGmapDetail list = follow(ActivityGmapDetail.class);
        RecyclerView rows = list.findViewById(R.id.recyclerGmapDetail);
        idleUntil("the pin titles", () -> rows.getChildCount() == 3);
        assertEquals(Arrays.asList("Main hall", "Food court", "Parking"), texts(rows));

        // Picking a row finishes the list with a result instead of opening anything new.
        rows.getChildAt(row(rows, "Food court")).performClick();
        ShadowActivity picked = shadowOf(list);
        assertEquals(true, list.isFinishing());
        // Robolectric doesn't route results between activities, so the list's result code and
        // intent are handed to main here. The camera then moves to Food court's coordinates while
        // keeping zoom 17.
        shadowOf(main).receiveResult(list.getIntent(), picked.getResultCode(), picked.getResultIntent());
        assertAt(37.5106, 127.0600, map.getCameraPosition().target);
        assertEquals(17f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void pinOpensItsPageWithItsPicture() {
        openMap();
        // Clicking a marker's info window opens that pin's page. Marker 0 is Main hall.
        map.clickInfoWindow(map.getMarkers().get(0));
        ActivityGmapItemDetail detail = follow(ActivityGmapItemDetail.class);
        assertEquals("Main hall", ((TextView) detail.findViewById(R.id.headerTitleTxtView)).getText().toString());
        assertEquals("Main hall", ((TextView) detail.findViewById(R.id.gMapNameTxtView)).getText().toString());
        ImageView photo = detail.findViewById(R.id.gMapItemPhoto);
        ImageView blurred = detail.findViewById(R.id.gMapItemBlurPhoto);
        // The photo and its blurred copy load asynchronously, so the test waits until both hold a
        // drawable.
        idleUntil("the pin's picture", () -> photo.getDrawable() != null && blurred.getDrawable() != null);

        // a pin whose feature has no picture shows none
        map.clickInfoWindow(map.getMarkers().get(2));
        ActivityGmapItemDetail parking = follow(ActivityGmapItemDetail.class);
        assertEquals("Parking", ((TextView) parking.findViewById(R.id.gMapNameTxtView)).getText().toString());
        // Marker 2 is Parking, whose data carries no picture, so its photo view never receives a
        // drawable.
        assertNull(((ImageView) parking.findViewById(R.id.gMapItemPhoto)).getDrawable());
    }

    @Test
    public void anOverlayPictureThatFailsToLoadAddsNoOverlay() throws Exception {
        StandInServer server = StandInServer.shared();
        // Points the overlay image at a path under the server's base that it does not serve, so
        // the download fails.
        server.data("map").getAsJsonObject("maps").getAsJsonObject("m-gmap").getAsJsonObject("groundImg")
                .addProperty("imageUrl", server.base() + "files/missing.png");
        openMap();
        // the overlay's download runs on AsyncTask's serial executor: wait until it is done
        CountDownLatch loaded = new CountDownLatch(1);
        // The serial executor runs one task at a time in submission order. This countDown
        // therefore runs only after the overlay download queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        // Bounded at ten seconds, so a hung download fails the test instead of blocking it.
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        // The download's completion is handed to the main looper, and idling runs it so the
        // overlay count reflects the failure.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, map.getGroundOverlays().size());
    }

    @Test
    public void thePinListOpensWithoutAThemeColour() {
        FragmentGmap fragment = openMap();
        // The background colour is blanked after the map is open and before the pin list starts.
        // The wait for three rows below is the whole check: the list must still open and fill.
        new SharedPreferenceUtil(main).setBgColor("");
        fragment.getView().findViewById(R.id.btnMenuImgView).performClick();
        ActivityGmapDetail list = follow(ActivityGmapDetail.class);
        RecyclerView rows = list.findViewById(R.id.recyclerGmapDetail);
        idleUntil("the pin titles", () -> rows.getChildCount() == 3);
    }
}
