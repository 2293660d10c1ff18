/*
 * Checks the immunity-record and ID-card screens, either opened from home's rows after login or
 * launched with a pet parsed from JSON. The tests cover owner, park, pet and record texts, and the
 * age: whole years on the record, days on the card. They also cover the sex icon or text, and the
 * empty state for a pet without records or for an error reply. The remaining checks are age zero
 * for an unreadable birthday, and that the rows lead to login when no pet is loaded. Expected ages
 * are computed against today.
 */
package com.mirolor.petstracebackto;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.mirolor.petstracebackto.bean.PetsInfoBean;
import com.mirolor.petstracebackto.helper.SPUtils;
import com.mirolor.petstracebackto.ui.activity.LoginActivity;
import com.mirolor.petstracebackto.ui.activity.MainActivity;
import com.mirolor.petstracebackto.ui.activity.zx_IDCardActivity;
import com.mirolor.petstracebackto.ui.activity.zx_ImmunenRecordActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.TimeZone;

import static com.mirolor.petstracebackto.HealthTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The pet's immunity record and ID card, opened from home. */
public class RecordsTest extends AppTestCase {

    /**
     * Whole calendar days from birthday to today with the 天 suffix, in the form the ID card shows.
     */
    private static String days(String birthday) {
        return ChronoUnit.DAYS.between(LocalDate.parse(birthday), LocalDate.now()) + "天";
    }

    /** On a large screen, where all three records must still be laid out; the female cat's icon and age. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void immunityShowsOwnerParkPetAndTimeline() throws Exception {
        zx_ImmunenRecordActivity a = open(home("zhangsan", "123456"), R.id.ll_pets_immune, zx_ImmunenRecordActivity.class);
        assertEquals("张三", text(a, R.id.immunen_hostname_tv));
        assertEquals("阳光宠物乐园", text(a, R.id.immunen_kindname_tv));
        assertEquals("豆豆", text(a, R.id.immunen_name_tv));
        assertEquals("地址：滨江路 18 号 3 栋 502", text(a, R.id.immunen_address_tv));
        // The list must reach three rows; the first row is the newest record.
        View newest = list(a, R.id.immunen_rv, 3).getChildAt(0);
        assertEquals("免疫项目：狂犬疫苗加强", text(newest, R.id.immunen_iten_a_tv));
        assertEquals("免疫时间：2022-06-12 09:30:00", text(newest, R.id.immunen_iten_c_tv));
        assertEquals(years("2021-03-15"), text(a, R.id.immunen_age_tv));
        // Gson fills only sex and birthday, leaving the other fields at their defaults. Sex '2'
        // must give the female icon.
        PetsInfoBean.DataBean cat = new Gson().fromJson("{sex:'2',birthday:'2022-08-01'}", PetsInfoBean.DataBean.class);
        a = launch(zx_ImmunenRecordActivity.class, new Intent().putExtra("id", "p1002").putExtra("data", cat));
        assertEquals(years("2022-08-01"), text(a, R.id.immunen_age_tv));
        ImageView sex = a.findViewById(R.id.immunen_sex_iv);
        assertEquals(R.mipmap.gender_female, shadowOf(sex.getDrawable()).getCreatedFromResId());
    }

    /**
     * Only full years count: a day before the first birthday still gives 0岁.
     */
    private static String years(String birthday) {
        return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears() + "岁";
    }

