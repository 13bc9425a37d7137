/*
 * Shows a paged timeline for the current event under a collapsing header styled from stored
 * preferences. onCreateView builds the header and list, then loads page 0. The scroll listener
 * requests the next page when the list bottom is reached, guarded by the shared hasMore and
 * loading flags. getTimelineData fetches ten items per page into timelineItems, which the adapter
 * was given, and switches between the list and a no-data panel. After each reply setAppbarAnimate
 * links the sidebar margin, title fade and collapsed title to the app bar offset, and an upload or
 * delete result reloads from page 0.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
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
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityTimelineUpload;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.TimelineAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.TimelineResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.TimelineResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.VerticalTextView;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentTimeline extends Fragment implements View.OnClickListener{

    public static final int TIMELINE_REFRESH = 200;
    /**
     * Request codes; onActivityResult reloads from page 0 on an OK result for DELETE_TIMELINE or
     * UPLOAD_TIMELINE.
     */
    public static final int DELETE_TIMELINE = 801;
    public static final int UPLOAD_TIMELINE = 802;

    SharedPreferenceUtil prefs;
    /**
     * Set in onAttach and again in onResume; onCreateView reads it directly, relying on onAttach
     * having run first.
     */
    Context context;

    RecyclerView timelineRecycler;
    TimelineAdapter timelineAdapter;
    LinearLayoutManager layoutManager;
    FloatingActionButton fab;

    CollapsingToolbarLayout collapsingToolbar;
    AppBarLayout appBarLayout;
    RelativeLayout headerRelative, noDataRelative;

    String title ="";
    String bodyText ="";

    TextView headerTitleText, headerDescText;
    LinearLayout containerLinear, sidebarLinear;
    NestedScrollView scrollView;
    FrameLayout.LayoutParams sidebarParams;

    VerticalTextView verticalTitleView;
    ImageView logoImage, headerImage;

    /**
     * Passed to the adapter at creation; each change made here is followed by
     * notifyDataSetChanged.
     */
    ArrayList<TimelineResultModel> timelineItems = new ArrayList<>();

    /**
     * pageIndex is the last page requested. hasMore is true only after a page returned items, and
     * loading is true while a request is in flight; together they hold the scroll listener to one
     * next-page request at a time.
     */
    int pageIndex = 0;
    boolean hasMore=false,loading=false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_timeline,container,false);

        int screenwidth = context.getResources().getDisplayMetrics().widthPixels;

        prefs = new SharedPreferenceUtil(context);

        // getArguments() is read without a null check, so the fragment must be created with an
        // arguments bundle.
        title =getArguments().getString("title");
        bodyText = getArguments().getString("bodyText");

        //main
        appBarLayout = root.findViewById(R.id.appbarTimeline);
        headerRelative = root.findViewById(R.id.timelineHeaderRelative);

        containerLinear = root.findViewById(R.id.containerLinear);
        scrollView = root.findViewById(R.id.scrollTimeline);

        sidebarLinear = root.findViewById(R.id.leftSidebarTimeline);
        verticalTitleView = root.findViewById(R.id.verticalTxtView);
        verticalTitleView.setText("- "+prefs.getEventName());

        headerImage = root.findViewById(R.id.imageTimelineHeader);
        logoImage = root.findViewById(R.id.headerLogoImage);

        // The background colour is parsed with no empty check, so the stored value must be one
        // Color.parseColor can read, or the call throws.
        headerRelative.setBackgroundColor(Color.parseColor(prefs.getBgColor()));

        if(!"".equals(prefs.getHeaderImg())) {
            Glide.with(context).load(prefs.getHeaderImg())
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .into(headerImage);
        }

        if(!"".equals(prefs.getLogoImg())) {
            Glide.with(context).load(prefs.getLogoImg()).into(logoImage);
        }

        headerTitleText = root.findViewById(R.id.headerTitleExpandTxtView);
        headerTitleText.setText(title);

        headerDescText = root.findViewById(R.id.headerDescTxtView);
        headerDescText.setText(bodyText);

        // One stored colour is applied to both header texts; an empty value keeps the layout
        // colours.
        if(!"".equals(prefs.getHeaderTextColor())){
            headerDescText.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
            headerTitleText.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
        }

        collapsingToolbar = root.findViewById(R.id.collapsingTimeline);

        // The cast requires the sidebar's parent to be a FrameLayout; the params object is kept so
        // the offset listener can change its top margin in place.
        sidebarParams = (FrameLayout.LayoutParams) sidebarLinear.getLayoutParams();

        timelineRecycler = root.findViewById(R.id.recyclerTimeline);
        layoutManager = new LinearLayoutManager(context);
        timelineRecycler.setLayoutManager(layoutManager);

        timelineAdapter = new TimelineAdapter(context, timelineItems,screenwidth,this,prefs,title);
        timelineRecycler.setAdapter(timelineAdapter);

        //floating Button
        fab = root.findViewById(R.id.fabTimeline);
        fab.setScaleType(ImageView.ScaleType.CENTER);
        // SRC_IN paints the key colour wherever the background drawable has alpha, so the button
        // keeps its shape.
        fab.getBackground().setColorFilter(Color.parseColor(prefs.getKeyColor()), PorterDuff.Mode.SRC_IN);
        fab.setOnClickListener(this);


        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Scrolling up shows the button; any other scroll runs the paging check and then
                // hides it.
                if(oldScrollY>scrollY){
                    fab.show();
                }else {
                    // The bottom is reached when scrollY is at least the last child's height minus
                    // the viewport height; for a 3000 px child in an 1800 px view that is scrollY
                    // 1200.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()))
                    {
                        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        int currentItem = layoutManager.getItemCount();

                        Log.e("last", ""+lastPosition);
                        Log.e("currentItem", ""+currentItem);

                        // More is loaded only when the final adapter item is fully on screen; with
                        // 10 items that means position 9.
                        if(lastPosition == currentItem -1) {
                            if (hasMore && !loading) {
                                //getTimeline for more Data

                                hasMore = false;
                                // hasMore is cleared before the request so later scroll events
                                // cannot start a second one; it becomes true again only when the
                                // new page has items.
                                pageIndex = pageIndex + 1;
                                getTimelineData(pageIndex);

                            }
                        }
                    }
                    fab.hide();
                }
            }
        });

        noDataRelative = root.findViewById(R.id.noDataTimelineRelative);

        getTimelineData(pageIndex);




        return root;
    }

    /**
     * Requests one page of 10 items. Index 0 empties the list when its page arrives, so a reload
     * replaces the content instead of adding to it.
     */
    private void getTimelineData(final int index) {
        // Cleared on every completion path, including a missing body, which goes through
        // onFailure.
        loading = true;

        String eventToken ="";
        // A stored user event token takes priority; otherwise the general event token is sent.
        if(!"".equals(prefs.getUserEventToken())){
            eventToken = prefs.getUserEventToken();
        }else{
            eventToken = prefs.getEventToken();
        }

         // Page size is fixed at 10 and index selects the page; the call is asynchronous, so the
         // list changes only inside these callbacks.
         RetrofitUtil.restAPIService.getTimelinePerPage(eventToken, EtcUtil.getLocale(context), 10, index).enqueue(new Callback<TimelineResponseModel>() {
             @Override
             public void onResponse(Call<TimelineResponseModel> call, Response<TimelineResponseModel> response) {

                 // A reply without a body (a refused request) is shown as a failure.
                 if(response.body()==null){
                     onFailure(call, new IOException("HTTP " + response.code()));
                     return;
                 }

                 // Index 0 replaces the list, in the same pass that tells the adapter.
                 if(index==0) {
                     timelineItems.clear();
                     timelineAdapter.notifyDataSetChanged();
                 }

                 // Event info in the reply opens the intro screen in a fresh task that replaces
                 // the current one; the rest of this reply is still processed.
                 if(response.body().getEventInfo()!=null){
                     Intent i = new Intent(context, ActivityIntro.class);
                     i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                     startActivity(i);
                 }


                 // A non-empty page is appended after whatever earlier pages left in the list, so
                 // page 1 extends page 0.
                 if(response.body().getResult().size()>0){

                     for(TimelineResultModel model:response.body().getResult()){
                         timelineItems.add(model);
                     }
                     timelineAdapter.notifyDataSetChanged();

                     // With items, the container wraps its content and the list shows. If the
                     // adapter still reports no items, only the first page shows the no-data panel
                     // at full height.
                     if(timelineAdapter.getItemCount() >0) {
                         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                 LinearLayout.LayoutParams.MATCH_PARENT,
                                 LinearLayout.LayoutParams.WRAP_CONTENT);
                         containerLinear.setLayoutParams(params);
                         timelineRecycler.setVisibility(View.VISIBLE);
                         noDataRelative.setVisibility(View.GONE);
                     }
                     else if(index<=0) {
                         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                 LinearLayout.LayoutParams.MATCH_PARENT,
                                 LinearLayout.LayoutParams.MATCH_PARENT);
                         containerLinear.setLayoutParams(params);
                         timelineRecycler.setVisibility(View.GONE);

                         noDataRelative.setVisibility(View.VISIBLE);

                     }else{

                         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                 LinearLayout.LayoutParams.MATCH_PARENT,
                                 LinearLayout.LayoutParams.WRAP_CONTENT);
                         containerLinear.setLayoutParams(params);
                         timelineRecycler.setVisibility(View.VISIBLE);
                         noDataRelative.setVisibility(View.GONE);
                     }

                     setAppbarAnimate();
                     // A page with items lets the scroll listener request the next one.
                     hasMore = true;
                     loading = false;
                 }
                 else {
                     // An empty first page shows the no-data panel at full height; an empty later
                     // page keeps the list already shown.
                     if(index<=0){
                         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                 LinearLayout.LayoutParams.MATCH_PARENT,
                                 LinearLayout.LayoutParams.MATCH_PARENT);
                         containerLinear.setLayoutParams(params);
                         timelineRecycler.setVisibility(View.GONE);
                         noDataRelative.setVisibility(View.VISIBLE);

                     }else {

                         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                 LinearLayout.LayoutParams.MATCH_PARENT,
                                 LinearLayout.LayoutParams.WRAP_CONTENT);
                         containerLinear.setLayoutParams(params);
                         timelineRecycler.setVisibility(View.VISIBLE);
                         noDataRelative.setVisibility(View.GONE);
                     }
                     // An empty page stops paging until a reload starts again from page 0.
                     hasMore = false;
                     loading = false;
                     setAppbarAnimate();
                 }
             }

             @Override
             public void onFailure(Call<TimelineResponseModel> call, Throwable t) {

                 Log.e("timeLineERR", ""+t.getMessage());

                 // Any failure, on any page, hides the list and shows the no-data panel at full
                 // height.
                 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                         LinearLayout.LayoutParams.MATCH_PARENT,
                         LinearLayout.LayoutParams.MATCH_PARENT);
                 containerLinear.setLayoutParams(params);
                 timelineRecycler.setVisibility(View.GONE);
                 noDataRelative.setVisibility(View.VISIBLE);

                 setAppbarAnimate();
                 // hasMore is left unchanged. After a failed next-page request it stays false, so
                 // paging resumes only through a reload from page 0.
                 loading = false;
             }
         });
    }

    /**
     * Runs after each reply. It stops the app bar from being dragged directly and registers an
     * offset listener that moves the sidebar, fades the expanded title and sets the collapsed
     * title.
     */
    private void setAppbarAnimate(){

        // Disable AppBar drag behavior
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    // Returning false means the bar moves only through scrolling of the content
                    // below it.
                    return false;
                }
            });
        }


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;
            // Sidebar top margin in pixels while the bar is fully expanded.
            final int topOffset = (int)EtcUtil.convertDpToPixel(36.0f, context);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Screen height less 60 dp; the list counts as tall enough when its measured
                // height reaches this minus another 124 dp. Example: on a 2000 px screen where the
                // conversions give 180 and 372 px, height is 1820 and the threshold is 1448.
                int height = (int) (context.getResources().getDisplayMetrics().heightPixels-EtcUtil.convertDpToPixel(60.0f,context));
                if(timelineRecycler.getMeasuredHeight()>=(height - EtcUtil.convertDpToPixel(124.0f,context))) {

                // verticalOffset runs from 0 down to minus the total scroll range, so sidebarShift
                // runs from 0 to -180. Example: range 400, offset -200 gives -90, a margin of
                // topOffset - 90 px, and title alpha 0.5. Fully collapsed gives alpha 0.
                float sidebarShift = ((float)verticalOffset/appBarLayout.getTotalScrollRange())*180;
                sidebarParams.topMargin = topOffset - ((int)Math.abs(-sidebarShift));
                sidebarLinear.requestLayout();
                sidebarLinear.setLayoutParams(sidebarParams);
                headerTitleText.setAlpha((sidebarShift / 180) + 1);

                // The scroll range is read on the first call and kept for the listener's lifetime.
                if(scrollRange==-1){
                    scrollRange = appBarLayout.getTotalScrollRange();
                }

                // The offset equals minus the range only when the bar is fully collapsed; then the
                // toolbar shows the title in the key text colour and bold font.
                if(scrollRange + verticalOffset ==0){

                    collapsingToolbar.setCollapsedTitleTextColor(Color.parseColor(prefs.getKeyTextColor()));
                    collapsingToolbar.setTitle(title);
                    collapsingToolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(context,R.font.notosans_kr_bold));
                    isShow = true;
                }else if(isShow){
                    collapsingToolbar.setTitle(" ");
                    isShow=false;
                }

            }
            else{

                    // For a list below the threshold, nested scrolling is turned off on both views
                    // and the list's layout is frozen; the sidebar and title are left where they
                    // are.
                    scrollView.setNestedScrollingEnabled(false);
                    timelineRecycler.setNestedScrollingEnabled(false);
                    timelineRecycler.setLayoutFrozen(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.fabTimeline){

            // The upload screen opens only when a user event token is stored; with an empty one
            // the tap does nothing.
            if(!"".equals(prefs.getUserEventToken())) {
                //startActivity upload
                Intent upload = new Intent(context, ActivityTimelineUpload.class);
                startActivityForResult(upload, UPLOAD_TIMELINE);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads. Both handled codes reset pageIndex to 0, and page 0 clears the
        // list when its reply arrives.
        if(resultCode== Activity.RESULT_OK) {
            switch (requestCode){
                case UPLOAD_TIMELINE:
                    pageIndex = 0;
                    getTimelineData(pageIndex);
                    break;
                case DELETE_TIMELINE:
                    pageIndex = 0;
                    getTimelineData(pageIndex);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        // Stored for onCreateView, which runs after attach.
        context = c;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Replaced with the current host context each time the fragment resumes.
        context = getContext();
    }


}
