/*
 * Shows a list screen in a fragment. It inflates fragment_bmm, attaches a BMMListAdapter to a
 * vertical RecyclerView, and routes three sort toggles, a filter row and a profile button through
 * the single onClick. The chosen sort is held in sortType, and setSortTypeBtn restyles all three
 * toggles from it. setAppbarAnimate ties the collapsing app bar to the content: each offset change
 * moves the left sidebar, fades the header title and swaps the collapsed toolbar title, or turns
 * nested scrolling off when the list is short. Every step reads the context field set in onAttach,
 * so onCreateView relies on onAttach having run first.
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
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM.ActivityCompanyFilter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM.ActivityMyBMMProfile;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.BMM.BMMListAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

public class FragmentBMM extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and refilled from getContext in onResume if null; every view setup and
     * resource lookup here reads it.
     */
    Context context;

    RecyclerView recyclerView;
    RelativeLayout filterLayout;
    TextView filterTextView, verticalTextView, allSortView, favoriteSortView, availableSortView;
    FloatingActionButton profileFab;
    /**
     * Request code passed with both filter launches, so a result from ActivityCompanyFilter can be
     * told apart in onActivityResult.
     */
    public static final int COMPANY_FILTER = 701;
    //appbar
    AppBarLayout appBar;
    CollapsingToolbarLayout collapsingToolbar;
    NestedScrollView scrollView;
    TextView headerTitleView;
    LinearLayout leftSidebar, containerLayout;
    /**
     * The sidebar's own layout params, kept so the offset listener can change topMargin in place;
     * the cast needs leftSidebar's parent to be a FrameLayout.
     */
    FrameLayout.LayoutParams layoutParams;
    String collapsedTitle = "";

    BMMListAdapter listAdapter;

    SharedPreferenceUtil prefs;

    /**
     * Null and any value other than "favorite" or "available" mean the "all" toggle is selected.
     */
    String sortType = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bmm, container, false);

        // The fragment lifecycle runs onAttach before onCreateView, so context is already set
        // here.
        prefs = new SharedPreferenceUtil(context);

        appBar = v.findViewById(R.id.appbarBmm);
        collapsingToolbar = v.findViewById(R.id.collapsingBmm);
        headerTitleView = v.findViewById(R.id.headerTitleExpandTxtView);
        leftSidebar = v.findViewById(R.id.leftSidebarBmm);
        // Taken once; later margin changes write into this same object.
        layoutParams = (FrameLayout.LayoutParams) leftSidebar.getLayoutParams();

        scrollView = v.findViewById(R.id.scrollBmm);
        verticalTextView = v.findViewById(R.id.verticalTxtView);
        containerLayout = v.findViewById(R.id.containerLinear);

        allSortView = v.findViewById(R.id.sortTypeAllTxtView);
        favoriteSortView = v.findViewById(R.id.sortTypeFavoriteTxtView);
        availableSortView = v.findViewById(R.id.sortTypeAvailableTxtView);
        allSortView.setOnClickListener(this);
        favoriteSortView.setOnClickListener(this);
        availableSortView.setOnClickListener(this);
        // Must follow the three lookups above, since it styles those views. Because sortType lives
        // on the fragment, a recreated view gets back the last selection.
        setSortTypeBtn();

        filterLayout = v.findViewById(R.id.bmmFilterRelative);
        filterLayout.setOnClickListener(this);
        filterTextView = v.findViewById(R.id.bmmFilterTxtView);
        filterTextView.setOnClickListener(this);

        recyclerView = v.findViewById(R.id.recyclerBmm);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        listAdapter = new BMMListAdapter(context);
        recyclerView.setAdapter(listAdapter);

        // Shows the stored event name after a leading dash.
        verticalTextView.setText("-" + prefs.getEventName());
        profileFab = v.findViewById(R.id.fabBmm);
        profileFab.setOnClickListener(this);
        // Tints the button background with the stored key colour; Color.parseColor throws
        // IllegalArgumentException if the stored string is not a colour it can parse.
        profileFab.getBackground().setColorFilter(Color.parseColor(prefs.getKeyColor()), PorterDuff.Mode.SRC_IN);

        setAppbarAnimate();

        return v;
    }

    /**
     * Styles all three toggles on each call, so exactly one shows the "on" drawable and dark text.
     * Null and unknown values both fall to the "all" styling, in the default branch or the else
     * branch.
     */
    private void setSortTypeBtn() {
        if (sortType != null) {
            switch (sortType) {
                case "favorite":
                    allSortView.setBackground(context.getResources().getDrawable(R.drawable.favorite_toggle_off));
                    allSortView.setTextColor(Color.parseColor("#777777"));
                    favoriteSortView.setBackground(context.getResources().getDrawable(R.drawable.favorite_toggle_on));
                    favoriteSortView.setTextColor(context.getResources().getColor(R.color.cytavioBlack));
                    availableSortView.setBackground(context.getResources().getDrawable(R.drawable.favorite_toggle_off));
                    availableSortView.setTextColor(Color.parseColor("#777777"));
                    break;
                case "available":
                    allSortView.setBackground(context.getResources().getDrawable(R.drawable.favorite_toggle_off));
                    allSortView.setTextColor(Color.parseColor("#777777"));
                    favoriteSortView.setBackground(context.getResources().getDrawable(R.drawable.favorite_toggle_off));
                    favoriteSortView.setTextColor(Color.parseColor("#777777"));
                    availableSortView.setBackground(context.getResources().getDrawable(R.drawable.favorite_toggle_on));
                    availableSortView.setTextColor(context.getResources().getColor(R.color.cytavioBlack));
                    break;
                default:
                    allSortView.setBackground(context.getResources().getDrawable(R.drawable.favorite_toggle_on));
                    allSortView.setTextColor(context.getResources().getColor(R.color.cytavioBlack));
                    favoriteSortView.setBackground(context.getResources().getDrawable(R.drawable.favorite_toggle_off));
                    favoriteSortView.setTextColor(Color.parseColor("#777777"));
                    availableSortView.setBackground(context.getResources().getDrawable(R.drawable.favorite_toggle_off));
                    availableSortView.setTextColor(Color.parseColor("#777777"));
                    break;
            }
        } else {
            allSortView.setBackground(context.getResources().getDrawable(R.drawable.favorite_toggle_on));
            allSortView.setTextColor(context.getResources().getColor(R.color.cytavioBlack));
            favoriteSortView.setBackground(context.getResources().getDrawable(R.drawable.favorite_toggle_off));
            favoriteSortView.setTextColor(Color.parseColor("#777777"));
            availableSortView.setBackground(context.getResources().getDrawable(R.drawable.favorite_toggle_off));
            availableSortView.setTextColor(Color.parseColor("#777777"));
        }
    }

    private void noDataSetView() {

    }

    private void setAppbarAnimate() {
        scrollView.setNestedScrollingEnabled(true);

        // The behavior comes from the CoordinatorLayout params and may be absent, hence the null
        // check.
        AppBarLayout.Behavior behavior=(AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();

        if (behavior!=null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    // Refusing every drag means the app bar cannot be pulled by touching it
                    // directly; it moves only through nested scrolling from the content.
                    return false;
                }
            });
        }

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Starts true so the first offset that is not fully collapsed blanks the title once;
            // afterwards the flag prevents resetting the title on every small offset change.
            boolean isShow = true;
            // Sentinel until the first qualifying offset, when the total scroll range is cached.
            int scrollRange = -1;
            final int baseLeftMarginSide = (int) EtcUtil.convertDpToPixel(36f, context);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Screen height in pixels minus the value EtcUtil.convertDpToPixel gives for 60f.
                int containerHeight = (int) (context.getResources().getDisplayMetrics().heightPixels - EtcUtil.convertDpToPixel(60f, context));

                // The list counts as long enough when its measured height reaches containerHeight
                // less the converted 124f; otherwise the else branch disables scrolling.
                if (recyclerView.getMeasuredHeight() >= containerHeight - EtcUtil.convertDpToPixel(124f, context)) {
                    // A list that was short at an earlier layout turned nested scrolling off. It
                    // is turned on only when off, since doing so stops a nested scroll in progress.
                    if (!scrollView.isNestedScrollingEnabled()) {
                        scrollView.setNestedScrollingEnabled(true);
                    }
                    // verticalOffset runs from 0 when expanded to minus the total scroll range
                    // when collapsed, so section runs from 0 to -180. With a range of 400 and an
                    // offset of -200, section is -90.
                    float section = (float)verticalOffset / (float)appBarLayout.getTotalScrollRange() * 180f;

                    // -section is positive, so the margin shrinks by up to 180 px: base minus 90
                    // in the half-collapsed example, base minus 180 when fully collapsed.
                    layoutParams.topMargin = baseLeftMarginSide - Math.abs((int)-section);
                    leftSidebar.requestLayout();
                    leftSidebar.setLayoutParams(layoutParams);

                    // Fades the header from 1 at rest to 0 when collapsed; at section -90 the
                    // alpha is 0.5.
                    headerTitleView.setAlpha(1f + (section / 180f));

                    if (scrollRange == -1)
                        scrollRange = appBarLayout.getTotalScrollRange();

                    // True only at full collapse, where the offset equals minus the cached range;
                    // then the collapsed title, its typeface and optionally the stored header
                    // colour are applied.
                    if (scrollRange + verticalOffset == 0) {
                        //collapse
                        if (!"".equals(prefs.getHeaderTextColor())) {
                            collapsingToolbar.setCollapsedTitleTextColor(Color.parseColor(prefs.getHeaderTextColor()));
                        }
                        collapsingToolbar.setTitle(collapsedTitle);
                        collapsingToolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(context, R.font.notosans_kr_bold));
                        isShow = true;
                    } else if(isShow) {
                        // A space rather than the collapsed title hides the toolbar title while
                        // the header view is showing.
                        collapsingToolbar.setTitle(" ");
                        isShow = false;
                    }
                } else {
                    // Nested scrolling is switched off so a short list cannot collapse the app
                    // bar, until a later layout finds the list long enough.
                    scrollView.setNestedScrollingEnabled(false);
                    recyclerView.setNestedScrollingEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Built for the two filter cases; the profile case creates its own intent.
        Intent intent = new Intent(context, ActivityCompanyFilter.class);

        switch(view.getId()) {
            case R.id.bmmFilterRelative:
                // The filter row and its text view both open the company filter for a result, so
                // either tap behaves the same.
                startActivityForResult(intent, COMPANY_FILTER);
                break;
            case R.id.bmmFilterTxtView:
                startActivityForResult(intent, COMPANY_FILTER);
                break;
            case R.id.fabBmm:
                startActivity(new Intent(context, ActivityMyBMMProfile.class));
                break;
            case R.id.sortTypeAllTxtView:
                // Restyles only when the selection actually changes; tapping the current toggle
                // does nothing.
                if (sortType != null) {
                    sortType = null;
                    setSortTypeBtn();
                }
                break;
            case R.id.sortTypeFavoriteTxtView:
                if (sortType == null) {
                    sortType = "favorite";
                    setSortTypeBtn();
                } else {
                    // Reached only when sortType is non-null, so equals cannot be called on null
                    // here.
                    if (!sortType.equals("favorite")) {
                        sortType = "favorite";
                        setSortTypeBtn();
                    }
                }
                break;
            case R.id.sortTypeAvailableTxtView:
                if (sortType == null) {
                    sortType = "available";
                    setSortTypeBtn();
                } else {
                    if (!sortType.equals("available")) {
                        sortType = "available";
                        setSortTypeBtn();
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


    @Override
    public void onAttach(@NonNull Context context)  {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a resume where the field was never set; getContext may itself return null once
        // the fragment is detached.
        if (this.context == null) {
            this.context = getContext();
        }
    }
}
