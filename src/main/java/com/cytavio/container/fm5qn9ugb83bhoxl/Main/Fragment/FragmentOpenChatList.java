/*
 * Loads the first page of open channels and shows them in a recycler whose adapter shares the
 * openChannels list. The query runs once per view creation, and the callback appends the page and
 * tells the adapter to redraw.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sendbird.android.OpenChannel;
import com.sendbird.android.OpenChannelListQuery;
import com.sendbird.android.SendBirdException;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.Chatting.OpenChatRecyclerAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentOpenChatList extends Fragment {
    RecyclerView openChatRecycler;
    OpenChatRecyclerAdapter openChatAdapter;
    ArrayList<OpenChannel> openChannels = new ArrayList<>();

    SharedPreferenceUtil prefUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prefUtil = new SharedPreferenceUtil(getActivity());

        View openChatView = inflater.inflate(R.layout.fragment_open_chat_list, container, false);

        openChatRecycler = openChatView.findViewById(R.id.openChatRecycler);
        openChatRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter reads openChannels directly, so later additions show up after
        // notifyDataSetChanged.
        openChatAdapter = new OpenChatRecyclerAdapter(getActivity(), openChannels, prefUtil);
        openChatRecycler.setAdapter(openChatAdapter);

        // Only the first page from next() is loaded. The fragment outlives its view on the back
        // stack, so openChannels is emptied before the page is appended.
        openChannels.clear();
        OpenChannelListQuery openChannelListQuery = OpenChannel.createOpenChannelListQuery();
        openChannelListQuery.next(new OpenChannelListQuery.OpenChannelListQueryResultHandler() {
            @Override
            public void onResult(List<OpenChannel> list, SendBirdException e) {
                // On error the list stays empty and the recycler shows no rows.
                if(e != null) {
                    Log.e("Err OpenChannel", "" + e.getMessage());
                    return;
                }

                Log.e("OpenChatSize", "" + list.size());
                // An empty page skips the notify, so the cleared list is shown as it is.
                if(list.size() > 0) {
                    for(OpenChannel channel : list) {
                        openChannels.add(channel);
                    }

                    openChatAdapter.notifyDataSetChanged();
                }
            }
        });

        return openChatView;
    }
}
