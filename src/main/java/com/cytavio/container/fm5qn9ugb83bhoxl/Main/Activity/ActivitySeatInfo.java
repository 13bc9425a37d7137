/*
 * Collects a seat as three text fields that share one TextWatcher. Every edit re-checks all three
 * fields and sets the Enter button's tint and enabled state together, so the button's look always
 * matches whether it can be pressed. Pressing Enter stores the three strings as a SeatList in the
 * SettingModule singleton, returns RESULT_OK and finishes. Back only calls onBackPressed.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.SettingModule;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.SeatList;

/**
 * Seat entry screen for section, line and seat number. Enter stays disabled until the fields are
 * filled and, when pressed, shows the seat in a toast, keeps it and closes.
 */
public class ActivitySeatInfo extends AppCompatActivity implements View.OnClickListener {

    ImageView backButton;
    Button enterButton;
    LinearLayout sectionLayout, lineLayout, seatNumberLayout;
    EditText sectionEdit, lineEdit, seatNumberEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_seat_info);

        backButton = findViewById(R.id.backBtnImgView);
        backButton.setOnClickListener(this);

        enterButton = findViewById(R.id.enterSeatBtn);
        enterButton.setOnClickListener(this);

        sectionLayout = findViewById(R.id.sectionLinear);
        // Alpha 20 out of 255 leaves the field backgrounds faintly tinted.
        sectionLayout.getBackground().setAlpha(20);

        lineLayout = findViewById(R.id.lineLinear);
        lineLayout.getBackground().setAlpha(20);

        seatNumberLayout = findViewById(R.id.seatNumberLinear);
        seatNumberLayout.getBackground().setAlpha(20);

        // Grey tint and disabled until input makes the button usable.
        enterButton.getBackground().setColorFilter( Color.parseColor("#A5A5A5"), PorterDuff.Mode.SRC_IN);
        // The button starts disabled because all three fields are empty at launch, and the watcher
        // does not run until some text changes.
        enterButton.setEnabled(false);

        sectionEdit = findViewById(R.id.sectionEditText);

        lineEdit = findViewById(R.id.lineEditText);

        seatNumberEdit = findViewById(R.id.seatNumberEditText);

        // One shared instance serves all three fields, so it reads every field directly and
        // ignores which field raised the event (the CharSequence s).
        TextWatcher seatWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Only this callback acts. The before and after callbacks stay empty because the check
            // needs the current text only.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // All three fields are watched, and each change checks all of them.
                if ((sectionEdit.getText().toString().length() > 0 && lineEdit.getText().toString().length() > 0) &&
                        (!"".equals(sectionEdit.getText().toString()) && !"".equals(lineEdit.getText().toString()))){

                    // The outer test passes only when section and line each hold at least one
                    // character, and this test adds the seat number. Whitespace counts, so a field
                    // holding just "  " passes.
                    if (seatNumberEdit.getText().length() > 0){

                        // Red tint together with enabled, used only when all three fields are
                        // non-empty.
                        enterButton.getBackground().setColorFilter( getResources().getColor(R.color.inactive_red), PorterDuff.Mode.SRC_IN);
                        enterButton.setEnabled(true);

                    } else {

                        enterButton.getBackground().setColorFilter( Color.parseColor("#A5A5A5"), PorterDuff.Mode.SRC_IN);
                        enterButton.setEnabled(false);

                    }

                } else {

                    // Section or line is empty, so the seat number does not matter.
                    enterButton.getBackground().setColorFilter( Color.parseColor("#A5A5A5"), PorterDuff.Mode.SRC_IN);
                    enterButton.setEnabled(false);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        sectionEdit.addTextChangedListener(seatWatcher);
        lineEdit.addTextChangedListener(seatWatcher);
        seatNumberEdit.addTextChangedListener(seatWatcher);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.backBtnImgView:

                // No result was set on this path, so the caller receives RESULT_CANCELED unless
                // onBackPressed is overridden.
                onBackPressed();

                break;

            case R.id.enterSeatBtn:

                // The parts are joined with no separator, e.g. "A", "3", "12" shows "A312".
                Toast.makeText(this, sectionEdit.getText().toString() + lineEdit.getText().toString() + seatNumberEdit.getText().toString()  , Toast.LENGTH_SHORT).show();
                // The seat goes to SettingModule, where the card section screens read it.
                SettingModule.getInstance().setSeatList(new SeatList(sectionEdit.getText().toString(), lineEdit.getText().toString(), seatNumberEdit.getText().toString()));
                // The result carries no data Intent. Only the code tells the caller that a seat
                // was stored.
                setResult(RESULT_OK);
                finish();

                break;

        }

    }

}
