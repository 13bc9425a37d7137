/*
 * Lists quiz results as rows showing each choice's number, text and vote count. Each row has a
 * horizontal bar whose width is that choice's share of totalCount. The row the user picked is
 * filled red with white text and no bar. Other rows show the bar in blue when the choice is
 * correct and in grey otherwise. The bar's size depends on the row's measured size, so
 * onBindViewHolder defers the sizing to a one-shot global layout listener.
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
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV.VOVQuizItemChoiceModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

public class VOVQuizResultAdapter extends RecyclerView.Adapter<VOVQuizResultAdapter.VOVQuizResultHolder>{
    Context context;
    ArrayList<VOVQuizItemChoiceModel> choices;
    SharedPreferenceUtil prefUtil;
    /**
     * This is the denominator for every bar width, held as a double so the ratio is computed in
     * floating point even for integer counts.
     */
    double totalCount;

    public VOVQuizResultAdapter(Context context, ArrayList<VOVQuizItemChoiceModel> choices, SharedPreferenceUtil util, double totalCount) {
        this.context = context;
        this.choices = choices;
        this.prefUtil=util;
        this.totalCount=totalCount;
    }

    /**
     * The new value only affects rows bound after the call, because nothing is redrawn here.
     */
    public void setTotalCount(double count){
        this.totalCount=count;
    }
    
    @NonNull
    @Override
    public VOVQuizResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vov_quiz_result,parent,false);

        return new VOVQuizResultHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final VOVQuizResultHolder holder, int position) {
        final VOVQuizItemChoiceModel model =choices.get(position);

        // The label is the model's order plus one, not the list position.
        holder.numText.setText(""+(model.getOrder()+1));
        holder.titleText.setText(model.getValue());
        holder.countText.setText(""+model.getChoiceCount());

        // Every style set in one branch is undone in the other, because a recycled holder carries
        // over the previous row's colors and filters.
        if(model.isMyChoice()){
            holder.backgroundImage.setVisibility(View.INVISIBLE);
            // SRC_IN replaces the background's pixels with solid red while keeping its shape.
            // clearColorFilter in the other branch restores the plain drawable.
            holder.itemLayout.getBackground().setColorFilter(context.getResources().getColor(R.color.cytavioRed), PorterDuff.Mode.SRC_IN);
            holder.numText.setTextColor(Color.WHITE);
            holder.titleText.setTextColor(Color.WHITE);
            holder.countText.setTextColor(Color.WHITE);
        }else{
            holder.backgroundImage.setVisibility(View.VISIBLE);
            holder.itemLayout.getBackground().clearColorFilter();
            holder.numText.setTextColor(context.getResources().getColor(R.color.cytavioBlack));
            holder.titleText.setTextColor(context.getResources().getColor(R.color.cytavioBlack));
            holder.countText.setTextColor(context.getResources().getColor(R.color.cytavioBlack));

            // Correctness shows only through the bar tint, so it is not shown on the user's own
            // row, where the bar is hidden.
            if(model.isCorrect()){
                holder.backgroundImage.setColorFilter(Color.parseColor("#25B7CE"));
            }else{
                holder.backgroundImage.setColorFilter(Color.parseColor("#D3D3D3"));
            }
        }


        // The ratio is captured by the listener below. For example, 3 votes out of 12 gives 0.25,
        // so a 400-pixel-wide row draws a 100-pixel bar.
        final double ratio=model.getChoiceCount()/totalCount;

        // The row's width and height are not known until layout, so the bar is sized in a callback
        // that runs after the next layout pass.
        holder.itemLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams imageParams=(RelativeLayout.LayoutParams)holder.backgroundImage.getLayoutParams();
                imageParams.height=holder.itemLayout.getHeight();
                imageParams.width=(int)(holder.itemLayout.getWidth()*ratio);
                holder.backgroundImage.setLayoutParams(imageParams);

                // The listener removes itself, so the sizing runs once per bind and not on every
                // later layout pass.
                holder.itemLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    @Override
    public int getItemCount() {
        return choices.size();
    }

    class VOVQuizResultHolder extends RecyclerView.ViewHolder{
        RelativeLayout itemLayout;
        TextView numText;
        TextView titleText;
        TextView countText;
        ImageView backgroundImage;

        public VOVQuizResultHolder(View itemView) {
            super(itemView);
            itemLayout= itemView.findViewById(R.id.itemQuizRelative);
            backgroundImage= itemView.findViewById(R.id.backGroundColorFilter);
            numText= itemView.findViewById(R.id.itemQuizNumTxtView);
            titleText= itemView.findViewById(R.id.itemQuizTitleTxtView);
            countText= itemView.findViewById(R.id.itemQuizCountTxtView);
        }
    }
}
