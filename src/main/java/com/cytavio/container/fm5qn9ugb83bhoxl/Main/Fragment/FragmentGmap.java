/*
 * Shows a Google map configured by a server response. onCreateView styles the header from stored
 * preferences and starts the MapView. Its onMapReady callback then fetches the map settings, moves
 * the camera and adds one marker per pin point. When a ground image URL is given, it loads that
 * image off the main thread into a ground overlay. Each marker carries its list index as a string
 * tag, which the info-window click handler uses to find its pin point; the menu's detail screen
 * returns a position that moves the camera to that pin point.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityGmapDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityGmapItemDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.MapPinPointModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.MapResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.MapResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.PermissionUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentGmap extends Fragment implements View.OnClickListener,OnMapReadyCallback {
    /**
     * Set in onAttach, and refilled from getContext in onResume if still null; the permission
     * check, Glide loads, the Maps initializer and the toast all read it.
     */
    Context context;
    ImageView menuImage;
    TextView titleText,descText,titleExpandText;
    GoogleMap googleMap;
    MapView mapView;
    /**
     * Holds the last HTTP 200 response body; it stays null until that response arrives.
     */
    MapResultModel mapResult;
    /**
     * Parsed from the response's "lat,lng" initial point.
     */
    double initLat, initLng;
    /**
     * Written on the main thread just before the overlay task starts, and read by that task in the
     * background to build the overlay bounds.
     */
    double groundStartLat,groundStartLng,groundEndLat,groundEndLng;
    /**
     * Kept from the response so that onActivityResult can reuse them; they are 0 until a response
     * arrives.
     */
    float zoom, bearing;
    RelativeLayout headerRelative;
    ConstraintLayout headerLayout;
    ImageView headerImage, logoImage;

    /**
     * Request code for the pin-point list screen, checked again in onActivityResult.
     */
    public static final int CHANGE_MAP_POINT=400;

    /***
     * Shared Preference
     */
    SharedPreferenceUtil prefs;

    /***
     * Json List
     */
    String title = "",groundImageUrl;
    /**
     * Starts empty and is replaced by the response list; the entry at index i belongs to the
     * marker tagged with the string of i.
     */
    ArrayList<MapPinPointModel> pinPoints = new ArrayList<>();

    /***
     * Session Id
     */
    String sessionId = "",bodyText = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /***
         * View Declare
         */
        View view = inflater.inflate(R.layout.fragment_gmap, container, false);

        // getArguments() must be non-null here, and "title", "sessionId" and "bodyText" are read
        // from it; the title fills both the bar and the expanded header.
        title = getArguments().getString("title");
        sessionId = getArguments().getString("sessionId");
        prefs = new SharedPreferenceUtil(getActivity());
        headerRelative = view.findViewById(R.id.gmapHeaderRelative);
        // An empty stored colour keeps the layout's.
        if (!"".equals(prefs.getBgColor())) {
            headerRelative.setBackgroundColor(Color.parseColor(prefs.getBgColor()));
        }

        titleText = view.findViewById(R.id.gmapTitleTxtView);
        titleText.setText(title);

        bodyText = getArguments().getString("bodyText");

        headerLayout = view.findViewById(R.id.headerRelative);
        headerImage = view.findViewById(R.id.imageHeader);
        logoImage = view.findViewById(R.id.headerLogoImage);
        descText = view.findViewById(R.id.headerDescTxtView);
        titleExpandText = view.findViewById(R.id.headerTitleExpandTxtView);
        if (!"".equals(prefs.getBgColor())) {
            headerLayout.setBackgroundColor(Color.parseColor(prefs.getBgColor()));
        }

        if (!"".equals(prefs.getHeaderImg()))
        {
            // The header image is drawn with FIT_XY, so it stretches to the view's bounds.
            Glide.with(FragmentGmap.this).load(prefs.getHeaderImg()).format(DecodeFormat.PREFER_ARGB_8888).into(headerImage);
            headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        if (!"".equals(prefs.getLogoImg()))
        {
            Glide.with(context).load(prefs.getLogoImg()).into(logoImage);
        }

        titleExpandText.setText(title);
        descText.setText(bodyText);

        if (!"".equals(prefs.getHeaderTextColor()))
        {
            descText.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
            titleExpandText.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
        }
        menuImage = view.findViewById(R.id.btnMenuImgView);
        menuImage.setOnClickListener(this);

        if (!"".equals(prefs.getBgTextColor()))
        {
            menuImage.setColorFilter(Color.parseColor(prefs.getBgTextColor()));
            titleText.setTextColor(Color.parseColor(prefs.getBgTextColor()));
        }

        /***
         * Map View Declare
         */
        mapView = view.findViewById(R.id.mapView);
        // The MapView is resumed at once so the map draws before the fragment's own onResume;
        // getMapAsync later calls onMapReady on this fragment.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        mapView.getMapAsync(this);
        MapsInitializer.initialize(context);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMenuImgView:
                // Passes whatever pinPoints holds at click time, which is an empty list before the
                // response arrives.
                Intent intent = new Intent(getActivity(), ActivityGmapDetail.class);
                intent.putExtra("title", title);
                intent.putExtra("pinPointList", pinPoints);
                startActivityForResult(intent, CHANGE_MAP_POINT);
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // When the permission is missing, it is requested instead; a grant in
        // onRequestPermissionsResult calls getMapAsync again, which runs this whole method a
        // second time, request and click listener included.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PermissionUtil.LOCATION_PERMISSION_REQUEST);
        }
        /***
         * Api Connect
         */
        String useToken = "";
        // The user event token is preferred, and the general event token is used only when the
        // stored user token is empty.
        if ("".equals(prefs.getUserEventToken()))
        {
            useToken = prefs.getEventToken();
        }
        else
        {
            useToken = prefs.getUserEventToken();
        }
        RetrofitUtil.restAPIService.getGmapInfo(useToken, EtcUtil.getLocale(context),sessionId).enqueue(new Callback<MapResponseModel>() {
            @Override
            public void onResponse(Call<MapResponseModel> call, Response<MapResponseModel> response) {
                // Only HTTP 200 is handled; any other code leaves the map with no camera move and
                // no markers.
                if (response.code() == 200)
                {
                    mapResult = response.body().getResult();
                    /***
                     * Zoom level, bearing and initial camera position
                     */
                    zoom = Float.parseFloat(mapResult.getZoomLevel());
                    bearing = Float.parseFloat(mapResult.getBearingLevel());
                    // The point is "lat,lng", for example "37.5, 127.0": element 0 gives 37.5 and
                    // the trimmed element 1 gives 127.0.
                    initLat = Double.parseDouble(mapResult.getInitPoint().split(",")[0]);
                    initLng = Double.parseDouble(mapResult.getInitPoint().split(",")[1].trim());

                    CameraPosition cameraPosition = CameraPosition.builder().target(new LatLng(initLat, initLng))
                            .tilt(0)
                            .bearing(bearing)
                            .zoom(zoom)
                            .build();
                    Log.e("lat",""+initLat);
                    Log.e("lng",""+initLng);

                    // moveCamera jumps to the position without animation.
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    /***
                     * Pin Points
                     */

                    pinPoints = mapResult.getPinPoint();
                    for (int i = 0; i < pinPoints.size(); i++) {
                        double lat = Double.parseDouble(pinPoints.get(i).getPoint().split(",")[0]);
                        double lng = Double.parseDouble(pinPoints.get(i).getPoint().split(",")[1].trim());
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(lat, lng));
                        markerOptions.title(pinPoints.get(i).getTitle());
                        // The tag is the loop index as a string, so the third pin gets "2"; the
                        // click handler and onActivityResult both rely on this matching pinPoints
                        // order.
                        googleMap.addMarker(markerOptions).setTag(""+i);
                    }

                    // An overlay is built only when a ground image object exists and its URL is
                    // non-empty.
                    if (mapResult.getGroundImg() != null)
                    {
                        if (!"".equals(mapResult.getGroundImg().getImageUrl()))
                        {
                            // The start point becomes the south-west corner and the end point the
                            // north-east corner of LatLngBounds, which rejects a start latitude
                            // above the end latitude.
                            groundStartLat = Double.parseDouble(mapResult.getGroundImg().getStartPoint().split(",")[0]);
                            groundStartLng = Double.parseDouble(mapResult.getGroundImg().getStartPoint().split(",")[1]);

                            groundEndLat = Double.parseDouble(mapResult.getGroundImg().getEndPoint().split(",")[0]);
                            groundEndLng = Double.parseDouble(mapResult.getGroundImg().getEndPoint().split(",")[1]);

                            groundImageUrl = mapResult.getGroundImg().getImageUrl();

                            // The image download runs in doInBackground, and the overlay is added
                            // afterwards on the main thread.
                            new GMapGroundOverlayAsyncTask().execute();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MapResponseModel> call, Throwable t) {
                // A failed request is only logged, so the map keeps its default camera and shows
                // no markers.
                Log.e("ER",""+t.getMessage());
            }
        });

        /***
         * Pin Point Click
         */
        googleMap.setOnInfoWindowClickListener(marker ->  {
            // Scans pinPoints for the index whose string equals the clicked marker's tag, then
            // opens the item detail screen with that pin point.
            for (int i=0;i<pinPoints.size();i++)
            {
                if ((""+i).equals(marker.getTag()))
                {
                    Intent pinPointIntent = new Intent(getActivity(), ActivityGmapItemDetail.class);
                    pinPointIntent.putExtra("mapItem",pinPoints.get(i));
                    startActivity(pinPointIntent);
                }
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing "position" extra reads as -1, and then the camera stays where it is.
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == CHANGE_MAP_POINT)
            {
                // The returned position is used as an index into the current pinPoints list.
                int position = data.getIntExtra("position",-1);
                MapPinPointModel mapPinPointModel = null;
                if (position >-1)
                {
                    mapPinPointModel = pinPoints.get(position);
                }
                else
                {
                    return;
                }
                double lat = Double.parseDouble(mapPinPointModel.getPoint().split(",")[0]);
                double lng = Double.parseDouble(mapPinPointModel.getPoint().split(",")[1].trim());

                // Reuses the zoom and bearing from the response with tilt 0, so only the target
                // changes.
                CameraPosition cameraPosition = CameraPosition.builder().target(new LatLng(lat,lng))
                        .tilt(0)
                        .bearing(bearing)
                        .zoom(zoom)
                        .build();

                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));



            }
        }
    }

    /**
     * Downloads the ground image and wraps it in overlay options; a null result means no overlay
     * is added.
     */
    private class GMapGroundOverlayAsyncTask extends AsyncTask<Void,Void, GroundOverlayOptions> {

        @Override
        protected GroundOverlayOptions doInBackground(Void... voids) {
            return loadGroundOverlay(voids);
        }

        @Override
        protected void onPostExecute(GroundOverlayOptions groundOverlayOptions) {
            addOverlayToMap(groundOverlayOptions);
        }

        protected GroundOverlayOptions loadGroundOverlay(Void... voids) {
            Bitmap bitmap = null;
            try {
                // On interruption or load failure, bitmap stays null and no overlay is made.
                bitmap = Glide.with(context).asBitmap().load(groundImageUrl).submit().get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // Without a picture there is no overlay to add.
            if (bitmap == null) {
                return null;
            }
            // Built only after the bitmap is known to exist, from the corner fields set before the
            // task started.
            LatLngBounds bounds = new LatLngBounds(new LatLng  ( groundStartLat,  groundStartLng),new LatLng  ( groundEndLat,  groundEndLng));

            return new GroundOverlayOptions()
                    .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .positionFromBounds(bounds);
        }

        protected void addOverlayToMap(GroundOverlayOptions options) {
            // Calls the task's base onPostExecute, because this method is the one onPostExecute
            // delegates to.
            super.onPostExecute(options);
            if (options != null) {
                // Runs on the main thread, where the map may be changed.
                googleMap.addGroundOverlay(options);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PermissionUtil.LOCATION_PERMISSION_REQUEST:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] != PackageManager.PERMISSION_DENIED) {
                    // Asks for the map again so onMapReady reruns and can now enable the location
                    // layer.
                    mapView.getMapAsync(this);
                } else {
                    Toast.makeText(context,getString(R.string.permission_fail),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        // Stores the context before super so the later lifecycle callbacks can use it.
        this.context = context;
        super.onAttach(context);
    }
    @Override
    public void onPause() {
        super.onPause();
        // The MapView needs each lifecycle event forwarded to manage its own rendering and
        // resources.
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        // Fallback for the case where onAttach has not filled the context.
        if(context == null) {
            context = getContext();
        }
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }


}
