package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityInfolistDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ConnectFeatureModel;

import java.util.ArrayList;

/**
 * One row per ConnectFeatureModel. No model field is bound to the row's views; a tap opens the
 * connected item.
 */
public class ParticipantAdapter extends RecyclerView.Adapter<ParticipantAdapter.ParticipantHolder> {
    ArrayList<ConnectFeatureModel> connectFeatures;
    Context context;

    public ParticipantAdapter(Context context,  ArrayList<ConnectFeatureModel> connectFeatures) {
        this.context = context;
        this.connectFeatures = connectFeatures;
    }

    @NonNull
    @Override
    public ParticipantAdapter.ParticipantHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                          int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_connectfeature_infolist, parent, false);

        return new ParticipantAdapter.ParticipantHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ParticipantAdapter.ParticipantHolder holder,
                                 final int position) {

        // The listener is set again on every bind, replacing the one left on a recycled holder.
        // The intent carries the connected item's id, so each row opens its own item.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityInfolistDetail.class);
                intent.putExtra("infoItemId", connectFeatures.get(position).getFeatureId());
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return connectFeatures.size();
    }

    class ParticipantHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;

        public ParticipantHolder(View itemView) {
            super(itemView);

            // The cast requires itemFileRelative in item_connectfeature_infolist to be a
            // RelativeLayout. If it is not, creating the holder throws ClassCastException.
            container = (RelativeLayout) itemView.findViewById(R.id.itemFileRelative);
        }
    }
}
