/*
 * Builds the header and the list entirely from arguments and stored preferences in onCreateView;
 * only the profile tap makes a network request. The host activity must implement
 * SubmenuSelectListener, because the adapter gets getActivity() cast to it. The recycler shows
 * subMenuList followed by subItemList, and subItemList is also passed to the adapter on its own.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityProfileEdit;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail.ActivityNotification;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login.ActivityLogin;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.SubMenuAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Listener.SubmenuSelectListener;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.MenuModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ProfileKeysModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ProfileResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The deep-menu tab: the event's name and duration over the menus that did not fit in the bottom
 * bar ("subMenuList", with the "item" menus as "subItemList"). A pick goes to the host activity,
 * ActivityMain, as SubmenuSelectListener. The header also leads to the user's profile (with the
 * event's "profileKeysList"; a guest goes to ActivityLogin) and notifications.
 */
public class FragmentMenu extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        SharedPreferenceUtil prefs = new SharedPreferenceUtil(getContext());
        Bundle args = getArguments();

        View header = view.findViewById(R.id.menuHeaderLinear);
        TextView nameText = view.findViewById(R.id.menuEventNameTxt);
        TextView durationText = view.findViewById(R.id.menuEventDurationTxt);
        // The eventName argument wins, and the stored event name shows only when that key is
        // missing or null. The duration defaults to an empty line.
        nameText.setText(args.getString("eventName", prefs.getEventName()));
        durationText.setText(args.getString("eventDuration", ""));
        // Empty stored colours leave the layout's own colours. The text colour applies to the name
        // and the duration together.
        if (!"".equals(prefs.getBgColor())) {
            header.setBackgroundColor(Color.parseColor(prefs.getBgColor()));
        }
        if (!"".equals(prefs.getBgTextColor())) {
            nameText.setTextColor(Color.parseColor(prefs.getBgTextColor()));
            durationText.setTextColor(Color.parseColor(prefs.getBgTextColor()));
        }

        // May be null if the argument is missing; it is passed on to the profile screen unchanged.
        final ArrayList<ProfileKeysModel> profileKeys = args.getParcelableArrayList("profileKeysList");
        view.findViewById(R.id.menuProfileTxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(profileKeys);
            }
        });
        view.findViewById(R.id.menuNotificationTxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifications open directly, without a login check.
                startActivity(new Intent(getContext(), ActivityNotification.class));
            }
        });

        ArrayList<MenuModel> subMenus = args.getParcelableArrayList("subMenuList");
        ArrayList<MenuModel> subItems = args.getParcelableArrayList("subItemList");
        ArrayList<MenuModel> menus = new ArrayList<>();
        // Either list may be absent, and an absent one adds nothing. The order is fixed: with 5
        // sub menus and 2 items, rows 0 to 4 are sub menus and rows 5 and 6 are items.
        if (subMenus != null) menus.addAll(subMenus);
        if (subItems != null) menus.addAll(subItems);
        RecyclerView recycler = view.findViewById(R.id.subMenuRecycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(new SubMenuAdapter(getContext(), menus,
                subItems != null ? subItems : new ArrayList<MenuModel>(),
                (SubmenuSelectListener) getActivity()));
        return view;
    }

    /** Opens the profile page with the signed-in user's name and e-mail; a guest is asked to log in. */
    private void openProfile(final ArrayList<ProfileKeysModel> profileKeys) {
        // Always sends the user token, even when it is empty, and the server's answer decides. A
        // 200 opens the profile with the returned name and e-mail; any other code opens login.
        SharedPreferenceUtil prefs = new SharedPreferenceUtil(getContext());
        RetrofitUtil.restAPIService.getProfile(prefs.getUserEventToken(), EtcUtil.getLocale(getContext())).enqueue(new Callback<ProfileResponseModel>() {
            @Override
            public void onResponse(Call<ProfileResponseModel> call, Response<ProfileResponseModel> response) {
                if (response.code() == 200) {
                    Intent profile = new Intent(getContext(), ActivityProfileEdit.class);
                    profile.putExtra("userName", response.body().getResult().getName());
                    // The e-mail travels under the extra key userId.
                    profile.putExtra("userId", response.body().getResult().getEmail());
                    profile.putParcelableArrayListExtra("profileKeysList", profileKeys);
                    startActivity(profile);
                } else {
                    startActivity(new Intent(getContext(), ActivityLogin.class));
                }
            }

            // A network failure does nothing: neither screen opens and no message shows.
            @Override
            public void onFailure(Call<ProfileResponseModel> call, Throwable t) {
            }
        });
    }
}
