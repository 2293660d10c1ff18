/*
 * Checks the pet list screen, first opened from home's switch button after login. Its two rows
 * show age and days together, computed from the backend's dates against today, plus the default
 * marker. Tapping the second row finishes the list with a result, which is handed to the paused
 * home screen, and home then shows that pet. A second test puts rows straight into the adapter
 * with a fixed "today", which pins where age switches from days to months.
 */
package com.mirolor.petstracebackto;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.petstracebackto.bean.PetsListBean.DataBean;
import com.mirolor.petstracebackto.ui.activity.MainActivity;
import com.mirolor.petstracebackto.ui.activity.PetsListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import static android.Manifest.permission.*;
import static com.mirolor.petstracebackto.HomeTest.loggedIn;
import static com.mirolor.petstracebackto.HomeTest.text;
import static java.time.temporal.ChronoUnit.DAYS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pet list opened from home, its rows, and picking a pet for home. */
public class PetsTest extends AppTestCase {

    /**
     * Blocks until exactly two rows are laid out, since every test here uses two pets. A list of
     * any other size makes waitUntil time out.
     */
    static RecyclerView rows(PetsListActivity list) {
        RecyclerView rv = list.findViewById(R.id.rc_pets_list);
        waitUntil(() -> rv.getChildCount() == 2);
        return rv;
    }

    /**
     * Reads a view's text inside the i-th laid-out child, which matches the i-th item only while
     * all rows fit on screen.
     */
    static String cell(RecyclerView rv, int i, int id) {
        return ((TextView) rv.getChildAt(i).findViewById(id)).getText().toString();
    }

    /**
     * Counts whole calendar days from the date to the device's today, so the expected texts follow
     * the actual day the tests run.
     */
    static long since(String date) {
        return DAYS.between(LocalDate.parse(date), LocalDate.now());
    }

    /** Rows show age, days together and the default mark; the picked pet then shows on home (permissions allowed before). */
    @Test
    public void pickedPetShowsOnHome() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA, NFC);
        ActivityController<MainActivity> c = loggedIn("zhangsan", "123456");
        MainActivity main = c.get();
        waitUntil(() -> text(main, R.id.tv_pets_name).equals("豆豆"));
        main.findViewById(R.id.tv_add_or_switch).performClick();
        Intent open = nextStarted(main);
        PetsListActivity list = launch(PetsListActivity.class, open);
        // Home is paused while the list is in front and resumed only after the result is
        // delivered, as on a device.
        c.pause();
        RecyclerView rv = rows(list);
        // Months are whole days divided by 30 and truncated: 100 days shows 3个月, 59 days shows
        // 1个月.
        assertEquals(since("2021-03-15") / 30 + "个月", cell(rv, 0, R.id.tv_item_age));
        assertEquals("相伴" + since("2021-05-20") + "天", cell(rv, 0, R.id.tv_item_time));
        assertEquals(since("2022-08-01") / 30 + "个月", cell(rv, 1, R.id.tv_item_age));
        assertEquals("相伴" + since("2022-10-01") + "天", cell(rv, 1, R.id.tv_item_time));
        assertEquals(R.mipmap.default_true, mark(rv.getChildAt(0)));
        assertEquals(R.mipmap.default_false, mark(rv.getChildAt(1)));
        rv.getChildAt(1).findViewById(R.id.ll_item_layout).performClick();
        assertTrue(list.isFinishing());
        // The finished list's result code and intent are passed to home by hand through
        // Robolectric's shadow.
        shadowOf(main).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        c.resume();
        waitUntil(() -> text(main, R.id.tv_pets_name).equals("咪咪"));
    }

    /** Under 30 days the age is counted in days, from 30 days in months; same-day arrival is 0 days. */
    @Test
    public void ageSwitchesFromDaysToMonths() {
        PetsListActivity list = launch(PetsListActivity.class, null);
        // setData takes the rows and the date counted as today. With 2023-01-21 as today, pet A
        // born 2023-01-01 is 20 days old, shown in days. Pet B born 2022-12-07 is 45 days old, and
        // 45/30 = 1 month. Both arrived on 2023-01-21, which gives 相伴0天.
        list.getAdapter().setData(new ArrayList<>(Arrays.asList(
                new DataBean("a", "A", "", "", "2023-01-01", "2023-01-21", "Y", "1"),
                new DataBean("b", "B", "", "", "2022-12-07", "2023-01-21", "N", "2"))), "2023-01-21");
        RecyclerView rv = rows(list);
        assertEquals("20天", cell(rv, 0, R.id.tv_item_age));
        assertEquals("1个月", cell(rv, 1, R.id.tv_item_age));
        assertEquals("相伴0天", cell(rv, 0, R.id.tv_item_time));
    }

    /**
     * Identifies the marker by the resource id the drawable was created from, as recorded by
     * Robolectric's drawable shadow.
     */
    static int mark(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_item_if_check)).getDrawable()).getCreatedFromResId();
    }
}
