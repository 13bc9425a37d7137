/*
 * Shows the notices for one session under a collapsing header styled from saved event settings.
 * onCreateView reads sessionId, title and bodyText from the arguments, builds the header and the
 * recycler, and starts getNoticeData. Every Retrofit callback path ends in setAppbarAnimate, which
 * sets the empty state through noDataSetView. It also installs an offset listener that moves the
 * left sidebar, fades the expanded title and shows the collapsed title. context must be set by
 * onAttach before any of this runs.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityIntro;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.NoticeAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.NoticeResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.NoticeResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.VerticalTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentNotice extends Fragment {
    /**
     * Set in onAttach and refreshed in onResume. View setup, the request and the offset listener
     * all read it.
     */
    Context context;
    /**layouts*/
    TextView             headerTitleText, headerDescText;
    VerticalTextView     verticalText;
    ImageView            headerImage, logoImage;
    RecyclerView         noticeRecycler;
    LinearLayoutManager  layoutManager;
    NoticeAdapter        noticeAdapter;
    SharedPreferenceUtil prefUtil;
    AppBarLayout         appBar;
    RelativeLayout       headerBackground, noDataLayout;
    LinearLayout         containerLayout, leftSidebar;
    NestedScrollView     scrollView;
    CollapsingToolbarLayout      collapsingToolbar;
    /**
     * Kept so setAppbarAnimate can remove the previous listener before adding a new one.
     */
    AppBarLayout.OnOffsetChangedListener offsetListener;
    /**
     * The sidebar's own layout params. The offset listener changes them in place and sets them
     * back on the view.
     */
    FrameLayout.LayoutParams     sidebarParams;

    /**variables*/
    String sessionId = "", title = "", bodyText = "";
    /**
     * Shared with noticeAdapter, which reads it directly, and filled only from responses.
     */
    List<NoticeResultModel> noticeList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View noticeView = inflater.inflate(R.layout.fragment_notice, container, false);
        prefUtil = new SharedPreferenceUtil(context);

        // getArguments() must be non-null, so the fragment has to be created with a Bundle holding
        // these three keys.
        sessionId = getArguments().getString("sessionId");
        title = getArguments().getString("title");
        bodyText = getArguments().getString("bodyText");

        appBar = noticeView.findViewById(R.id.appbar);

        headerBackground = noticeView.findViewById(R.id.headerBackgroundRelative);
        // An empty background colour keeps the layout's.
        if(!"".equals(prefUtil.getBgColor())) {
            headerBackground.setBackgroundColor(Color.parseColor(prefUtil.getBgColor()));
        }

        containerLayout = noticeView.findViewById(R.id.containerLinear);
        scrollView = noticeView.findViewById(R.id.scrollNotice);
        collapsingToolbar = noticeView.findViewById(R.id.collapsingNotice);
        leftSidebar = noticeView.findViewById(R.id.leftSidebar);
        verticalText = noticeView.findViewById(R.id.verticalTxtView);
        verticalText.setText("- " + prefUtil.getEventName());
        headerTitleText = noticeView.findViewById(R.id.headerTitleExpandTxtView);
        headerTitleText.setText(title);

        headerDescText = noticeView.findViewById(R.id.headerDescTxtView);
        headerDescText.setText(bodyText);
        if(!"".equals(prefUtil.getHeaderTextColor())) {
            headerDescText.setTextColor(Color.parseColor(prefUtil.getHeaderTextColor()));
            headerTitleText.setTextColor(Color.parseColor(prefUtil.getHeaderTextColor()));
        }

        headerImage = noticeView.findViewById(R.id.imageNoticeHeader);
        logoImage = noticeView.findViewById(R.id.headerLogoImage);

        noticeRecycler = noticeView.findViewById(R.id.recyclerNotice);
        layoutManager = new LinearLayoutManager(context);
        noticeRecycler.setLayoutManager(layoutManager);
        // The adapter gets the session title as well as the list.
        noticeAdapter = new NoticeAdapter(context,noticeList, prefUtil, title);
        noticeRecycler.setAdapter(noticeAdapter);

        // This cast holds only while leftSidebar's parent is a FrameLayout.
        sidebarParams = (FrameLayout.LayoutParams) leftSidebar.getLayoutParams();

        // An empty header image setting keeps the layout's default image and scale type.
        if(!"".equals(prefUtil.getHeaderImg())) {
            Glide.with(this)
                    .load(prefUtil.getHeaderImg())
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .into(headerImage);
            headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        Glide.with(noticeView.getContext()).load(prefUtil.getLogoImg()).into(logoImage);

        noDataLayout = noticeView.findViewById(R.id.noDataNoticeRelative);
        noDataLayout.setVisibility(View.GONE);

        getNoticeData();

        return noticeView;
    }

    /**
     * Sends the user event token when one is stored, otherwise the event token. The request also
     * carries the locale from EtcUtil and this fragment's sessionId.
     */
    private void getNoticeData() {
        String eventToken = "";
        if("".equals(prefUtil.getUserEventToken())) {
            //비회원
            eventToken = prefUtil.getEventToken();
        } else {
            //회원
            eventToken = prefUtil.getUserEventToken();
        }

        RetrofitUtil.restAPIService.getNoticeList(eventToken, EtcUtil.getLocale(context), sessionId).enqueue(new Callback<NoticeResponseModel>() {
            @Override
            public void onResponse(Call<NoticeResponseModel> call, Response<NoticeResponseModel> response) {
                // Notices are appended only for a 200 response with a non-empty list. noticeList
                // is never cleared, so each response adds to what is already there.
                if(response.code() == 200) {
                    if(response.body().getNoticeResultModeList() != null && response.body().getNoticeResultModeList().size() > 0) {
                        for(NoticeResultModel noticeResultModel : response.body().getNoticeResultModeList()) {
                            noticeList.add(noticeResultModel);
                        }

                        noticeAdapter.notifyDataSetChanged();
                        setAppbarAnimate();

                        // A response that has notices and a non-null eventInfo starts
                        // ActivityIntro in a new task and clears the existing task.
                        if(response.body().getEventInfo() != null) {
                            Intent intent = new Intent(context, ActivityIntro.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }

                    setAppbarAnimate();
                }

                // Reached for every response, so any HTTP status still updates the empty state and
                // the listener. A 200 with notices runs setAppbarAnimate three times.
                setAppbarAnimate();
            }

            @Override
            public void onFailure(Call<NoticeResponseModel> call, Throwable t) {
                Log.e("Err", "" + t.getMessage());
                setAppbarAnimate();
            }
        });
    }

    /**
     * With notices, the container wraps its content and the list shows. With none, the container
     * fills its parent so the no-data layout covers the area below the header.
     */
    private void noDataSetView() {
        Log.e("noticeSize", "" + noticeList.size());
        if(noticeList.size() > 0) {
            //크기 wrap_content
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            containerLayout.setLayoutParams(containerParams);
            noticeRecycler.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            Log.e("noDataNotice", "" + noDataLayout.getMeasuredHeight());
            //크기 연장
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            containerLayout.setLayoutParams(containerParams);
            noticeRecycler.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs after each response or failure, so it is built to repeat. It re-enables the scroll
     * view's nested scrolling, which the listener may have turned off, and swaps in a fresh
     * listener.
     */
    private void setAppbarAnimate() {
        noDataSetView();
        scrollView.setNestedScrollingEnabled(true);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        // Blocking drag means the header moves only when the content scrolls, not when the app bar
        // itself is dragged.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return false;
                }
            });
        }

        // The listener added last time goes first, so only one runs on each scroll.
        appBar.removeOnOffsetChangedListener(offsetListener);
        appBar.addOnOffsetChangedListener(offsetListener = new AppBarLayout.OnOffsetChangedListener() {
            // Starts true, so the first callback that is not fully collapsed blanks the title
            // once. After that the title changes only when the collapsed state flips.
            boolean collapsedTitleShown = true;
            // Captured on the first callback that passes the height check, and not updated after
            // that.
            int cachedScrollRange = -1;
            // Base top margin for the sidebar. If 36 converts to 108px, full collapse
            // (sidebarShift -180) leaves a margin of -72px.
            final int topMarginBase = (int) EtcUtil.convertDpToPixel(36, context);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Display height less the conversion of 60. The listener only reacts when the list
                // is at least this minus the conversion of 124. For example, on a 1920px display
                // where those convert to 180px and 372px, the list needs 1920 - 180 - 372 =
                // 1368px.
                int screenHeight = (int) (context.getResources().getDisplayMetrics().heightPixels - (EtcUtil.convertDpToPixel(60, context)));

                if(noticeRecycler.getMeasuredHeight() >= screenHeight - EtcUtil.convertDpToPixel(124, context)) {
                    float FADE_FACTOR = 180f;
                    // verticalOffset runs from 0 down to -totalScrollRange, so sidebarShift runs
                    // from 0 to -180. With a range of 300 and an offset of -150 it is -90. The top
                    // margin then drops by 90px and the title alpha becomes -90/180 + 1 = 0.5.
                    float sidebarShift = verticalOffset / (float) appBarLayout.getTotalScrollRange() * FADE_FACTOR;
                    sidebarParams.topMargin = topMarginBase - Math.abs((int) sidebarShift);
                    leftSidebar.requestLayout();
                    leftSidebar.setLayoutParams(sidebarParams);
                    headerTitleText.setAlpha((sidebarShift / FADE_FACTOR) + 1f);
                    if(cachedScrollRange == -1) {
                        cachedScrollRange = appBarLayout.getTotalScrollRange();
                    }
                    // True only at full collapse, when verticalOffset equals minus the cached
                    // range.
                    if(cachedScrollRange + verticalOffset == 0) {
                        if(!"".equals(prefUtil.getHeaderTextColor())) {
                            collapsingToolbar.setCollapsedTitleTextColor(Color.parseColor(prefUtil.getHeaderTextColor()));
                        }
                        collapsingToolbar.setTitle(title);
                        collapsingToolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(context, R.font.notosans_kr_bold));
                        collapsedTitleShown = true;
                    } else if (collapsedTitleShown) {
                        collapsingToolbar.setTitle(" ");
                        collapsedTitleShown = false;
                    }
                } else {
                    //스크롤이 생기지 않음
                    scrollView.setNestedScrollingEnabled(false);
                    // With nested scrolling off on both views, a short list cannot collapse the
                    // header. The next setAppbarAnimate turns the scroll view's back on.
                    noticeRecycler.setNestedScrollingEnabled(false);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the field from onAttach with the context of the host this fragment is attached
        // to.
        context = getContext();
    }
}
