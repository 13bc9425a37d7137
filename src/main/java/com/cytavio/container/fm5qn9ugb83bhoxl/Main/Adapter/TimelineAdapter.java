/*
 * Binds TimelineResultModel posts to feed rows in two layouts. A post without a link shows the
 * full post: avatar, name, relative upload time, a linkified description, like and comment counts,
 * a heart checkbox and the main image. A post with a link shows only its image, loaded without the
 * memory cache at low priority. Taps on the avatar, the name, the comment count, the description
 * and the image open ActivityTimelineDetail through the fragment with request code
 * DELETE_TIMELINE. The like count opens the list of liking users with code 802. Toggling the heart
 * sends a like request, and after an HTTP 200 reply the post is fetched again so the checkbox and
 * count match the server.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityLikeUserList;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityTimelineDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment.FragmentTimeline;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.TimelineItemResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.TimelineResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.StringUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.TimelineHolder> {
    Context context;
    ArrayList<TimelineResultModel> timelineItems;
    /**
     * A single size handed to Glide's overrideOf, so it serves as both width and height of the
     * loaded image.
     */
    int imageSize;
    /**
     * Starts the detail and like-list screens for a result, so each result returns to this
     * fragment.
     */
    FragmentTimeline fragment;
    SharedPreferenceUtil prefUtil;
    /**
     * Sent to the detail screen only by moveToDetailPage; the main-image tap opens the detail
     * screen without it.
     */
    String title;
    public TimelineAdapter(Context context, ArrayList<TimelineResultModel> timelineItems, int imageSize, FragmentTimeline fragment, SharedPreferenceUtil prefUtil, String title) {
        this.context = context;
        this.timelineItems = timelineItems;
        this.imageSize = imageSize;
        this.fragment = fragment;
        this.prefUtil = prefUtil;
        this.title = title;
    }

    @NonNull
    @Override
    public TimelineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_timeline, parent, false);
        return new TimelineHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TimelineHolder holder, int position) {
        prefUtil = new SharedPreferenceUtil(context);
        final TimelineResultModel item = timelineItems.get(position);
        // Only a null link selects the full post. Every view is made visible again here because
        // link rows hide most of them, and holders move between both kinds of rows.
        if (item.getLink() == null) {
            holder.userImg.setVisibility(View.VISIBLE);
            holder.userNick.setVisibility(View.VISIBLE);
            holder.uploadTime.setVisibility(View.VISIBLE);
            holder.uploaderNickDesc.setVisibility(View.VISIBLE);
            holder.likeCountText.setVisibility(View.VISIBLE);
            holder.replyCountText.setVisibility(View.VISIBLE);
            holder.heartCheckBox.setVisibility(View.VISIBLE);
            holder.itemDesc.setVisibility(View.VISIBLE);
            holder.itemDescMore.setVisibility(View.VISIBLE);
            holder.mainImg.setVisibility(View.VISIBLE);

            // A non-empty profile URL is cropped to a circle; otherwise the bundled default icon
            // is used.
            if (item.getAccountProfileImg() != null && !"".equals(item.getAccountProfileImg())) {
                Glide.with(context)
                        .load(item.getAccountProfileImg())
                        .apply(RequestOptions.circleCropTransform())
                        .into(holder.userImg);
            } else {
                Glide.with(context)
                        .load(R.drawable.profile_icon_basic)
                        .into(holder.userImg);
            }
            // Cancels any load still pending from the post this holder showed before and collapses
            // the view's bounds before the new request starts.
            Glide.with(context).clear(holder.mainImg);
            holder.mainImg.layout(0, 0, 0, 0);

            String imgUrl;
            // The thumbnail is used unless it equals the empty string, in which case the full
            // image URL is loaded. The placeholder shows while it loads.
            if(!"".equals(item.getThumbUrl())){
                imgUrl = item.getThumbUrl();
            }else{
                imgUrl = item.getImageUrl();
            }
            Glide.with(context)
                    .load(imgUrl)
                    .apply(RequestOptions
                            .overrideOf(imageSize)
                            .placeholder(R.drawable.upload_photo_holder))
                    .into(holder.mainImg);

            // The account name is preferred. The email is used only when the name is null and the
            // email is not empty.
            if (item.getAccountName() != null && !"".equals(item.getAccountName())) {
                holder.userNick.setText(item.getAccountName());
                holder.uploaderNickDesc.setText(item.getAccountName());
            } else if (item.getAccountName() == null && !"".equals(item.getAccountEmail())) {
                holder.userNick.setText(item.getAccountEmail());
                holder.uploaderNickDesc.setText(item.getAccountEmail());
            }
            // The raw text has its URLs turned into links and its line feeds turned into HTML, and
            // is then parsed into styled text. LinkMovementMethod makes those links respond to
            // taps.
            String description = item.getDescription();
            description = StringUtil.changeUrlTextToHyperlink(context, description);
            description = StringUtil.replaceLineFeedWithHtml(description);
            holder.itemDesc.setText(StringUtil.spannedText(description));
            holder.itemDesc.setClickable(true);
            holder.itemDesc.setMovementMethod(LinkMovementMethod.getInstance());
            holder.itemDesc.setLinkTextColor(Color.BLUE);
            // Renders the like label followed by the count, for example the label plus " 3" for
            // three likes.
            holder.likeCountText.setText(context.getString(R.string.like) + " " + item.getLikeCount());
            // The like list opens only when there is at least one like. Otherwise the listener is
            // removed so a reused row does not keep the previous post's handler.
            if (item.getLikeCount() != 0) {
                holder.likeCountText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ActivityLikeUserList.class);
                        intent.putExtra("from", "timeline");
                        intent.putExtra("postId", item.get_id());
                        fragment.startActivityForResult(intent, 802);
                    }
                });
            } else {
                holder.likeCountText.setOnClickListener(null);
            }
            holder.replyCountText.setText(context.getString(R.string.comment) + " " + item.getCommentCount());

            // The creation date is converted using the stored time zone. A post with no date keeps
            // 0, and its upload-time view is hidden below.
            long postUploadTime = 0;
            if (item.getCreateDt() != null) {
                postUploadTime = EtcUtil.convertedServerDateLong(item.getCreateDt(), prefUtil.getTimeZone());
            }
            long timeDiff = System.currentTimeMillis() - postUploadTime;
            if (postUploadTime != 0) {
                // Under one minute it shows "Just now"; below an hour it shows minutes, below a
                // day hours, and after that days. Integer division truncates: a gap of 7,500,000
                // ms falls between 3,600,000 and 86,400,000 and gives 7,500,000 / 3,600,000 = 2,
                // which shows "2 hours ago".
                if (timeDiff < 60000L) {
                    holder.uploadTime.setText("Just now");
                } else if (timeDiff < 3600000L) {
                    holder.uploadTime.setText((timeDiff / 60000) + " minutes ago");
                } else if (timeDiff < 86400000L) {
                    holder.uploadTime.setText((timeDiff / 3600000) + " hours ago");
                } else {
                    holder.uploadTime.setText((timeDiff / 86400000) + " days ago");
                }
            } else {
                holder.uploadTime.setVisibility(View.GONE);
            }

            // The "more" view appears only when the displayed text differs from the raw
            // description, with case ignored.
            if (!holder.itemDesc.getText().toString().equalsIgnoreCase(item.getDescription())) {
                holder.itemDescMore.setVisibility(View.VISIBLE);
            } else {
                holder.itemDescMore.setVisibility(View.GONE);
            }
            holder.itemDescMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Expanding raises the description's line limit to 50; nothing here shrinks it
                    // again.
                    holder.itemDesc.setMaxLines(50);
                }
            });
            // The listener of the post this row showed before must not hear the new post's state.
            holder.heartCheckBox.setOnCheckedChangeListener(null);
            // The state is set while no change listener is attached, so restoring a post's like
            // state does not send a like request.
            if (item.isLike()) {
                holder.heartCheckBox.setChecked(true);
            } else {
                holder.heartCheckBox.setChecked(false);
            }
            View.OnClickListener viewDetailListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moveToDetailPage(item.get_id());
                }
            };
            // These views all open the detail screen with the adapter's title.
            holder.userImg.setOnClickListener(viewDetailListener);
            holder.userNick.setOnClickListener(viewDetailListener);
            holder.replyCountText.setOnClickListener(viewDetailListener);
            holder.uploaderNickDesc.setOnClickListener(viewDetailListener);
            holder.itemDesc.setOnClickListener(viewDetailListener);

            holder.mainImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ActivityTimelineDetail.class);
                    intent.putExtra("postId", item.get_id());
                    fragment.startActivityForResult(intent, FragmentTimeline.DELETE_TIMELINE);
                }
            });

            // With a non-empty token, every change of the box sends a like request, whether it
            // becomes checked or unchecked.
            if (!"".equals(prefUtil.getUserEventToken())) {
                holder.heartCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        heartCheck(item, holder);
                    }
                });
            } else {
                // Without a token, each tap forces the box back to unchecked and asks the user to
                // log in.
                holder.heartCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.heartCheckBox.setChecked(false);
                        Toast.makeText(context, R.string.required_login, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }else{
            // Link posts keep only the main image visible.
            holder.userImg.setVisibility(View.GONE);
            holder.userNick.setVisibility(View.GONE);
            holder.uploadTime.setVisibility(View.GONE);
            holder.heartCheckBox.setVisibility(View.GONE);
            holder.likeCountText.setVisibility(View.GONE);
            holder.replyCountText.setVisibility(View.GONE);
            holder.uploaderNickDesc.setVisibility(View.GONE);
            holder.itemDesc.setVisibility(View.GONE);
            holder.itemDescMore.setVisibility(View.GONE);
            holder.mainImg.setVisibility(View.VISIBLE);
            // The image skips the memory cache and loads at low priority.
            Glide.with(context)
                    .load(item.getImageUrl())
                    .apply(RequestOptions
                            .skipMemoryCacheOf(true)
                            .priority(Priority.LOW))
                    .into(holder.mainImg);
        }

    }

    /**
     * Opens the post's detail screen with its id and the adapter title. DELETE_TIMELINE lets the
     * fragment recognise the result when that screen closes.
     */
    private void moveToDetailPage(String postId) {
        Intent intent = new Intent(context, ActivityTimelineDetail.class);
        intent.putExtra("postId", postId);
        intent.putExtra("title", title);
        fragment.startActivityForResult(intent, FragmentTimeline.DELETE_TIMELINE);
    }

    /**
     * Sends the like request with the stored token and a locale read from the context. Because the
     * context is cast to Activity here, the adapter must be created with an Activity as its
     * context. The refresh runs only after an HTTP 200 reply; a failure leaves the box as the user
     * set it.
     */
    private void heartCheck(final TimelineResultModel item, final TimelineHolder holder) {
        Call<ResponseBody> responseBodyCall = RetrofitUtil.restAPIService.postTimelineItemLike(prefUtil.getUserEventToken(), EtcUtil.getLocale((Activity) context), item.get_id());
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    getTimelineItem(prefUtil, item, holder);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the single post again and copies its like state and count into the same holder.
     * setChecked runs with the change listener still attached, so if the server's state differs
     * from the box, heartCheck is called again.
     */
    private void getTimelineItem(SharedPreferenceUtil prefUtil, final TimelineResultModel item, final TimelineHolder holder) {
        Call<TimelineItemResponseModel> timelineItemCall = RetrofitUtil.restAPIService.getTimelineItem(prefUtil.getUserEventToken(), EtcUtil.getLocale(context), item.get_id());
        timelineItemCall.enqueue(new Callback<TimelineItemResponseModel>() {
            @Override
            public void onResponse(Call<TimelineItemResponseModel> call, Response<TimelineItemResponseModel> response) {
                if (response.code() == 200) {
                    TimelineItemResponseModel timelineItemResponseModel = response.body();
                    // The box and the count come from the server's reply, not from the state the
                    // user just set.
                    holder.heartCheckBox.setChecked(timelineItemResponseModel.getResult().isLike());
                    holder.likeCountText.setText(context.getString(R.string.like) + " " + timelineItemResponseModel.getResult().getLikeCount());

                }
            }

            @Override
            public void onFailure(Call<TimelineItemResponseModel> call, Throwable t) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return timelineItems.size();
    }

    /**
     * Holds the row's views, each looked up once when the row is inflated.
     */
    class TimelineHolder extends RecyclerView.ViewHolder {
        ImageView userImg, mainImg;
        TextView userNick, uploadTime, uploaderNickDesc, itemDesc, itemDescMore;
        TextView likeCountText, replyCountText;
        CheckBox heartCheckBox;

        public TimelineHolder(View itemView) {
            super(itemView);
            userImg = itemView.findViewById(R.id.uploadUserImg);
            mainImg = itemView.findViewById(R.id.timelineMainImg);
            userNick = itemView.findViewById(R.id.uploadUserNick);
            uploadTime = itemView.findViewById(R.id.uploadTimeTxt);
            uploaderNickDesc = itemView.findViewById(R.id.uploaderNickDescTxtView);
            itemDesc = itemView.findViewById(R.id.timelineItemDescTxtView);
            itemDescMore = itemView.findViewById(R.id.timelineItemDescMoreTxtView);
            likeCountText = itemView.findViewById(R.id.likeCountTxtView);
            replyCountText = itemView.findViewById(R.id.replyCountTxtView);
            heartCheckBox = itemView.findViewById(R.id.timelineHeartCheckBox);
        }
    }
}