    @Test
    public void noImmunityRecordsShowEmptyState() throws Exception {
        zx_ImmunenRecordActivity a = open(home("lisi", "654321"), R.id.ll_pets_immune, zx_ImmunenRecordActivity.class);
        // The empty state is awaited because it appears only after the backend's reply.
        waitUntil(() -> visibility(a, R.id.ll_recycler_null) == View.VISIBLE);
        assertEquals(View.GONE, visibility(a, R.id.immunen_rv));
        assertEquals("旺财", text(a, R.id.immunen_name_tv));
        // A reply with an error status and no body shows the same empty state.
        System.setProperty("pets.base.url", server.baseUrl() + "files/");
        try {
            // b is launched after the base URL gains the files/ prefix, so its request goes to
            // that path. The finally block restores the plain URL for later tests.
            zx_ImmunenRecordActivity b = launch(zx_ImmunenRecordActivity.class, a.getIntent());
            waitUntil(() -> visibility(b, R.id.ll_recycler_null) == View.VISIBLE);
        } finally {
            System.setProperty("pets.base.url", server.baseUrl());
        }
    }

    /** A birthday that cannot be read counts as age 0 on both cards. */
    @Test
    public void unreadableBirthdayShowsAgeZero() {
        // An empty birthday cannot be parsed, and both screens must show 0 instead of failing.
        PetsInfoBean.DataBean pet = new Gson().fromJson("{sex:'1',birthday:''}", PetsInfoBean.DataBean.class);
        Intent open = new Intent().putExtra("id", "x").putExtra("data", pet);
        assertEquals("0天", text(launch(zx_IDCardActivity.class, open), R.id.idcard_age_tv));
        assertEquals("0岁", text(launch(zx_ImmunenRecordActivity.class, open), R.id.immunen_age_tv));
    }

    @Test
    public void idCardShowsPetWithAgeInDays() throws Exception {
        zx_IDCardActivity a = open(home("zhangsan", "123456"), R.id.ll_pets_id_info, zx_IDCardActivity.class);
        assertEquals("豆豆", text(a, R.id.idcard_petname_tv));
        assertEquals("张三", text(a, R.id.idcard_peoplename_tv));
        assertEquals("公", text(a, R.id.idcard_sex_tv));
        assertEquals("DOG-2021-000128", text(a, R.id.idcard_idnumber_tv));
        assertEquals("04A1B2C3D4E5F6", text(a, R.id.idcard_chipnumber_tv));
        assertEquals(days("2021-03-15"), text(a, R.id.idcard_age_tv));
    }

    /** A birthday in standard time and today in summer time still differ by whole days. */
    @Test
    public void ageInDaysHoldsAcrossClockChange() {
        TimeZone zone = TimeZone.getDefault();
        // Chooses a zone that is in summer time today: Berlin during the northern summer,
        // otherwise Sydney. The birthday falls in that zone's winter, so the span is whole days
        // minus one hour in milliseconds. Dividing that by 86,400,000 would lose a day, and the
        // expected value counts calendar days.
        boolean north = TimeZone.getTimeZone("Europe/Berlin").inDaylightTime(new Date());
        TimeZone.setDefault(TimeZone.getTimeZone(north ? "Europe/Berlin" : "Australia/Sydney"));
        String birthday = north ? "2021-01-15" : "2021-07-15";
        try {
            PetsInfoBean.DataBean pet = new Gson().fromJson("{sex:'2',birthday:'" + birthday + "'}", PetsInfoBean.DataBean.class);
            zx_IDCardActivity a = launch(zx_IDCardActivity.class, new Intent().putExtra("id", "x").putExtra("data", pet));
            assertEquals("母", text(a, R.id.idcard_sex_tv));
            assertEquals(days(birthday), text(a, R.id.idcard_age_tv));
        } finally {
            // Restores the original default zone so later tests are not run in the changed one.
            TimeZone.setDefault(zone);
        }
    }

    /** Without a loaded pet the three rows lead to login. */
    @Test
    public void loggedOutRowsOpenLogin() {
        SPUtils.put("is_first", "ok");
        MainActivity main = launch(MainActivity.class, null);
        for (int row : new int[] {R.id.ll_pets_healthy, R.id.ll_pets_immune, R.id.ll_pets_id_info}) {
            main.findViewById(row).performClick();
            // Each of the three rows must start the login screen when no pet has been loaded.
            assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        }
    }
}
