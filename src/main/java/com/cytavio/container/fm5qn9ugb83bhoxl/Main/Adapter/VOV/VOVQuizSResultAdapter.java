/*
 * Renders a ranking of accounts. Each row has a circular profile photo and a name. In "score" mode
 * it also shows a rank and score, and a gold trophy on the first row. The sortMode given at
 * construction decides which layout every row uses, and "survival" hides the score parts and
 * collapses the rank. Photos are loaded through Glide with a circle crop.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.VOV;

import android.content.Context;
import android.graphics.Color;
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
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV.VOVQuizSResultAccountModel;

import java.util.ArrayList;

public class VOVQuizSResultAdapter extends RecyclerView.Adapter<VOVQuizSResultAdapter.VOVQuizSResultHolder> {
    Context context;
    ArrayList<VOVQuizSResultAccountModel> accounts;
    /**
     * This picks the row layout in onBindViewHolder, which has branches only for "score" and
     * "survival".
     */
    String sortMode;

    public VOVQuizSResultAdapter(Context context, ArrayList<VOVQuizSResultAccountModel> accounts, String sortMode) {
        this.context = context;
        this.accounts = accounts;
        this.sortMode=sortMode;
    }

    @NonNull
    @Override
    public VOVQuizSResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking, parent, false);

        return new VOVQuizSResultHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VOVQuizSResultHolder holder, int position) {
        VOVQuizSResultAccountModel account = accounts.get(position);

        // With a null or empty URL nothing is loaded, and a recycled holder drops the photo it
        // already had for the layout's default.
        if (account.getAccountProfileImg() != null && !"".equals(account.getAccountProfileImg())) {
            Glide.with(context).load(account.getAccountProfileImg()).apply(RequestOptions.circleCropTransform()).into(holder.userPhoto);
        } else {
            Glide.with(context).clear(holder.userPhoto);
            holder.userPhoto.setImageResource(R.drawable.vov_dot);
        }
        // Only an empty name falls back to the account id as the label.
        if (!"".equals(account.getAccountName())) {
            holder.nameText.setText("" + account.getAccountName());
        } else {
            holder.nameText.setText("" + account.getAccountId());
        }

        // Switching on a String requires sortMode to be non-null, because a null value throws
        // NullPointerException. Any value other than the two cases leaves the views' visibility as
        // inflated or as last bound.
        switch (sortMode){
            case "score":
                holder.scoreText.setVisibility(View.VISIBLE);
                holder.pointLabel.setVisibility(View.VISIBLE);
                holder.rankText.setVisibility(View.VISIBLE);
                // The trophy goes to whichever account is first in the list, independent of the
                // rank value shown.
                if(position==0){
                    holder.trophyImage.setVisibility(View.VISIBLE);
                    holder.trophyImage.setColorFilter(Color.parseColor("#F6C702"));
                }else{
                    // The trophy is hidden explicitly because a recycled holder may have shown it
                    // at position 0.
                    holder.trophyImage.setVisibility(View.INVISIBLE);
                }
                holder.rankText.setText(""+account.getRank());
                holder.scoreText.setText("" + account.getScore());
                break;
            case "survival":
                holder.scoreText.setVisibility(View.INVISIBLE);
                holder.pointLabel.setVisibility(View.INVISIBLE);
                holder.trophyImage.setVisibility(View.INVISIBLE);
                // GONE, unlike the INVISIBLE used above, also frees the rank's space in the row.
                holder.rankText.setVisibility(View.GONE);
                break;
        }


    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    class VOVQuizSResultHolder extends RecyclerView.ViewHolder {
        TextView rankText;
        ImageView userPhoto;
        TextView nameText;
        TextView pointLabel;
        TextView scoreText;
        ImageView trophyImage;

        public VOVQuizSResultHolder(View view) {
            super(view);
            userPhoto = view.findViewById(R.id.userPhotoImg);
            trophyImage= view.findViewById(R.id.trophyIcon);
            rankText = view.findViewById(R.id.rankNumTxt);
            nameText = view.findViewById(R.id.rankingItemName);
            scoreText = view.findViewById(R.id.userPointNumTxt);
            pointLabel = view.findViewById(R.id.pointTxt);
        }
    }
}
