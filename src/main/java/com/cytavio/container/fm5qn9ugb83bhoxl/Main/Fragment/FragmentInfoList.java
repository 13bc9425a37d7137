/*
 * Shows a searchable, filterable list of info items for one session under a collapsing header
 * styled from saved preferences. onCreateView reads title, bodyText and sessionId from the
 * arguments, builds the views and starts getInfolistData, whose REST callback refills allResults
 * and bookmarkResults and reapplies any active search. Three flags choose what the single adapter
 * shows: isFavorite picks bookmarks or all items, isSearching picks the search lists, and
 * isFiltered limits the fetch to titles returned by the filter screen. Each path that changes the
 * shown list then calls setAppbarAnimate, which toggles the empty view and attaches a fresh offset
 * listener that moves the sidebar and fades or swaps the title.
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
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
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
import com.bumptech.glide.load.DecodeFormat;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityIntro;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityFilter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.InfolistAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.LoadingDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Listener.ItemReloadListener;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.InfolistResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.InfolistResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.VerticalTextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks on the two tab layouts and the filter button, and implements ItemReloadListener,
 * whose reload refetches the list; the fragment itself is passed to InfolistAdapter at
 * construction.
 */
public class FragmentInfoList extends Fragment implements View.OnClickListener, ItemReloadListener {

    /**
     * Set in onAttach, which runs before onCreateView, so view setup can use it; onResume falls
     * back to getContext if it is still null.
     */
    Context context;
    SharedPreferenceUtil preferenceUtil;

    RelativeLayout headerLayout;
    RelativeLayout filterLayout;
    RelativeLayout noDataLayout;

    /**
     * Taken once from leftSidebarLayout in onCreateView; the offset listener edits its topMargin
     * in place and applies it again on each scroll event.
     */
    FrameLayout.LayoutParams sidebarLayoutParams;
    LinearLayout leftSidebarLayout;
    LinearLayout containerLayout;
    LinearLayout favoriteLayout;
    LinearLayout allLayout;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    /**
     * Null until the first setAppbarAnimate call; afterwards holds the listener that call
     * attached.
     */
    AppBarLayout.OnOffsetChangedListener offsetListener;

    RecyclerView infolistRecycler;

    InfolistAdapter adapter;
    LoadingDialog loadingDialog;

    /**
     * All-tab items: every fetched item, or with isFiltered only those whose title is in
     * filteredPlaceNames. getInfolistData clears and refills this list and bookmarkResults in
     * place.
     */
    ArrayList<InfolistResultModel> allResults = new ArrayList<>();
    /**
     * Bookmarked subset of the fetched items, built with the same filter rule as allResults.
     */
    ArrayList<InfolistResultModel> bookmarkResults = new ArrayList<>();
    /**
     * Rebuilt by catchText on each non-empty query; searchBookmarkResults holds the bookmarked
     * part of these matches.
     */
    ArrayList<InfolistResultModel> searchAllResults = new ArrayList<>();
    ArrayList<InfolistResultModel> searchBookmarkResults = new ArrayList<>();
    /**
     * Every fetched title, never narrowed by the filter, so ActivityFilter always receives the
     * full place list.
     */
    ArrayList<String> placeNames = new ArrayList<>();
    /**
     * Titles returned by ActivityFilter; replaced on each OK result for request 1223.
     */
    ArrayList<String> filteredPlaceNames = new ArrayList<>();

    ImageView headerImage;
    ImageView logoImage;
    ImageView searchIcon;

    EditText searchEditText;

    NestedScrollView scrollView;

    VerticalTextView verticalTextView;

    TextView headerTitleText;
    TextView headerDescText;
    TextView allInfoText;
    TextView favoriteTextView;
    TextView filterButton;

    String title = "";
    String bodyText = "";
    String sessionId = "";

