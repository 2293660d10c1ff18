/*
 * Checks the pet health screen in its two modes. Key 1 is opened from home for the logged-in
 * user's pet, and key 2 is opened with a chip id as a scan delivers it. The tests read the chart's
 * data set, axis labels and colour, and the list of visits or temperature readings. All of these
 * are filled by backend replies, so every check first waits for its data. The phone-size qualifier
 * and native graphics let the chart and the lists lay out as they would be drawn on a device.
 */
package com.mirolor.petstracebackto;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.mirolor.petstracebackto.helper.SPUtils;
import com.mirolor.petstracebackto.ui.activity.MainActivity;
import com.mirolor.petstracebackto.ui.activity.SeeDoctorListActivity;
import com.mirolor.petstracebackto.ui.activity.zx_HealthActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** A pet's health screen, from home by pet or from a scanned chip id, on a phone screen as drawn. */
@Config(qualifiers = "w360dp-h720dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthTest extends AppTestCase {

    /**
     * Logs in before launch so home loads with the token; the pet name replacing its placeholder
     * marks home as loaded.
     */
    static MainActivity home(String user, String password) throws Exception {
        SPUtils.put("is_first", "ok");
        logIn(user, password);
        MainActivity main = launch(MainActivity.class, null);
        waitUntil(() -> !text(main, R.id.tv_pets_name).equals("宠物名"));
        return main;
    }

    /**
     * Follows a click to the screen it starts, checking the intended class before launching that
     * screen.
     */
    static <A extends Activity> A open(Activity from, int id, Class<A> type) {
        from.findViewById(id).performClick();
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }

    static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /**
     * Waits until the list has exactly size laid-out rows, then checks that the adapter holds no
     * more items than those.
     */
    static RecyclerView list(Activity a, int id, int size) {
        RecyclerView rv = a.findViewById(id);
        waitUntil(() -> rv.getAdapter() != null && rv.getChildCount() == size);
        assertEquals(size, rv.getAdapter().getItemCount());
        return rv;
    }

    static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * The chart has data only after the reply arrives; its first data set holds the temperature
     * points.
     */
    private static List<Entry> points(Activity a) {
        LineChart chart = a.findViewById(R.id.pdf_line_chart);
        waitUntil(() -> chart.getData() != null);
        assertEquals(View.VISIBLE, chart.getVisibility());
        return ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues();
    }

    /**
     * Uses the chart's own x-axis formatter, so the label matches the one that is drawn.
     */
    private static String label(Activity a, float x) {
        LineChart chart = a.findViewById(R.id.pdf_line_chart);
        return chart.getXAxis().getValueFormatter().getAxisLabel(x, chart.getXAxis());
    }

    /** Key 1 from home: header, chart points and labels, visits, and a visit's details. */
    @Test
    public void homeShowsPetVisitsAndChartAndVisitOpensDetails() throws Exception {
        // Key 1 is the mode that the home pet card opens.
        zx_HealthActivity health = open(home("zhangsan", "123456"), R.id.ll_pets_healthy, zx_HealthActivity.class);
        assertEquals("豆豆", text(health, R.id.health_petname_tv));
        assertEquals("900100000000001", text(health, R.id.health_chipnumber_tv));
        assertEquals("38.6", text(health, R.id.health_heat_tv));
        assertEquals("健康记录", text(health, R.id.tv_rv_title));
        List<Entry> p = points(health);
        // This pet has four readings.
        assertEquals(4, p.size());
        assertEquals(39.1f, p.get(2).getY(), 0.001);
        // The third reading's label puts the time above a date with a two-digit year.
        assertEquals("08:10\n23-03-03", label(health, p.get(2).getX()));
        LineChart chart = health.findViewById(R.id.pdf_line_chart);
        // The line colour comes from the app's line_03 colour resource.
        assertEquals(health.getResources().getColor(R.color.line_03), ((LineDataSet) chart.getData().getDataSetByIndex(0)).getColor());
        // Two visits; the first shows the hospital and the temperature with their prefixes.
        View visit = list(health, R.id.health_rv, 2).getChildAt(0);
        assertEquals("就诊医院：康宠动物医院", text(visit, R.id.tv_health_item_hospital));
        assertEquals("体温：38.6℃", text(visit, R.id.tv_health_item_temperature));
        // Clicking the visit row opens its details.
        SeeDoctorListActivity details = open(health, R.id.ll_health_item, SeeDoctorListActivity.class);
        assertEquals("复查血常规", text(list(details, R.id.rv_see_doctor_recycler, 1).getChildAt(0), R.id.tv_medical_01));
        assertEquals("就诊时间：2023-02-20 15:00:00", text(details, R.id.tv_medical_time));
    }

    /** Key 2 as the NFC read opens it; the list must survive the later scan reply. */
    @Test
    public void chipIdShowsChartAndTemperatureList() throws Exception {
        logIn("zhangsan", "123456");
        // Key 2 with a chip id is how the screen opens straight from an NFC read.
        Intent scan = new Intent().putExtra("key", 2).putExtra("chipId", "04A1B2C3D4E5F6");
        zx_HealthActivity health = launch(zx_HealthActivity.class, scan);
        assertEquals(4, points(health).size());
        // Lets the later replies arrive; the four temperature rows must still be there afterwards.
        settle();
        View first = list(health, R.id.health_rv, 4).getChildAt(0);
        assertEquals("38.5℃", text(first, R.id.tv_scan_item_temperature));
        assertEquals("2023-03-01 08:00:00", text(first, R.id.tv_scan_item_time));
        // Key 2 titles the list as temperature details, where key 1 shows the health record title.
        assertEquals("温度详情", text(health, R.id.tv_rv_title));
    }

    /** No visits, a visit of another user, an unknown chip: empty states and messages. */
    @Test
    public void noVisitsOrReadingsShowEmptyStatesAndErrors() throws Exception {
        // The second account's pet has a single reading and no visits.
        zx_HealthActivity health = open(home("lisi", "654321"), R.id.ll_pets_healthy, zx_HealthActivity.class);
        assertEquals(1, points(health).size());
        waitUntil(() -> visibility(health, R.id.ll_recycler_null) == View.VISIBLE);
        assertEquals(View.GONE, visibility(health, R.id.health_rv));
        // v1 is a visit of another account, so the backend refuses it.
        launch(SeeDoctorListActivity.class, new Intent().putExtra("id", "v1"));
        waitUntil(() -> "就诊记录不存在".equals(latestToast()));
        Intent scan = new Intent().putExtra("key", 2).putExtra("chipId", "04FFFFFFFFFFFF");
        zx_HealthActivity unknown = launch(zx_HealthActivity.class, scan);
        // Opened without a pet: nothing to ask for, and the screen stays open.
        assertEquals("健康记录", text(launch(zx_HealthActivity.class, new Intent().putExtra("key", 1)), R.id.tv_rv_title));
        // An unknown chip gets no points: the chart hides and its empty layout shows instead.
        waitUntil(() -> visibility(unknown, R.id.lc_empty_layout) == View.VISIBLE);
        assertEquals(View.GONE, visibility(unknown, R.id.pdf_line_chart));
        assertEquals("未找到该芯片对应的宠物", latestToast());
    }
}
