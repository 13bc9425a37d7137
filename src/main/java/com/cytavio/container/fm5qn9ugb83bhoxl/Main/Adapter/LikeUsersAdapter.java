/*
 * Lists users who liked an item, each shown as a circular profile picture and an account name. The
 * rows are display-only, with no click handling attached.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.LikeUsersResultModel;

import java.util.ArrayList;

public class LikeUsersAdapter extends RecyclerView.Adapter<LikeUsersAdapter.LikeUsersHolder> {
    Context context;
    ArrayList<LikeUsersResultModel> users;

    public LikeUsersAdapter(Context context, ArrayList<LikeUsersResultModel> users) {
        this.context = context;
        this.users = users;
    }

    @NonNull
    @Override
    public LikeUsersHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_likeuser, parent, false);
        return new LikeUsersHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LikeUsersHolder holder, int position) {
        LikeUsersResultModel item = users.get(position);

        // The basic profile icon is set as the placeholder while the profile image loads, and
        // circleCrop rounds the loaded image.
        Glide.with(context).load(item.getAccountProfileImg()).apply(RequestOptions.placeholderOf(R.drawable.profile_icon_basic).circleCrop()).into(holder.userImage);
        holder.nameView.setText(item.getAccountName());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list handed to the constructor, which the adapter holds by
        // reference.
        return users.size();
    }

    /**
     * Looks up the image and name views once for each inflated row.
     */
    class LikeUsersHolder extends RecyclerView.ViewHolder {
        ImageView userImage;
        TextView nameView;

        public LikeUsersHolder(View v) {
            super(v);

            userImage = v.findViewById(R.id.likeUserImg);
            nameView = v.findViewById(R.id.likeUserTxtView);
        }
    }
}
