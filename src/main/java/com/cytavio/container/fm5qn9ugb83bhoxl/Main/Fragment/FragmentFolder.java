/*
 * Builds its whole view once in onCreateView from the arguments and the stored preferences, with
 * no network request. Theme colours come from SharedPreferenceUtil as strings for
 * Color.parseColor.
 */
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

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.DeepSubMenuAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ItemMenuModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * The "folder" menu type: the folder's title over its items ("subMenuList", put by ActivityMain
 * with "folderId"). A tap on an item opens it in ActivitySubMenu through DeepSubMenuAdapter.
 */
public class FragmentFolder extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder, container, false);
        SharedPreferenceUtil prefs = new SharedPreferenceUtil(getContext());

        TextView titleText = view.findViewById(R.id.folderTitleTxt);
        titleText.setText(getArguments().getString("title"));
        // An empty stored colour means none is set, and the layout's colour stays. A non-empty one
        // must be a form Color.parseColor accepts, such as #RRGGBB, or parseColor throws
        // IllegalArgumentException.
        if (!"".equals(prefs.getBgColor())) {
            titleText.setBackgroundColor(Color.parseColor(prefs.getBgColor()));
        }
        if (!"".equals(prefs.getBgTextColor())) {
            titleText.setTextColor(Color.parseColor(prefs.getBgTextColor()));
        }

        ArrayList<ItemMenuModel> items = getArguments().getParcelableArrayList("subMenuList");
        RecyclerView recycler = view.findViewById(R.id.folderMenuRecycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // A missing subMenuList gives the adapter an empty list, so the folder shows only its
        // title.
        recycler.setAdapter(new DeepSubMenuAdapter(getContext(), items != null ? items : new ArrayList<ItemMenuModel>()));
        return view;
    }
}
