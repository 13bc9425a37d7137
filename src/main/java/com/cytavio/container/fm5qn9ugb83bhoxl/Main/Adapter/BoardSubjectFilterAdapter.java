/*
 * Lists board subjects for filtering and reports taps back by position. onBindViewHolder colours a
 * selected row's text and check mark with the stored key colour and shows other rows in black
 * without a mark. The adapter never changes the selected flag itself, so a row only changes once
 * the owner updates the model in the shared list and notifies the adapter.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.BoardFilterSubjectSelectModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * Board subjects with a check mark on the selected ones (in the key colour). A tap hands the
 * row's position to the listener, which toggles it.
 */
public class BoardSubjectFilterAdapter extends RecyclerView.Adapter<BoardSubjectFilterAdapter.SubjectHolder> {

    /**
     * The position passed here indexes the same list this adapter was given.
     */
    public interface BoardSubjectItemClickListener {
        void clickItem(int position);
    }

    Context context;
    ArrayList<BoardFilterSubjectSelectModel> subjects;
    BoardSubjectItemClickListener listener;
    SharedPreferenceUtil prefUtil;

    public BoardSubjectFilterAdapter(Context context, ArrayList<BoardFilterSubjectSelectModel> subjects, BoardSubjectItemClickListener listener, SharedPreferenceUtil prefUtil) {
        this.context = context;
        this.subjects = subjects;
        this.listener = listener;
        this.prefUtil = prefUtil;
    }

    @NonNull
    @Override
    public SubjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubjectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_filter_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SubjectHolder holder, int position) {
        BoardFilterSubjectSelectModel model = subjects.get(position);
        holder.subjectText.setText(model.getSubject());
        if (model.isSelected()) {
            holder.checkImage.setVisibility(View.VISIBLE);
            // The stored key colour must be a string Color.parseColor accepts, such as "#RRGGBB";
            // anything else throws.
            holder.checkImage.setColorFilter(Color.parseColor(prefUtil.getKeyColor()));
            holder.subjectText.setTextColor(Color.parseColor(prefUtil.getKeyColor()));
        } else {
            // INVISIBLE rather than GONE keeps the text aligned with selected rows. Both branches
            // set the text colour, so a recycled row never keeps the key colour.
            holder.checkImage.setVisibility(View.INVISIBLE);
            holder.subjectText.setTextColor(context.getResources().getColor(R.color.cytavioBlack));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it stays right after items move. It is
                // NO_POSITION (-1) while the row is being removed.
                listener.clickItem(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    class SubjectHolder extends RecyclerView.ViewHolder {
        TextView subjectText;
        ImageView checkImage;

        public SubjectHolder(View itemView) {
            super(itemView);
            subjectText = itemView.findViewById(R.id.filterSubjectTxtView);
            checkImage = itemView.findViewById(R.id.filterSubjectCheckImg);
        }
    }
}
