/*
 * Fetches the items of one attachment, using the id in "attachmentFileId", and lists them in a
 * recycler. The request starts once in onCreate. Its callback appends the result to the files list
 * the adapter already holds and notifies the adapter. A non-200 status, a missing result or a
 * transport failure shows a toast instead and leaves the list empty.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.AttachmentItemFileAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.AttachmentItemResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.AttachmentItemResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The files of the attachment in the "attachmentFileId" extra; a file opens in ActivityFileOpen.
 */
public class ActivityAttachmentFileDetail extends AppCompatActivity {

    /**
     * The adapter keeps this exact instance, so the list is filled in place rather than replaced.
     */
    ArrayList<AttachmentItemResultModel> files = new ArrayList<>();
    AttachmentItemFileAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_file_detail);

        findViewById(R.id.attachFileBackImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView recycler = findViewById(R.id.attachFileRecycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AttachmentItemFileAdapter(this, files);
        // The recycler is wired before the request starts, so the callback only has to notify.
        recycler.setAdapter(adapter);

        SharedPreferenceUtil prefs = new SharedPreferenceUtil(this);
        // logged-in users use their own token, others the event token
        String token = "".equals(prefs.getUserEventToken()) ? prefs.getEventToken() : prefs.getUserEventToken();
        RetrofitUtil.restAPIService.getAttachmentItem(token, EtcUtil.getLocale(this), getIntent().getStringExtra("attachmentFileId"))
                .enqueue(new Callback<AttachmentItemResponseModel>() {
            @Override
            public void onResponse(Call<AttachmentItemResponseModel> call, Response<AttachmentItemResponseModel> response) {
                // Both a 200 status and a non-null result are needed. For example, a 200 response
                // whose result is null shows the toast.
                if (response.code() == 200 && response.body().getResult() != null) {
                    // The result is appended without clearing first, which works because the
                    // request runs only once per creation.
                    files.addAll(response.body().getResult());
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(ActivityAttachmentFileDetail.this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AttachmentItemResponseModel> call, Throwable t) {
                Toast.makeText(ActivityAttachmentFileDetail.this, getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
