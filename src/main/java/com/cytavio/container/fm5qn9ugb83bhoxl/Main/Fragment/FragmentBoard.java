/*
 * Shows a session's bulletin board as a paged list that can be searched, sorted and filtered by
 * subject, with header, logo, colors and sidebar text taken from SharedPreferenceUtil.
 * getBoardData drives the data flow. It fetches pages of 20 and appends them to the bulletins list
 * it shares with BoardAdapter, and it merges each page's subjects into a list that is later handed
 * to the upload and filter screens. After each reply, setAppbarAnimate switches between the list
 * and the empty view and wires the collapsing header animation. A new search, sort, filter, upload
 * or deletion resets page to 0, which clears the list first; scrolling to the bottom loads the
 * next page.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBoardSubjectFilter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBoardUpload;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityIntro;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.BoardAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.BoardBulletinsModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.BoardResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.VerticalTextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its onClick handles the buttons that onCreateView registers, and onActivityResult handles the
 * screens those buttons start, matched by the request codes below.
 */
public class FragmentBoard extends Fragment implements View.OnClickListener{

    /**
     * Request codes for startActivityForResult. UPLOAD_BOARD and DEL_ITEM both reload from page 0,
     * and FILTER_BOARD also reads the chosen subject; DEL_ITEM is never sent from here.
     */
    public static final int UPLOAD_BOARD = 801;
    public static final int DEL_ITEM = 802;
    public static final int FILTER_BOARD = 803;

    /**
     * Set in onAttach and used for preferences, Glide, intents and dp conversion; onResume falls
     * back to getContext() if it is still null.
     */
    Context context;
    SharedPreferenceUtil prefs;

    CollapsingToolbarLayout collapsingToolbar;
    AppBarLayout appBar;
    NestedScrollView scrollView;
    ImageView logoImage, headerImage;

    RelativeLayout headerLayout, subjectFilterLayout, noDataLayout;

    TextView headerTitleText, headerDescText;

    EditText searchEditText;
    ImageView searchIcon;

    TextView filterTextView;

    TextView sortTimeText, sortLikeText;
    LinearLayout sortTimeLayout, sortLikeLayout;

    VerticalTextView verticalText;
    LinearLayout leftSidebar;
    FrameLayout.LayoutParams sidebarParams;
    LinearLayout containerLayout;

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    BoardAdapter adapter;
    /**
     * Same list instance the adapter holds, so it is changed in place (clear/add) and followed by
     * notifyDataSetChanged; replacing it would detach the adapter.
     */
    ArrayList<BoardBulletinsModel> bulletins = new ArrayList<>();
    /**
     * Union of every subject seen in any response, kept without duplicates; it is passed to the
     * upload and filter screens.
     */
    ArrayList<String> subjects = new ArrayList<>();

    FloatingActionButton fab;

    String title = "", bodyText = "";
    String sessionId = "";

    /**
     * Zero-based page index sent to the server; 0 means a fresh load that clears the list.
     */
    int page = 0;
    /**
     * True after a page that returned at least one bulletin, so one more page is asked for even
     * when the last page held fewer than 20; an empty page sets it false.
     */
    boolean hasMore = false;
    /**
     * Set at the start of every request and cleared when it ends; it blocks further paging and
     * sort taps while a request is in flight.
     */
    boolean loading = false;

    /**
     * Query filters sent with every request; null means not set, and a null sortType means time
     * order, "like" means like order.
     */
    String searchKeyword = null;
    String sortType = null;
    String filterSubject = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();

        if(this.context==null){
            this.context = getContext();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_board, container, false);

        prefs = new SharedPreferenceUtil(context);
        // getArguments() must be present and carry title, sessionId and bodyText, or these calls
        // fail or leave nulls shown in the header.
        title = getArguments().getString("title");
        sessionId = getArguments().getString("sessionId");
        bodyText = getArguments().getString("bodyText");

