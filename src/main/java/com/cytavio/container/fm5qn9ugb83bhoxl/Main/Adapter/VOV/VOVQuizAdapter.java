/*
 * Shows a quiz's answer choices as numbered rows and reports taps through the listener. A selected
 * row gets a red-tinted background, a red check mark and a white overlay. onCreateViewHolder
 * inflates a row and caches its views in the holder, and onBindViewHolder restyles that row from
 * the choice at its position. Selection is read from each model's isSelected flag and is never
 * written here, so a tap changes the highlight only after the owner updates the models and
 * rebinds.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.VOV;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV.VOVQuizChoiceModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

public class VOVQuizAdapter extends RecyclerView.Adapter<VOVQuizAdapter.VOVQuizHolder> {
    Context context;
    ArrayList<VOVQuizChoiceModel> choices;
    SharedPreferenceUtil util;
    /**
     * Uses the callback type declared in VOVVoteAdapter, so one handler can serve both the vote
     * and quiz lists.
     */
    VOVVoteAdapter.ItemSelectedListener listener;

    public VOVQuizAdapter(Context context, ArrayList<VOVQuizChoiceModel> choices, SharedPreferenceUtil util, VOVVoteAdapter.ItemSelectedListener listener) {
        this.context = context;
        this.choices = choices;
        this.util = util;
        this.listener=listener;
    }

    @NonNull
    @Override
    public VOVQuizHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vov_quiz,parent,false);

        return new VOVQuizHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VOVQuizHolder holder, int position) {
        final VOVQuizChoiceModel choice = choices.get(position);

        // The overlay is always tinted white with SRC_IN, which keeps the image's shape and fills
        // it with white; visibility then decides whether it shows.
        holder.filterImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        // Both branches set the background, check mark and overlay, because holders are recycled
        // and a row that showed a selected choice must be reset when reused for an unselected one.
        if(choice.isSelected()){
            holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.item_vov_quiz_selected));
            // MULTIPLY blends the red into the selected drawable's own colors, so its shading
            // stays visible.
            holder.itemLayout.getBackground().setColorFilter(context.getResources().getColor(R.color.cytavioRed), PorterDuff.Mode.MULTIPLY);
            holder.checkImage.setVisibility(View.VISIBLE);
            holder.checkImage.setColorFilter(context.getResources().getColor(R.color.cytavioRed));

            holder.filterImage.setVisibility(View.VISIBLE);
        }else{
            holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.item_vov_quiz_background));
            holder.checkImage.setVisibility(View.INVISIBLE);

            holder.filterImage.setVisibility(View.INVISIBLE);
        }

        // The number comes from list position, so the first choice shows "1" and reordering the
        // list renumbers the rows.
        holder.numText.setText(""+(position+1));
        holder.titleText.setText(choice.getValue());

        // Matches the overlay's height to the row's current laid-out height, so the overlay covers
        // the whole row.
        RelativeLayout.LayoutParams filterParams=(RelativeLayout.LayoutParams)holder.filterImage.getLayoutParams();
        filterParams.height=holder.itemLayout.getHeight();
        holder.filterImage.setLayoutParams(filterParams);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice was captured at bind time, so a tap reports the id of the model this
                // row was last bound to.
                listener.selectedItem(choice.get_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return choices.size();
    }
    class VOVQuizHolder extends RecyclerView.ViewHolder{
        RelativeLayout itemLayout;
        ImageView checkImage;
        TextView numText;
        TextView titleText;
        ImageView filterImage;

        public VOVQuizHolder(View itemView) {
            super(itemView);

            itemLayout= itemView.findViewById(R.id.itemQuizRelative);
            checkImage= itemView.findViewById(R.id.itemQuizCheckImgView);
            numText= itemView.findViewById(R.id.itemQuizNumTxtView);
            titleText= itemView.findViewById(R.id.itemQuizTitleTxtView);
            filterImage= itemView.findViewById(R.id.backGroundColorFilter);
        }
    }

}
