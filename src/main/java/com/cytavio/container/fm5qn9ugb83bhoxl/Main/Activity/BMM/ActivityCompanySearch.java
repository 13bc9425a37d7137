/*
 * Shows a company search screen with an edit field, a button that empties it, and a result list
 * built by CompanySearchAdapter. The activity also implements CompanyCodeDialog.CodeInputListener.
 * It is passed to the adapter both as the context and as its second argument, so an entered code
 * comes back here through inputCode.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.BMM.CompanySearchAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Dialog.CompanyCodeDialog;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;

public class ActivityCompanySearch extends AppCompatActivity implements View.OnClickListener, CompanyCodeDialog.CodeInputListener {

    EditText searchEdit;
    TextView clearButton;

    RecyclerView resultRecycler;

    CompanySearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_search);

        searchEdit = (EditText) findViewById(R.id.bmmSearchEditText);
        clearButton = findViewById(R.id.searchClearTxtView);
        clearButton.setOnClickListener(this);

        resultRecycler = (RecyclerView) findViewById(R.id.companySearchResultRecyclerView);
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new CompanySearchAdapter(this, this);
        resultRecycler.setAdapter(searchAdapter);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchClearTxtView :
                // Passing null leaves the field showing empty text.
                searchEdit.setText(null);
                break;
        }
    }

    @Override
    public void inputCode(String code) {
        Log.e("companyCode", ""+code);
    }

}
