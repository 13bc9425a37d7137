/*
 * Binds attachment summaries to rows, opening a detail screen on a row tap and toggling a bookmark
 * on a star tap. Row taps go through the hosting fragment's startActivityForResult with request
 * code 1200, so the result lands in that fragment. A star tap with no stored user token shows a
 * login prompt. With a token, bookmarkClick posts the toggle and calls reloadListener.reload on
 * success, while a confirmation dialog appears at once. The list is held by reference from the
 * caller.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityAttachmentFileDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login.ActivityLogin;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.ConfirmDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.TwoBtnDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment.FragmentAttachFile;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Listener.ItemReloadListener;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.AttachmentResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttachmentAdapter  extends RecyclerView.Adapter<AttachmentAdapter.AttachmentHolder> {
    Context context;
    ItemReloadListener reloadListener;
    FragmentAttachFile fragment;
    /**
     * context must be an Activity, because bookmarkClick casts it for EtcUtil.getLocale. The list
     * is kept by reference.
     */
    public AttachmentAdapter(Context context, ArrayList<AttachmentResultModel> resultModelList, ItemReloadListener reloadListener, FragmentAttachFile fragment) {
        this.context = context;
        this.resultModelList = resultModelList;
        this.reloadListener = reloadListener;
        this.fragment = fragment;
    }

    /**
     * Rebuilt from context on every bind, so each row reads the current stored colours and tokens.
     */
    SharedPreferenceUtil prefUtil;
    ArrayList<AttachmentResultModel> resultModelList;

    class AttachmentHolder extends RecyclerView.ViewHolder{

        RelativeLayout itemRelative;
        TextView titleView, descView;
        ImageView starIcon;

        public AttachmentHolder(View itemView) {
            super(itemView);

            itemRelative = itemView.findViewById(R.id.attachmentRelative);
            titleView = itemView.findViewById(R.id.attachmentTitleTxt);
            descView = itemView.findViewById(R.id.attachmentDescTxt);
            starIcon = itemView.findViewById(R.id.attachmentStarIcon);
        }
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for the rows to redraw.
     */
    public void setResultModelList(ArrayList<AttachmentResultModel> resultModelList) {
        this.resultModelList = resultModelList;
    }

    @NonNull
    @Override
    public AttachmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attachment, parent, false);
        return new AttachmentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentHolder holder, int position) {
        prefUtil = new SharedPreferenceUtil(context);
        final AttachmentResultModel model = resultModelList.get(position);
        final String id = model.get_id();
        holder.titleView.setText(model.getTitle());
        holder.descView.setText(model.getSubTitle());

        holder.itemRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityAttachmentFileDetail.class);
                intent.putExtra("attachmentFileId", id);
                // Started from the fragment rather than the context, so request code 1200 comes
                // back to FragmentAttachFile's onActivityResult.
                fragment.startActivityForResult(intent, 1200);

            }
        });

        // Recycled holders keep their previous filter, so the else branch clears it. A bookmarked
        // row needs a key colour that parses.
        if(model.isBookmark()) {
            holder.starIcon.setColorFilter(Color.parseColor(prefUtil.getKeyColor()), PorterDuff.Mode.SRC_IN);
        } else {
            holder.starIcon.clearColorFilter();
        }

        // One dialog is made per bind and shown after a star tap by a logged-in user. Its text is
        // chosen at tap time.
        final ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setConfirmDialogImg(R.drawable.check_circle_selected);
        confirmDialog.setConfirmDialogImgColor(Color.parseColor(prefUtil.getKeyColor()));
        confirmDialog.setConFirmDialogListener(new ConfirmDialog.ConFirmDialogListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
            }
        });

        holder.starIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty user event token counts as logged out, so the user is offered the login
                // screen instead of a bookmark request.
                if("".equals(prefUtil.getUserEventToken())) {
                    TwoBtnDialog dialog = new TwoBtnDialog(context);
                    dialog.setConfirmDialogText(context.getString(R.string.required_login));
                    dialog.setConfirmBtnText(context.getString(R.string.login_text));
                    dialog.setConfirmBtnTextColor(Color.parseColor(prefUtil.getBgTextColor()));
                    dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                    dialog.setConfirmBtnColor(Color.parseColor(prefUtil.getBgColor()));

                    dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();

                            // Login starts with a plain startActivity, so no result comes back to
                            // this list.
                            Intent intent = new Intent(context, ActivityLogin.class);
                            context.startActivity(intent);

                        }
                    });
                    dialog.setOnCancelListener(new TwoBtnDialog.OnCancelListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // The request runs asynchronously, so model.isBookmark() below still holds the
                    // state before the tap. A row that was bookmarked shows the
                    // speaker_favorite_non_desc text and an unbookmarked one shows
                    // speaker_favorite_desc, whatever the server later answers.
                    bookmarkClick(prefUtil, id);

                    if(model.isBookmark()) {
                        confirmDialog.setConfirmDialogText(context.getString(R.string.speaker_favorite_non_desc));
                        confirmDialog.show();
                    } else {
                        confirmDialog.setConfirmDialogText(context.getString(R.string.speaker_favorite_desc));
                        confirmDialog.show();
                    }
                }
            }
        });

    }

    private void bookmarkClick(SharedPreferenceUtil prefSessionUtil, String id) {

        // Repeats the token check, so the request is only made when a user token is stored.
        if(!"".equals(prefSessionUtil.getUserEventToken())) {

            Call<ResponseBody> call = RetrofitUtil.restAPIService.bookmarkAttachment
                    (prefSessionUtil.getUserEventToken(), EtcUtil.getLocale((Activity) context), id);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // Only a 200 triggers reloadListener.reload. Other statuses and network
                    // failures change nothing here, so the star keeps its old tint.
                    if(response.code() == 200) {
                        reloadListener.reload();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return resultModelList.size();
    }
}
