/*
 * Fills a RecyclerView with twenty rows of the filter-subject layout. Each row is inflated through
 * the stored context and is left as inflated, because binding sets nothing.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.BMM;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

public class CompanyFilterAdapter extends RecyclerView.Adapter<CompanyFilterAdapter.CompanyFilterHolder> {
    Context context;

    public CompanyFilterAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CompanyFilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_board_filter_subject, parent, false);
        return new CompanyFilterHolder(view);
    }

    /**
     * Binding is empty, so every one of the twenty rows looks the same.
     */
    @Override
    public void onBindViewHolder(@NonNull CompanyFilterHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed at twenty rows.
        return 20;
    }

    class CompanyFilterHolder extends RecyclerView.ViewHolder {

        public CompanyFilterHolder(View itemView) {
            super(itemView);
        }
    }
}
