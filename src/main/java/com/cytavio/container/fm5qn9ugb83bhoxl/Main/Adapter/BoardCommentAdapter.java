/*
 * Binds board comments to rows showing avatar, name, relative age, text and a more-menu.
 * onBindViewHolder loads the avatar with Glide and computes the age from the server date in the
 * stored time zone. It shows the menu only when a user event token exists. Each tap builds the
 * menu from the comment's deletable flag: delete hands the comment id to the listener, and report
 * sets up the shared UserReportDialog for that id and shows it.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.UserReportDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.BoardItemCommentModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * Comment rows of a board post. A signed-in user's own comments get the delete menu, which goes to
 * the delete listener; other comments get the report menu, which opens the shared report dialog
 * for that comment.
 */
public class BoardCommentAdapter extends RecyclerView.Adapter<BoardCommentAdapter.BoardCommentHolder> {
    Context context;
    ArrayList<BoardItemCommentModel> comments;
    /**
     * Uses the delete listener type from TimelineCommentAdapter, so one handler can serve both
     * lists.
     */
    TimelineCommentAdapter.CommentDeleteListener commentDeleteListener;
    SharedPreferenceUtil prefs;
    /**
     * One dialog is shared by all rows. Each report tap overwrites its type, comment id and
     * listener before showing it, so it always reports the last tapped comment.
     */
    UserReportDialog reportDialog;
    UserReportDialog.BlockItemClickListener blockItemClickListener;

    public BoardCommentAdapter(Context context, ArrayList<BoardItemCommentModel> comments, TimelineCommentAdapter.CommentDeleteListener commentDeleteListener, SharedPreferenceUtil prefs, UserReportDialog reportDialog, UserReportDialog.BlockItemClickListener blockItemClickListener) {
        this.context = context;
        this.comments = comments;
        this.commentDeleteListener = commentDeleteListener;
        this.prefs = prefs;
        this.reportDialog = reportDialog;
        this.blockItemClickListener = blockItemClickListener;
    }

    @NonNull
    @Override
    public BoardCommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BoardCommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BoardCommentHolder holder, int position) {
        final BoardItemCommentModel comment = comments.get(position);
        // A null or empty image URL gets the default icon. Loading into the view on every bind
        // also replaces the old image of a recycled row.
        if (comment.getAccountProfileImg() != null && !"".equals(comment.getAccountProfileImg())) {
            Glide.with(context).load(comment.getAccountProfileImg()).apply(RequestOptions.circleCropTransform()).into(holder.userImg);
        } else {
            Glide.with(context).load(R.drawable.profile_icon_basic).into(holder.userImg);
        }
        // The e-mail is shown only when the name is null; an empty name is shown as empty.
        holder.nickName.setText(comment.getAccountName() != null ? comment.getAccountName() : comment.getAccountEmail());

        // Milliseconds since the comment was created, with its server time read in the stored time
        // zone.
        long timeDiff = System.currentTimeMillis() - EtcUtil.convertedServerDateLong(comment.getCreateDt(), prefs.getTimeZone());
        // Each unit rounds down. 59 seconds shows "Just now", 90 minutes (5,400,000 ms) shows "1
        // hours ago", and 36 hours shows "1 days ago". A creation time ahead of the device clock
        // gives a negative difference, which also shows "Just now".
        if (timeDiff < 60000) {
            holder.time.setText("Just now");
        } else if (timeDiff < 3600000) {
            holder.time.setText(timeDiff / (1000 * 60) + " minutes ago");
        } else if (timeDiff < 86400000) {
            holder.time.setText(timeDiff / (1000 * 60 * 60) + " hours ago");
        } else {
            holder.time.setText(timeDiff / (1000 * 60 * 60 * 24) + " days ago");
        }
        holder.content.setText(comment.getContent());
        holder.moreIcon.getDrawable().setColorFilter(Color.parseColor("#A5A5A5"), PorterDuff.Mode.SRC_ATOP);

        // Guests have no user event token, so they get no menu and cannot delete or report.
        // INVISIBLE rather than GONE keeps the row layout the same either way.
        if (!"".equals(prefs.getUserEventToken())) {
            holder.moreMenu.setVisibility(View.VISIBLE);
            holder.moreMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popup = new PopupMenu(context, holder.moreMenu, Gravity.BOTTOM);
                    // The comment's own deletable flag decides between delete and report; no
                    // account ids are compared here.
                    if (comment.isDeletable()) {
                        popup.getMenuInflater().inflate(R.menu.menu_item_delete, popup.getMenu());
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                // Any item of the delete menu triggers deletion. Only the id is
                                // passed on, and the listener does the removal.
                                commentDeleteListener.deleteComment(comment.get_id());
                                return false;
                            }
                        });
                    } else {
                        popup.getMenuInflater().inflate(R.menu.menu_gallery_reply, popup.getMenu());
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                // Only the report item acts; other items of this menu do nothing
                                // here.
                                if (menuItem.getItemId() == R.id.reportMenu) {
                                    reportDialog.setBlockType("comment");
                                    reportDialog.setCommentId(comment.get_id());
                                    reportDialog.setBlockItemClickListener(blockItemClickListener);
                                    reportDialog.show();
                                }
                                return false;
                            }
                        });
                    }
                    popup.show();
                }
            });
        } else {
            holder.moreMenu.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    class BoardCommentHolder extends RecyclerView.ViewHolder {
        RelativeLayout moreMenu;
        ImageView userImg, moreIcon;
        TextView nickName, content, time;

        public BoardCommentHolder(View itemView) {
            super(itemView);
            moreMenu = itemView.findViewById(R.id.moreMenuRelative);
            userImg = itemView.findViewById(R.id.replyUserImg);
            moreIcon = itemView.findViewById(R.id.itemMoreIcon);
            nickName = itemView.findViewById(R.id.replyUserNickTxtView);
            content = itemView.findViewById(R.id.replyContentTxtView);
            time = itemView.findViewById(R.id.replyTimeTxtView);
        }
    }
}
