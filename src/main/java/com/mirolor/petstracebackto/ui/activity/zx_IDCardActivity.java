/*
 * Shows a pet's ID card from the PetsInfoBean.DataBean passed as the intent's "data" extra.
 * initView reads the extras and finds every view. onCreate then fills them, maps the sex code to a
 * label, loads the photo with rounded corners and shows the age as whole days since the birthday.
 * The static helpers turn a yyyy-MM-dd string into a Date and a Date into whole years.
 */
package com.mirolor.petstracebackto.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mirolor.petstracebackto.R;
import com.mirolor.petstracebackto.base.MyActivity;
import com.mirolor.petstracebackto.bean.PetsInfoBean;
import com.mirolor.petstracebackto.helper.view.RoundCorner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class zx_IDCardActivity extends MyActivity {

    private ImageView idcard_head_iv;
    private TextView idcard_petname_tv;
    private TextView idcard_peoplename_tv;
    private TextView idcard_writingnumber_tv;
    private TextView idcard_species_tv;
    private TextView idcard_age_tv;
    private TextView idcard_sex_tv;
    private TextView idcard_color_tv;
    private TextView idcard_timeofbirth_tv;
    private TextView idcard_phonenumber_tv;
    private TextView idcard_idnumber_tv;
    private TextView idcard_chipnumber_tv;
    private TextView idcard_address_tv;
    private TextView idcard_cardoffice_tv;
    private TextView idcard_cardtime_tv;
    private PetsInfoBean.DataBean pets_info;
    private String pets_id = "";
    /**
     * Whole years from getAgeByBirthday. The age view shows days instead.
     */
    private int age;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zx_id_card;
    }

    @Override
    protected int getTitleId() {
        return R.id.idcard_title;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs pets_info from initView, so the intent must carry a "data" extra of this type.
        idcard_petname_tv.setText(pets_info.getName());
        idcard_peoplename_tv.setText(pets_info.getParentUser());
        idcard_species_tv.setText(pets_info.getPetType());
        String sexRe = pets_info.getSex();
        // An unreadable birthday gives a null Date from getDate and so an age of 0.
        age = getAgeByBirthday(getDate(pets_info.getBirthday()));
        // Only the code "1" maps to 公; every other value, including an empty string, shows 母.
        if (sexRe.equals("1")) {
            idcard_sex_tv.setText("公");
        } else {
            idcard_sex_tv.setText("母");
        }
        idcard_color_tv.setText(pets_info.getColor());
        idcard_timeofbirth_tv.setText(pets_info.getBirthday());
        idcard_address_tv.setText(pets_info.getPetHomeAddr());
        idcard_phonenumber_tv.setText(pets_info.getPhonenumber());
        idcard_idnumber_tv.setText(pets_info.getCardId());
        idcard_chipnumber_tv.setText(pets_info.getChipSn());
        idcard_cardoffice_tv.setText(pets_info.getCardDepartment());
        idcard_cardtime_tv.setText(pets_info.getCardDate());
        Glide.with(this).load(pets_info.getImage()).apply(RequestOptions.bitmapTransform(new RoundCorner(this, 11, 11, 11, 11))).into(idcard_head_iv);
        //与当前时间差
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date(System.currentTimeMillis());
        String  date_now = sdf.format(now);
        String dates = pets_info.getBirthday();
        try {
            // Formatting now and parsing it back drops the time of day, so both dates are midnight
            // and the difference is whole days. For example, a birthday three days ago gives
            // 259,200,000 ms, which is 3天.
            Date date1 = sdf.parse(date_now);
            Date date2 = sdf.parse(dates);
            long diff = date1.getTime() - date2.getTime();

            // One day is 24*60*60*1000 = 86,400,000 ms, rounded so a 23- or 25-hour day across a
            // clock change still counts as 1 day.
            int day = (int) Math.round(diff / (24 * 60 * 60 * 1000.0));
            idcard_age_tv.setText(day + "天");
        } catch (Exception e) {
            // Any failure, such as a birthday that does not match yyyy-MM-dd, shows 0天.
            idcard_age_tv.setText("0天");
        }
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Requires an "id" string extra, because toString is called on it directly.
            pets_id = intent.getStringExtra("id").toString();
            try {
                // A failed cast is swallowed, leaving pets_info null for onCreate.
                pets_info = (PetsInfoBean.DataBean) intent.getSerializableExtra("data");
            } catch (Exception e) {
            }
        }
        idcard_head_iv = findViewById(R.id.idcard_head_iv);
        idcard_petname_tv = findViewById(R.id.idcard_petname_tv);
        idcard_peoplename_tv = findViewById(R.id.idcard_peoplename_tv);
        idcard_writingnumber_tv = findViewById(R.id.idcard_writingnumber_tv);
        idcard_species_tv = findViewById(R.id.idcard_species_tv);
        idcard_age_tv = findViewById(R.id.idcard_age_tv);
        idcard_sex_tv = findViewById(R.id.idcard_sex_tv);
        idcard_color_tv = findViewById(R.id.idcard_color_tv);
        idcard_timeofbirth_tv = findViewById(R.id.idcard_timeofbirth_tv);
        idcard_phonenumber_tv = findViewById(R.id.idcard_phonenumber_tv);
        idcard_idnumber_tv = findViewById(R.id.idcard_idnumber_tv);
        idcard_chipnumber_tv = findViewById(R.id.idcard_chipnumber_tv);
        idcard_address_tv = findViewById(R.id.idcard_address_tv);
        idcard_cardoffice_tv = findViewById(R.id.idcard_cardoffice_tv);
        idcard_cardtime_tv = findViewById(R.id.idcard_cardtime_tv);
    }


    /**
     * Parses yyyy-MM-dd in a fixed locale. It returns null instead of throwing when the text does
     * not parse.
     */
    public static Date getDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Whole years from birthday to now, counted by calendar fields rather than elapsed
     * milliseconds; 0 without a birthday, as getDate gives for one it cannot read.
     */
    public static int getAgeByBirthday(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        // This throws when now is earlier than the birthday, meaning a birthday in the future.
        if (cal.before(birthday)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        // Both months get the same +1, so the comparisons below are unaffected by the 0-based
        // Calendar months.
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthday);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth;
        // 今年生日还没到则减一岁
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--;
            } else age--;
        }
        return age;
    }

}
