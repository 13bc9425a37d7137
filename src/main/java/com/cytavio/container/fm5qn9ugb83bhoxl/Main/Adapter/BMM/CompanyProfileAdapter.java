/*
 * Shows four key/value rows from the participant-info layout and sets both text views to size 12
 * on each bind. Inflation uses the parent's context. No text is assigned, so the labels and values
 * come from the layout.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.BMM;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

public class CompanyProfileAdapter extends RecyclerView.Adapter<CompanyProfileAdapter.CompanyProfileHolder> {
    Context context;

    public CompanyProfileAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CompanyProfileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_participant_info, parent, false);
        return new CompanyProfileHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyProfileHolder holder, int position) {
        // The one-argument setTextSize reads its value in scaled pixels, so 12 follows the user's
        // font scale. It is applied on every bind, which also resets recycled rows.
        holder.keyView.setTextSize(12);
        holder.valueView.setTextSize(12);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at four rows.
        return 4;
    }

    class CompanyProfileHolder extends RecyclerView.ViewHolder
    {
        TextView keyView, valueView;

        public CompanyProfileHolder(View itemView)
        {
            super(itemView);
            // Both text views are cached per holder so each bind can resize them without another
            // lookup.
            keyView = itemView.findViewById(R.id.participantKey);
            valueView = itemView.findViewById(R.id.participantValue);
        }
    }
}
