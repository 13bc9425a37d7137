/*
 * Shows a list of strings as selectable rows for a picker screen. Tapping a row hands the chosen
 * string and its index back to the hosting Activity as a RESULT_OK result, then finishes that
 * Activity. The context passed in must be an Activity, since the click handler casts it.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

import java.util.ArrayList;

public class GmapAdapter extends RecyclerView.Adapter<GmapAdapter.GmapHolder> {
    ArrayList<String> items;
    Context context;


    public GmapAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }


    @NonNull
    @Override
    public GmapAdapter.GmapHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gmap_detail, parent, false);
        return new GmapAdapter.GmapHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull GmapAdapter.GmapHolder holder, final int position) {
        // The title and position are captured when the row is bound and reused by the click
        // listener, so the returned extras describe the row as it was bound.
        final String title = items.get(position);

        holder.titleView.setText(title);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("title", title);
                // The caller reads the result under the keys "title" and "position".
                intent.putExtra("position", position);

                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row container, which receives the click, and the text view once for each
     * inflated row.
     */
    class GmapHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView titleView;

        public GmapHolder(View v) {
            super(v);

            itemLayout = v.findViewById(R.id.gmapDetailItemLinear);
            titleView = v.findViewById(R.id.gMapItemTxtView);
        }
    }
}
