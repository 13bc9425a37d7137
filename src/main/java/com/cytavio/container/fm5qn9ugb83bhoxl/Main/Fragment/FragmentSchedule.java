/*
 * Shows one session's event schedule as a horizontal strip of dates that snaps to a centred date,
 * above a list of that date's items. The list can be narrowed by a place filter or cut down to
 * bookmarked items only. onCreateView builds the views from the fragment arguments and stored
 * preferences, then getScheduleData loads the dates and per-day lists once, behind a loading
 * dialog. resetData reloads the lists without the dialog after a like, a returned result or a
 * resume. Each date change runs scheduleDateFilter, which refills scheduleItems and
 * bookmarkedItems through placeFilter, then calls setAppbarAnimate to update the empty-state view
 * and the collapsing header.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityIntro;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityFilter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.ScheduleAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.ScheduleDateAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.LoadingDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ScheduleItemResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ScheduleListModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ScheduleResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.VerticalTextView;

import io.realm.RealmList;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentSchedule extends Fragment implements View.OnClickListener,
        ScheduleAdapter.ScheduleItemLikeListener, ScheduleDateAdapter.ScheduleDateClickListener {

    /**
     * Request code for the filter screen; onActivityResult reads the chosen places only for this
     * code.
     */
    public static final int FILTER_ON = 1223;

    Context context;

    LinearLayout allScheduleLayout;
    LinearLayout myScheduleLayout;
    NestedScrollView scrollView;

    TextView headerTitleText;
    TextView headerDescText;

    TextView filterButton;
    TextView allScheduleText;
    TextView myScheduleText;

    VerticalTextView verticalText;
    CollapsingToolbarLayout collapsingToolbar;

    FrameLayout.LayoutParams sidebarLayoutParams;

    LinearLayoutManager dateLayoutManager;
    RecyclerView dateRecycler;
    RecyclerView contentRecycler;

    ScheduleAdapter scheduleAdapter;
    ScheduleDateAdapter dateAdapter;

    LoadingDialog loadingDialog;

    SnapHelper snapHelper;

    AppBarLayout appBar;
    AppBarLayout.OnOffsetChangedListener offsetListener;
    RelativeLayout headerRelative;

    RelativeLayout noDataRelative;

    ImageView headerImage;
    ImageView logoImage;

    LinearLayout leftSidebar;
    LinearLayout containerLayout;
    LinearLayout filterLayout;

    /**
     * Dates from the first load, in display order; selectedDatePosition indexes into it, and
     * per-day lists are matched to it by date string.
     */
    ArrayList<String> dateList = new ArrayList<>();
    /**
     * Distinct locations collected when the filter button is pressed; it is never cleared, so it
     * only grows across presses.
     */
    ArrayList<String> placeList = new ArrayList<>();
    /**
     * Every day's list from the latest response, whatever date is selected; the filter button and
     * scheduleDateFilter both read it.
     */
    ArrayList<ScheduleListModel> scheduleLists = new ArrayList<>();
    /**
     * Items of the selected date that pass the place filter; the adapter starts with this list,
     * and it is refilled in place.
     */
    ArrayList<ScheduleItemResultModel> scheduleItems = new ArrayList<>();
    /**
     * Bookmarked items of the selected date, gathered regardless of the place filter, and shown
     * when the "my schedule" toggle is on.
     */
    ArrayList<ScheduleItemResultModel> bookmarkedItems = new ArrayList<>();

    /**
     * Index into dateList, not an adapter position; the date strip's adapter positions run one
     * ahead of it.
     */
    int selectedDatePosition = 0;

    /**
     * Set from the first item of the first day in a response; it stays empty when that day has no
     * items.
     */
    String timezone = "";

    /**
     * True while the "my schedule" toggle is on, meaning the adapter shows bookmarkedItems instead
     * of scheduleItems.
     */
    private boolean favoriteFiltered = false;

    /**
     * True only when the filter screen returned at least one place; placeFilter then keeps only
     * items at those places.
     */
    private boolean filtered = false;
    private ArrayList<String> selectedPlaceList = new ArrayList<>();

    SharedPreferenceUtil sharedPreferenceUtil;

    String sessionId = "";
    String title = "";
    String bodyText = "";

    /**
     * Stays true until the first load's response arrives, so onResume does not start a second
     * request while that load is still running.
     */
    private boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_schedule, container, false);

        // The caller must supply sessionId, title and bodyText as arguments; sessionId is sent
        // with every schedule request.
        sessionId = getArguments().getString("sessionId");
        title = getArguments().getString("title");
        bodyText = getArguments().getString("bodyText");

        // Width left for the date strip after 64dp of margins; each date cell gets a third of it.
        // For example, a 1080 px screen at density 3 gives 1080 - 192 = 888, so each cell is 296
        // px wide. context is already set here, because onAttach runs before onCreateView.
        int schItemWidth = getResources().getDisplayMetrics().widthPixels - (int) EtcUtil.convertDpToPixel(64, context);

        sharedPreferenceUtil = new SharedPreferenceUtil(getActivity());

        appBar = view.findViewById(R.id.appbarSchedule);

        collapsingToolbar = view.findViewById(R.id.collapsingSchedule);

        headerTitleText = view.findViewById(R.id.headerTitleExpandTxtView);
        headerTitleText.setText(title);

        headerDescText = view.findViewById(R.id.headerDescTxtView);
        headerDescText.setText(bodyText);

        // Colour preferences are parsed only when non-empty; an empty value keeps the colours from
        // the layout.
        if (!"".equals(sharedPreferenceUtil.getHeaderTextColor())) {
            headerDescText.setTextColor(Color.parseColor(sharedPreferenceUtil.getHeaderTextColor()));
            headerTitleText.setTextColor(Color.parseColor(sharedPreferenceUtil.getHeaderTextColor()));
        }

        headerRelative = view.findViewById(R.id.scheduleHeaderRelative);
        // An empty background colour keeps the layout's.
        if (!"".equals(sharedPreferenceUtil.getBgColor())) {
            headerRelative.setBackgroundColor(Color.parseColor(sharedPreferenceUtil.getBgColor()));
        }

        headerImage = view.findViewById(R.id.imageScheduleHeader);
        // Images load only when a URL is stored; otherwise the layout's own image stays.
        if (!"".equals(sharedPreferenceUtil.getHeaderImg())) {
            Glide.with(context)
                    .load(sharedPreferenceUtil.getHeaderImg())
                    .into(headerImage);
        }

        logoImage = view.findViewById(R.id.headerLogoImage);
        if (!"".equals(sharedPreferenceUtil.getLogoImg())) {
            Glide.with(context)
                    .load(sharedPreferenceUtil.getLogoImg())
                    .into(logoImage);
        }

        scrollView = view.findViewById(R.id.scrollSchedule);

        leftSidebar = view.findViewById(R.id.leftSidebarSchedule);

        verticalText = view.findViewById(R.id.verticalTxtView);
        verticalText.setText("- " + sharedPreferenceUtil.getEventName());

        containerLayout = view.findViewById(R.id.containerLinear);
        filterLayout = view.findViewById(R.id.filterLinear);

        dateRecycler = view.findViewById(R.id.scheduleDateRecycler);

        dateLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        dateRecycler.setLayoutManager(dateLayoutManager);
        // timezone is still empty here, because the response that sets it has not arrived yet.
        dateAdapter = new ScheduleDateAdapter(getActivity(), (schItemWidth / 3), dateList, timezone, this);
        dateRecycler.setAdapter(dateAdapter);

        snapHelper = new LinearSnapHelper();
        // The snap helper centres one date cell after each fling; scrollListener treats that
        // snapped cell as the selected date.
        snapHelper.attachToRecyclerView(dateRecycler);

        // Kept as a field so the app bar offset listener can change the sidebar's top margin on
        // every scroll.
        sidebarLayoutParams = (FrameLayout.LayoutParams) leftSidebar.getLayoutParams();

        contentRecycler = view.findViewById(R.id.scheduleContentRecycler);

        // The fragment is passed twice: once as the like listener, whose likeChange reloads data,
        // and once as the date click listener.
        scheduleAdapter = new ScheduleAdapter(getActivity(), scheduleItems, sharedPreferenceUtil, this, this);
        contentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentRecycler.setAdapter(scheduleAdapter);

        allScheduleLayout = view.findViewById(R.id.allScheduleLinear);
        allScheduleLayout.setOnClickListener(this);

        myScheduleLayout = view.findViewById(R.id.myScheduleLinear);
        myScheduleLayout.setOnClickListener(this);

        // Start with "all schedule" shown as the active toggle, matching favoriteFiltered being
        // false.
        allScheduleLayout.setBackground(getResources().getDrawable(R.drawable.favorite_toggle_on));
        myScheduleLayout.setBackground(getResources().getDrawable(R.drawable.favorite_toggle_off));

        allScheduleText = view.findViewById(R.id.allScheduleTxtView);
        allScheduleText.setTextColor(Color.BLACK);

        myScheduleText = view.findViewById(R.id.myScheduleTxtView);
        myScheduleText.setTextColor(Color.parseColor("#777777"));

        filterButton = view.findViewById(R.id.scheduleFilterBtn);
        filterButton.setOnClickListener(this);

        loadingDialog = new LoadingDialog(context);

        // Reset so that onResume skips resetData until the request below has answered.
        firstLoad = true;

        // The request is asynchronous, and Retrofit on Android calls back on the main thread. The
        // views found after this line are therefore assigned before any callback can use them.
        getScheduleData();

        dateRecycler.addOnScrollListener(scrollListener());

        noDataRelative = view.findViewById(R.id.noDataScheduleRelative);

        return view;
    }

    /**
     * Builds the date strip's scroll listener. Only onScrollStateChanged does any work.
     */
    private RecyclerView.OnScrollListener scrollListener() {

        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The centred cell is looked up on every state change. Moving cells are painted
                // plain, and the cell that settles is painted as the selection.
                View snapView = snapHelper.findSnapView(dateLayoutManager);

                // Idle means the snap has finished. The centred cell gets the key colour with
                // white text, and its date becomes the selected one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    snapView.getBackground().setColorFilter(Color.parseColor(sharedPreferenceUtil.getKeyColor()), PorterDuff.Mode.SRC_IN);
                    // Converts the adapter position to a dateList index: snapping to adapter
                    // position 3 selects dateList index 2.
                    selectedDatePosition = dateLayoutManager.getPosition(snapView) - 1;

                    // The cell's first child holds its text views; only direct TextView children
                    // of it are recoloured.
                    LinearLayout layout = (LinearLayout) ((ViewGroup) snapView).getChildAt(0);
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        if (layout.getChildAt(i) instanceof TextView) {
                            ((TextView) layout.getChildAt(i)).setTextColor(Color.WHITE);
                        }
                    }

                    // Refilters the content list whenever a scroll comes to rest, including
                    // scrolls started by clickDate.
                    scheduleDateFilter();

                } else {

                    // While the strip is dragging or settling, the cell under the snap point is
                    // painted white with black text, which undoes the highlight from the last idle
                    // state.
                    snapView.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                    selectedDatePosition = dateLayoutManager.getPosition(snapView) - 1;

                    LinearLayout layout = (LinearLayout) ((ViewGroup) snapView).getChildAt(0);
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        if (layout.getChildAt(i) instanceof TextView) {
                            ((TextView) layout.getChildAt(i)).setTextColor(Color.BLACK);
                        }
                    }
                }

            }
        };
    }

    /**
     * Appends the items of one day to scheduleItems and bookmarkedItems, without clearing either
     * list; callers clear them first. With the filter on places A and B, a day of items at A, C
     * and a bookmarked one at C adds only the A item to scheduleItems, but adds the C bookmark to
     * bookmarkedItems.
     */
    private void placeFilter(RealmList<ScheduleItemResultModel> scheduleItemInList) {

        for (ScheduleItemResultModel items : scheduleItemInList) {

            if (filtered) {
                if (selectedPlaceList.size() > 0) {
                    if (selectedPlaceList.contains(items.getLocation())) {
                        scheduleItems.add(items);
                    }
                }

            } else {
                scheduleItems.add(items);
            }

            if (items.isBookmark()) {
                bookmarkedItems.add(items);
            }
        }
    }

    /**
     * Rebuilds both item lists for dateList[selectedDatePosition]. Every day whose date string
     * matches contributes, so duplicate dates are merged into one list.
     */
    private void scheduleDateFilter() {

        scheduleItems.clear();
        bookmarkedItems.clear();

        for (ScheduleListModel listModel : scheduleLists) {
            if (listModel.getDate().equals(dateList.get(selectedDatePosition))) {
                placeFilter(listModel.getScheduleItemInList());
            }
        }

        // Both lists were changed in place, so a single notify refreshes the adapter, whichever of
        // the two lists it currently shows.
        scheduleAdapter.notifyDataSetChanged();

        // Updates the empty-state view for the new item count and rebinds the header's scroll
        // handling.
        setAppbarAnimate();
    }

    /**
     * Runs the first load behind a modal loading dialog. Dates and day lists are appended to, not
     * replaced, so this is meant to run once per view.
     */
    private void getScheduleData() {

        loadingDialog.setTitle("Loading...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        // The user's event token takes priority over the general event token. An empty string is
        // sent when neither is stored.
        String token = "";
        if (!"".equals(sharedPreferenceUtil.getUserEventToken())) {
            token = sharedPreferenceUtil.getUserEventToken();

        } else if (!"".equals(sharedPreferenceUtil.getEventToken())) {
            token = sharedPreferenceUtil.getEventToken();
        }

        RetrofitUtil.restAPIService.getScheduleList(token, EtcUtil.getLocale(context), sessionId).enqueue(new Callback<ScheduleResponseModel>() {
            @Override
            public void onResponse(Call<ScheduleResponseModel> call, Response<ScheduleResponseModel> response) {

                // Any non-200 status, like a network failure, only closes the dialog and refreshes
                // the empty state, leaving the lists empty.
                if (response.code() == 200) {

                    dismissDialog();

                    if (response.body().getResult().getScheduleList() != null
                            && response.body().getResult().getScheduleList().size() > 0) {

                        // The timezone comes from the first item of the first day, when it has one.
                        if (!response.body().getResult().getScheduleList().get(0).getScheduleItemInList().isEmpty()) {
                            timezone = response.body().getResult().getScheduleList().get(0).getScheduleItemInList().get(0).getTimezone();
                        }

                        for (String date : response.body().getResult().getDateList()) {
                            dateList.add(date);
                        }

                        for (ScheduleListModel scheduleListModel : response.body().getResult().getScheduleList()) {
                            scheduleLists.add(scheduleListModel);
                        }

                        // Shows the new dates, then waits for their layout before highlighting the
                        // first date; the cells do not exist until then.
                        dateAdapter.notifyDataSetChanged();
                        dateRecycler.getViewTreeObserver().addOnGlobalLayoutListener(viewTreeListener());

                        // The list is always non-empty here, because the check above required it,
                        // so the else branch below does not run on this path.
                        if (scheduleLists.size() > 0) {
                            scheduleDateFilter();

                        } else {
                            scheduleItems.clear();
                            bookmarkedItems.clear();
                            scheduleAdapter.notifyDataSetChanged();

                            setAppbarAnimate();
                        }

                    } else {

                        // With no schedule at all, the filter button is hidden because it would
                        // have no places to offer.
                        filterButton.setVisibility(View.GONE);

                        setAppbarAnimate();

                    }

                    // Event info in the response sends the user to the intro screen, unless the
                    // user has already left the activity. The flags clear the whole task, so this
                    // screen is removed from the back stack.
                    if (response.body().getEventInfo() != null && getActivity() != null) {
                        Intent toIntro = new Intent(getActivity(), ActivityIntro.class);
                        toIntro.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(toIntro);
                    }

                } else {
                    dismissDialog();

                    setAppbarAnimate();
                }

                // Cleared on every response, whether successful or not, so later resumes trigger
                // quiet reloads. A failed call leaves it true.
                if (firstLoad) {
                    firstLoad = false;
                }
            }

            @Override
            public void onFailure(Call<ScheduleResponseModel> call, Throwable t) {

                dismissDialog();

                setAppbarAnimate();
            }
        });
    }

    /**
     * One-shot layout listener that highlights adapter position 1, the cell for dateList index 0,
     * to match the default selectedDatePosition of 0.
     */
    private ViewTreeObserver.OnGlobalLayoutListener viewTreeListener() {

        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RecyclerView.ViewHolder viewHolder = dateRecycler.findViewHolderForAdapterPosition(1);

                View secondView = viewHolder.itemView;
                RelativeLayout layout = secondView.findViewById(R.id.scheduleDateRelative);
                layout.getBackground().setColorFilter(Color.parseColor(sharedPreferenceUtil.getKeyColor()), PorterDuff.Mode.SRC_IN);

                LinearLayout linearLayout = (LinearLayout) ((ViewGroup) secondView).getChildAt(0);

                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    if (linearLayout.getChildAt(i) instanceof TextView) {
                        ((TextView) linearLayout.getChildAt(i)).setTextColor(Color.WHITE);
                    }
                }

                // Removes itself after the first layout pass, so later layouts do not repaint
                // position 1 over the user's selection.
                dateRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
    }

    /**
     * Chooses between the list and the empty-state view from the adapter's current count. An empty
     * list lets the container fill its parent so that the empty-state view has room.
     */
    private void noDataSetView() {
        if (scheduleAdapter.getItemCount() > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            containerLayout.setLayoutParams(layoutParams);
            contentRecycler.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);

        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            containerLayout.setLayoutParams(layoutParams);
            contentRecycler.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called after every change to the displayed items. It also stops the app bar from being
     * dragged directly, so it moves only with the content's nested scrolling.
     */
    private void setAppbarAnimate() {

        noDataSetView();

        // Nested scrolling is turned back on here, because the offset listener below turns it off
        // while the content is short.
        scrollView.setNestedScrollingEnabled(true);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();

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
        // Each call installs a new listener, so isShow and scrollRange start fresh after every
        // data change.
        appBar.addOnOffsetChangedListener(offsetListener = new AppBarLayout.OnOffsetChangedListener() {

            boolean isShow = true;

            // The total scroll range is cached on the first offset callback and reused for the
            // fully-collapsed check.
            int scrollRange = -1;
            final int collapsedMargin = (int) EtcUtil.convertDpToPixel(36, context);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {

                // Usable height is the screen height minus 60dp. Content counts as tall when it
                // reaches that height minus another 124dp, and only tall content collapses the
                // header.
                int displayHeight = (int) (context.getResources().getDisplayMetrics().heightPixels - EtcUtil.convertDpToPixel(60, context));
                int contentHeight = (contentRecycler.getMeasuredHeight() + filterLayout.getMeasuredHeight() + dateRecycler.getMeasuredHeight());

                if (contentHeight >= displayHeight - EtcUtil.convertDpToPixel(124, context)) {

                    // The offset runs from 0 when expanded to -totalScrollRange when collapsed, so
                    // this maps it onto 0 to -180. With a range of 400 and an offset of -200, the
                    // result is -90.
                    float translateValue = (offset / (float) appBarLayout.getTotalScrollRange()) * 180;

                    // The sidebar rises as the header collapses: the margin is collapsedMargin
                    // minus up to 180 px. In the -90 example, it is collapsedMargin - 90.
                    sidebarLayoutParams.topMargin = collapsedMargin - Math.abs((int) -translateValue);
                    leftSidebar.requestLayout();
                    leftSidebar.setLayoutParams(sidebarLayoutParams);

                    // The expanded title fades out in step: alpha is -90/180 + 1, which gives 0.5
                    // half-way and 0 when fully collapsed.
                    headerTitleText.setAlpha((translateValue / 180) + 1);

                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    // Only at full collapse does the toolbar show the title, in the key text
                    // colour and bold font.
                    if (scrollRange + offset == 0) {
                        collapsingToolbar.setCollapsedTitleTextColor(Color.parseColor(sharedPreferenceUtil.getKeyTextColor()));

                        collapsingToolbar.setTitle(title);

                        collapsingToolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(getActivity(), R.font.notosans_kr_bold));

                        isShow = true;
                    } else if (isShow) {

                        // The title becomes a single space once, on leaving the collapsed state;
                        // isShow stops this from repeating on every later offset.
                        collapsingToolbar.setTitle(" ");

                        isShow = false;
                    }

                } else {
                    // Short content should not move the header, so nested scrolling is turned off
                    // and content scrolls are no longer passed to the app bar.
                    scrollView.setNestedScrollingEnabled(false);
                    contentRecycler.setNestedScrollingEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each toggle acts only when switching state, so tapping the side that is already
            // active does nothing.
            case R.id.allScheduleLinear:
                if (favoriteFiltered) {
                    allScheduleLayout.setBackground(getResources().getDrawable(R.drawable.favorite_toggle_on));
                    myScheduleLayout.setBackground(getResources().getDrawable(R.drawable.favorite_toggle_off));

                    allScheduleText.setTextColor(Color.BLACK);
                    myScheduleText.setTextColor(Color.parseColor("#777777"));

                    favoriteFiltered = false;

                    // The adapter is switched to the date's filtered items; the empty-state layout
                    // below then matches the new count.
                    scheduleAdapter.changeData(scheduleItems);

                    if (scheduleAdapter.getItemCount() > 0) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        containerLayout.setLayoutParams(layoutParams);
                        contentRecycler.setVisibility(View.VISIBLE);
                        noDataRelative.setVisibility(View.GONE);

                    } else {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        containerLayout.setLayoutParams(layoutParams);
                        contentRecycler.setVisibility(View.GONE);
                        noDataRelative.setVisibility(View.VISIBLE);
                    }

                    setAppbarAnimate();
                }

                break;

            case R.id.myScheduleLinear:
                if (!favoriteFiltered) {
                    myScheduleLayout.setBackground(getResources().getDrawable(R.drawable.favorite_toggle_on));
                    allScheduleLayout.setBackground(getResources().getDrawable(R.drawable.favorite_toggle_off));

                    allScheduleText.setTextColor(Color.parseColor("#777777"));
                    myScheduleText.setTextColor(Color.BLACK);

                    favoriteFiltered = true;

                    // The adapter is switched to bookmarkedItems, which ignores the place filter;
                    // see placeFilter.
                    scheduleAdapter.changeData(bookmarkedItems);

                    if (scheduleAdapter.getItemCount() > 0) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        containerLayout.setLayoutParams(layoutParams);
                        contentRecycler.setVisibility(View.VISIBLE);
                        noDataRelative.setVisibility(View.GONE);

                    } else {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        containerLayout.setLayoutParams(layoutParams);
                        contentRecycler.setVisibility(View.GONE);
                        noDataRelative.setVisibility(View.VISIBLE);
                    }

                    setAppbarAnimate();
                }

                break;

            case R.id.scheduleFilterBtn:
                // Collects locations from every day, not just the selected date, so the filter
                // screen offers every place in the schedule.
                for (ScheduleListModel listModel : scheduleLists) {
                    for (ScheduleItemResultModel items : listModel.getScheduleItemInList()) {
                        if (!placeList.contains(items.getLocation())) {
                            placeList.add(items.getLocation());
                        }
                    }
                }

                Intent toFilter = new Intent(getActivity(), ActivityFilter.class);
                toFilter.putStringArrayListExtra("placeList", placeList);
                // The result comes back in onActivityResult under FILTER_ON.
                startActivityForResult(toFilter, FILTER_ON);

                break;
        }
    }

    /**
     * Called by the adapter after a like changes; the lists are reloaded so that bookmark state
     * and bookmarkedItems match the server.
     */
    @Override
    public void likeChange() {
        // Like Item Change

        resetData();
    }

    /**
     * Reloads the schedule lists without the loading dialog. dateList and selectedDatePosition are
     * kept. The lists are refilled when an answer arrives, so a second reload replaces the first
     * one's items, and a failed call leaves the shown lists as they were.
     */
    private void resetData() {

        String token = "";
        if (!"".equals(sharedPreferenceUtil.getUserEventToken())) {
            token = sharedPreferenceUtil.getUserEventToken();

        } else if (!"".equals(sharedPreferenceUtil.getEventToken())) {
            token = sharedPreferenceUtil.getEventToken();
        }

        RetrofitUtil.restAPIService.getScheduleList(token, EtcUtil.getLocale(context), sessionId).enqueue(new Callback<ScheduleResponseModel>() {
            @Override
            public void onResponse(Call<ScheduleResponseModel> call, Response<ScheduleResponseModel> response) {

                if (response.code() == 200) {

                    // Clearing happens only once a 200 answer has arrived, so a failed or non-200
                    // reload keeps the current items on screen.
                    scheduleLists.clear();
                    bookmarkedItems.clear();
                    scheduleItems.clear();

                    if (response.body().getResult().getScheduleList() != null) {
                        if (response.body().getResult().getScheduleList().size() > 0) {

                            if (!response.body().getResult().getScheduleList().get(0).getScheduleItemInList().isEmpty()) {
                                timezone = response.body().getResult().getScheduleList().get(0).getScheduleItemInList().get(0).getTimezone();
                            }

                            for (ScheduleListModel scheduleListModel : response.body().getResult().getScheduleList()) {
                                scheduleLists.add(scheduleListModel);

                                // The lists are rebuilt in a single pass: each day is stored, and
                                // the selected date's items go through placeFilter, which applies
                                // the current place filter.
                                if (scheduleListModel.getDate().equals(dateList.get(selectedDatePosition))) {
                                    placeFilter(scheduleListModel.getScheduleItemInList());
                                }
                            }
                        }
                    }

                    // The view updates even when the new response is empty, so the empty state
                    // appears if the selected date lost all its items.
                    scheduleAdapter.notifyDataSetChanged();

                    setAppbarAnimate();
                }
            }

            @Override
            public void onFailure(Call<ScheduleResponseModel> call, Throwable t) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored. Request 200 also shows a login toast before
        // reloading; request 1200 only reloads.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 200:
                    Toast.makeText(getActivity(), "Login Success", Toast.LENGTH_SHORT).show();
                    resetData();
                    break;

                case 1200:
                    resetData();
                    break;

                case FILTER_ON:
                    // The new place choice is only stored here; it takes effect the next time
                    // placeFilter runs, such as in the reload onResume starts.
                    selectedPlaceList = data.getStringArrayListExtra("filteredPlaceList");

                    // An empty selection turns filtering off, so every place is shown.
                    if (selectedPlaceList.size() > 0) {
                        filtered = true;
                    } else {
                        filtered = false;
                    }

                    break;
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Stored for use in onCreateView, which needs it for dp conversion, image loading and the
        // loading dialog.
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();

        context = getContext();

        // Reloads on each return to this screen after the first load, picking up changes made
        // elsewhere and any new place filter.
        if (!firstLoad) {
            resetData();
        }
    }

    /**
     * Handles a tap on a date cell by scrolling that cell to the snap point; the selection itself
     * changes when the scroll goes idle in scrollListener.
     */
    @Override
    public void clickDate(final int position) {

        // A jump scroll first, so that the target cell gets laid out and the posted step below can
        // find its view.
        dateLayoutManager.scrollToPosition(position);

        // Posted so that it runs after the layout pass that follows scrollToPosition.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View targetView = dateLayoutManager.findViewByPosition(position);
                if (targetView == null) {
                    Log.e("snap", "Cant find target View for initial Snap");
                    return;
                }

                // Distance from the cell to its snapped position. If it is already snapped, both
                // values are zero and no smooth scroll is started.
                int[] distance = snapHelper.calculateDistanceToFinalSnap(dateLayoutManager, targetView);

                if (distance[0] != 0 || distance[1] != 0) {
                    dateRecycler.smoothScrollBy(distance[0], distance[1]);
                }
            }
        });
    }

    /**
     * Closes the dialog only when it exists and is showing.
     */
    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Closes the loading dialog if it is still up as the fragment is destroyed.
        loadingDialog.dismiss();

        super.onDestroy();
    }
}
