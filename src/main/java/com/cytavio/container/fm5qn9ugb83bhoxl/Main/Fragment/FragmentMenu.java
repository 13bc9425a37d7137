package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.SubMenuAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Listener.SubmenuSelectListener;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.MenuModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * The deep-menu tab: the event's name and duration over the menus that did not fit in the bottom
 * bar ("subMenuList", with the "item" menus as "subItemList"). A pick goes to the host activity,
 * ActivityMain, as SubmenuSelectListener.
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
        nameText.setText(args.getString("eventName", prefs.getEventName()));
        durationText.setText(args.getString("eventDuration", ""));
        if (!"".equals(prefs.getBgColor())) {
            header.setBackgroundColor(Color.parseColor(prefs.getBgColor()));
        }
        if (!"".equals(prefs.getBgTextColor())) {
            nameText.setTextColor(Color.parseColor(prefs.getBgTextColor()));
            durationText.setTextColor(Color.parseColor(prefs.getBgTextColor()));
        }

        ArrayList<MenuModel> subMenus = args.getParcelableArrayList("subMenuList");
        ArrayList<MenuModel> subItems = args.getParcelableArrayList("subItemList");
        RecyclerView recycler = view.findViewById(R.id.subMenuRecycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(new SubMenuAdapter(getContext(),
                subMenus != null ? subMenus : new ArrayList<MenuModel>(),
                subItems != null ? subItems : new ArrayList<MenuModel>(),
                (SubmenuSelectListener) getActivity()));
        return view;
    }
}
