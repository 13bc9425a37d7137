/*
 * Builds a three-column grid in onCreateView, then fetches the session's gallery once. The body is
 * parsed by hand: the result array is cut out with org.json, turned into models with Gson, then
 * copied into the list the adapter already holds. Errors are only logged, so a failed first load
 * leaves an empty grid with no message.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.GalleryAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.GalleryResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A gallery menu: the session's pictures in a grid of three; each opens ActivityGalleryDetail.
 */
public class FragmentGallery extends Fragment {

    Context context;
    SharedPreferenceUtil prefs;
    /**
     * Shared with GalleryAdapter, so it is refilled in place and never replaced.
     */
    ArrayList<GalleryResultModel> galleryItems = new ArrayList<>();
    GalleryAdapter galleryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_gallery, container, false);
        prefs = new SharedPreferenceUtil(context);
        String title = getArguments().getString("title");
        ((TextView) root.findViewById(R.id.galleryTitleTxtView)).setText(title);

        RecyclerView galleryRecycler = root.findViewById(R.id.recyclerGallery);
        galleryRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        // Passes the full display width in pixels, not the recycler's own width, together with the
        // menu title.
        galleryAdapter = new GalleryAdapter(context, context.getResources().getDisplayMetrics().widthPixels, galleryItems, title);
        galleryRecycler.setAdapter(galleryAdapter);

        getGalleryList(getArguments().getString("sessionId"));
        return root;
    }

    private void getGalleryList(String sessionId) {
        // A non-empty user token is used as is. An empty one means a guest, who uses the event
        // token.
        String token = "".equals(prefs.getUserEventToken()) ? prefs.getEventToken() : prefs.getUserEventToken();
        RetrofitUtil.restAPIService.getGalleryList(token, EtcUtil.getLocale(context), sessionId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        // Throws if the body has no result array, and the catch below logs it.
                        // galleryItems is cleared only after parsing succeeds, so a bad reply
                        // keeps the previous pictures.
                        String result = new JSONObject(response.body().string()).getJSONArray("result").toString();
                        galleryItems.clear();
                        galleryItems.addAll(Arrays.asList(new Gson().fromJson(result, GalleryResultModel[].class)));
                        galleryAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Log.e("galleryERR", "" + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Concatenating with an empty string turns a null message into the text null.
                Log.e("galleryERR", "" + t.getMessage());
            }
        });
    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        // Stored after super but still before onCreateView, which uses it for the preferences, the
        // layout manager and the display metrics.
        context = c;
    }
}
