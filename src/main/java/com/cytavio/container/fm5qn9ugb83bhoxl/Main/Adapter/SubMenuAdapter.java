/*
 * Binds MenuModel entries to rows that show an icon, a title, an optional right arrow and a
 * divider, and decides what a tap on each row does. Folder entries always go to the
 * SubmenuSelectListener. Single and item entries need a stored user event token: web content
 * flagged for the external browser with a non-empty URL opens through an ACTION_VIEW intent, and
 * every other case goes to the listener. Without a token, a tap shows a login-required toast.
 * Entries of any other menu type do nothing when tapped.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Listener.SubmenuSelectListener;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ItemMenuModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.MenuModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.IconPackFactory;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

public class SubMenuAdapter extends RecyclerView.Adapter<SubMenuAdapter.SubMenuHolder>{
    /**
     * Receives the tapped MenuModel whenever the tap is not handled inside this adapter.
     */
    SubmenuSelectListener listener;
    Context context;
    /**
     * Rows shown by the list; adapter positions index straight into it.
     */
    ArrayList<MenuModel> menuList;
    ArrayList<MenuModel> allMenuList;
    /**
     * Built again on each single or item tap so the token check reads the current stored value.
     */
    SharedPreferenceUtil prefUtil;

    public SubMenuAdapter(Context context, ArrayList<MenuModel> menuList, ArrayList<MenuModel> allMenuList, SubmenuSelectListener listener) {
        this.context = context;
        this.menuList = menuList;
        this.allMenuList = allMenuList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SubMenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_submenu, parent, false);
        return new SubMenuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubMenuHolder holder, final int position) {
        final MenuModel menu = menuList.get(position);
        Glide.with(context).load(menu.getIcon())
                .apply(RequestOptions.centerCropTransform())
                .into(holder.iconImg);
        holder.titleText.setText(menu.getTitle());
        // INVISIBLE rather than GONE keeps the arrow's space, so "single" titles line up with the
        // others; every other type shows the arrow.
        if(menu.getMenuType().equals("single")){
            holder.rightArrow.setVisibility(View.INVISIBLE);
        }else{
            holder.rightArrow.setVisibility(View.VISIBLE);
        }

        // IconPackFactory turns the menu's icon value into a drawable resource id, which Glide
        // loads into the icon view.
        IconPackFactory iconPackFactory = new IconPackFactory();
        int iconResource = iconPackFactory.getIcon(menu.getIcon());
        Glide.with(context).load(iconResource).into(holder.iconImg);
        // SRC_IN keeps only the icon's shape and paints it one fixed grey.
        holder.iconImg.setColorFilter(Color.parseColor("#535353"), PorterDuff.Mode.SRC_IN);
        // The last row drops its divider. Both branches are needed because holders are reused: a
        // holder that was last in a three-row list (position 2) and is rebound at position 0 must
        // get its divider back.
        if(position == menuList.size()-1){
            holder.dividerView.setVisibility(View.GONE);
        }else{
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("folder".equals(menu.getMenuType())){
                    ArrayList<ItemMenuModel> selectedList = new ArrayList<>();
                    if(menu.getItemMenuList() != null) {
                        for (ItemMenuModel menuModel : menu.getItemMenuList()) {
                            selectedList.add(menuModel);
                        }
                    }
                    // Opening the folder is left to the listener, which receives the whole
                    // MenuModel.
                    listener.onSubmenuClicked(menu);
                }else if("single".equals(menu.getMenuType()) || "item".equals(menu.getMenuType())){
                    prefUtil = new SharedPreferenceUtil(context);
                    // The token must be both non-null and non-empty to count as logged in.
                    if(prefUtil.getUserEventToken() != null && !"".equals(prefUtil.getUserEventToken())) {
                        // The type is lowercased and matched by substring, so "WebContent" and
                        // "webcontent" both take this branch.
                        if (menu.getType().toLowerCase().contains("webcontent")) {
                            // The external browser is used only when the flag is set and the URL
                            // is non-null and non-empty; otherwise the listener shows the content
                            // in the app.
                            if (menu.isExternalBrowser() && menu.getWebUrl() != null && !"".equals(menu.getWebUrl())) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(menu.getWebUrl()));
                                context.startActivity(i);
                            } else {
                                Log.e("clicked", "web2");
                                listener.onSubmenuClicked(menu);
                            }

                        } else if (menu.getType().toLowerCase().contains("imagecontent")) {
                            listener.onSubmenuClicked(menu);

                        } else {
                            listener.onSubmenuClicked(menu);
                        }
                    }else{
                        // Shown instead of any navigation when no token is stored.
                        Toast.makeText(context, context.getString(R.string.required_login), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    /**
     * Looks up the row's child views once, when the row is inflated, so binding does not search
     * the layout again.
     */
    class SubMenuHolder extends RecyclerView.ViewHolder{
        ImageView iconImg;
        TextView titleText;
        RelativeLayout itemLayout;
        ImageView rightArrow;
        View dividerView;
        public SubMenuHolder(View itemView) {
            super(itemView);
            iconImg = itemView.findViewById(R.id.subMenuImg);
            titleText = itemView.findViewById(R.id.subMenuTitle);
            itemLayout = itemView.findViewById(R.id.subMenuItem);
            rightArrow = itemView.findViewById(R.id.rightArrow);
            dividerView = itemView.findViewById(R.id.itemDividerView);
        }
    }
}
