/*
 * Binds a list of timeline comments to rows inflated from item_reply. Each row shows an avatar,
 * the author's name (or email), the comment's age in minutes, hours or days, and its text. When a
 * user event token is stored, the row's more-menu opens a popup whose items depend on whether the
 * comment is deletable. Delete goes to the CommentDeleteListener with the comment id. Report fills
 * in the shared UserReportDialog and shows it. Without a token the more-menu is hidden.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.UserReportDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.TimelineCommentModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

public class TimelineCommentAdapter extends RecyclerView.Adapter<TimelineCommentAdapter.TimelineCommentHolder>{

    /**
     * Held by reference, so the caller's later changes to this list are what size and binding
     * read; the caller must notify the adapter after changing it.
     */
    ArrayList<TimelineCommentModel> timelineComments;
    Context context;
    SharedPreferenceUtil prefs;

    CommentDeleteListener deleteListener;
    /**
     * One dialog instance is shared by every row; each report click overwrites its block type,
     * comment id and listener before showing it.
     */
    UserReportDialog reportDialog;
    UserReportDialog.BlockItemClickListener blockItemClickListener;

    public TimelineCommentAdapter(Context context, ArrayList<TimelineCommentModel> timelineComments, SharedPreferenceUtil prefs, CommentDeleteListener deleteListener, UserReportDialog.BlockItemClickListener blockItemClickListener, UserReportDialog reportDialog){
        this.context = context;
        this.timelineComments = timelineComments;
        this.prefs = prefs;
        this.deleteListener = deleteListener;
        this.reportDialog = reportDialog;
        this.blockItemClickListener = blockItemClickListener;
    }

    @NonNull
    @Override
    public TimelineCommentAdapter.TimelineCommentHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply,parent,false);
        return new TimelineCommentAdapter.TimelineCommentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TimelineCommentHolder holder, int position) {

        final TimelineCommentModel comment = timelineComments.get(position);

        // A null or empty URL falls back to the bundled icon; only remote avatars are
        // circle-cropped.
        if(comment.getAccountProfileImg() != null && !"".equals(comment.getAccountProfileImg())){
            Glide.with(context).load(comment.getAccountProfileImg()).apply(RequestOptions.circleCropTransform()).into(holder.userImg);
        }else{
            Glide.with(context).load(R.drawable.profile_icon_basic).into(holder.userImg);
        }

        // Only a null name falls back to the email; an empty name is shown as an empty string.
        if(comment.getAccountName() != null){
            holder.nickName.setText(comment.getAccountName());
        }else{
            holder.nickName.setText(comment.getAccountEmail());
        }

        // Turns the server creation date into epoch milliseconds using the stored time zone, so
        // the difference from the device clock below is the elapsed time.
        long serverTime = EtcUtil.convertedServerDateLong(comment.getCreateDt(), prefs.getTimeZone());

        long timeDiff = System.currentTimeMillis() - serverTime;

        long minutes = timeDiff / (1000 * 60);

        // Anything under 60,000 ms reads "Just now". A creation time slightly in the future also
        // lands here, because integer division of, say, -30,000 by 60,000 gives 0.
        if(minutes < 1){
            holder.time.setText("Just now");
        }else{

            long minutesLong = timeDiff/ (1000 * 60);
            long hoursLong = timeDiff/ (1000 * 60 * 60);
            long daysLong = timeDiff/ (1000 * 60 * 60 * 24);

            // Integer division truncates each unit. For example, 5,400,000 ms (90 minutes) shows
            // "1 hours ago", and 2 days 23 hours shows "2 days ago".
            if(timeDiff<1000*60*60){
                holder.time.setText(minutesLong + " minutes ago");
            }else if(timeDiff < 1000*60*60*24){
                holder.time.setText(hoursLong + " hours ago");
            }else{
                holder.time.setText(daysLong + " days ago");
            }
        }

        holder.content.setText(comment.getContent());

        // Tints the more icon gray on every bind.
        holder.moreIcon.getDrawable().setColorFilter(Color.parseColor("#A5A5A5"), PorterDuff.Mode.SRC_ATOP);

        // The menu is wired only when the stored token is non-empty; otherwise INVISIBLE hides the
        // button but keeps its layout space.
        if(!"".equals(prefs.getUserEventToken())){
            holder.moreMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    PopupMenu popup = null;

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        popup = new PopupMenu(context, holder.moreMenu, Gravity.BOTTOM);
                    }

                    // Deletable comments get only the delete menu, and any item click passes this
                    // comment's id to the delete listener.
                    if(comment.isDeletable()){
                        popup.getMenuInflater().inflate(R.menu.menu_item_delete, popup.getMenu());

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {

                                deleteListener.deleteComment(comment.get_id());
                                return false;
                            }
                        });
                    }else{
                        popup.getMenuInflater().inflate(R.menu.menu_gallery_reply, popup.getMenu());
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                switch (item.getItemId()) {
                                    // Choosing block only shows a confirmation toast here.
                                    case R.id.blockUserMenu:
                                        Toast.makeText(context, R.string.timeline_item_block_result, Toast.LENGTH_SHORT).show();

                                        break;

                                    case R.id.reportMenu:
                                        // The type and id must be set before show() so the dialog
                                        // reports this comment rather than the last one
                                        // configured.
                                        reportDialog.setBlockType("comment");
                                        reportDialog.setCommentId(comment.get_id());
                                        reportDialog.setBlockItemClickListener(blockItemClickListener);
                                        reportDialog.show();
                                        break;
                                }

                                return false;
                            }
                        });
                    }

                    popup.show();
                }
            });


        }else{
            holder.moreMenu.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return timelineComments.size();
    }

    /**
     * Caches the row's child views once per inflated layout so binding avoids repeated lookups.
     */
    class TimelineCommentHolder extends RecyclerView.ViewHolder{

        RelativeLayout moreMenu;
        TextView time;
        ImageView userImg;
        ImageView moreIcon;
        TextView nickName;
        TextView content;

        public TimelineCommentHolder(View itemView) {
            super(itemView);

            moreMenu = itemView.findViewById(R.id.moreMenuRelative);
            userImg = itemView.findViewById(R.id.replyUserImg);
            moreIcon = itemView.findViewById(R.id.itemMoreIcon);
            nickName = itemView.findViewById(R.id.replyUserNickTxtView);
            content = itemView.findViewById(R.id.replyContentTxtView);
            time = itemView.findViewById(R.id.replyTimeTxtView);
        }
    }

    /**
     * Implemented by the host screen to remove a comment identified by its id.
     */
    public interface CommentDeleteListener{
        void deleteComment(String commentId);
    }
}