        appBar = view.findViewById(R.id.appbarBoard);
        headerLayout = view.findViewById(R.id.headerRelative);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // stored background color must be a valid color string.
        headerLayout.setBackgroundColor(Color.parseColor(prefs.getBgColor()));

        //로고 이미지
        logoImage = view.findViewById(R.id.headerLogoImage);
        if(prefs.getLogoImg()!=null && !"".equals(prefs.getLogoImg())){
            Glide.with(context)
                    .load(prefs.getLogoImg())
                    .into(logoImage);
        }

        //헤더 이미지
        headerImage = view.findViewById(R.id.imageBoardHeader);
        if(prefs.getHeaderImg()!=null && !"".equals(prefs.getHeaderImg())){
            Glide.with(context)
                    .load(prefs.getHeaderImg())
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .into(headerImage);
            headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        collapsingToolbar = view.findViewById(R.id.collapsingBoard);
        scrollView = view.findViewById(R.id.scrollBoard);

        //타이틀
        headerTitleText = view.findViewById(R.id.headerTitleExpandTxtView);
        headerTitleText.setText(title);

        //설명
        headerDescText = view.findViewById(R.id.headerDescTxtView);
        headerDescText.setText(bodyText);

        // The text color is applied only when a value is stored; otherwise the layout's colors
        // stay.
        if(!"".equals(prefs.getHeaderTextColor())){
            headerDescText.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
            headerTitleText.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
        }

        //검색창
        searchIcon = view.findViewById(R.id.searchIcon);
        searchIcon.setColorFilter(Color.parseColor("#A5A5A5"));
        searchEditText = view.findViewById(R.id.boardSearchEditText);
        // Pressing Done on the keyboard runs a new search from page 0 with the current text as the
        // keyword.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    searchKeyword = searchEditText.getText().toString();
                    page = 0;
                    getBoardData(page);
                }
                // Returning false leaves the action unconsumed, so the system's default Done
                // handling still runs.
                return false;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Emptying the field drops the keyword and reloads the unfiltered list, so the
                // search clears itself without pressing Done.
                if(charSequence.length()==0){
                    searchKeyword = null;
                    page = 0;
                    getBoardData(page);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        subjectFilterLayout = view.findViewById(R.id.boardSubjectFilterRelative);
        subjectFilterLayout.setOnClickListener(this);

        sortTimeLayout = view.findViewById(R.id.sortTypeTimeLinear);
        sortTimeLayout.setOnClickListener(this);
        sortLikeLayout = view.findViewById(R.id.sortTypeLikeLinear);
        sortLikeLayout.setOnClickListener(this);

        sortTimeText = view.findViewById(R.id.sortTypeTimeTxtView);
        sortLikeText = view.findViewById(R.id.sortTypeLikeTxtView);

        // Only the default time-order state is painted here, matching the toggle code for time
        // order in onClick.
        if(sortType==null){
            sortTimeLayout.setBackground(getResources().getDrawable(R.drawable.favorite_toggle_on));
            sortLikeLayout.setBackground(getResources().getDrawable(R.drawable.favorite_toggle_off));
            sortTimeText.setTextColor(Color.BLACK);
            sortLikeText.setTextColor(Color.parseColor("#777777"));

        }

        recyclerView = view.findViewById(R.id.recyclerBoard);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets this fragment as well, and title is passed along with the shared
        // bulletins list.
        adapter = new BoardAdapter(context, bulletins, this, title);
        recyclerView.setAdapter(adapter);

        leftSidebar = view.findViewById(R.id.leftSidebarBoard);
        verticalText = view.findViewById(R.id.verticalTxtView);
        verticalText.setText("- "+prefs.getEventName());
        // The sidebar's layout params are kept so the offset listener in setAppbarAnimate can
        // change their topMargin as the header collapses.
        sidebarParams = (FrameLayout.LayoutParams) leftSidebar.getLayoutParams();

        containerLayout = view.findViewById(R.id.containerLinear);

        filterTextView = view.findViewById(R.id.filterTestTxtView);
        filterTextView.setOnClickListener(this);

        fab = view.findViewById(R.id.fabBoard);
        fab.setScaleType(ImageView.ScaleType.CENTER);
        fab.setOnClickListener(this);
        // The FAB background is tinted with the stored key color; SRC_IN keeps the drawable's
        // shape and replaces its color.
        fab.getBackground().setColorFilter(Color.parseColor(prefs.getKeyColor()), PorterDuff.Mode.SRC_IN);

        noDataLayout = view.findViewById(R.id.noDataBoardRelative);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int scrollY, int i2, int oldScrollY) {
                // 스크롤 탐지하여 스크롤 내리면 fab 아이콘 숨김
                if ( oldScrollY > scrollY) {
                    // Scrolling up shows the FAB; any other change hides it, and only that branch
                    // can trigger paging.
                    fab.show();
                } else {
                    // This is true only once the scroll view has reached its bottom. The next page
                    // is then requested when the adapter's last item is completely visible, the
                    // previous page was not empty and no page is still loading.
                    if(scrollY >= (nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getMeasuredHeight() - nestedScrollView.getMeasuredHeight())){
                        int last = layoutManager.findLastCompletelyVisibleItemPosition();
                        int currentItem = layoutManager.getItemCount();
                        Log.e("last", ""+last);
                        Log.e("currentItem", ""+currentItem);
                        // Example: with 40 items loaded and item 39 fully visible, hasMore true
                        // and loading false, page goes from 1 to 2 and the third page is
                        // requested.
                        if(last == currentItem-1 && hasMore && !loading){
                            page = page + 1;
                            getBoardData(page);
                        }
                    }
                    fab.hide();
                }
            }
        });

        // The first page loads as soon as the view is built, so the list is refilled each time the
        // view is created.
        getBoardData(page);

        return view;
    }

    /**
     * Toggles between the list and the empty-state layout, based only on whether bulletins holds
     * anything after the latest reply.
     */
    private void noDataSetView(){
        //게시글 없을 시 보여지는 화면 처리
        if(bulletins.size()>0){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 가로 , 세로 설정
            containerLayout.setLayoutParams(params);

            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            // With no bulletins the container fills the parent, so the empty-state layout takes
            // the whole area under the header.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // 가로 , 세로 설정
            containerLayout.setLayoutParams(params);

            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            scrollView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Runs after every reply. It refreshes the empty state, then sets up how the header reacts to
     * scrolling.
     */
    private void setAppbarAnimate(){
        noDataSetView();

        //헤더 안의 텍스트 뷰 애니메이션 처리
        scrollView.setNestedScrollingEnabled(true);

        // A header drag callback that always answers false stops the app bar from being dragged by
        // touch, so it moves only through nested scrolling of the content.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return false;
                }
            });
        }

        // A new listener is added on each call, and each one keeps its own titleVisible and
        // totalScrollRange state.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean titleVisible = true;
            // -1 marks "not read yet"; the range is cached on the first offset callback.
            int totalScrollRange = -1;
            final int topMarginPx = (int) EtcUtil.convertDpToPixel(36, context);
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                int screenHeight = (int) (context.getResources().getDisplayMetrics().heightPixels - EtcUtil.convertDpToPixel(60, context));
                // The header animation runs only when the list is tall enough to scroll: at least
                // the display height minus the pixel values of 60 dp and of 64+60 dp. Shorter
                // lists turn nested scrolling off instead.
                if(recyclerView.getMeasuredHeight()>=(screenHeight - EtcUtil.convertDpToPixel(64+60, context))){
                    // offset runs from 0 (expanded) down to minus the total scroll range
                    // (collapsed), so ratio runs from 0 to -1.
                    float ratio = (float) offset / appBarLayout.getTotalScrollRange();
                    float posY = ratio * 180f;
                    // Worked numbers: with a range of 300 and offset -150, ratio is -0.5 and posY
                    // is -90, so topMargin becomes topMarginPx minus 90 pixels; fully collapsed,
                    // it is topMarginPx minus 180.
                    sidebarParams.topMargin = topMarginPx-Math.abs((int)( -1 * posY));
                    leftSidebar.requestLayout();
                    leftSidebar.setLayoutParams(sidebarParams);

                    // This reduces to ratio + 1. The expanded title is fully opaque at offset 0,
                    // half transparent at ratio -0.5 and invisible when collapsed.
                    headerTitleText.setAlpha((ratio*180f)/180f+1);

                    if(totalScrollRange == -1){
                        totalScrollRange = appBarLayout.getTotalScrollRange();
                    }

                    // The header is fully collapsed only when the offset equals minus the cached
                    // range. The toolbar then shows the board title in the header text color, if
                    // one is stored, and in the bold font.
                    if(totalScrollRange+offset == 0){
                        if(!"".equals(prefs.getHeaderTextColor())){
                            collapsingToolbar.setCollapsedTitleTextColor(Color.parseColor(prefs.getHeaderTextColor()));
                        }
                        collapsingToolbar.setTitle(title);
                        collapsingToolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(context, R.font.notosans_kr_bold));
                        titleVisible = true;
                    } else {
                        // The titleVisible flag ensures the collapsed title is cleared only once
                        // after leaving the collapsed state, not on every offset change.
                        if(titleVisible){
                            collapsingToolbar.setTitle(" ");
                            titleVisible = false;
                        }
                    }

                } else {
                    // When the list is too short, nested scrolling is switched off for both views,
                    // so scrolling the content no longer moves the header. The next call to
                    // setAppbarAnimate turns it back on for the scroll view.
                    scrollView.setNestedScrollingEnabled(false);
                    recyclerView.setNestedScrollingEnabled(false);
                }
            }
        });
    }

    /**
     * Requests one page of 20 for this session with the current sort, subject and keyword. The
     * reply fills bulletins and subjects and updates hasMore; loading is cleared when the request
     * ends.
     */
    private void getBoardData(int page) {
        loading = true;
        // Page 0 starts over: the list is emptied and the adapter notified before the request goes
        // out, so old rows are not kept while the new ones load.
        if(page==0){
            bulletins.clear();
            adapter.notifyDataSetChanged();
        }

        // The user's own event token is used once it is set. While it is empty, the general event
        // token is sent instead, the same test onClick uses to require login for uploads.
        String userToken =  "";
        if("".equals(prefs.getUserEventToken())){
            userToken = prefs.getEventToken();
        } else {
            userToken = prefs.getUserEventToken();
        }

        RetrofitUtil.restAPIService.getBoardListPerPage(userToken, EtcUtil.getLocale(context), sessionId, 20, page, sortType, filterSubject, searchKeyword).enqueue(new Callback<BoardResponseModel>() {
            @Override
            public void onResponse(Call<BoardResponseModel> call, Response<BoardResponseModel> response) {
                if(response.code()==200){

                    // Subjects from every page are merged without duplicates, so the list only
                    // grows during this fragment's life.
                    for(String sub : response.body().getResult().getSubjectList()){
                        if(!subjects.contains(sub)){
                            subjects.add(sub);
                        }
                    }

                    // A non-empty page is appended and sets hasMore; an empty one ends paging.
                    if(response.body().getResult().getBulletinList().size()>0){
                        for(BoardBulletinsModel bulletin : response.body().getResult().getBulletinList()){
                            bulletins.add(bulletin);
                        }
                        adapter.notifyDataSetChanged();
                        setAppbarAnimate();
                        hasMore = true;
                    } else {
                        hasMore = false;
                        setAppbarAnimate();
                    }

                    // If the reply carries event info, the app restarts at ActivityIntro in a new
                    // task that replaces the current one.
                    if(response.body().getEventInfo()!=null){
                        loading = false;
                        Intent intent = new Intent(context, ActivityIntro.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                } else {
                    // Any non-200 status stops paging; the list keeps what it already had.
                    hasMore = false;
                    loading = false;
                }

                // Runs for every response, so the empty view and header state follow even an error
                // reply.
                setAppbarAnimate();
                loading = false;
            }

            @Override
            public void onFailure(Call<BoardResponseModel> call, Throwable t) {
                // On a network or parse failure only the message is logged; the list is refreshed
                // in its current state and loading is cleared so later requests can run.
                Log.e("ErrBoard", ""+t.getMessage());
                setAppbarAnimate();
                loading = false;
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, so a cancelled upload or filter screen leaves
        // the list as it is.
        if(resultCode==Activity.RESULT_OK ){
            Log.e("RESULT_OK", ""+Activity.RESULT_OK);

            switch (requestCode){
                case UPLOAD_BOARD :
                // An upload or deletion reloads from page 0 so the change appears in the list.
                case DEL_ITEM :
                    page=0;
                    getBoardData(page);
                    break;
                case FILTER_BOARD :
                    page = 0;
                    filterSubject = data.getStringExtra("filterSubject");
                    // The filter screen returns an empty string for "no subject"; it is stored as
                    // null, the same value used when no filter is set.
                    if(filterSubject.length()==0){
                        filterSubject = null;
                    }
                    Log.e("filterResult", ""+filterSubject);
                    getBoardData(page);
                    break;
            }
        }
    }


    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.fabBoard :
                // An empty user event token means the user is not logged in, so a toast is shown
                // instead of opening the upload screen.
                if("".equals(prefs.getUserEventToken())){
                    Toast.makeText(getContext(), R.string.required_login, Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(context, ActivityBoardUpload.class);
                    intent.putExtra("subjectList", subjects);
                    intent.putExtra("sessionId", sessionId);
                    intent.putExtra("title", title);
                    startActivityForResult(intent, UPLOAD_BOARD);
                }
                break;
            case R.id.boardSubjectFilterRelative :
                intent = new Intent(context, ActivityBoardSubjectFilter.class);
                //선택해놨던 리스트를 가져갑니다.
                intent.putExtra("subjectList", subjects);
                intent.putExtra("filterSubject", filterSubject);
                startActivityForResult(intent, FILTER_BOARD);
                break;
            // This view opens the same filter screen as the subject filter row, passing the known
            // subjects and the current selection.
            case R.id.filterTestTxtView :
                intent = new Intent(context, ActivityBoardSubjectFilter.class);
                //선택해놨던 리스트를 가져갑니다.
                intent.putExtra("subjectList", subjects);
                intent.putExtra("filterSubject", filterSubject);
                startActivityForResult(intent, FILTER_BOARD);
                break;
            case R.id.sortTypeTimeLinear :
                // Sort taps are ignored while a request is running. The toggle state, sortType and
                // the page-0 reload change together.
                if(!loading){
                    sortType = null;
                    page=0;
                    sortTimeLayout.setBackground(getResources().getDrawable(R.drawable.favorite_toggle_on));
                    sortTimeText.setTextColor(Color.BLACK);
                    sortLikeLayout.setBackground(getResources().getDrawable(R.drawable.favorite_toggle_off));
                    sortLikeText.setTextColor(Color.parseColor("#777777"));
                    getBoardData(page);
                }

                break;
            case R.id.sortTypeLikeLinear :
                if(!loading){
                    // "like" is the only non-null sort value sent; the time toggle sets sortType
                    // back to null.
                    sortType = "like";
                    page=0;
                    sortTimeLayout.setBackground(getResources().getDrawable(R.drawable.favorite_toggle_off));
                    sortTimeText.setTextColor(Color.parseColor("#777777"));
                    sortLikeLayout.setBackground(getResources().getDrawable(R.drawable.favorite_toggle_on));
                    sortLikeText.setTextColor(Color.BLACK);
                    getBoardData(page);
                }

                break;
        }
    }

}
