/*
 * Shows one pet's record screen: owner, park and pet details come from the PetsInfoBean.DataBean
 * passed in the Intent, and the pet's immunity entries are fetched from the server. initView binds
 * the views and reads the Intent extras. initData posts the pet id from a background thread, and
 * the OkHttp callback hands the raw reply to the main-thread handler as message 1. The handler
 * parses the reply with Gson and either fills the timeline list or shows the empty placeholder.
 * onCreate fills the detail fields from pets_info right after super.onCreate, so the bound views
 * and pets_info must already be set by then.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mirolor.petstracebackto.R;
import com.mirolor.petstracebackto.adapter.TimeLineAdapter;
import com.mirolor.petstracebackto.base.MyActivity;
import com.mirolor.petstracebackto.bean.ImmunenBean;
import com.mirolor.petstracebackto.bean.PetsInfoBean;
import com.mirolor.petstracebackto.helper.HttpUtils;
import com.mirolor.petstracebackto.helper.SPUtils;
import com.mirolor.polymerization.api.ApiUrl;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class zx_ImmunenRecordActivity extends MyActivity {

    @BindView(R.id.immunen_hostname_tv)
    TextView immunenHostnameTv;
    @BindView(R.id.immunen_hostphone_tv)
    TextView immunenHostphoneTv;
    @BindView(R.id.immunen_hostaddress_tv)
    TextView immunenHostaddressTv;
    @BindView(R.id.immunen_kindname_tv)
    TextView immunenKindnameTv;
    @BindView(R.id.immunen_kindphone_tv)
    TextView immunenKindphoneTv;
    @BindView(R.id.immunen_kindaddress_tv)
    TextView immunenKindaddressTv;
    @BindView(R.id.immunen_head_iv)
    ImageView immunenHeadIv;
    @BindView(R.id.immunen_name_tv)
    TextView immunenNameTv;
    @BindView(R.id.immunen_sex_iv)
    ImageView immunenSexIv;
    @BindView(R.id.immunen_birthday_tv)
    TextView immunenBirthdayTv;
    @BindView(R.id.immunen_species_tv)
    TextView immunenSpeciesTv;
    @BindView(R.id.immunen_age_tv)
    TextView immunenAgeTv;
    @BindView(R.id.immunen_birth_tv)
    TextView immunenBirthTv;
    @BindView(R.id.immunen_color_tv)
    TextView immunenColorTv;
    @BindView(R.id.immunen_kind_tv)
    TextView immunenKindTv;
    @BindView(R.id.immunen_drug_tv)
    TextView immunenDrugTv;
    @BindView(R.id.immunen_isjueyu_tv)
    TextView immunenIsjueyuTv;
    @BindView(R.id.immunen_address_tv)
    TextView immunenAddressTv;
    @BindView(R.id.ll_recycler_null)
    LinearLayout recycler_null;

    /**
     * Looked up with findViewById in initView rather than bound through ButterKnife, so the
     * binding class never sets or clears it.
     */
    private RecyclerView recyclerView;

    /**
     * Raw list of rows from the last parsed reply; it is also the list handed to the current
     * TimeLineAdapter.
     */
    private ArrayList list;

    /**
     * Pet id taken from the "id" extra and sent as the "keyword" of the immunity query.
     */
    private String pets_id = "";

    private PetsInfoBean.DataBean pets_info;
    private int age;


    /**
     * Created on the thread that builds the activity, so its messages run on that thread's looper
     * and may touch views; the network callback only posts here and never updates the UI itself.
     * Only what == 1 is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Clears the previous rows before the field is replaced; that old list is the
                    // one the earlier adapter was given.
                    if (list != null) {
                        list.clear();
                    }
                    String response = (String) msg.obj;
                    ImmunenBean immunenBean = null;
                    // Gson returns null for the empty string the failure path sends, and a
                    // malformed reply is caught below, so both cases leave immunenBean null.
                    try {
                        immunenBean = new Gson().fromJson(response, ImmunenBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    list = immunenBean == null ? null : immunenBean.getRows();
                    // A reply that is no bean, a null rows list and an empty one show the
                    // placeholder layout instead of the timeline.
                    if (list != null) {
                        if (list.size() > 0) {
                            //显示列表，隐藏空页面
                            recyclerView.setVisibility(View.VISIBLE);
                            recycler_null.setVisibility(View.GONE);

                            // A new layout manager and adapter are set on every reply, so a
                            // repeated load replaces the old timeline instead of adding to it.
                            LinearLayoutManager manager = new LinearLayoutManager(zx_ImmunenRecordActivity.this, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(manager);
                            //创建适配器
                            TimeLineAdapter adapter = new TimeLineAdapter(zx_ImmunenRecordActivity.this, list);
                            recyclerView.setAdapter(adapter);

                        } else {
                            //隐藏列表，显示空页面
                            recyclerView.setVisibility(View.GONE);
                            recycler_null.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //隐藏列表，显示空页面
                        recyclerView.setVisibility(View.GONE);
                        recycler_null.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zx__immunen_record;
    }

    @Override
    protected int getTitleId() {
        return R.id.immunenrecord_title;
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields through the matching _ViewBinding class; this must run before
        // any of them is read.
        ButterKnife.bind(this);

        recyclerView = findViewById(R.id.immunen_rv);

        Intent intent = getIntent();
        if (intent != null) {
            // The "data" extra is expected to be a serialized PetsInfoBean.DataBean; if reading or
            // casting it throws, the exception is swallowed and pets_info stays unset.
            pets_id = intent.getStringExtra("id").toString();
            try {
                pets_info = (PetsInfoBean.DataBean) intent.getSerializableExtra("data");
            } catch (Exception e) {

            }

        }
    }

    @Override
    protected void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request body is a JSON object with the single field "keyword" holding the
                // pet id, for example {"keyword":"12"}.
                JSONObject object = new JSONObject();
                try {
                    object.put("keyword", pets_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The token stored under USER_TOKEN goes to doPost with the request; if none is
                // stored, the default empty string is sent.
                String userToken = (String) SPUtils.get("USER_TOKEN", "");
                HttpUtils.doPost(ApiUrl.Companion.getBASE_URL() + "pets/immunity/pageImmunity", userToken, String.valueOf(object), new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failure is shown as an empty reply: the placeholder instead of the list.
                        System.out.println("++++++" + e.toString());
                        handler.sendMessage(handler.obtainMessage(1, ""));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Reads the whole body as text on the callback thread; only the string
                        // crosses to the handler, which does the parsing. Replies with any HTTP
                        // status take this path and are parsed like any other reply.
                        String responseText = response.body().string();
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = responseText;
                        handler.sendMessage(msg);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every field below reads pets_info, so this screen needs the "data" extra; the owner rows
        // come first, then the park rows, then the pet rows.
        immunenHostnameTv.setText(pets_info.getParentUser());
        immunenHostphoneTv.setText(pets_info.getPhonenumber());
        immunenHostaddressTv.setText(pets_info.getPetHomeAddr());

        immunenKindnameTv.setText(pets_info.getParkName());
        immunenKindphoneTv.setText(pets_info.getParkPhone());
        immunenKindaddressTv.setText(pets_info.getParkAddr());

        immunenNameTv.setText(pets_info.getName());
        immunenBirthdayTv.setText(pets_info.getBirthday());
        immunenSpeciesTv.setText(pets_info.getPetType());


        // The age text is whatever zx_IDCardActivity.getAgeByBirthday returns for the parsed
        // birthday, followed by 岁; a result of 3 shows "3岁".
        immunenAgeTv.setText(zx_IDCardActivity.getAgeByBirthday(zx_IDCardActivity.getDate(pets_info.getBirthday())) + "岁");
        // Because the comparison starts from the literal, a null sex simply gives false: only "1"
        // picks the male icon, while null, "0" or any other value shows the female one.
        immunenSexIv.setImageResource("1".equals(pets_info.getSex()) ? R.mipmap.gender_male : R.mipmap.gender_female);
        immunenBirthTv.setText(pets_info.getBirthday());
        immunenColorTv.setText(pets_info.getColor());
        immunenKindTv.setText(pets_info.getType());
        immunenDrugTv.setText(pets_info.getDrugsHistory());
        immunenIsjueyuTv.setText(pets_info.getSterilization());
        // Shows the same home address as the owner row, this time with the 地址： prefix.
        immunenAddressTv.setText("地址：" + pets_info.getPetHomeAddr());

        // Glide loads the image asynchronously, and the request is tied to this activity's
        // lifecycle.
        Glide.with(this).load(pets_info.getImage()).into(immunenHeadIv);

    }
}
