/*
 * Renders info items as rows with a round thumbnail, a title, a description and a bookmark star
 * tinted in the stored key color. Tapping a row opens the detail screen through the owning
 * fragment, so the result comes back to that fragment. Tapping the star does one of two things.
 * With a stored user event token it posts a bookmark toggle and shows a confirmation dialog.
 * Without one it offers a jump to the login screen. A successful toggle calls the reload listener,
 * so the owner can fetch fresh data and pass it in through setInfoResultList.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityInfolistDetail;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login.ActivityLogin;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.ConfirmDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.TwoBtnDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment.FragmentInfoList;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Listener.ItemReloadListener;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.InfolistResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfolistAdapter extends RecyclerView.Adapter<InfolistAdapter.InfolistHolder> {
    Context context;

    /**
     * Screen title, forwarded to the detail screen under the "title" extra.
     */
    String title = "";

    ArrayList<InfolistResultModel> resultList;

    ItemReloadListener reloadListener;
    FragmentInfoList fragment;

    /**
     * Recreated on every bind, then read by the star click handler and by checkItem.
     */
    SharedPreferenceUtil prefUtil;


    public InfolistAdapter(Context context, ArrayList<InfolistResultModel> resultList, ItemReloadListener listener, FragmentInfoList fragment, String title) {
        this.context = context;
        this.resultList = resultList;
        this.reloadListener = listener;
        this.fragment = fragment;
        this.title = title;
    }

    /**
     * Swaps only the backing list reference and makes no notify call, so the caller must refresh
     * the RecyclerView for the new rows to appear.
     */
    public void setInfoResultList(ArrayList<InfolistResultModel> resultList) {
        this.resultList = resultList;
    }


    @NonNull
    @Override
    public InfolistAdapter.InfolistHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_infolist, parent, false);
        return new InfolistAdapter.InfolistHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull InfolistAdapter.InfolistHolder holder, int position) {
        InfolistResultModel item = resultList.get(position);

        prefUtil = new SharedPreferenceUtil(context);

        // A null or empty thumbnail URL falls back to the bundled profile icon; both are cropped
        // to a circle.
        if (item.getThumbUrl() != null && !"".equals(item.getThumbUrl())) {
            Glide.with(context).load(item.getThumbUrl()).apply(RequestOptions.circleCropTransform()).into(holder.thumbView);
        } else {
            Glide.with(context).load(R.drawable.profile_icon_basic).apply(RequestOptions.circleCropTransform()).into(holder.thumbView);
        }



        String replaceTitle = item.getTitle();
        // Spaces become non-breaking spaces (U+00A0) so the TextView does not break the title at
        // word gaps; for example, "Hall A" is laid out as one unbreakable run. The title must be
        // non-null, because replace is called on it directly.
        replaceTitle = replaceTitle.replace(" ", "\u00A0");

        holder.titleView.setText(replaceTitle);
        holder.descView.setText(item.getDesc());

        // The tint is cleared for items that are not bookmarked, so a recycled holder does not
        // keep a previous row's color.
        if (item.isBookmark()) {
            holder.starIcon.setColorFilter(Color.parseColor(prefUtil.getKeyColor()), PorterDuff.Mode.SRC_IN);
        } else {
            holder.starIcon.clearColorFilter();
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityInfolistDetail.class);
                intent.putExtra("infoItemId", item.get_id());
                intent.putExtra("title", title);
                // Launching from the fragment rather than the context delivers the result with
                // request code 1200 to the fragment's onActivityResult.
                fragment.startActivityForResult(intent, 1200);

            }
        });

        // One confirm dialog is built per bind and reused by that row's star clicks; its confirm
        // button only dismisses it.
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
                // An empty user event token takes the login prompt branch.
                if (!"".equals(prefUtil.getUserEventToken())) {
                    checkItem(prefUtil, item.get_id());

                    // The message is picked from the bookmark flag as bound, before the request
                    // completes. An item that is already bookmarked gets the removal text; any
                    // other item gets the added text.
                    if(item.isBookmark()) {
                        confirmDialog.setConfirmDialogText(context.getString(R.string.speaker_favorite_non_desc));
                        confirmDialog.show();
                    } else {
                        confirmDialog.setConfirmDialogText(context.getString(R.string.speaker_favorite_desc));
                        confirmDialog.show();
                    }
                } else{
                    // Login prompt: confirm dismisses the dialog and starts the login screen with
                    // the adapter's context, while cancel only dismisses it.
                    final TwoBtnDialog dialog = new TwoBtnDialog(context);

                    dialog.setConfirmDialogText(context.getString(R.string.required_login));
                    dialog.setConfirmBtnText(context.getString(R.string.login_text));

                    dialog.setConfirmBtnTextColor(Color.parseColor(prefUtil.getBgTextColor()));
                    dialog.setConfirmDialogImg(R.drawable.exc_mark_in_gray_circle);
                    dialog.setConfirmBtnColor(Color.parseColor(prefUtil.getBgColor()));

                    dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            // login 이동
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
                }
            }
        });

    }

    /**
     * Posts a bookmark request for the item id, sending the user's event token and the locale read
     * from the Activity context. The call is asynchronous. Only an HTTP 200 response triggers
     * reloadListener.reload(); any other code or a network failure leaves the list as it is.
     */
    private void checkItem(final SharedPreferenceUtil prefUtil, String id) {
        if (!"".equals(prefUtil.getUserEventToken())) {
            String eventToken = prefUtil.getUserEventToken();
            String locale = EtcUtil.getLocale((Activity) context);

            Call<ResponseBody> call = RetrofitUtil.restAPIService.postBookmarkInfoItem(eventToken, locale, id);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    int code = response.code();

                    if (code == 200) {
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
        return resultList.size();
    }

    /**
     * Looks up the five row views once for each inflated row.
     */
    class InfolistHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        ImageView thumbView;
        TextView titleView;
        TextView descView;
        ImageView starIcon;

        public InfolistHolder(View v) {
            super(v);

            itemLayout = v.findViewById(R.id.attachmentRelative);
            thumbView = v.findViewById(R.id.infolistImageView);
            titleView = v.findViewById(R.id.attachmentTitleTxt);
            descView = v.findViewById(R.id.attachmentDescTxt);
            starIcon = v.findViewById(R.id.favoriteStarIcon);
        }
    }
}
