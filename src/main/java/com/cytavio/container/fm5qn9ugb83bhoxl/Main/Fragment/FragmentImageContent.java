/*
 * Shows a header styled from stored preferences above a vertical stack of zoomable PhotoViews, one
 * for each image URL in the "imageUrlList" argument. Glide loads each image at the screen width.
 * One shared loading dialog is shown while the images load. The first load to finish or fail
 * dismisses it, and onDestroyView dismisses it again.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.LoadingDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ImageUrlModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

public class FragmentImageContent extends Fragment {
    Context context;
    /**
     * Both are read from the fragment arguments in onCreateView.
     */
    String title = "",bodyText = "";
    /**
     * Shared Preference
     */
    SharedPreferenceUtil prefs;
    ConstraintLayout headerLayout;
    ImageView headerImage, logoImage;
    TextView descText,titleText;

    /**
     * Determines Loading Dialog
     */
    private LoadingDialog loadingDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_image_content, container, false);

        // Preferences supply the header colours and the header and logo image URLs.
        prefs = new SharedPreferenceUtil(getActivity());

        title = getArguments().getString("title");
        bodyText = getArguments().getString("bodyText");
        headerLayout = view.findViewById(R.id.headerRelative);
        headerImage = view.findViewById(R.id.imageHeader);
        logoImage = view.findViewById(R.id.headerLogoImage);
        descText = view.findViewById(R.id.headerDescTxtView);
        titleText = view.findViewById(R.id.headerTitleExpandTxtView);
        // Unlike the other stored values, the background colour is parsed without an empty check,
        // so it needs a string that Color.parseColor accepts.
        headerLayout.setBackgroundColor(Color.parseColor(prefs.getBgColor()));

        if (!"".equals(prefs.getHeaderImg()))
        {
            // The header image is stretched with FIT_XY to fill its view.
            Glide.with(FragmentImageContent.this).load(prefs.getHeaderImg()).format(DecodeFormat.PREFER_ARGB_8888).into(headerImage);
            headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        if (!"".equals(prefs.getLogoImg()))
        {
            Glide.with(context).load(prefs.getLogoImg()).into(logoImage);
        }

        titleText.setText(title);
        descText.setText(bodyText);

        // An empty stored text colour keeps the layout's text colours.
        if (!"".equals(prefs.getHeaderTextColor()))
        {
            descText.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
            titleText.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));

        }

        /**
         * Width Determine
         */
        int width = getResources().getDisplayMetrics().widthPixels;

        /**
         * Getting Image list from the fragment arguments
         */
        ArrayList<ImageUrlModel> imageUrlListArray = getArguments().getParcelableArrayList("imageUrlList");

        // This loop only logs each URL and does not change the view.
        if (imageUrlListArray!= null && imageUrlListArray.size() > 0)
        {
            for (ImageUrlModel imageUrlModel : imageUrlListArray) {
                Log.e("imageUrlList", "" + imageUrlModel.getUrl());
            }
        }

        // Created even when there are no images, because onDestroyView dismisses it
        // unconditionally.
        loadingDialog = new LoadingDialog(context);

        LinearLayout mainLinear = view.findViewById(R.id.imageContentMainLinear);
        if (imageUrlListArray != null && imageUrlListArray.size() >0) {
            for (ImageUrlModel imagesUrl : imageUrlListArray) {
                // One PhotoView per URL, added in list order, fills the width and keeps its aspect
                // ratio through adjustViewBounds.
                PhotoView photoView = new PhotoView(getActivity());
                photoView.setAdjustViewBounds(true);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photoView.setLayoutParams(
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                mainLinear.addView(photoView);

                // Showing on every pass still leaves a single dialog, since it is the same
                // instance each time.
                loadingDialog.setTitle("Loading...");
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                // The override asks Glide for the screen width in pixels and Target.SIZE_ORIGINAL
                // for the height.
                Glide.with(context)
                        .load(imagesUrl.getUrl())
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                dismissLoadingDialog();
                                // Returning false lets Glide continue its normal handling of the
                                // target after the dialog closes.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                dismissLoadingDialog();
                                return false;
                            }
                        })
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .apply(new RequestOptions().override(width, Target.SIZE_ORIGINAL)).into(photoView);
            }
        }
        return view;
    }
    /**
     * Loading Dialog Dismiss Function
     */
    private void dismissLoadingDialog() {
        // The isShowing guard makes the later calls harmless once the first load has closed the
        // dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    @Override
    public void onDestroyView() {
        // Closes the dialog so it does not stay on screen after the fragment's view is gone.
        loadingDialog.dismiss();
        super.onDestroyView();
    }
    @Override
    public void onAttach(Context context) {
        // Stores the context before super so it is ready for onCreateView.
        this.context=context;
        super.onAttach(context);
    }
    @Override
    public void onResume() {
        // Fallback for the case where onAttach has not filled the context.
        if (context == null) {
            context = getContext();
        }
        super.onResume();
    }
}
