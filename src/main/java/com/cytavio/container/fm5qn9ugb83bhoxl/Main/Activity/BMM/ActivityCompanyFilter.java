/*
 * Shows a company filter screen with a close icon, a vertical list driven by CompanyFilterAdapter,
 * and a row of three tab views built at runtime inside a LinearLayout. onCreate binds the views,
 * sets up the list and then calls setTabView to add the tabs. The close icon returns through the
 * normal back action.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.BMM;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.BMM.CompanyFilterAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;

public class ActivityCompanyFilter extends AppCompatActivity implements View.OnClickListener {

    ImageView closeImage;
    LinearLayout tabLayout;
    RecyclerView filterRecycler;

    CompanyFilterAdapter filterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_filter);

        closeImage = findViewById(R.id.filterCloseImg);
        closeImage.setOnClickListener(this);
        // The close icon is tinted black whatever theme colours are stored.
        closeImage.setColorFilter(Color.BLACK);

        tabLayout = (LinearLayout) findViewById(R.id.filterTabLinear);
        filterRecycler = findViewById(R.id.companyFilterRecyclerView);

        filterRecycler.setLayoutManager(new LinearLayoutManager(this));
        filterAdapter = new CompanyFilterAdapter(this);
        filterRecycler.setAdapter(filterAdapter);

        setTabView();
    }

    /**
     * Inflates the item layout once per tab with attachToRoot false, so each view joins the row
     * only through the explicit addView, in loop order. Each tab's index, 0 to 2, is stored as its
     * view tag and appended to its label, giving "필터 0", "필터 1" and "필터 2" from left to right.
     */
    private void setTabView() {
        for(int i=0; i<3; i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_bmm_company_filter, tabLayout, false);
            TextView itemTitle = (TextView) itemView.findViewById(R.id.bmmCompanyItemTxtView);
            itemTitle.setText("필터 "+i);
            itemView.setTag(i);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            tabLayout.addView(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filterCloseImg :
                this.onBackPressed();
                break;
        }
    }

}
