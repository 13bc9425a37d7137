/*
 * Shows gallery images in a grid and opens ActivityGalleryDetail with the gallery title and the
 * tapped post's id. Each image is requested as a square a third of the display width wide.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityGalleryDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.GalleryResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.GridImageView;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryHolder> {
    Context context;
    int displayWidth;
    ArrayList<GalleryResultModel> galleryItems;
    /**
     * Passed unchanged to every detail screen this adapter opens.
     */
    String title = "";
    public GalleryAdapter(Context context, int displayWidth, ArrayList<GalleryResultModel> galleryItems, String title) {
        this.context = context;
        this.displayWidth = displayWidth;
        this.galleryItems = galleryItems;
        this.title = title;
    }

    @NonNull
    @Override
    public GalleryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);

        return new GalleryHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryHolder holder, int position) {
        final GalleryResultModel model = galleryItems.get(position);
        // Captured as final so the click listener can read it after binding.
        final String postId = model.get_id();
        // three images per row
        Glide.with(context).load(model.getImageUrl()).apply(RequestOptions.overrideOf(displayWidth / 3, displayWidth / 3).centerCrop()).into(holder.galleryItem);
        holder.galleryLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityGalleryDetail.class);
                intent.putExtra("title", title);
                // The detail screen receives only the post id and title, not the image URL.
                intent.putExtra("postId", postId);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return galleryItems.size();
    }

    class GalleryHolder extends RecyclerView.ViewHolder {
        LinearLayout galleryLinear;
        GridImageView galleryItem;
        public GalleryHolder(View itemView) {
            super(itemView);
            galleryLinear  = itemView.findViewById(R.id.galleryLinear);
            galleryItem = itemView.findViewById(R.id.galleryItem);
        }
    }
}
