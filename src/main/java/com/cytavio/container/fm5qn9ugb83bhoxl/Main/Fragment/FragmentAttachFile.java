/*
 * Reads title, bodyText and sessionId from its arguments in onCreateView, fills the header and
 * starts one list request. The adapter is given this fragment twice along with the results list.
 * reload() repeats the same request with the same sessionId.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.AttachmentAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Listener.ItemReloadListener;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.AttachmentResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.AttachmentResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An attachment menu: its attachments (title, subtitle, bookmark star) from the menu's sessionId.
 * A row opens the attachment's files; a bookmark toggle reloads the list through reload().
 */
public class FragmentAttachFile extends Fragment implements ItemReloadListener {

    Context context;
    SharedPreferenceUtil preferenceUtil;

    RecyclerView attachmentRecycler;
    View noDataView;
    AttachmentAdapter adapter;
    /**
     * Owned by the fragment and handed to the adapter once. Responses refill it in place, so the
     * adapter always sees the same list object.
     */
    ArrayList<AttachmentResultModel> results = new ArrayList<>();

    String sessionId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attach_file, container, false);
        preferenceUtil = new SharedPreferenceUtil(context);
        // The fragment must be created with an arguments bundle holding sessionId, title and
        // bodyText.
        sessionId = getArguments().getString("sessionId");

        ((TextView) view.findViewById(R.id.attachTitleTxtView)).setText(getArguments().getString("title"));
        ((TextView) view.findViewById(R.id.attachDescTxtView)).setText(getArguments().getString("bodyText"));
        noDataView = view.findViewById(R.id.noDataAttachRelative);

        attachmentRecycler = view.findViewById(R.id.recyclerAttachFile);
        attachmentRecycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AttachmentAdapter(context, results, this, this);
        attachmentRecycler.setAdapter(adapter);

        getAttachmentData();
        return view;
    }

    private void getAttachmentData() {
        // logged-in users use their own token, others the event token
        String token = "".equals(preferenceUtil.getUserEventToken()) ? preferenceUtil.getEventToken() : preferenceUtil.getUserEventToken();

        RetrofitUtil.restAPIService.getAttachmentList(token, EtcUtil.getLocale(context), sessionId).enqueue(new Callback<AttachmentResponseModel>() {
            @Override
            public void onResponse(Call<AttachmentResponseModel> call, Response<AttachmentResponseModel> response) {
                // The list is cleared before the status check, so a non-200 reply or a null result
                // empties the list and shows the no-data view instead of keeping the old rows.
                results.clear();
                if (response.code() == 200 && response.body().getResult() != null) {
                    results.addAll(response.body().getResult());
                }
                adapter.notifyDataSetChanged();
                noDataView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<AttachmentResponseModel> call, Throwable t) {
                // On failure the previous rows stay, and the no-data view shows only if nothing
                // was loaded before.
                noDataView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void reload() {
        getAttachmentData();
    }

    @Override
    public void onAttach(@NonNull Context ctx) {
        // Stored before super, so it is set by the time onCreateView builds the preferences and
        // the adapter.
        this.context = ctx;
        super.onAttach(ctx);
    }
}
