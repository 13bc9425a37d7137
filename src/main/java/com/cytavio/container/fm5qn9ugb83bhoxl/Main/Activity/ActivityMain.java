/*
 * Runs an event's main screen: a bottom bar of tabs built from the current event's menu list, a
 * deep-menu button, and a content area whose fragment is swapped when a tab or submenu is picked.
 * Setup finishes only when the FCM token request completes; its listener calls saveEventInfo,
 * which works out the event's name and duration, shows the first menu's fragment, builds the bar
 * through setMenubar and highlights tab 0. Open menus that do not fit in the bar are kept in
 * subMenus and subItems and passed to the deep-menu fragment. setTabColor keeps the tab highlights
 * in line with tabViews. onResume can reopen a stored result session. Without a loaded current
 * event, the screen hands over to the intro screen.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment.FragmentFactory;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment.FragmentMenu;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Listener.SubmenuSelectListener;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.CurrentEventInfoModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.EventInfoModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ImageUrlModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ItemMenuModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.MenuModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ProfileKeysModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.IconPackFactory;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityMain extends ActivityBase implements View.OnClickListener, SubmenuSelectListener {

    /**
     * Request codes. onActivityResult checks only SUBMENU_SELECTED.
     */
    public static final int FORCE_LOGIN = 100;
    public static final int SUBMENU_SELECTED = 103;

    LinearLayout dynamicMenuLayout, deepMenuLayout;
    View deepMenuTab;
    ImageView deepMenuImage;
    SharedPreferenceUtil prefUtil;
    String type = "";
    String eventId = "";
    EventInfoModel eventInfo;
    /**
     * Replaced in saveEventInfo by the event's own list, which may be null; it stays an empty list
     * until then.
     */
    List<MenuModel> menuList = new ArrayList<>();
    /**
     * Holds the underline view of each tab actually added to the bar, in the same order as
     * dynamicMenuLayout's children. Each view is tagged "tab" plus its menu index.
     */
    List<View> tabViews = new ArrayList<>();
    /**
     * Holds open menus at or past the bar's capacity. Those of menu type "item" go to subItems and
     * all others go here; both lists are handed to the deep-menu fragment.
     */
    ArrayList<MenuModel> subMenus = new ArrayList<>();
    ArrayList<MenuModel> subItems = new ArrayList<>();
    /**
     * Holds the session ids of menus that got a bar tab. onResume uses it to choose between a tab
     * highlight and the deep-menu highlight.
     */
    List<String> openSessionIds = new ArrayList<>();
    /**
     * Holds only the last position passed to setTabColor.
     */
    List<Integer> selectedTabs = new ArrayList<>();
    String eventName = "";
    String eventDuration = "";
    /**
     * Stays empty unless the token request succeeds.
     */
    String fcmToken = "";
    ArrayList<ProfileKeysModel> profileKeys = new ArrayList<>();
    //Menu Fragment 열림 여부 부 메뉴의 클릭 유무 판단 위해
    boolean isSubmenuOpen = false;

    /**
     * Holds the time in milliseconds of the last back press that showed the exit toast. At 0 the
     * gap is always far over 2000, so the first press never exits.
     */
    long lastBackPressTime = 0;

    /**
     * Needs CurrentEventInfoModel to hold an event detail. Without one, the intro screen starts
     * with a cleared task and nothing else is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity_type = ACTIVITY_MAIN;

        if(CurrentEventInfoModel.getInstance() != null&& CurrentEventInfoModel.getInstance().getEventDetailModel() != null){
            prefUtil = new SharedPreferenceUtil(ActivityMain.this);
            eventInfo = CurrentEventInfoModel.getInstance().getEventDetailModel();

            // Each extra is null when the launching intent does not carry it.
            type = getIntent().getStringExtra("type");
            eventId = getIntent().getStringExtra("eventId");

            // The menu bar and the first fragment are built once the FCM token request completes,
            // through saveEventInfo. The token is kept only when the request succeeds.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    if(task.isSuccessful()){
                        fcmToken = task.getResult().getToken();
                    }
                    saveEventInfo(eventInfo);
                }
            });

            dynamicMenuLayout = findViewById(R.id.dynamicMenuLinear);
            deepMenuLayout = findViewById(R.id.deepMenuLinear);
            deepMenuLayout.setOnClickListener(this);
            deepMenuTab = findViewById(R.id.deepMenuTab);
            deepMenuImage = findViewById(R.id.deepMenuImgView);

            // setStatusBarColor exists only from API 21. An empty stored colour means none was
            // chosen, and the value must be a string Color.parseColor accepts, such as "#RRGGBB".
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !"".equals(prefUtil.getBgColor())){
                Window window = getWindow();
                window.setStatusBarColor(Color.parseColor(prefUtil.getBgColor()));
            }

            // Dark status-bar icons are requested only when the stored text colour is exactly
            // "#000000", and only on API 23+, where the light-status-bar flag exists.
            if("#000000".equals(prefUtil.getStatusTextColorBg()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }else{
            Intent intent = new Intent(ActivityMain.this, ActivityIntro.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Builds the deep-menu FragmentMenu with the same extras as the "menu" branch of
     * visibleFragmentSet. It replaces the mainLinear content under the given tag and adds it to
     * the back stack. It uses commit(), where visibleFragmentSet uses commitAllowingStateLoss().
     */
    private void setMenuFragment(String type,String title, String bodyText, String sessionId){
        Bundle bundle = new Bundle();
        Fragment fragment = new FragmentMenu();
        // Name and duration go in together or not at all. Both stay empty until saveEventInfo has
        // run.
        if(!"".equals(eventName) && !"".equals(eventDuration)) {
            bundle.putString("eventName", eventName);
            bundle.putString("eventDuration", eventDuration);
        }

        // When subMenus is empty, neither list is passed, even if subItems has entries.
        if(subMenus.size() > 0) {
            bundle.putParcelableArrayList("subMenuList", subMenus);
            bundle.putParcelableArrayList("subItemList", subItems);
        }

        bundle.putParcelableArrayList("profileKeysList", profileKeys);
        bundle.putString("sessionId", sessionId);
        bundle.putString("title", title);
        bundle.putString("bodyText", bodyText);

        fragment.setArguments(bundle);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.mainLinear, fragment, sessionId);
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commit();

        // With the flag cleared, the next back press takes the double-press exit path instead of
        // popping the stack.
        isSubmenuOpen = false;
     }

    /**
     * Is called only from the token listener, so everything in the bar appears after the token
     * request ends, whether or not it succeeded.
     */
    private void saveEventInfo(EventInfoModel eventInfo){
        eventName = eventInfo.getName();
        if(eventInfo.getStartDt() != null) {
            // Only the text before the first space of each converted date is kept. If the start
            // and end parts are equal, that part alone is the duration; otherwise they are joined
            // as "start ~ end". Only the start date is checked for null.
            String startDate = EtcUtil.convertedServerDate(eventInfo.getStartDt(), prefUtil.getTimeZone()).split(" ")[0];
            String endDate = EtcUtil.convertedServerDate(eventInfo.getEndDt(), prefUtil.getTimeZone()).split(" ")[0];
            if(startDate.equals(endDate)) {
                eventDuration = startDate;
            }else{
                eventDuration = startDate + " ~ " + endDate;
            }
        }
        menuList = eventInfo.getMenuList();
        // With no menus, the deep-menu button is clicked, so FragmentMenu fills the content area
        // instead.
        if(menuList != null && menuList.size() > 0){
            visibleFragmentSet(menuList.get(0));
        }else {
            deepMenuLayout.performClick();
        }

        // getOption() and its profile-key list must be non-null here. Keys are appended, so a
        // second call would add duplicates.
        for(ProfileKeysModel profile : eventInfo.getOption().getProfileKeys()){
            profileKeys.add(profile);
        }
        setMenubar(eventInfo);
        setTabColor(0);
    }

    /**
     * The bar's capacity is the menu count when under 5, else 4. For 3 menus it is 3, so indices 0
     * to 2 may get tabs. For 7 menus it is 4, so indices 0 to 3 may get tabs and open menus at 4
     * to 6 go to subItems or subMenus. The same number becomes the deep-menu layout's weight. A
     * closed menu below the capacity gets no tab and joins neither list.
     */
    private void setMenubar(EventInfoModel eventInfo){
        int weightTemp = 4;
        if(menuList != null) {
            if(menuList.size() < 5){
                weightTemp = menuList.size();
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)deepMenuLayout.getLayoutParams();
            params.weight = weightTemp;
            deepMenuLayout.setLayoutParams(params);
            for (int i = 0; i < menuList.size(); i++) {
                if(i < weightTemp) {
                    if (menuList.get(i).isOpen()) {
                        openSessionIds.add(eventInfo.getMenuList().get(i).getSessionId());
                        View item = LayoutInflater.from(getBaseContext()).inflate(R.layout.item_main_menu, dynamicMenuLayout, false);
                        LinearLayout menuItemLinear = item.findViewById(R.id.menuItemLinear);
                        View menuItemTab = item.findViewById(R.id.menuItemTab);
                        // The tag uses the menu index, not the tab count, so closed menus leave
                        // gaps in the tags. setTabColor matches tabs by this tag.
                        menuItemTab.setTag("tab" + i);
                        // Only a tab for menu 0 starts with the key colour, and only when menu 0
                        // is open.
                        if (i == 0) {
                            if (!"".equals(prefUtil.getKeyColor())) {
                                menuItemTab.setBackgroundColor(Color.parseColor(prefUtil.getKeyColor()));
                            }
                        }
                        tabViews.add(menuItemTab);
                        ImageView itemImageView = item.findViewById(R.id.menuItemImg);
                        TextView itemTextView = item.findViewById(R.id.menuItemTxtView);
                        itemTextView.setText("" + menuList.get(i).getTitle());

                        int iconResource = new IconPackFactory().getIcon(menuList.get(i).getIcon());

                        Glide.with(item.getContext()).load(iconResource).into(itemImageView);

                        // The index is copied to a final local so the click listener can read it.
                        final int position = i;

                        // An external-browser web menu opens its URL through an ACTION_VIEW intent
                        // and leaves the content and highlight unchanged. Every other menu shows
                        // its fragment and highlights its own tab.
                        menuItemLinear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isSubmenuOpen = false;
                                if ("folder".equals(menuList.get(position).getMenuType())) {
                                    ArrayList<ItemMenuModel> subMenuList = new ArrayList<>();
                                    if(menuList.get(position).getItemMenuList() != null) {
                                        for (ItemMenuModel itemMenu : menuList.get(position).getItemMenuList()) {
                                            subMenuList.add(itemMenu);
                                        }
                                    }
                                    visibleFragmentSet(menuList.get(position));
                                    setTabColor(position);
                                }else if("webContent".equals(menuList.get(position).getMenuType())){
                                    if(menuList.get(position).isExternalBrowser()){
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(menuList.get(position).getWebUrl()));
                                        startActivity(intent);
                                    }else{
                                        visibleFragmentSet(menuList.get(position));
                                        setTabColor(position);
                                    }
                                }else {
                                    if(menuList.get(position).getImageUrlList().size() > 0) {
                                        visibleFragmentSet(menuList.get(position));
                                        setTabColor(position);
                                    }else {
                                        visibleFragmentSet(menuList.get(position));
                                        setTabColor(position);
                                    }
                                    setTabColor(position);
                                }
                            }
                        });

                        dynamicMenuLayout.addView(item);
                    }
                }else {
                    if (menuList.get(i).isOpen()) {
                        // getMenuType() must be non-null here, since equals is called on it.
                        if(menuList.get(i).getMenuType().equals("item")) {
                            subItems.add(eventInfo.getMenuList().get(i));
                        }else {
                            subMenus.add(eventInfo.getMenuList().get(i));
                        }
                    }
                }
            }
        }else {
            // INVISIBLE, unlike GONE, keeps the bar's space in the layout.
            dynamicMenuLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * FragmentFactory chooses the fragment from menu.getType(). Extras are chosen by substring
     * tests on the lower-cased type; these tests are not exclusive, so one type can fill several
     * groups. Session id, title and description are always added. The fragment replaces mainLinear
     * under the session-id tag and joins the back stack. commitAllowingStateLoss lets this run
     * from the token callback and onResume without the state-saved check.
     */
    private void visibleFragmentSet(MenuModel menu){
        FragmentFactory fragmentFactory = new FragmentFactory();
        Fragment fragment = fragmentFactory.getFragment(menu.getType());

        Bundle bundle = new Bundle();

        // The image list is passed only when it has entries.
        if(menu.getType().toLowerCase().contains("imagecontent") && menu.getImageUrlList().size() > 0){
            ArrayList<ImageUrlModel> imageUrls = new ArrayList<>();
            for(ImageUrlModel imgUrl : menu.getImageUrlList()){
                imageUrls.add(imgUrl);
            }
            bundle.putParcelableArrayList("imageUrlList", imageUrls);
        }

        if(menu.getType().toLowerCase().contains("webcontent")){
            bundle.putString("webUrl", menu.getWebUrl());
            bundle.putString("webType", menu.getType());
        }

        // getItemMenuList() must be non-null for folder types here.
        if(menu.getType().toLowerCase().contains("folder")){
            ArrayList<ItemMenuModel> itemMenuList = new ArrayList<>();
            for(ItemMenuModel itemMenu : menu.getItemMenuList()){
                itemMenuList.add(itemMenu);
            }
            bundle.putString("folderId", menu.get_id());
            bundle.putParcelableArrayList("subMenuList", itemMenuList);
        }

        if(menu.getType().toLowerCase().contains("menu")){
            if(!"".equals(eventName) && !"".equals(eventDuration)) {
                bundle.putString("eventName", eventName);
                bundle.putString("eventDuration", eventDuration);
            }
            if(subMenus.size() > 0) {
                bundle.putParcelableArrayList("subMenuList", subMenus);
                bundle.putParcelableArrayList("subItemList", subItems);
            }
            bundle.putParcelableArrayList("profileKeysList", profileKeys);
        }

        if(menu.getType().toLowerCase().contains("textcontent")){
            bundle.putString("text", menu.getText());
        }

        bundle.putString("sessionId", menu.getSessionId());
        bundle.putString("title", menu.getTitle());
        bundle.putString("bodyText", menu.getDescription());

        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.mainLinear, fragment, menu.getSessionId());
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * position is a menu index, and -1 means the deep menu is selected. The tab tagged with
     * position gets the key colour and a grey icon tint, and the deep-menu tab turns white. Every
     * other tab turns white and has its icon tint cleared. At -1 no tag matches, so all bar tabs
     * are reset.
     */
    private void setTabColor(int position){
        selectedTabs.clear();
        selectedTabs.add(position);
        // Example: with menu 0 closed and menus 1 and 2 open, tabViews holds "tab1" and "tab2".
        // setTabColor(2) matches the second view, so child 1 of the bar is tinted.
        for(View view : tabViews){
            if(view.getTag().equals("tab"+position)){
                if(!"".equals(prefUtil.getKeyColor())) {
                    view.setBackgroundColor(Color.parseColor(prefUtil.getKeyColor()));
                }

                deepMenuTab.setBackgroundColor(Color.WHITE);
                // Closed menus get no tab, so the tab's child index in the bar is its place in
                // tabViews, not its menu index.
                LinearLayout itemLinear = (LinearLayout) dynamicMenuLayout.getChildAt(tabViews.indexOf(view));
                ImageView menuItemImage = itemLinear.findViewById(R.id.menuItemImg);

                menuItemImage.setColorFilter(Color.parseColor("#535353"), PorterDuff.Mode.SRC_IN);
            }else{
                view.setBackgroundColor(Color.WHITE);
                // The child index also indexes tabViews, so this relies on the bar holding exactly
                // one child per tab, in tabViews order.
                for(int i=0; i<dynamicMenuLayout.getChildCount(); i++){
                    if(!tabViews.get(i).getTag().equals("tab"+position) && dynamicMenuLayout.getChildAt(i) instanceof LinearLayout){
                        LinearLayout itemLinear = (LinearLayout) dynamicMenuLayout.getChildAt(i);
                        ImageView menuItemImage = itemLinear.findViewById(R.id.menuItemImg);
                        if(menuItemImage.getDrawable() != null) {
                            menuItemImage.clearColorFilter();
                        }
                    }
                }
            }
        }

        // A real tab clears the deep-menu icon tint. At -1 the tint set by the caller stays.
        if(position != -1){
            deepMenuImage.clearColorFilter();
        }
    }

    /**
     * Only the deep-menu layout is registered here. Its click opens FragmentMenu with fixed title,
     * body and tag texts, gives the deep tab the key colour and a black icon tint, and resets
     * every bar tab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.deepMenuLinear:
                setMenuFragment("menu","title","body","menufragment");
                if(!"".equals(prefUtil.getKeyColor())) {
                    deepMenuTab.setBackgroundColor(Color.parseColor(prefUtil.getKeyColor()));
                }
                deepMenuImage.setColorFilter(getResources().getColor(R.color.cytavioBlack), PorterDuff.Mode.SRC_IN);
                setTabColor(-1);
                break;
        }
    }

    /**
     * After a submenu was opened, back pops one back-stack entry and returns the highlight to the
     * deep tab. Otherwise it never pops fragments: two presses under 2000 ms apart finish the
     * activity. Presses 1500 ms apart exit; presses 2500 ms apart just show the toast again.
     */
    @Override
    public void onBackPressed() {
        if(isSubmenuOpen) {
            super.onBackPressed();
            setTabColor(-1);
            isSubmenuOpen = false;
        }else {
            if(System.currentTimeMillis() - lastBackPressTime < 2000){
                finish();
            }else {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, "" + getString(R.string.back_press_message), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * prefUtil is still null when onCreate took the intro path, so one is made here before the
     * calls below.
     */
    @Override
    public void onResume() {
        if(prefUtil == null){
            prefUtil = new SharedPreferenceUtil(this);
        }

        // A stored result session opens only when a jelly id is stored, menus exist, the session
        // id for that jelly id is non-empty and its show flag is set. Each menu with that session
        // id is shown and the flag is cleared. If the gate above fails, only the flag is cleared.
        if(prefUtil.getJellyId() != null && menuList != null && menuList.size() > 0){
            String jellyId = prefUtil.getJellyId();
            String jellyResultSessionId = prefUtil.getJellySessionId(jellyId);
            Log.e("boolean", "" + prefUtil.isJellyResultShow(jellyId));
            if(jellyResultSessionId != null && !"".equals(jellyResultSessionId)) {

                if(prefUtil.isJellyResultShow(jellyId)) {
                    int menuListTabCount = 0;

                    for (int i = 0; i < menuList.size(); i++) {
                        if (!"".equals(jellyResultSessionId) && jellyResultSessionId.equals("" + menuList.get(i).getSessionId())) {
                            visibleFragmentSet(menuList.get(i));
                            menuListTabCount = tabViews.size() > 0 ? tabViews.size() : 0;
                            // A matching menu without a tab of its own lives in the deep menu, so
                            // the deep-menu tab is highlighted instead.
                            if (openSessionIds.contains(menuList.get(i).getSessionId())) {
                                setTabColor(i);
                            }else {
                                if(!"".equals(prefUtil.getKeyColor())) {
                                    deepMenuTab.setBackgroundColor(Color.parseColor(prefUtil.getKeyColor()));
                                }
                                deepMenuImage.setColorFilter(getResources().getColor(R.color.cytavioBlack), PorterDuff.Mode.SRC_IN);
                                setTabColor(-1);
                            }
                            prefUtil.setJellyResultShow(prefUtil.getJellyId(), false);
                        }
                    }
                }
            }
        }else {
            prefUtil.setJellyResultShow(prefUtil.getJellyId(), false);
        }

        // A FragmentMenu already on screen is rebuilt through the deep-menu click, so it gets the
        // current lists.
        if(getVisibleFragment() != null && getVisibleFragment() instanceof FragmentMenu){
            Log.e("menu", "here???");
            deepMenuLayout.performClick();
        }
        // super.onResume() runs after the work above.
        super.onResume();
    }

    /**
     * Returns the first visible fragment in FragmentManager order, or null if none is visible.
     */
    private Fragment getVisibleFragment(){
        FragmentManager fragmentManager = ActivityMain.this.getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for(Fragment fragment : fragments){
            if(fragment.isVisible())
                return fragment;
        }
        return null;
    }

    /**
     * For SUBMENU_SELECTED with RESULT_OK, it only logs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case SUBMENU_SELECTED:
                    Log.e("sub", "menu!");
                    break;
            }
        }
    }

    /**
     * Marks that a submenu is open, so the next back press pops its fragment instead of asking to
     * exit. The fragment goes on the back stack like any other.
     */
    @Override
    public void onSubmenuClicked(MenuModel menu) {
        isSubmenuOpen = true;
        visibleFragmentSet(menu);
    }

    /**
     * If the current event singleton is gone when the activity restarts, the intro screen starts
     * with a cleared task. super.onRestart() still runs.
     */
    @Override
    protected void onRestart() {
        if(CurrentEventInfoModel.getInstance() == null){
            Intent intent = new Intent(ActivityMain.this, ActivityIntro.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        super.onRestart();
    }
}
