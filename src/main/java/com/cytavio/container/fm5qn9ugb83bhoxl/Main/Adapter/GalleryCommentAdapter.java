/*
 * Renders comments on a gallery post with avatar, author, relative time and text, plus a "more"
 * menu for signed-in users. The menu depends on the comment. Deletable comments offer delete,
 * which passes the id to a CommentDeleteListener. Others offer report, which sets up the shared
 * UserReportDialog for that comment and shows it. The SharedPreferenceUtil, dialog and listeners
 * all come from the caller, so one dialog instance serves every row.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.UserReportDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.GalleryCommentModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

public class GalleryCommentAdapter extends RecyclerView.Adapter<GalleryCommentAdapter.GalleryReplyHolder> {
    Context context;
    ArrayList<GalleryCommentModel> comments;
    SharedPreferenceUtil sharedPreferenceUtil;
    UserReportDialog userReportDialog;
    UserReportDialog.BlockItemClickListener blockItemClickListener;
    TimelineCommentAdapter.CommentDeleteListener commentDeleteListener;
    public GalleryCommentAdapter(Context context, ArrayList<GalleryCommentModel> comments, SharedPreferenceUtil sharedPreferenceUtil, TimelineCommentAdapter.CommentDeleteListener commentDeleteListener, UserReportDialog userReportDialog, UserReportDialog.BlockItemClickListener blockItemClickListener) {
        this.context = context;
        this.comments = comments;
        this.sharedPreferenceUtil = sharedPreferenceUtil;
        this.commentDeleteListener = commentDeleteListener;
        this.userReportDialog = userReportDialog;
        this.blockItemClickListener = blockItemClickListener;
    }

    @NonNull
    @Override
    public GalleryReplyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply, parent , false);

        return new GalleryReplyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final GalleryReplyHolder holder, int position) {
        final GalleryCommentModel comment = comments.get(position);
        // Falls back to a bundled profile icon when the URL is null or empty.
        if(comment.getAccountProfileImg() != null && !"".equals(comment.getAccountProfileImg()))
        {
            Glide.with(context).load(comment.getAccountProfileImg()).apply(RequestOptions.bitmapTransform(new RoundedCorners(14))).into(holder.replyUserImg);
        }else{
            Glide.with(context).load(R.drawable.profile_icon_basic).into(holder.replyUserImg);
        }
        // A null account name shows the email instead.
        if(comment.getAccountName() != null)
        {
            holder.replyUserNickTxtView.setText(comment.getAccountName());
        }else
        {
            holder.replyUserNickTxtView.setText(comment.getAccountEmail());
        }

        // The creation time is read in the stored timezone and compared with the current time in
        // milliseconds.
        long createDt = EtcUtil.convertedServerDateLong(comment.getCreateDt(), sharedPreferenceUtil.getTimeZone());
        long timeDiff = System.currentTimeMillis() - createDt;
        // Buckets with integer division: 150,000 ms gives "2 minutes ago", 7,200,000 gives "2
        // hours ago", 90,000,000 gives "1 days ago"; anything under 60,000 is "Just now".
        if(timeDiff < 60000)
        {
            holder.replyTimeTxtView.setText("Just now");
        }else if(timeDiff < 3600000)
        {
            holder.replyTimeTxtView.setText(timeDiff/(1000 * 60) + " minutes ago");
        }else if(timeDiff < 86400000)
        {
            holder.replyTimeTxtView.setText(timeDiff/(1000 * 60 * 60) + " hours ago");
        }else{
            holder.replyTimeTxtView.setText(timeDiff/(1000 * 60 * 60 * 24) + " days ago");
        }
        holder.replyContentTxtView.setText(comment.getContent());
        holder.itemMoreIcon.getDrawable().setColorFilter(Color.parseColor("#A5A5A5"), PorterDuff.Mode.SRC_ATOP);
        // The more menu is wired only when a user event token is stored; otherwise its area is
        // made invisible.
        if(!"".equals(sharedPreferenceUtil.getUserEventToken()))
        {
            holder.moreMenuRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popupMenu = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        popupMenu = new PopupMenu(context, holder.moreMenuRelative, Gravity.BOTTOM);
                    }
                    // Deletable comments get the delete menu; its handler acts on any item picked
                    // without checking which.
                    if (comment.isDeletable()) {
                        popupMenu.getMenuInflater().inflate(R.menu.menu_item_delete, popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {

                                commentDeleteListener.deleteComment(comment.get_id());
                                return false;
                            }
                        });
                        popupMenu.show();
                    } else {
                        popupMenu.getMenuInflater().inflate(R.menu.menu_gallery_reply, popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                // Only the report item opens the dialog; other items in this menu
                                // do nothing here.
                                if (menuItem.getItemId() == R.id.reportMenu) {
                                    // The dialog is shared, so its type, comment id and listener
                                    // are set again before each show.
                                    userReportDialog.setBlockType("comment");
                                    userReportDialog.setCommentId(comment.get_id());
                                    userReportDialog.setBlockItemClickListener(blockItemClickListener);
                                    userReportDialog.show();
                                }
                                return false;
                            }
                        });
                        popupMenu.show();
                    }

                }
            });
        }else{
            holder.moreMenuRelative.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Holds the views of one comment row, looked up once per inflated layout.
     */
    class GalleryReplyHolder extends RecyclerView.ViewHolder {
        RelativeLayout moreMenuRelative;
        ImageView replyUserImg, itemMoreIcon;
        TextView replyUserNickTxtView, replyContentTxtView, replyTimeTxtView;
        public GalleryReplyHolder(View itemView) {
            super(itemView);
            moreMenuRelative = itemView.findViewById(R.id.moreMenuRelative);
            replyUserImg = itemView.findViewById(R.id.replyUserImg);
            itemMoreIcon = itemView.findViewById(R.id.itemMoreIcon);
            replyUserNickTxtView = itemView.findViewById(R.id.replyUserNickTxtView);
            replyContentTxtView = itemView.findViewById(R.id.replyContentTxtView);
            replyTimeTxtView = itemView.findViewById(R.id.replyTimeTxtView);
        }
    }
}
