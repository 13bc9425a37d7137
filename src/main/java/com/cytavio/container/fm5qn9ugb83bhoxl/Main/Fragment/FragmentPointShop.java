/*
 * One RecyclerView serves all three tabs. A tab click swaps in that tab's adapter and a new layout
 * manager, then requests that tab's list. Each adapter holds one of the fragment's own lists,
 * which showList refills in place, so the adapters are created once and never rebuilt. The
 * fragment is also each adapter's callback, so a purchase, a voucher use or a coupon use comes
 * back here and reloads the tab it affects.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.CouponAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.PointShopAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Adapter.VoucherAdapter;
import com.cytavio.container.fm5qn9ugb83bhoxl.Main.Listener.BuyItemListener;
import com.cytavio.container.fm5qn9ugb83bhoxl.R;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.CouponItemResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.PointShopResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.PointShopResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VoucherResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VoucherResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.EtcUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.RetrofitUtil;
import com.cytavio.container.fm5qn9ugb83bhoxl.Util.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The point shop of one session: the user's points over three tabs, the shop's items (bought
 * through BuyItemListener), the user's vouchers and the user's coupons. Each tab loads its own
 * list when it is shown, and again after a purchase or use.
 */
public class FragmentPointShop extends Fragment implements BuyItemListener, PointShopAdapter.ImageLoadCompleteListener,
        VoucherAdapter.VoucherUseListener, CouponAdapter.CouponUseListener {
    Context context;

    RelativeLayout headerLayout;
    TextView titleText, pointText, noDataText;
    TextView shopTab, voucherTab, couponTab;
    RecyclerView recyclerView;

    PointShopAdapter shopAdapter;
    VoucherAdapter voucherAdapter;
    CouponAdapter couponAdapter;
    ArrayList<PointShopResultModel> shopItems = new ArrayList<>();
    ArrayList<VoucherResultModel> vouchers = new ArrayList<>();
    ArrayList<CouponItemResultModel> coupons = new ArrayList<>();

    SharedPreferenceUtil prefs;
    /**
     * Read once from the arguments. sessionId scopes only the shop list, because the voucher and
     * coupon requests take no session.
     */
    String sessionId = "", title = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pointshop, container, false);

        sessionId = getArguments().getString("sessionId");
        title = getArguments().getString("title");
        prefs = new SharedPreferenceUtil(context);

        headerLayout = view.findViewById(R.id.shopHeaderRelative);
        // The stored background colour is parsed here with no empty check, so it must hold a
        // colour string Color.parseColor accepts. The header text colour below may be empty, and
        // then the layout's colour stays.
        headerLayout.setBackgroundColor(Color.parseColor(prefs.getBgColor()));
        titleText = view.findViewById(R.id.headerTitleExpandTxtView);
        titleText.setText(title);
        pointText = view.findViewById(R.id.myPointTxtView);
        if(!"".equals(prefs.getHeaderTextColor())){
            titleText.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
            pointText.setTextColor(Color.parseColor(prefs.getHeaderTextColor()));
        }

        noDataText = view.findViewById(R.id.noDataShopTxtView);
        recyclerView = view.findViewById(R.id.recyclerShop);

        // The shop adapter gets this fragment twice, as BuyItemListener and as
        // ImageLoadCompleteListener. The voucher adapter also gets the preferences.
        shopAdapter = new PointShopAdapter(context, shopItems, this, this);
        voucherAdapter = new VoucherAdapter(context, vouchers, this, prefs);
        couponAdapter = new CouponAdapter(context, coupons, this);

        shopTab = view.findViewById(R.id.shopTabTxtView);
        voucherTab = view.findViewById(R.id.voucherTabTxtView);
        couponTab = view.findViewById(R.id.couponTabTxtView);
        shopTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab first shows its previous contents, which stay until the new response
                // refills them. On the first click that list is still empty.
                showTab(shopTab, shopAdapter, new GridLayoutManager(context, 2));
                getShopData();
            }
        });
        voucherTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(voucherTab, voucherAdapter, new GridLayoutManager(context, 2));
                getVoucherData();
            }
        });
        couponTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coupons use a single linear column, while the shop and voucher tabs use
                // two-column grids.
                showTab(couponTab, couponAdapter, new LinearLayoutManager(context));
                getCouponData();
            }
        });

        // performClick runs the shop tab's listener, so the shop tab is selected and its data
        // requested before the view is even returned.
        shopTab.performClick();
        return view;
    }

    /** The chosen tab's text takes the key colour, and its list goes into the one RecyclerView. */
    private void showTab(TextView tab, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        for(TextView each : new TextView[]{shopTab, voucherTab, couponTab}){
            // All three tabs go back to the default colour before one is highlighted, so exactly
            // one tab shows the key colour.
            each.setTextColor(ContextCompat.getColor(context, R.color.shop_tab_text));
        }
        tab.setTextColor(Color.parseColor(prefs.getKeyColor()));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Hidden on every switch and shown again only by showList, after a response for the new
        // tab arrives.
        noDataText.setVisibility(View.GONE);
    }

    /** Members call with their own event token, guests with the event's. */
    private String eventToken() {
        return "".equals(prefs.getUserEventToken()) ? prefs.getEventToken() : prefs.getUserEventToken();
    }

    private void getShopData() {
        RetrofitUtil.restAPIService.getPointShopList(eventToken(), EtcUtil.getLocale(context), sessionId).enqueue(new Callback<PointShopResponseModel>() {
            @Override
            public void onResponse(Call<PointShopResponseModel> call, Response<PointShopResponseModel> response) {
                // isAdded drops a reply that arrives after the fragment has left its activity,
                // since getString and the views need it attached. A non-200 reply changes nothing.
                if(response.code() == 200 && isAdded()) {
                    // The point count is formatted into the shop_my_point string and refreshes
                    // only with the shop tab.
                    pointText.setText(getString(R.string.shop_my_point, response.body().getPoint()));
                    showList(shopItems, response.body().getResult(), shopAdapter);
                }
            }

            @Override
            public void onFailure(Call<PointShopResponseModel> call, Throwable t) {
                Log.e("Err", "" + t.getMessage());
            }
        });
    }

    private void getVoucherData() {
        RetrofitUtil.restAPIService.getVoucherList(eventToken(), EtcUtil.getLocale(context)).enqueue(new Callback<VoucherResponseModel>() {
            @Override
            public void onResponse(Call<VoucherResponseModel> call, Response<VoucherResponseModel> response) {
                if(response.code() == 200 && isAdded()) {
                    showList(vouchers, response.body().getResult(), voucherAdapter);
                }
            }

            @Override
            public void onFailure(Call<VoucherResponseModel> call, Throwable t) {
                Log.e("Err", "" + t.getMessage());
            }
        });
    }

    private void getCouponData() {
        RetrofitUtil.restAPIService.getCouponList(eventToken(), EtcUtil.getLocale(context)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.code() == 200 && isAdded()) {
                    List<CouponItemResultModel> result = null;
                    try {
                        // The coupon reply is parsed by hand: the result array is cut out with
                        // org.json and read into a typed list through Gson's TypeToken.
                        String list = new JSONObject(response.body().string()).getJSONArray("result").toString();
                        result = new Gson().fromJson(list, new TypeToken<ArrayList<CouponItemResultModel>>(){}.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showList(coupons, result, couponAdapter);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Err", "" + t.getMessage());
            }
        });
    }

    /** Refills the shown list in place; the no-data text shows when it is empty. */
    private <T> void showList(List<T> shown, List<T> result, RecyclerView.Adapter adapter) {
        // Clearing before adding means old rows never mix with new ones, and a null result leaves
        // the list empty. For example, 3 old vouchers and a reply with 0 leave 0 rows and show the
        // no-data text.
        shown.clear();
        if(result != null) {
            shown.addAll(result);
        }
        adapter.notifyDataSetChanged();
        noDataText.setVisibility(shown.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void buyItem(String itemId) {
        // A purchase always uses the member's own token, not eventToken()'s guest fallback, so a
        // guest sends an empty token.
        RetrofitUtil.restAPIService.buyShopItem(prefs.getUserEventToken(), EtcUtil.getLocale(context), itemId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a non-200 reply shows the failure toast; a success is silent.
                if(response.code() != 200) {
                    Toast.makeText(context, R.string.shop_buy_fail, Toast.LENGTH_SHORT).show();
                }
                // The shop reloads either way, so the point total and the item list come from the
                // server after every attempt.
                getShopData();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only logs: no toast and no reload.
                Log.e("Err", "" + t.getMessage());
            }
        });
    }

    @Override
    public void doUseVoucher(String voucherId) {
        RetrofitUtil.restAPIService.useVoucher(prefs.getUserEventToken(), EtcUtil.getLocale(context), voucherId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Vouchers reload whatever the status code, so a used voucher's new state comes
                // from the server.
                getVoucherData();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Err", "" + t.getMessage());
            }
        });
    }

    @Override
    public void couponUse() {
        // The coupon adapter reports a use without an id. No request is made here; the coupon list
        // just reloads.
        getCouponData();
    }

    @Override
    public void loadComplete(String result) {
        // Only logs the adapter's image-load report; nothing in the UI depends on it.
        Log.d("shopImage", result);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored before onCreateView, which needs it for the preferences and the adapters.
        this.context = context;
    }
}
