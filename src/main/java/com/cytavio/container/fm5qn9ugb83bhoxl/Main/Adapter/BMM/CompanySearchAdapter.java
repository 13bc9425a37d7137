/*
 * Lists two company search results. Tapping either one opens a CompanyCodeDialog that carries the
 * listener given to the constructor. The adapter only passes that listener along, so whatever the
 * dialog reports through it goes straight to the caller.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.BMM;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.CompanyCodeDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;

public class CompanySearchAdapter extends RecyclerView.Adapter<CompanySearchAdapter.CompanySearchHolder> {
    Context context;
    /**
     * Handed unchanged to every dialog this adapter opens, and never called by the adapter itself.
     */
    CompanyCodeDialog.CodeInputListener codeInputListener;

    public CompanySearchAdapter(Context context, CompanyCodeDialog.CodeInputListener listener) {
        this.context = context;
        codeInputListener = listener;
    }

    @NonNull
    @Override
    public CompanySearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_company_search_result, parent, false);
        return new CompanySearchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompanySearchHolder holder, int position) {
        // A fresh dialog is built on each tap rather than reused. The listener is attached before
        // show(), so the dialog already has it when it appears.
        holder.searchCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyCodeDialog companyCodeDialog = new CompanyCodeDialog(context);
                companyCodeDialog.setCodeInputListener(codeInputListener);
                companyCodeDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed at two results.
        return 2;
    }

    class CompanySearchHolder extends RecyclerView.ViewHolder {
        TextView companyNameView;
        CardView searchCardView;
        public CompanySearchHolder(View itemView) {
            super(itemView);
            searchCardView = itemView.findViewById(R.id.companySearchCardView);
            // The name view is looked up, but binding sets no text on it.
            companyNameView = itemView.findViewById(R.id.companyNameTxtView);
        }
    }
}
