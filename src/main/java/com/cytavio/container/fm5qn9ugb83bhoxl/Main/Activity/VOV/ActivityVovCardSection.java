/*
 * Shows the card-section screen at full window brightness without a title bar, then asynchronously
 * asks the server for the card-section list. The request sends the stored user event token when it
 * is non-empty, otherwise the event token, together with the device locale.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.VOV;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Activity.ActivityBase;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityVovCardSection extends ActivityBase {

    LinearLayout cardSectionLayout;
    SharedPreferenceUtil preferenceUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content; Android throws an
        // AndroidRuntimeException if the order is reversed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_vov_card_section);
        activity_type = ACTIVITY_VOV;
        preferenceUtil = new SharedPreferenceUtil(this);
        cardSectionLayout = (LinearLayout) findViewById(R.id.cardSectionLinear);

        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // A screenBrightness of 1 sets this window to full brightness while it is in front,
        // overriding the system setting; the range is 0 to 1, and a negative value means use the
        // system preference.
        layout.screenBrightness = 1F;
        getWindow().setAttributes(layout);
        getCardSectionList();
    }
    private void getCardSectionList() {
        String userToken = "";
        if(!"".equals(preferenceUtil.getUserEventToken())){
            userToken = preferenceUtil.getUserEventToken();
        } else {
            userToken = preferenceUtil.getEventToken();
        }
        Call<ResponseBody> call = RetrofitUtil.restAPIService.getCardSectionList(userToken, EtcUtil.getLocale(this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                response.code();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {

    }
}