    /**
     * isSearching is set by catchText and cleared when the search text becomes empty; isFiltered,
     * once set by a filter result, is never cleared in this class.
     */
    private boolean isFavorite = false;
    private boolean isSearching = false;
    private boolean isFiltered = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_infolist, container, false);

        // Needs context to be set already, which holds because onAttach runs before onCreateView.
        preferenceUtil = new SharedPreferenceUtil(context);
        // getArguments must be non-null; a missing key yields null for that value.
        title = getArguments().getString("title");
        bodyText = getArguments().getString("bodyText");

        sessionId = getArguments().getString("sessionId");

        appBarLayout = view.findViewById(R.id.appbarInfolist);
        scrollView = view.findViewById(R.id.scrollInfolist);

        headerLayout = view.findViewById(R.id.infolistHeaderRelative);
        // An empty color string keeps the layout's default; any other value must be a string
        // Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
        if(!"".equals(preferenceUtil.getBgColor())) {
            headerLayout.setBackgroundColor(Color.parseColor(preferenceUtil.getBgColor()));
        }

        searchIcon = view.findViewById(R.id.searchIcon);
        searchIcon.setColorFilter( Color.parseColor("#777777"), android.graphics.PorterDuff.Mode.SRC_IN );

        headerImage = view.findViewById(R.id.imageInfolistHeader);
        logoImage = view.findViewById(R.id.headerLogoImage);

        // A null or empty URL hides the header image with GONE, while the logo below only becomes
        // INVISIBLE and so keeps its space in the layout.
        if(preferenceUtil.getHeaderImg() == null || "".equals(preferenceUtil.getHeaderImg())) { headerImage.setVisibility(View.GONE); }
        else {
            // Asks Glide for 32-bit ARGB decoding and stretches the image with FIT_XY to fill the
            // view regardless of aspect ratio.
            Glide.with(context).load(preferenceUtil.getHeaderImg()).format(DecodeFormat.PREFER_ARGB_8888).into(headerImage);
            headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            headerImage.setVisibility(View.VISIBLE);
        }

        if(preferenceUtil.getLogoImg() == null || "".equals(preferenceUtil.getLogoImg())) {
            logoImage.setVisibility(View.INVISIBLE);
        }
        else {
            Glide.with(context).load(preferenceUtil.getLogoImg()).into(logoImage);
            logoImage.setVisibility(View.VISIBLE);
        }

        headerTitleText = view.findViewById(R.id.headerTitleExpandTxtView);
        headerTitleText.setText(title);

        headerDescText = view.findViewById(R.id.headerDescTxtView);
        headerDescText.setText(bodyText);

        if(!"".equals(preferenceUtil.getHeaderTextColor())) {
            headerDescText.setTextColor(Color.parseColor(preferenceUtil.getHeaderTextColor()));
            headerTitleText.setTextColor(Color.parseColor(preferenceUtil.getHeaderTextColor()));
        }

        collapsingToolbar = view.findViewById(R.id.collapsingInfolist);
        leftSidebarLayout = view.findViewById(R.id.leftSidebarInfolist);
        containerLayout = view.findViewById(R.id.containerLinear);

        verticalTextView = view.findViewById(R.id.verticalTxtView);
        verticalTextView.setText("- "+preferenceUtil.getEventName());

        // The cast holds only while the sidebar's parent is a FrameLayout; otherwise it throws
        // ClassCastException.
        sidebarLayoutParams = (FrameLayout.LayoutParams)leftSidebarLayout.getLayoutParams();

        filterLayout = view.findViewById(R.id.filterConstraint);

        searchEditText = view.findViewById(R.id.infoSearchEditText);

        allLayout = view.findViewById(R.id.allInfolistLinear);
        allLayout.setOnClickListener(this);
        favoriteLayout = view.findViewById(R.id.favoriteInfolistLinear);
        favoriteLayout.setOnClickListener(this);
        // Initial tab look: All on, Favorite off, matching isFavorite starting false.
        favoriteLayout.setBackground(getResources().getDrawable(R.drawable.favorite_toggle_off));
        allLayout.setBackground(getResources().getDrawable(R.drawable.favorite_toggle_on));

        allInfoText = view.findViewById(R.id.allInfoTxtView);
        allInfoText.setTextColor(Color.BLACK);
        favoriteTextView = view.findViewById(R.id.favoriteInfoTxtView);
        favoriteTextView.setTextColor(Color.parseColor("#777777"));

        infolistRecycler = view.findViewById(R.id.recyclerAttachment);
        infolistRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Starts on allResults; setInfoResultList later switches the adapter among the four result
        // lists.
        adapter = new InfolistAdapter(context, allResults, this, this, title);
        infolistRecycler.setAdapter(adapter);

        noDataLayout = view.findViewById(R.id.noDataInfolistRelative);

        loadingDialog = new LoadingDialog(context);

        // The request runs asynchronously; its callback reapplies whatever text is already in the
        // search box when the data arrives.
        getInfolistData();

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text filters the list; clearing the box goes back to the
                // unsearched list of the current tab.
                if(charSequence.length() > 0) {
                    catchText(charSequence);
                } else {
                    isSearching = false;

                    if(isFavorite) {
                        adapter.setInfoResultList(bookmarkResults);
                    } else {
                        adapter.setInfoResultList(allResults);
                    }
                    adapter.notifyDataSetChanged();

                    setAppbarAnimate();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        filterButton = view.findViewById(R.id.infolistFilterBtn);
        filterButton.setOnClickListener(this);

        return view;
    }

    /**
     * Case-insensitive substring match on titles, always run against allResults, so search
     * respects the active filter. Both lists are cleared first so matches do not pile up between
     * keystrokes. Example: query "HALL" matches the title "Main hall", since both sides are
     * lowercased before contains.
     */
    private void catchText(CharSequence str) {
        searchBookmarkResults.clear();
        searchAllResults.clear();

        isSearching = true;

        // getTitle must not return null here, or toLowerCase throws.
        for(InfolistResultModel model : allResults) {
            if(model.getTitle().toLowerCase().contains(str.toString().toLowerCase())) {
                if(model.isBookmark()) {
                    searchBookmarkResults.add(model);
                }
                searchAllResults.add(model);
            }
        }

        if(isFavorite) {
            adapter.setInfoResultList(searchBookmarkResults);
        } else {
            adapter.setInfoResultList(searchAllResults);
        }
        adapter.notifyDataSetChanged();

        setAppbarAnimate();
    }

    /**
     * Shows the loading dialog and empties both lists before the request; only a successful
     * response refills them.
     */
    private void getInfolistData() {
        loadingDialog.setTitle("Loading...");
        loadingDialog.show();

        allResults.clear();
        bookmarkResults.clear();

        String userToken = "";

        // An empty per-user token falls back to the general event token.
        if("".equals(preferenceUtil.getUserEventToken())) { userToken = preferenceUtil.getEventToken(); }
        else { userToken = preferenceUtil.getUserEventToken(); }

        // On Android, Retrofit's enqueue delivers the callback on the main thread, so the callback
        // touches views directly.
        RetrofitUtil.restAPIService.getInfoList(userToken, EtcUtil.getLocale(context), sessionId).enqueue(new Callback<InfolistResponseModel>() {
            @Override
            public void onResponse(Call<InfolistResponseModel> call, Response<InfolistResponseModel> response) {
                // Only status 200 with a non-empty result fills the lists; other codes, an empty
                // result and onFailure just close the dialog and refresh the empty view, leaving
                // the lists cleared.
                if(response.code() == 200) {
                    // placeNames is rebuilt from every result whatever the filter.
                    placeNames.clear();
                    if(response.body().getResult() != null && response.body().getResult().size() > 0) {
                        for(InfolistResultModel model : response.body().getResult()) {
                            placeNames.add(model.getTitle());

                            // Example: with filteredPlaceNames ["A"] and results "A" (bookmarked)
                            // and "B", allResults becomes [A] and bookmarkResults [A].
                            if(isFiltered) {
                                if(filteredPlaceNames.contains(model.getTitle())) {
                                    allResults.add(model);
                                }
                            } else {
                                allResults.add(model);
                            }

                            if(model.isBookmark()) {
                                if(isFiltered) {
                                    if(filteredPlaceNames.contains(model.getTitle()))
                                        bookmarkResults.add(model);
                                } else {
                                    bookmarkResults.add(model);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();

                        // A non-null eventInfo starts ActivityIntro in a new task that clears the
                        // back stack, unless the user has already left the activity. The rest of
                        // this method still runs afterwards.
                        if(response.body().getEventInfo() != null && getActivity() != null) {
                            dismissLoadingDialog();

                            Intent intent = new Intent(context, ActivityIntro.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }

                        // Reruns the search over the refreshed allResults so the search lists and
                        // the adapter match the new data.
                        if(searchEditText.getText().toString().length() > 0) {
                            catchText(searchEditText.getText().toString());
                        }

                        // dismissLoadingDialog checks isShowing, so a second call after the
                        // ActivityIntro branch does nothing.
                        dismissLoadingDialog();

                        setAppbarAnimate();
                    } else {
                        dismissLoadingDialog();
                        setAppbarAnimate();
                    }
                } else {
                    dismissLoadingDialog();
                    setAppbarAnimate();
                }
            }

            @Override
            public void onFailure(Call<InfolistResponseModel> call, Throwable t) {
                dismissLoadingDialog();
                setAppbarAnimate();
            }
        });
    }

    /**
     * With items, the container wraps its content and the list shows; with none, the container
     * fills its parent so the no-data layout takes the full area.
     */
    private void noDataViewSet() {
        if(adapter.getItemCount() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            containerLayout.setLayoutParams(params);
            infolistRecycler.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            containerLayout.setLayoutParams(params);
            infolistRecycler.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the empty view, turns nested scrolling back on (the listener may turn it off
     * again) and stops the user from dragging the app bar itself.
     */
    private void setAppbarAnimate() {
        noDataViewSet();
        scrollView.setNestedScrollingEnabled(true);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        // behavior is null when the layout sets none; then dragging is left unchanged.
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return false;
                }
            });
        }

        // The listener added last time goes first, so only one runs on each scroll.
        appBarLayout.removeOnOffsetChangedListener(offsetListener);
        appBarLayout.addOnOffsetChangedListener(offsetListener = new AppBarLayout.OnOffsetChangedListener() {
            // These fields belong to each listener instance, so every setAppbarAnimate call starts
            // with titleReset true and an uncached scroll range.
            boolean titleReset = true;
            int totalScrollRange = -1;
            final int baseTopMargin = (int) EtcUtil.convertDpToPixel(36, context);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The header effects run only when the list plus the filter bar is at least as
                // tall as the screen height minus 60dp and a further 124dp; shorter content turns
                // nested scrolling off, so the scroll view stops driving the app bar.
                int displayHeight = (int) (context.getResources().getDisplayMetrics().heightPixels - EtcUtil.convertDpToPixel(60, context));
                if(infolistRecycler.getMeasuredHeight()+filterLayout.getMeasuredHeight() >= displayHeight-EtcUtil.convertDpToPixel(124, context)) {
                    // verticalOffset runs from 0 (expanded) to -totalScrollRange (collapsed), so
                    // sidebarShift runs from 0 to -180. For example, a range of 400 and an offset of
                    // -200 give -90.
                    final float sidebarShift = ((float) verticalOffset / appBarLayout.getTotalScrollRange()) * 180;

                    // Math.abs((int)(-sidebarShift)) is the magnitude, so the sidebar's top margin
                    // shrinks from 36dp by up to 180 px as the bar collapses.
                    sidebarLayoutParams.topMargin = baseTopMargin - Math.abs((int)(-sidebarShift));
                    leftSidebarLayout.requestLayout();
                    leftSidebarLayout.setLayoutParams(sidebarLayoutParams);

                    // Alpha runs from 1 when expanded to 0 when collapsed; an offset of -200 in a
                    // range of 400 gives 0.5.
                    headerTitleText.setAlpha((sidebarShift / 180) + 1f);

                    // The range is read once, on this listener's first in-range event, and reused
                    // after that.
                    if (totalScrollRange == -1) {
                        totalScrollRange = appBarLayout.getTotalScrollRange();
                    }

                    // The sum is zero only when fully collapsed; then the toolbar shows the title
                    // in bold with the key text color, which must be a color string
                    // Color.parseColor accepts, as it is not checked.
                    if (totalScrollRange + verticalOffset == 0) {
                        collapsingToolbar.setCollapsedTitleTextColor(Color.parseColor(preferenceUtil.getKeyTextColor()));
                        collapsingToolbar.setTitle(title);
                        collapsingToolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(context, R.font.notosans_kr_bold));
                        titleReset = true;
                    } else {
                        // titleReset makes the title blank once after leaving the collapsed state
                        // instead of on every scroll event; it starts true, so the first
                        // non-collapsed event also blanks it.
                        if (titleReset) {
                            collapsingToolbar.setTitle(" ");
                            titleReset = false;
                        }
                    }
                } else {
                    scrollView.setNestedScrollingEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each tab acts only when it changes state; clicking the tab already active does nothing.
        switch(view.getId()) {
            case R.id.favoriteInfolistLinear:
                if(!isFavorite) {
                    favoriteLayout.setBackground(getResources().getDrawable(R.drawable.favorite_toggle_on));
                    allLayout.setBackground(getResources().getDrawable(R.drawable.favorite_toggle_off));
                    allInfoText.setTextColor(Color.parseColor("#777777"));
                    favoriteTextView.setTextColor(Color.BLACK);

                    isFavorite = true;

                    // While searching, the Favorite tab shows the bookmarked matches rather than
                    // every bookmark.
                    if(isSearching) {
                        adapter.setInfoResultList(searchBookmarkResults);
                    } else {
                        adapter.setInfoResultList(bookmarkResults);
                    }

                    adapter.notifyDataSetChanged();

                    setAppbarAnimate();
                }
                break;
            case R.id.allInfolistLinear:
                if(isFavorite) {
                    allLayout.setBackground(getResources().getDrawable(R.drawable.favorite_toggle_on));
                    favoriteLayout.setBackground(getResources().getDrawable(R.drawable.favorite_toggle_off));
                    allInfoText.setTextColor(Color.BLACK);
                    favoriteTextView.setTextColor(Color.parseColor("#777777"));

                    isFavorite = false;

                    if(isSearching) {
                        adapter.setInfoResultList(searchAllResults);
                    } else {
                        adapter.setInfoResultList(allResults);
                    }

                    adapter.notifyDataSetChanged();

                    setAppbarAnimate();
                }
                break;
            case R.id.infolistFilterBtn:
                Intent intent = new Intent(context, ActivityFilter.class);
                intent.putStringArrayListExtra("placeList", placeNames);
                // 1223 marks the filter result in onActivityResult; the intent carries every
                // fetched title.
                startActivityForResult(intent, 1223);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK changes nothing.
        if(resultCode == Activity.RESULT_OK) {
            // A result for 1200 refetches with the current filter untouched.
            if(requestCode == 1200) {
                getInfolistData();
            } else if(requestCode == 1223) { //필터
                isFiltered = true;
                // data must be non-null for an OK filter result; later fetches keep applying this
                // list.
                filteredPlaceNames = data.getStringArrayListExtra("filteredPlaceList");

                getInfolistData();
            }
        }
    }

    /**
     * Checks both null and isShowing, so it can be called on every response path.
     */
    private void dismissLoadingDialog() {
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void reload() {
        getInfolistData();
    }

    @Override
    public void onAttach(@NonNull Context ctx) {
        this.context = ctx;
        super.onAttach(ctx);
    }

    @Override
    public void onResume() {
        // Covers a null context at resume by asking the fragment for its current one.
        if(context == null) { context = getContext(); }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // loadingDialog is created in onCreateView, so this expects that the view was built.
        loadingDialog.dismiss();
        super.onDestroy();
    }
}
