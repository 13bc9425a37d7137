/*
 * Supplies a RecyclerView with ten identical company rows, each opening the company detail screen
 * when tapped. The holder looks up the row's clickable container and logo once, and each bind then
 * hangs the click handler on that container.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.BMM;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM.ActivityCompanyDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;

public class BMMListAdapter extends RecyclerView.Adapter<BMMListAdapter.BMMListHolder> {
    /**
     * Used both to inflate rows and to start the detail activity. The Intent carries no new-task
     * flag, so this is expected to be an Activity context.
     */
    Context context;

    public BMMListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public BMMListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_bmm_company_list, parent, false);
        return new BMMListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BMMListHolder holder, int position) {
        // A new listener is set on every bind, replacing any listener left on a recycled row. The
        // Intent has no extras, so every row opens the same detail screen.
        holder.companyItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityCompanyDetail.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed at ten, independent of any data.
        return 10;
    }

    class BMMListHolder extends RecyclerView.ViewHolder {
        ImageView companyLogoView;
        RelativeLayout companyItemLayout;

        public BMMListHolder(View itemView) {
            super(itemView);
            // Both views are found once per holder, so later binds reuse these references instead
            // of searching the row again.
            companyItemLayout = itemView.findViewById(R.id.bmmCompanyItemRelative);
            companyLogoView = itemView.findViewById(R.id.companyLogoImg);
        }
    }
}
