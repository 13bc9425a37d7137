/*
 * Fills a RecyclerView with two rows of the participant-profile layout. Rows are inflated through
 * the stored context, and binding changes nothing, so both rows show only what the layout itself
 * holds.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.BMM;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

public class CompanyChargePersonAdapter extends RecyclerView.Adapter<CompanyChargePersonAdapter.CompanyChargePersonHolder> {
    Context context;

    public CompanyChargePersonAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CompanyChargePersonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_bmm_participant_profile, parent, false);
        return new CompanyChargePersonHolder(view);
    }

    /**
     * Nothing is bound here, so a recycled row keeps exactly the content it was inflated with.
     */
    @Override
    public void onBindViewHolder(@NonNull CompanyChargePersonHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed at two rows.
        return 2;
    }

    class CompanyChargePersonHolder extends RecyclerView.ViewHolder {

        public CompanyChargePersonHolder(View itemView) {
            super(itemView);
        }
    }
}
