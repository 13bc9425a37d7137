/*
 * Shows a searchable list of events handed in by the screen that started it. The full list and the
 * colors come from intent extras. Each keystroke rebuilds filteredEvents from allEvents with a
 * case-insensitive substring match on the event name, then refreshes the adapter, which holds that
 * same list object. A chosen event arrives through accessToEventRoom, which passes its id to
 * ParsingEvent.joinEvent. A Firebase push token is fetched in the background into pushToken.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.EventListAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Listener.ForceLoginListener;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.EventInfoModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.ParsingEvent;

import java.util.ArrayList;

/**
 * ForceLoginListener is implemented so this activity can be handed to the adapter as its listener.
 */
public class ActivityEventSearch extends AppCompatActivity implements ForceLoginListener {
    // 행사 리스트 레이아웃 참조 객체
    RecyclerView eventRecycler;
    // 행사 리스트 어댑터
    EventListAdapter eventAdapter;
    // 검색 텍스트와 아이콘을 감싸는 레이아웃
    LinearLayout searchBarLayout;
    // 검색 아이콘
    ImageView searchIcon;
    // 검색 텍스트
    EditText searchEditText;
    // 돌아가기 버튼 텍스트
    TextView goBackText;
    // 검색 결과가 없을 경우 출력하는 텍스트
    TextView resultText;
    // 컨테이너 색상 및 텍스트 색상
    String bgColor, textColor;
    // 푸시토큰 수신 스트링
    String pushToken = "";

    // 모든 행사 정보
    ArrayList<EventInfoModel> allEvents = new ArrayList<>();
    // 걸러진 행사 정보
    ArrayList<EventInfoModel> filteredEvents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_search);

        // 풀 행사리스트 받아오기
        allEvents = getIntent().getParcelableArrayListExtra("eventList");

        // 푸시토큰 가져오기
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // Runs asynchronously, so pushToken keeps its initial value until this
                        // callback has fired.
                        pushToken = task.getResult().getToken();
                    }
                });

        // 검색 레이아웃 설정
        searchBarLayout = findViewById(R.id.searchBarLinear);

        // 컨테이너 색상 및 텍스트 색상 설정
        bgColor = getIntent().getStringExtra("containerBgColor");
        // Both color extras must be strings Color.parseColor accepts, because they are parsed
        // below for the status bar, the search bar and the back text.
        textColor = getIntent().getStringExtra("containerBgTextColor");

        // 기기 OS 버전에 따라 상태바 색상 설정
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(Color.parseColor(bgColor));
        }

        // 바 바탕 색상변경
        searchBarLayout.getBackground().setColorFilter(Color.parseColor(bgColor), PorterDuff.Mode.SRC_IN);

        // 리사이클러 설정
        eventRecycler = findViewById(R.id.eventSearchRecycler);

        // 검색 아이콘 설정
        searchIcon = findViewById(R.id.eventSearchIcon);
        searchIcon.setColorFilter(Color.parseColor("#A5A5A5"), PorterDuff.Mode.SRC_IN);

        // 검색 텍스트 설정
        searchEditText = findViewById(R.id.eventSearchEditText);

        // 결과없음 텍스트 설정
        resultText = findViewById(R.id.txtResult);

        // 돌아가기 버튼 설정
        goBackText = findViewById(R.id.goBackTxt);
        goBackText.setTextColor(Color.parseColor(textColor));
        goBackText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 리사이클러 레이아웃 설정
        eventRecycler.setLayoutManager(new LinearLayoutManager(this));

        // 행사 리스트 어댑터 설정
        eventAdapter = new EventListAdapter(this, filteredEvents, this);
        eventRecycler.setAdapter(eventAdapter);

        // 검색시 설정
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // 검색할 때마다 filteredEvents 클리어
                filteredEvents.clear();

                if(s.length() > 0){

                    for(EventInfoModel event : allEvents){
                        // Both sides are lower-cased before the contains test, so the query "con"
                        // matches a name such as "Annual Conference".
                        if(event.getName().toLowerCase().contains(s.toString().toLowerCase())){
                            filteredEvents.add(event);
                        }
                    }
                }else{
                    filteredEvents.clear();
                    Log.e("searchList", filteredEvents.size() + "");
                }

                // With no matches, the text depends on the query. A non-empty query shows the
                // no-result message; an empty field shows the search hint with an empty list.
                if(filteredEvents.size() > 0){
                    resultText.setVisibility(View.GONE);
                }else{
                    resultText.setVisibility(View.VISIBLE);
                    if(s.length() > 0){
                        resultText.setText(R.string.find_event_by_name_none);
                    }else{
                        resultText.setText(R.string.find_event_by_name_hint);
                    }
                }

                // Needed because the list was changed in place; without this call the RecyclerView
                // keeps showing stale rows.
                eventAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void accessToEventRoom(String eventId) {
        // Builds a ParsingEvent from this activity and the chosen id and starts the join from
        // there.
        ParsingEvent event = new ParsingEvent(this, eventId);
        event.joinEvent();
    }
}
