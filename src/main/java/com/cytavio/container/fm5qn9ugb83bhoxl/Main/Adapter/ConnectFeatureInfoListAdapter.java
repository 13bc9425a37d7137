package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ConnectFeatureModel;

import java.util.ArrayList;

/**
 * The info items (speakers and the like) connected to a schedule item, by name.
 */
public class ConnectFeatureInfoListAdapter extends RecyclerView.Adapter<ConnectFeatureInfoListAdapter.FeatureHolder> {
    Context context;
    ArrayList<ConnectFeatureModel> features;

    public ConnectFeatureInfoListAdapter(Context context, ArrayList<ConnectFeatureModel> features) {
        this.context = context;
        this.features = features;
    }

    @NonNull
    @Override
    public FeatureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_connect_feature, parent, false);
        return new FeatureHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeatureHolder holder, int position) {
        holder.nameView.setText(features.get(position).getFeatureName());
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    class FeatureHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public FeatureHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.featureNameTxtView);
        }
    }
}
