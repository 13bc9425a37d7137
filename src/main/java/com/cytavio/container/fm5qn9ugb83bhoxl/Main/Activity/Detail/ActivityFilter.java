/*
 * Builds one checkbox per place name from the "placeList" extra, in list order, and colours the
 * apply button with the stored key colours when they are set. Apply walks the checkboxes by index,
 * maps each checked one back to placeList at the same index, and returns them with RESULT_OK.
 * Close goes back without setting a result.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.Detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * Lets the user pick places from the "placeList" extra. Apply returns the picked ones as the
 * "filteredPlaceList" extra with RESULT_OK (an empty list means no filter).
 */
public class ActivityFilter extends AppCompatActivity implements View.OnClickListener {

    LinearLayout placeLayout;
    TextView applyButton;
    /**
     * Starts empty, so a missing extra gives a screen with no checkboxes, and Apply then returns
     * an empty list.
     */
    ArrayList<String> placeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        SharedPreferenceUtil prefUtil = new SharedPreferenceUtil(this);

        findViewById(R.id.filterCloseImg).setOnClickListener(this);
        applyButton = findViewById(R.id.filterApplyBtn);
        applyButton.setOnClickListener(this);
        // An empty stored colour means none was set, so the drawable keeps its own colour. SRC_IN
        // tints the background while keeping its shape.
        if (!"".equals(prefUtil.getKeyColor())) {
            applyButton.getBackground().setColorFilter(Color.parseColor(prefUtil.getKeyColor()), PorterDuff.Mode.SRC_IN);
        }
        if (!"".equals(prefUtil.getKeyTextColor())) {
            applyButton.setTextColor(Color.parseColor(prefUtil.getKeyTextColor()));
        }

        if (getIntent().getStringArrayListExtra("placeList") != null) {
            placeList = getIntent().getStringArrayListExtra("placeList");
        }
        placeLayout = findViewById(R.id.filterPlaceLinear);
        // The checkboxes follow placeList order, and that order is what lets onClick map a child
        // index back to a place.
        for (String place : placeList) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(place);
            placeLayout.addView(checkBox);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filterApplyBtn:
                ArrayList<String> filtered = new ArrayList<>();
                // Child i is taken to match placeList.get(i), so the layout must hold nothing but
                // these checkboxes. For example, with places [A, B, C] and only the second box
                // checked, the result is [B].
                for (int i = 0; i < placeLayout.getChildCount(); i++) {
                    if (((CheckBox) placeLayout.getChildAt(i)).isChecked()) {
                        filtered.add(placeList.get(i));
                    }
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("filteredPlaceList", filtered);
                // If nothing is checked, an empty list still comes back with RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.filterCloseImg:
                // Closing calls no setResult, so the caller receives RESULT_CANCELED.
                onBackPressed();
                break;
        }
    }
}
