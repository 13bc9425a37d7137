/*
 * Shows one session's videos in a two-column grid under a collapsing header, with a title filter
 * applied on the device. onCreateView reads sessionId, title and bodyText from the arguments,
 * styles the header from SharedPreferenceUtil values and builds two VODAdapter instances, one over
 * videoList and one over searchResults. It then calls getVODData, whose network callback fills
 * videoList and switches between the grid and the no-data layout. The text watcher and catchText
 * swap the RecyclerView between the two adapters as the query changes. showRecyclerView adds the
 * app bar offset listener, which raises the left sidebar and fades the title as the header
 * collapses.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityIntro;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.VODAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.LoadingDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VideoResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VideoResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.VerticalTextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentVOD extends Fragment {

    /**
     * Set in onAttach, which runs before onCreateView, and restored in onResume if null.
     * onCreateView hands it to SharedPreferenceUtil, Glide and both adapters, so it must be set by
     * then.
     */
    Context context;

    RecyclerView recyclerView;
    RelativeLayout noDataLayout;
    LoadingDialog loadingDialog;
    /**
     * vodAdapter is built over videoList and searchAdapter over searchResults. The RecyclerView
     * holds one or the other at a time through swapAdapter.
     */
    VODAdapter vodAdapter, searchAdapter;
    /**
     * Both lists are only cleared and appended in place and never reassigned, and the adapters
     * were given these same list objects. vodAdapter.notifyDataSetChanged follows each fill of
     * videoList.
     */
    ArrayList<VideoResultModel> videoList = new ArrayList<>();
    ArrayList<VideoResultModel> searchResults = new ArrayList<>();

    RelativeLayout headerLayout;
    AppBarLayout appBarLayout;
    TextView titleText, descText;
    VerticalTextView verticalTitle;
    ImageView headerImage, logoImage, searchIcon;
    CollapsingToolbarLayout collapsingToolbar;
    String sessionId= "", title="", bodyText="";

    FrameLayout.LayoutParams sidebarParams;
    LinearLayout leftSidebar, containerLayout;
    NestedScrollView scrollView;
    LinearLayout searchLayout;
    EditText searchEditText;

    SharedPreferenceUtil prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vod, container, false);

        // The arguments are required: if getArguments() returns null, this line throws. A missing
        // key gives null.
        sessionId = getArguments().getString("sessionId");
        title = getArguments().getString("title");
        bodyText = getArguments().getString("bodyText");
        prefs = new SharedPreferenceUtil(context);

        appBarLayout =  view.findViewById(R.id.appbarVOD);

        headerLayout = view.findViewById(R.id.shopHeaderRelative);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // stored background color must be in a form such as #RRGGBB.
        headerLayout.setBackgroundColor(Color.parseColor(prefs.getBgColor()));

        titleText = view.findViewById(R.id.headerTitleExpandTxtView);
        titleText.setText(title);

        descText = view.findViewById(R.id.headerDescTxtView);
        descText.setText(bodyText);

        // An empty stored header text color leaves both texts at the color set in the layout.
        if(!"".equals(prefs.getHeaderTextColor())){
            descText.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
            titleText.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
        }

        headerImage = view.findViewById(R.id.imageVODHeader);
        // An empty image URL skips the Glide load, so the ImageView keeps whatever the layout
        // gives it.
        if(!"".equals(prefs.getHeaderImg())){
            Glide.with(context)
                    .load(prefs.getHeaderImg())
                    .apply(RequestOptions.centerCropTransform())
                    .into(headerImage);
        }

        logoImage = view.findViewById(R.id.headerLogoImage);
        if(!"".equals(prefs.getLogoImg())){
            Glide.with(context)
                    .load(prefs.getLogoImg())
                    .into(logoImage);
        }

        collapsingToolbar = view.findViewById(R.id.collapsingVOD);

        scrollView = view.findViewById(R.id.scrollShop);

        leftSidebar = view.findViewById(R.id.leftSidebarShop);
        // The cast requires the sidebar's parent to be a FrameLayout. This params object is kept
        // so the offset listener can rewrite its topMargin later.
        sidebarParams = (FrameLayout.LayoutParams) leftSidebar.getLayoutParams();

        containerLayout = view.findViewById(R.id.containerLinear);

        recyclerView = view.findViewById(R.id.recyclerShop);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        // measure(0, 0) passes UNSPECIFIED specs on both axes. The width read next is therefore
        // the container's preferred width before layout, not its final width on screen; both
        // adapters receive it.
        containerLayout.measure(0, 0);
        int width = containerLayout.getMeasuredWidth();

        verticalTitle = view.findViewById(R.id.verticalTxtView);
        verticalTitle.setText("- "+prefs.getEventName());

        vodAdapter = new VODAdapter(context, width, videoList, prefs);
        recyclerView.setAdapter(vodAdapter);

        searchLayout = view.findViewById(R.id.vodSearchLinear);
        // Built now but attached only once a query is typed, when catchText swaps it in.
        searchAdapter = new VODAdapter(context, width, searchResults, prefs);

        searchIcon = view.findViewById(R.id.searchIcon);
        searchIcon.setColorFilter(Color.parseColor("#777777"), PorterDuff.Mode.SRC_IN);

        searchEditText = view.findViewById(R.id.vodSearchEditText);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Runs after every edit. The results are rebuilt from scratch each time. An empty
            // query restores the full adapter and chooses the grid or the no-data view from the
            // size of videoList.
            @Override
            public void afterTextChanged(Editable editable) {
                searchResults.clear();

                if(editable.length()>0){
                    catchText(editable);

                } else {
                    recyclerView.swapAdapter(vodAdapter, true);

                    if(videoList.size()>0){
                        showRecyclerView();

                    } else {
                        showNoResultView();
                    }
                }
            }
        });

        noDataLayout = view.findViewById(R.id.noDataShopRelative);

        // The request starts last, after every view that the callback touches has been bound.
        getVODData();
        return view;
    }

    /**
     * Case-insensitive substring match on titles, since both sides are lowercased before contains.
     * For example, query "AB" matches "Lab tour". It appends to searchResults; afterTextChanged
     * clears the list before calling here.
     */
    private void catchText(CharSequence charSequence){
        for(VideoResultModel temp: videoList){
            if(temp.getTitle().toLowerCase().contains(charSequence.toString().toLowerCase())){
                searchResults.add(temp);
            }
        }

        // Passing true removes and recycles the current item views instead of reusing them for the
        // incoming adapter.
        recyclerView.swapAdapter(searchAdapter, true);

        // The choice depends only on the filtered count, so a query with no match shows the
        // no-data layout even when videoList has items.
        if(searchResults.size()>0){
            showRecyclerView();

        } else {
            showNoResultView();
        }
    }

    /**
     * A MATCH_PARENT height lets the no-data layout fill the page. Turning off nested scrolling
     * stops the scroll view from passing scrolls to the app bar while no grid is shown.
     */
    private void showNoResultView(){
        LinearLayout.LayoutParams llparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        containerLayout.setLayoutParams(llparam);

        recyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);

        scrollView.setNestedScrollingEnabled(false);
    }

    /**
     * A WRAP_CONTENT height sizes the container to the grid. setAppbarAnimate then turns nested
     * scrolling back on and adds the offset listener.
     */
    private void showRecyclerView(){
        LinearLayout.LayoutParams llparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        containerLayout.setLayoutParams(llparam);

        recyclerView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);

        setAppbarAnimate();
    }

    private void getVODData() {
        // The fragment outlives its view on the back stack, so the list is emptied before it is
        // filled again.
        videoList.clear();

        // The dialog cannot be cancelled by back press or an outside touch, so it stays until
        // dismissed. Each branch of the callback below, failure included, dismisses it.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setTitle("Loading...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        String token = "";
        // The user-specific event token takes priority; the general event token is used only when
        // it is empty.
        if(!"".equals(prefs.getUserEventToken())){
            token = prefs.getUserEventToken();
        } else{
            token = prefs.getEventToken();
        }

        // Runs asynchronously. On Android, Retrofit delivers onResponse and onFailure on the main
        // thread, which is why the callback can update views directly.
        RetrofitUtil.restAPIService.getVideoList(token, EtcUtil.getLocale(context), sessionId).enqueue(new Callback<VideoResponseModel>() {
            @Override
            public void onResponse(Call<VideoResponseModel> call, Response<VideoResponseModel> response) {
                // Only status 200 counts as success. Any other code, including other 2xx codes,
                // ends in the no-data view.
                if(response.code() == 200) {
                    if(response.body().getResult()!=null && response.body().getResult().size()>0) {
                        for(VideoResultModel temp : response.body().getResult()) {
                            videoList.add(temp);
                        }
                        vodAdapter.notifyDataSetChanged();

                        if(vodAdapter.getItemCount()>0){
                            showRecyclerView();
                            dismissLoadingDialog();

                        } else {
                            showNoResultView();
                            dismissLoadingDialog();
                        }

                        // A query typed while the request was pending is run again against the
                        // newly loaded list.
                        if(searchEditText.getText().toString().length()>0){
                            catchText(searchEditText.getText().toString());
                        }

                        // A non-null event info restarts the app at the intro screen as a new
                        // task, clearing the current one, unless the fragment has left its
                        // activity meanwhile.
                        if(response.body().getEventInfo() != null && getActivity() != null) {
                            Intent intent = new Intent(context, ActivityIntro.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                    } else{
                        showNoResultView();
                        dismissLoadingDialog();
                    }

                } else{
                    showNoResultView();
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(Call<VideoResponseModel> call, Throwable t) {
                dismissLoadingDialog();
                showNoResultView();
            }
        });
    }

    private void setAppbarAnimate(){
        scrollView.setNestedScrollingEnabled(true);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();

        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return false;
                }
            });
        }

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // Captured at the first event that passes the content check below, then reused to
            // detect full collapse.
            int scrollRange = -1;

            boolean titleShown = true;       // Initially Show Title on top

            // The sidebar's top margin in pixels when the header is fully expanded.
            final int baseMargin = (int) EtcUtil.convertDpToPixel(36, context);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Condition to check if enough content to scroll above
                int displayHeight = (int) (context.getResources().getDisplayMetrics().heightPixels - EtcUtil.convertDpToPixel(60, context));
                // The content must be at least screen height minus 184 dp. For example, on a 2000
                // px screen at density 3 that is 2000 − 180 − 372 = 1448 px.
                if (recyclerView.getMeasuredHeight() + searchLayout.getMeasuredHeight() >= (displayHeight - EtcUtil.convertDpToPixel(124, context))) {
                    // verticalOffset runs from 0 (expanded) to -totalScrollRange (collapsed), so
                    // ratio lies in [-1, 0]. At half collapse, ratio = -0.5 and sidebarShift =
                    // -90.
                    float ratio = (float)verticalOffset / appBarLayout.getTotalScrollRange();

                    float sidebarShift = ratio * 180;

                    // Math.abs removes the sign. The margin is baseMargin when expanded,
                    // baseMargin − 90 px at half collapse and baseMargin − 180 px when collapsed,
                    // so the sidebar rises with the header.
                    sidebarParams.topMargin = baseMargin - Math.abs((int) -sidebarShift);

                    leftSidebar.requestLayout();
                    leftSidebar.setLayoutParams(sidebarParams);


                    // Alpha is 1 + sidebarShift/180, which equals 1 + ratio. That gives 1 when
                    // expanded, 0.5 at half collapse and 0 when collapsed.
                    titleText.setAlpha(1+(sidebarShift/180));


                    if (scrollRange == -1) scrollRange = appBarLayout.getTotalScrollRange();

                    // True only when the offset reaches −scrollRange, that is, at full collapse.
                    // Then the toolbar shows the title in bold. At any other offset, titleShown
                    // makes the title blank once rather than on every event.
                    if (scrollRange + verticalOffset == 0) {
                        // An empty header text color keeps the default, as in onCreateView.
                        if(!"".equals(prefs.getHeaderTextColor())){
                            collapsingToolbar.setCollapsedTitleTextColor(Color.parseColor(prefs.getHeaderTextColor()));
                        }
                        collapsingToolbar.setTitle(title);

                        collapsingToolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(context, R.font.notosans_kr_bold));

                        titleShown = true;

                    } else if (titleShown) {
                        collapsingToolbar.setTitle(" ");

                        titleShown = false;
                    }

                } else {
                    // When there is too little content to scroll, nested scrolling is turned off
                    // on both views. setLayoutFrozen(true) also stops the RecyclerView from
                    // scrolling or updating its layout.
                    scrollView.setNestedScrollingEnabled(false);

                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setLayoutFrozen(true);
                }
            }
        });
    }

    /**
     * Covers both a dialog that was never created and one that is already closed, since several
     * callback paths call this.
     */
    private void dismissLoadingDialog(){
        if( loadingDialog != null && loadingDialog.isShowing() ) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        // Falls back to the host context when the field is null.
        if(context == null) {
            context = getContext();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Closes the loading dialog when the fragment is destroyed.
        loadingDialog.dismiss();

        super.onDestroy();
    }
}
