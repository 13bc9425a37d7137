/*
 * Reuses ParticipantAdapter for a list of ConnectFeatureModel and changes only the bind step.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ConnectFeatureModel;

import java.util.ArrayList;

/**
 * The info items (speakers and the like) connected to a schedule item: ParticipantAdapter's rows
 * (item_connectfeature_infolist), each with the item's name.
 */
public class ConnectFeatureInfoListAdapter extends ParticipantAdapter {

    public ConnectFeatureInfoListAdapter(Context context, ArrayList<ConnectFeatureModel> features) {
        super(context, features);
    }

    @Override
    public void onBindViewHolder(@NonNull ParticipantHolder holder, int position) {
        // The parent binds first and the feature name is written afterwards, so the name wins over
        // anything the parent put in featureNameTxtView; the view is found through itemView on
        // each bind rather than through a holder field.
        super.onBindViewHolder(holder, position);
        ((TextView) holder.itemView.findViewById(R.id.featureNameTxtView)).setText(connectFeatures.get(position).getFeatureName());
    }
}
