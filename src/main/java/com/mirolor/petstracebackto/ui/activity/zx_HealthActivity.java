/*
 * Shows a pet's health page: profile fields, a temperature line chart and a list of temperature
 * records. The intent's "key" extra picks the path. Key 1 with serialized pet data posts by uid on
 * a background thread and hands the raw body to the main-thread handler as message 1, which fills
 * the list with HealthAdapter. Key 2 posts by chipId as message 2, while the Rx call in
 * getPetsTemperature draws the chart and fills the list with HealthScanAdapter. Each area swaps
 * between its view and its placeholder (empty_layout for the chart, null_recycler for the list).
 */
package com.mirolor.petstracebackto.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mirolor.petstracebackto.R;
import com.mirolor.petstracebackto.adapter.HealthAdapter;
import com.mirolor.petstracebackto.adapter.HealthScanAdapter;
import com.mirolor.petstracebackto.base.MyActivity;
import com.mirolor.petstracebackto.base.MyDataObsever;
import com.mirolor.petstracebackto.bean.HealthBean;
import com.mirolor.petstracebackto.bean.HealthScanBean;
import com.mirolor.petstracebackto.bean.PetsInfoBean;
import com.mirolor.petstracebackto.bean.TemperatureInfoBean;
import com.mirolor.petstracebackto.helper.HttpUtils;
import com.mirolor.petstracebackto.helper.MyAndroidChart.TemperatureUtilsTool;
import com.mirolor.petstracebackto.helper.SPUtils;
import com.mirolor.petstracebackto.helper.ToastUtil;
import com.mirolor.petstracebackto.helper.view.MyLineChart;
import com.mirolor.polymerization.api.ApiService;
import com.mirolor.polymerization.api.ApiUrl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class zx_HealthActivity extends MyActivity {

    @BindView(R.id.health_petname_tv)
    TextView healthPetnameTv;
    @BindView(R.id.health_phone_tv)
    TextView healthPhoneTv;
    @BindView(R.id.health_familyhead_tv)
    TextView healthFamilyheadTv;
    @BindView(R.id.health_chipnumber_tv)
    TextView healthChipnumberTv;
    @BindView(R.id.health_heat_tv)
    TextView healthHeatTv;
    @BindView(R.id.health_head_iv)
    ImageView healthHeadIv;
    @BindView(R.id.pdf_line_chart)
    MyLineChart pdf_line_chart;
    @BindView(R.id.lc_empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.tv_rv_title)
    TextView rv_title;
    @BindView(R.id.ll_recycler_null)
    LinearLayout null_recycler;

    /**
     * Pet profile taken from the intent's "data" extra. It stays null unless key is 1 and the
     * extra casts to this type.
     */
    private PetsInfoBean.DataBean pets_info;
    private MyLineChart myLineChart;
    private RecyclerView recyclerView;
    /**
     * Raw list of rows shared by the handler (message 1) and getPetsTemperature. Each of them
     * replaces it with the rows of its own reply.
     */
    private ArrayList list;
    private String pets_id = "";
    private String chipId;
    /**
     * Value of the intent's "key" extra, defaulting to 0 when absent. Only 1 and 2 start any
     * request.
     */
    private int key;
    /**
     * The handler is built without an explicit looper, so it uses the thread that constructs the
     * activity, which is the main thread. That is why the OkHttp callbacks post their raw bodies
     * here rather than touching views themselves.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 carries the reply to netWork. The old list is cleared first, then replaced
            // by the parsed rows.
            if (msg.what == 1) {
                if (list != null) {
                    list.clear();
                }
                String responseText = (String) msg.obj;
                HealthBean healthBean = null;
                try {
                    healthBean = new Gson().fromJson(responseText, HealthBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // The list stays null when the JSON could not be parsed or has no rows field. Both
                // cases fall through to the placeholder below.
                list = healthBean == null ? null : healthBean.getRows();
                if (list != null) {
                    // For example, a reply with 3 rows shows the RecyclerView with a fresh
                    // HealthAdapter. A reply with 0 rows hides it and shows null_recycler instead.
                    if (list.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        null_recycler.setVisibility(View.GONE);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(zx_HealthActivity.this, LinearLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        HealthAdapter mAdapter = new HealthAdapter(zx_HealthActivity.this, list);
                        recyclerView.setAdapter(mAdapter);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        null_recycler.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    null_recycler.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == 2) {
                // The list may already show the chip's readings from getPetsTemperature: kept.
                String responseText = (String) msg.obj;
                // A body that is not valid JSON for HealthScanBean is only logged here.
                try {
                    new Gson().fromJson(responseText, HealthScanBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zx__health;
    }

    @Override
    protected int getTitleId() {
        return R.id.health_title;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recyclerView is assigned in initView, so initView must have run by the time
        // super.onCreate returns.
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The header is filled only when pet data arrived, which happens only on the key 1 path.
        // With key 2 these views keep their layout text.
        if (pets_info != null) {
            healthPetnameTv.setText(pets_info.getName());
            healthPhoneTv.setText(pets_info.getPhonenumber());
            healthFamilyheadTv.setText(pets_info.getParentUser());
            healthChipnumberTv.setText(pets_info.getChipNum());
            healthHeatTv.setText(pets_info.getTemp());
            Glide.with(this).load(pets_info.getImage()).into(healthHeadIv);
        }
    }

    @Override
    protected void initView() {
        // Fills every @BindView field through zx_HealthActivity_ViewBinding. This must precede the
        // findViewById calls and any request callback that touches those views.
        ButterKnife.bind(this);
        recyclerView = findViewById(R.id.health_rv);
        // Same id as the bound pdf_line_chart, so both fields refer to one chart view.
        myLineChart = findViewById(R.id.pdf_line_chart);
        Intent intent = getIntent();
        if (intent != null) {
            key = intent.getIntExtra("key", 0);
            if (key == 1) {
                // On this path the "chipId" extra only goes into pets_id. The list request uses
                // the uid from pets_info instead.
                pets_id = intent.getStringExtra("chipId");
                try {
                    // A missing extra or a failed cast leaves pets_info null, and then no list
                    // request is made.
                    pets_info = (PetsInfoBean.DataBean) intent.getSerializableExtra("data");
                } catch (Exception e) {
                }
                if (pets_info != null) {
                    netWork();
                }
            } else if (key == 2) {
                // Key 2 needs a "chipId" string extra, because toString is called on it directly.
                chipId = intent.getStringExtra("chipId").toString();
                scanNetWork();
            }
        }

        // The chart request is chosen apart from the list request. Key 2 queries by chipId and
        // retitles the list, while every other key queries by the uid in pets_info, if there is one.
        if (key == 2) {
            getPetsTemperature();
            rv_title.setText("温度详情");
        } else if (pets_info != null) {
            // pets_info is read from the intent only for key 1, so this chart request runs only on
            // that path.
            getPetsTem();
        }

    }

    /**
     * Requests the chart data by the pet's uid, sent as the JSON body {"keyword": uid}. Must only
     * run once pets_info is set.
     */
    private void getPetsTem() {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", pets_info.getUid());
        RxHttpUtils
                .createApi(ApiService.class)
                .getPetsTem(new Gson().toJson(params))
                .compose(Transformer.switchSchedulers())
                .subscribe(new MyDataObsever<TemperatureInfoBean>() {
                    @Override
                    protected void onSuccess(TemperatureInfoBean data) {
                        // Only code 200 with at least one row draws the chart. Any other code, or
                        // 200 with no rows, shows the server's msg as a toast and swaps in
                        // empty_layout.
                        if (data.getCode() == 200) {
                            boolean hasRows = data.getRows() != null && data.getRows().size() > 0;
                            if (hasRows) {
                                empty_layout.setVisibility(View.GONE);
                                pdf_line_chart.setVisibility(View.VISIBLE);
                                // Converts the rows into chart data and draws it on
                                // pdf_line_chart.
                                TemperatureUtilsTool.Companion.formatData(data, zx_HealthActivity.this, pdf_line_chart);
                            } else {
                                ToastUtil.Companion.showToast(zx_HealthActivity.this, data.getMsg());
                                empty_layout.setVisibility(View.VISIBLE);
                                pdf_line_chart.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.Companion.showToast(zx_HealthActivity.this, data.getMsg());
                            empty_layout.setVisibility(View.VISIBLE);
                            pdf_line_chart.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        empty_layout.setVisibility(View.VISIBLE);
                        pdf_line_chart.setVisibility(View.GONE);
                        ToastUtil.Companion.showToast(zx_HealthActivity.this, errorMsg);
                    }
                });
    }

    /**
     * Key 2 chart request by chipId. Unlike getPetsTem, its rows also feed the list, so chart and
     * list show the same readings.
     */
    private void getPetsTemperature() {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", chipId);
        RxHttpUtils
                .createApi(ApiService.class)
                .getPetsTemperature(new Gson().toJson(params))
                .compose(Transformer.switchSchedulers())
                .subscribe(new MyDataObsever<TemperatureInfoBean>() {
                    @Override
                    protected void onSuccess(TemperatureInfoBean data) {
                        if (data.getCode() == 200) {
                            boolean hasRows = data.getRows() != null && data.getRows().size() > 0;
                            if (hasRows) {
                                empty_layout.setVisibility(View.GONE);
                                pdf_line_chart.setVisibility(View.VISIBLE);
                                TemperatureUtilsTool.Companion.formatData(data, zx_HealthActivity.this, pdf_line_chart);
                                // Overwrites the shared list with the chart's rows. On this path
                                // nothing else writes list, because message 2 in the handler
                                // leaves it alone.
                                list = data.getRows();
                                if (list != null) {
                                    if (list.size() > 0) {
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(zx_HealthActivity.this, LinearLayoutManager.VERTICAL, false);
                                        recyclerView.setLayoutManager(linearLayoutManager);
                                        HealthScanAdapter mAdapterScan = new HealthScanAdapter(zx_HealthActivity.this, list);
                                        recyclerView.setAdapter(mAdapterScan);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        null_recycler.setVisibility(View.GONE);
                                    } else {
                                        recyclerView.setVisibility(View.GONE);
                                        null_recycler.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    null_recycler.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // On every failure branch only the chart area changes. The list
                                // keeps whatever visibility it had.
                                ToastUtil.Companion.showToast(zx_HealthActivity.this, data.getMsg());
                                empty_layout.setVisibility(View.VISIBLE);
                                pdf_line_chart.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.Companion.showToast(zx_HealthActivity.this, data.getMsg());
                            empty_layout.setVisibility(View.VISIBLE);
                            pdf_line_chart.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        empty_layout.setVisibility(View.VISIBLE);
                        pdf_line_chart.setVisibility(View.GONE);
                        ToastUtil.Companion.showToast(zx_HealthActivity.this, errorMsg);
                    }

                });
    }

    /**
     * Posts {"keyword": chipId} to the chip-number temperature endpoint from a new thread. The
     * user token comes from SPUtils and defaults to "" when none is stored.
     */
    private void scanNetWork() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                Map<String, Object> params = new HashMap<>();
                params.put("keyword", chipId);
                String userToken = (String) SPUtils.get("USER_TOKEN", "");
                HttpUtils.doPost(ApiUrl.Companion.getBASE_URL() + "pets/temperature/pageTemperatureByChipNum", userToken, new Gson().toJson(params), new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed call is only printed. No message is sent, so the views stay as
                        // they are.
                        System.out.println("++++++" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The whole body is read on the callback thread and passed to the handler
                        // as message 2, because views may only be changed on the main thread.
                        String responseText = response.body().string();
                        Message message = new Message();
                        message.what = 2;
                        message.obj = responseText;
                        handler.sendMessage(message);

                    }
                });
            }
        }).start();
    }

    /**
     * Posts the pet's uid to the pageTemperature endpoint from a new thread. Both success and
     * failure reach the handler as message 1, so the list area always leaves its initial state.
     */
    private void netWork() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Built with org.json here; String.valueOf turns it into the same {"keyword": uid}
                // JSON text that Gson produces elsewhere.
                JSONObject paramsIn = new JSONObject();
                try {
                    paramsIn.put("keyword", pets_info.getUid());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String userToken = (String) SPUtils.get("USER_TOKEN", "");
                HttpUtils.doPost(ApiUrl.Companion.getBASE_URL() + "pets/seeDoctor/pageTemperature", userToken, String.valueOf(paramsIn), new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        System.out.println("++++++" + e.toString());
                        // Shown as an empty reply: the placeholder instead of the list.
                        handler.sendMessage(handler.obtainMessage(1, ""));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The raw body is passed on unparsed. The handler does the Gson parsing on
                        // the main thread.
                        String responseText = response.body().string();
                        Message message = new Message();
                        message.what = 1;
                        message.obj = responseText;
                        handler.sendMessage(message);

                    }
                });
            }
        }).start();

    }
}
