/*
 * Shows vote choices as numbered rows. A selected row has a visible check mark, an opaque
 * background and black text, and an unselected row has a faded background. Text and check colors
 * come from values stored in SharedPreferenceUtil, which are read again on each bind. Taps send
 * the choice id through ItemSelectedListener, which VOVQuizAdapter also uses.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV.VOVVoteChoiceModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

public class VOVVoteAdapter extends RecyclerView.Adapter<VOVVoteAdapter.VOVVoteHolder>{
    Context context;
    ArrayList<VOVVoteChoiceModel> choices;

    ItemSelectedListener listener;

    public VOVVoteAdapter(Context context, ArrayList<VOVVoteChoiceModel> choices, ItemSelectedListener listener) {
        this.context = context;
        this.choices = choices;
        this.listener=listener;


    }

    @NonNull
    @Override
    public VOVVoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vov_vote,parent,false);
        return new VOVVoteHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VOVVoteHolder holder, int position) {
        final VOVVoteChoiceModel choice=choices.get(position);

        // A new SharedPreferenceUtil is built for each bind, so changes to the stored colors
        // appear as rows are rebound.
        SharedPreferenceUtil util = new SharedPreferenceUtil(context);

        holder.numText.setText(""+(choice.getOrder()+1));
        holder.titleText.setText(choice.getValue());

        // An empty stored value leaves the layout's default color. A non-empty value must be a
        // string that Color.parseColor accepts, such as "#RRGGBB", or the call throws
        // IllegalArgumentException.
        if(!"".equals(util.getKeyTextColor())){
            holder.numText.setTextColor(Color.parseColor(util.getKeyTextColor()));
            holder.titleText.setTextColor(Color.parseColor(util.getKeyTextColor()));
        }
        if(!"".equals(util.getKeyColor())){
            holder.checkImage.setColorFilter(Color.parseColor(util.getKeyColor()));
        }



        // This runs after the stored text color is applied, so a selected row's text always ends
        // up black.
        if(choice.isSelected()){
            holder.checkImage.setVisibility(View.VISIBLE);

            holder.itemLayout.getBackground().setAlpha(255);
            holder.numText.setTextColor(Color.BLACK);
            holder.titleText.setTextColor(Color.BLACK);
        }else{
            holder.checkImage.setVisibility(View.INVISIBLE);

            // Alpha runs from 0 to 255, so 80 leaves the unselected background at about 31 percent
            // opacity.
            holder.itemLayout.getBackground().setAlpha(80);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.selectedItem(choice.get_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return choices.size();
    }

    class VOVVoteHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        TextView numText;
        TextView titleText;
        ImageView checkImage;

        public VOVVoteHolder(View itemView) {
            super(itemView);

            itemLayout= itemView.findViewById(R.id.itemVoteRelative);
            numText= itemView.findViewById(R.id.itemVoteNumTxtView);
            titleText= itemView.findViewById(R.id.itemVoteTitleTxtView);
            checkImage= itemView.findViewById(R.id.itemVoteCheckImgView);
        }
    }

    /**
     * Receives the id of a tapped choice. The adapters never change selection themselves, so the
     * highlight moves only once the implementer updates the models and refreshes the list.
     */
    public interface ItemSelectedListener{
        public void selectedItem(String choiceId);
    }
}
