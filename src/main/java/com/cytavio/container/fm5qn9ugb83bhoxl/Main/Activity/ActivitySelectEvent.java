/*
 * Loads the event list for the current token and shows it in two recycler lists: the events the
 * user has already joined, which are hidden when there are none, and the app's events. onCreate
 * turns the four container colours into "#RRGGBB" strings, wires the three text buttons and both
 * adapters, then calls loadEvents. The callback of loadEvents refills the shared events and
 * joinedEvents lists in place, so the adapters built on those lists only need a notify. onClick
 * passes the colour strings, and for search the loaded events, on to the next screen. Both
 * adapters report a tapped event back through accessToEventRoom.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Login.ActivitySignupIntro;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.EventListAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.MyJoinedEventAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Listener.ForceLoginListener;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.EventInfoModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.EventListResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.ParsingEvent;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Event selection, shown when no event is stored: the user's joined event, the app's events, a
 * name search (ActivityEventSearch), a private-event code entry (ActivityInputCode) and the way
 * to log in or sign up (ActivitySignupIntro, "from" = "selectEvent"). A tap
 * on an event joins it through ParsingEvent. The screens use the container's own colours.
 */
public class ActivitySelectEvent extends AppCompatActivity implements ForceLoginListener, View.OnClickListener {

    SharedPreferenceUtil prefUtil;
    String containerBgColor, containerBgTextColor, containerKeyColor, containerKeyTextColor;
    /**
     * Both lists are created once and are only ever cleared and refilled, never replaced, because
     * the adapters hold references to these exact instances.
     */
    ArrayList<EventInfoModel> events = new ArrayList<>();
    ArrayList<EventInfoModel> joinedEvents = new ArrayList<>();
    EventListAdapter eventAdapter;
    MyJoinedEventAdapter joinedAdapter;
    RecyclerView joinedRecycler;
    TextView joinedLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_event);
        prefUtil = new SharedPreferenceUtil(this);

        // The colours must be resolved before the status bar is coloured, because the status-bar
        // step parses containerBgColor.
        containerBgColor = colorString(R.color.container_bg);
        containerBgTextColor = colorString(R.color.container_bg_text);
        containerKeyColor = colorString(R.color.container_key);
        containerKeyTextColor = colorString(R.color.container_key_text);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(containerBgColor));
        }
        findViewById(R.id.selectEventCodeTxt).setOnClickListener(this);
        findViewById(R.id.selectEventSearchTxt).setOnClickListener(this);
        findViewById(R.id.selectEventLoginTxt).setOnClickListener(this);

        joinedLabel = findViewById(R.id.joinedEventLabel);
        joinedRecycler = findViewById(R.id.joinedEventRecycler);
        joinedRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The activity itself is passed as the listener, so a tap in either list ends in
        // accessToEventRoom.
        joinedAdapter = new MyJoinedEventAdapter(this, joinedEvents, this);
        joinedRecycler.setAdapter(joinedAdapter);

        RecyclerView eventRecycler = findViewById(R.id.eventListRecycler);
        eventRecycler.setLayoutManager(new LinearLayoutManager(this));
        eventAdapter = new EventListAdapter(this, events, this);
        eventRecycler.setAdapter(eventAdapter);

        // The list is loaded only here, once per creation of the activity.
        loadEvents();
    }

    /** The other screens take the container's colours as "#RRGGBB" strings. */
    private String colorString(int colorRes) {
        // Masking with 0xFFFFFF drops the alpha byte, so an ARGB value of 0xFF336699 becomes
        // 0x336699 and formats as "#336699". %06X pads with zeros, so 0xFF0000FF gives "#0000FF"
        // rather than "#FF".
        return String.format("#%06X", 0xFFFFFF & getResources().getColor(colorRes));
    }

    /**
     * A signed-in user's token shows their joined events too; otherwise the guest token that
     * ActivityIntro hands over (or stored) is used.
     */
    private void loadEvents() {
        String token = prefUtil.getUserToken();
        // An empty user token means no one is signed in. In that case the "guestToken" intent
        // extra is used when present, and the stored guest token otherwise.
        if ("".equals(token)) {
            token = getIntent().getStringExtra("guestToken") != null ? getIntent().getStringExtra("guestToken") : prefUtil.getGuestToken();
        }
        RetrofitUtil.restAPIService.getEventList(token, EtcUtil.getLocale(this)).enqueue(new Callback<EventListResponseModel>() {
            @Override
            public void onResponse(Call<EventListResponseModel> call, Response<EventListResponseModel> response) {
                // Only HTTP 200 refills the lists. Any other status, or a transport failure,
                // leaves the previous contents in place and shows the network toast.
                if (response.code() == 200) {
                    events.clear();
                    events.addAll(response.body().getEventList());
                    joinedEvents.clear();
                    // The joined list may be absent from the response, so it is added only when
                    // present. When it stays empty, its label and list are hidden.
                    if (response.body().getJoinedEventList() != null) {
                        joinedEvents.addAll(response.body().getJoinedEventList());
                    }
                    // For example, 2 joined events give VISIBLE and 0 give GONE, which also
                    // removes the section's space from the layout.
                    int joinedVisibility = joinedEvents.size() > 0 ? View.VISIBLE : View.GONE;
                    joinedLabel.setVisibility(joinedVisibility);
                    joinedRecycler.setVisibility(joinedVisibility);
                    eventAdapter.notifyDataSetChanged();
                    joinedAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(ActivitySelectEvent.this, R.string.alert_network_contents, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EventListResponseModel> call, Throwable t) {
                Toast.makeText(ActivitySelectEvent.this, R.string.alert_network_contents, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectEventSearchTxt:
                Intent search = new Intent(this, ActivityEventSearch.class);
                // Hands over the events as loaded so far. If the response has not arrived yet,
                // this is an empty list.
                search.putParcelableArrayListExtra("eventList", events);
                search.putExtra("containerBgColor", containerBgColor);
                search.putExtra("containerBgTextColor", containerBgTextColor);
                startActivity(search);
                break;
            case R.id.selectEventCodeTxt:
                // The code screen also receives the key colours, while the search screen receives
                // only the background ones.
                Intent code = new Intent(this, ActivityInputCode.class);
                code.putExtra("containerBgColor", containerBgColor);
                code.putExtra("containerBgTextColor", containerBgTextColor);
                code.putExtra("containerKeyColor", containerKeyColor);
                code.putExtra("containerKeyTextColor", containerKeyTextColor);
                startActivity(code);
                break;
            case R.id.selectEventLoginTxt:
                startActivity(new Intent(this, ActivitySignupIntro.class).putExtra("from", "selectEvent"));
                break;
        }
    }

    @Override
    public void accessToEventRoom(String eventId) {
        // A tap in the joined list and a tap in the full list both go through the same join call.
        new ParsingEvent(this, eventId).joinEvent();
    }
}
