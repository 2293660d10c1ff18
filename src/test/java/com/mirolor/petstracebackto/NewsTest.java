/*
 * Checks the news tab against the backend: the list's rows, their layout on a phone-sized screen,
 * a refresh after a read, and the detail screen. Read counts rise with each article fetch. The
 * test moves the count from 3 to 4 with a direct call and from 4 to 5 by opening the article.
 */
package com.mirolor.petstracebackto;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Layout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.petstracebackto.helper.SPUtils;
import com.mirolor.petstracebackto.ui.activity.MainActivity;
import com.mirolor.petstracebackto.ui.activity.RealInfoActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The 资讯 tab lists articles, refreshes, and opens one counting the read. */
public class NewsTest extends AppTestCase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String row(RecyclerView list, int id) {
        // Reads from the first child view, which is the top row while the list is unscrolled.
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    /** On a phone screen with real text measuring, so a row's date and time must fit on one line. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp")
    public void newsTabListsRefreshesAndOpensArticle() throws Exception {
        SPUtils.put("is_first", "ok");
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.rb_02).performClick();
        RecyclerView list = main.findViewById(R.id.real_recycler);
        // Both conditions are polled together because the rows and their counts arrive
        // asynchronously.
        waitUntil(() -> list.getAdapter().getItemCount() == 4 && row(list, R.id.tv_real_number).equals("3阅读"));
        assertEquals("养宠登记新规解读", row(list, R.id.tv_real_title));
        Layout time = ((TextView) list.getChildAt(0).findViewById(R.id.tv_real_time)).getLayout();
        assertEquals("2023-03-09 09:00:00", time.getText().toString());
        // With native graphics the text is really measured, so one line and no ellipsis mean the
        // full timestamp fits the row.
        assertEquals(1, time.getLineCount());
        assertEquals(0, time.getEllipsisCount(0));
        // Fetching the article directly counts one read on the server, so the refreshed row should
        // show 4.
        call("pets/news/getInfo", "", "{\"keyword\":\"a4\"}");
        ((SmartRefreshLayout) main.findViewById(R.id.sr_refresh_layout)).autoRefresh();
        // Advancing the looper lets the refresh animation start the request.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        waitUntil(() -> row(list, R.id.tv_real_number).equals("4阅读"));
        list.getChildAt(0).findViewById(R.id.ll_real_layout).performClick();
        Intent open = nextStarted(main);
        assertEquals("a4", open.getStringExtra("id"));
        RealInfoActivity info = launch(RealInfoActivity.class, open);
        // Opening the article fetches it again, so the count reaches 5.
        waitUntil(() -> text(info, R.id.tv_real_info_number).equals("5阅读"));
        assertEquals("养宠登记新规解读", text(info, R.id.tv_real_info_title));
        assertTrue(text(info, R.id.tv_real_info_content).startsWith("新规要求"));
    }

    /** Without an "id" the keyword "null" is asked for, and the server's answer shows. */
    @Test
    public void missingArticleToastsServerMessage() {
        launch(RealInfoActivity.class, new Intent());
        waitUntil(() -> "资讯不存在".equals(latestToast()));
    }
}
