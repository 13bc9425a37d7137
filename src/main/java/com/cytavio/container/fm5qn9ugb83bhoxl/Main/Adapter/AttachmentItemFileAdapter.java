/*
 * Lists an attachment's files by title; a row tap starts ActivityFileOpen from the adapter's
 * context with that file's fileUrl extra. The size text is hidden with INVISIBLE rather than GONE,
 * so it still takes its space and every row keeps the same layout.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityFileOpen;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.AttachmentItemResultModel;

import java.util.ArrayList;

public class AttachmentItemFileAdapter extends RecyclerView.Adapter<AttachmentItemFileAdapter.AttachmentItemFileHolder> {
    Context context;
    /**
     * Held by reference from the caller; changes to it appear after the caller notifies this
     * adapter.
     */
    ArrayList<AttachmentItemResultModel> itemList;

    public AttachmentItemFileAdapter(Context context, ArrayList<AttachmentItemResultModel> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public AttachmentItemFileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attachfile, parent, false);

        return new AttachmentItemFileHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentItemFileHolder holder, int position) {
        // Final so the click listener made on this bind captures this row's item.
        final AttachmentItemResultModel item = itemList.get(position);

        holder.fileNameView.setText(item.getTitle());
        holder.fileSizeView.setVisibility(View.INVISIBLE);

        holder.itemRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, which is not added here, so the adapter needs an
                // Activity context.
                Intent intent = new Intent(context, ActivityFileOpen.class);
                intent.putExtra("fileUrl", item.getFileUrl());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class AttachmentItemFileHolder extends RecyclerView.ViewHolder{

        TextView fileNameView, fileSizeView;
        RelativeLayout itemRelative;

        public AttachmentItemFileHolder(View itemView) {
            super(itemView);

            itemRelative = itemView.findViewById(R.id.itemFileRelative);
            fileNameView = itemView.findViewById(R.id.fileNameTxtView);
            fileSizeView = itemView.findViewById(R.id.fileSizeInfoTxtView);
        }
    }
}
