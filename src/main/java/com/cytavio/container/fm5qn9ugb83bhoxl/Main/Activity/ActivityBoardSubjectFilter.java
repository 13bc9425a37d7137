/*
 * Lets the user pick board subjects to filter by and returns the choice as one comma-joined
 * string. The caller passes every subject name in "subjectList" and the current filter in
 * "filterSubject". onCreate turns them into filterModels, which the adapter renders and clickItem
 * toggles. Apply joins the selected subjects and finishes with RESULT_OK, close goes back without
 * a result, and reset rebuilds the models from the incoming filter.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.BoardSubjectFilterAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.BoardFilterSubjectSelectModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

public class ActivityBoardSubjectFilter extends AppCompatActivity implements View.OnClickListener,
        BoardSubjectFilterAdapter.BoardSubjectItemClickListener{

    ImageView closeImage;
    TextView resetTextView, applyButton;
    RecyclerView subjectRecycler;
    BoardSubjectFilterAdapter subjectAdapter;
    SharedPreferenceUtil prefUtil;
    ArrayList<String> subjectList = new ArrayList<>();
    ArrayList<String> selectedSubjects = new ArrayList<>();
    /**
     * filterModels is shared with the adapter by reference, so it is cleared and refilled in place
     * rather than replaced, and each change is followed by notifyDataSetChanged.
     */
    ArrayList<BoardFilterSubjectSelectModel> filterModels = new ArrayList<>();
    String filterSubject = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_subject_filter);
        prefUtil = new SharedPreferenceUtil(this);

        resetTextView = findViewById(R.id.resetTxt);
        resetTextView.setOnClickListener(this);
        closeImage = findViewById(R.id.filterCloseImg);
        closeImage.setOnClickListener(this);
        subjectRecycler = findViewById(R.id.boardSubjectFilterRecyclerView);
        subjectRecycler.setLayoutManager(new LinearLayoutManager(this));
        subjectAdapter = new BoardSubjectFilterAdapter(this, filterModels, this, prefUtil);
        subjectRecycler.setAdapter(subjectAdapter);
        applyButton = findViewById(R.id.filterApplyBtn);
        applyButton.setOnClickListener(this);
        // The stored key color tints the apply button's background through SRC_IN, and the label
        // uses the stored text color; Color.parseColor throws on a string it cannot parse.
        applyButton.getBackground().setColorFilter(Color.parseColor(prefUtil.getKeyColor()), PorterDuff.Mode.SRC_IN);
        applyButton.setTextColor(Color.parseColor(prefUtil.getBgTextColor()));


        subjectList = getIntent().getStringArrayListExtra("subjectList");
        filterSubject = getIntent().getStringExtra("filterSubject");
        Log.e("filterSubject", ""+filterSubject);
        if(filterSubject != null){
            // Example: an incoming "A,B" splits into "A" and "B" in selectedSubjects.
            String[] subjects = filterSubject.split(",");
            for(String subject : subjects)
                selectedSubjects.add(subject);
        }

        initSubjectViews();
    }

    private void initSubjectViews() {
        // Reset runs this too, so it restores the selection the caller passed in rather than
        // clearing every subject.
        filterModels.clear();
        for(String subject : subjectList){
            BoardFilterSubjectSelectModel model = new BoardFilterSubjectSelectModel();
            model.setSubject(subject);
            // A subject starts selected when the incoming filterSubject contains its text; with no
            // incoming filter every subject starts unselected.
            if(filterSubject != null && filterSubject.contains(subject))
                model.setSelected(true);
            else
                model.setSelected(false);
            filterModels.add(model);
        }
        subjectAdapter.notifyDataSetChanged();
    }

    private void sendFilterSubjects() {
        // Example: subjects A, B and C with A and C selected give "A,C". With none selected the
        // result is an empty string, and null comes back only when there are no subjects at all.
        if(filterModels.size() > 0){
            StringBuilder temp = new StringBuilder();
            for(int i=0 ; i<filterModels.size(); i++){
                BoardFilterSubjectSelectModel model = filterModels.get(i);
                if(model.isSelected()) {
                    if(temp.length() > 0){
                        temp.append(",");
                    }
                    temp.append(model.getSubject());
                }
            }
            filterSubject = temp.toString();
        }else{
            filterSubject = null;
        }
        Intent intent = new Intent();
        // The caller reads the chosen subjects from the "filterSubject" extra of this result
        // intent.
        intent.putExtra("filterSubject", filterSubject);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        int nId = view.getId();
        switch (nId) {
            case R.id.filterApplyBtn:
                sendFilterSubjects();
                break;
            case R.id.filterCloseImg:
                onBackPressed();
                break;
            case R.id.resetTxt:
                initSubjectViews();
                break;
        }
    }

    @Override
    public void clickItem(int position) {
        // A tap flips the selection of one subject, then the whole list is redrawn.
        if(filterModels.get(position).isSelected())
            filterModels.get(position).setSelected(false);
        else
            filterModels.get(position).setSelected(true);
        subjectAdapter.notifyDataSetChanged();
    }
}
