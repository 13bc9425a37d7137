/*
 * Fetches one session's survey and lists it: onCreateView takes the session id and title from the
 * arguments, colors the header from SharedPreferenceUtil, binds SurveyAdapter to the surveys list
 * and then starts getSurveyData. The Retrofit request runs asynchronously and, on success, fills
 * that same list in place before notifying the adapter. The context that onAttach sets must exist
 * before onCreateView runs, and the fragment lifecycle ensures this order.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.SurveyAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.SurveyModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.SurveyResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The survey of one session: its questions, each shown by SurveyAdapter in the form its type asks
 * for, under the menu's title.
 */
public class FragmentSurvey extends Fragment {
    /**
     * Set in onAttach and null before it; used for prefs, the layout manager, the adapter and the
     * locale.
     */
    Context context;

    TextView titleText;
    RecyclerView recyclerView;
    SurveyAdapter surveyAdapter;
    /**
     * The adapter keeps this same list, so data must be added to it in place; assigning a new list
     * here would leave the adapter on the old one.
     */
    ArrayList<SurveyModel> surveys = new ArrayList<>();

    SharedPreferenceUtil prefs;
    String sessionId = "", title = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_survey, container, false);

        sessionId = getArguments().getString("sessionId");
        title = getArguments().getString("title");
        prefs = new SharedPreferenceUtil(context);

        titleText = view.findViewById(R.id.surveyHeaderTxtView);
        titleText.setText(title);
        titleText.setBackgroundColor(Color.parseColor(prefs.getBgColor()));
        // The header text color is optional: when the preference is empty, the layout's own color
        // stays, while the background color is always parsed.
        if(!"".equals(prefs.getHeaderTextColor())){
            titleText.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
        }

        recyclerView = view.findViewById(R.id.recyclerSurvey);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        surveyAdapter = new SurveyAdapter(context, surveys);
        recyclerView.setAdapter(surveyAdapter);

        getSurveyData();
        return view;
    }

    private void getSurveyData() {
        // The fragment outlives its view on the back stack, so the list is emptied before it is
        // filled again.
        surveys.clear();
        // The user's own event token comes first, and the event token is used only when the user's
        // token is empty.
        String eventToken = "".equals(prefs.getUserEventToken()) ? prefs.getEventToken() : prefs.getUserEventToken();

        RetrofitUtil.restAPIService.getSurvey(eventToken, EtcUtil.getLocale(context), sessionId).enqueue(new Callback<SurveyResponseModel>() {
            @Override
            public void onResponse(Call<SurveyResponseModel> call, Response<SurveyResponseModel> response) {
                // Any reply other than a 200 with a non-null result and survey list leaves the
                // list as it was cleared.
                if(response.code() == 200 && response.body().getResult() != null && response.body().getResult().getSurveys() != null) {
                    surveys.addAll(response.body().getResult().getSurveys());
                    // Retrofit on Android runs this callback on the main thread, so the adapter
                    // can be notified directly here.
                    surveyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<SurveyResponseModel> call, Throwable t) {
                // A failure is only logged, and the list stays empty.
                Log.e("Err", "" + t.getMessage());
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
