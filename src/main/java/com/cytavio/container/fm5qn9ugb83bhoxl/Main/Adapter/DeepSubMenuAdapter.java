/*
 * Lists menu entries as rows of icon and title and opens ActivitySubMenu for a tapped entry.
 * Binding maps the entry's icon name to a drawable through IconPackFactory, tints it, and hides
 * the divider under the last row. The click handler copies the entry's type, session id, title and
 * description into the Intent extras. It adds images, text and a web URL only when the entry has
 * them.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivitySubMenu;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ImageUrlModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ItemMenuModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.IconPackFactory;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

public class DeepSubMenuAdapter extends RecyclerView.Adapter<DeepSubMenuAdapter.DeepSubMenuHolder> {
    Context context;
    ArrayList<ItemMenuModel> menuItems;
    SharedPreferenceUtil sharedPreferenceUtil;
    public DeepSubMenuAdapter(Context context, ArrayList<ItemMenuModel> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    @NonNull
    @Override
    public DeepSubMenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_submenu, parent , false);

        return new DeepSubMenuHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DeepSubMenuHolder holder, int position) {
        // Rebuilt on each bind; the click handler reads the background color from it at tap time.
        sharedPreferenceUtil = new SharedPreferenceUtil(context);
        final ItemMenuModel item = menuItems.get(position);

        holder.subMenuTitle.setText(item.getTitle());
        holder.rightArrow.setVisibility(View.INVISIBLE);
        // Only the last row hides its divider; the others show it again, which matters when a
        // recycled view moves position.
        if(position == menuItems.size() -1)
        {
            holder.itemDividerView.setVisibility(View.GONE);
        }else{
            holder.itemDividerView.setVisibility(View.VISIBLE);
        }
        IconPackFactory iconFactory = new IconPackFactory();
        // Turns the icon name into a drawable resource id, and Glide loads that id rather than a
        // URL.
        int resId = iconFactory.getIcon(item.getIcon());
        Glide.with(context).load(resId).into(holder.subMenuImg);

        // SRC_IN keeps the icon's shape but paints it entirely in one fixed color.
        holder.subMenuImg.setColorFilter(Color.parseColor("#535353"), PorterDuff.Mode.SRC_IN);
        holder.subMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivitySubMenu.class);
                intent.putExtra("statusColor", sharedPreferenceUtil.getBgColor());
                intent.putExtra("type", item.getType());
                intent.putExtra("sessionId", item.getSessionId());
                intent.putExtra("title", item.getTitle());
                intent.putExtra("body", item.getDescription());
                if(item.getImageUrl() != null)
                {
                    // Copied into an ArrayList because putParcelableArrayListExtra accepts only
                    // that type; the extra is skipped when the list is null.
                    ArrayList<ImageUrlModel> imgList = new ArrayList<ImageUrlModel>();
                    for(ImageUrlModel model : item.getImageUrl())
                    {
                        imgList.add(model);
                    }
                    intent.putParcelableArrayListExtra("imageUrlList" , imgList);
                }
                // Case-insensitive substring match, so a type such as "TextContent" also gets the
                // text extra.
                if(item.getType().toLowerCase().contains("textcontent"))
                {
                    Log.e("textContent", ""+ item.getText());
                    intent.putExtra("text", item.getText());
                }
                if(item.getWeburl() != null)
                {
                    // Added only when present, so the receiving screen sees no webUrl extra for
                    // entries without one.
                    intent.putExtra("webUrl", item.getWeburl());

                }
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    class DeepSubMenuHolder extends RecyclerView.ViewHolder {
        ImageView subMenuImg, rightArrow;
        TextView subMenuTitle;
        RelativeLayout subMenuItem;
        View itemDividerView;
        public DeepSubMenuHolder(View itemView) {
            super(itemView);

            subMenuImg = itemView.findViewById(R.id.subMenuImg);
            subMenuTitle = itemView.findViewById(R.id.subMenuTitle);
            subMenuItem = itemView.findViewById(R.id.subMenuItem);
            rightArrow = itemView.findViewById(R.id.rightArrow);
            itemDividerView = itemView.findViewById(R.id.itemDividerView);

        }
    }
}
