package com.mirolor.petstracebackto;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.petstracebackto.helper.SPUtils;
import com.mirolor.petstracebackto.ui.activity.LoginActivity;
import com.mirolor.petstracebackto.ui.activity.MainActivity;
import com.mirolor.petstracebackto.ui.activity.MessagesListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the messages tab opens the system and official notices, with refresh and load more. */
public class NoticesTest extends AppTestCase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String title(Activity a) {
        return ((TextView) ((ViewGroup) a.findViewById(R.id.tb_message_title)).getChildAt(1)).getText().toString();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_recycler_layout);
    }

    private static String firstRow(Activity a) {
        return ((TextView) list(a).getChildAt(0).findViewById(R.id.tv_msg_item_title)).getText().toString();
    }

    private static String opened(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        Intent next = nextStarted(main);
        String type = next.getStringExtra("type");
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + (type == null ? "" : ":" + type);
    }

    @Test
    public void messagesTabOpensLoginWhenLoggedOutElseTheLists() throws Exception {
        SPUtils.put("is_first", "ok");
        MainActivity main = launch(MainActivity.class, null);
        assertEquals("LoginActivity", opened(main, R.id.ll_news_system));
        assertEquals("LoginActivity", opened(main, R.id.ll_news_official));
        logIn("zhangsan", "123456");
        assertEquals("MessagesListActivity:system", opened(main, R.id.ll_news_system));
        assertEquals("MessagesListActivity:official", opened(main, R.id.ll_news_official));
    }

    @Test
    public void systemAndOfficialListsLoadMorePastTheEndAndRefresh() {
        Activity off = launch(MessagesListActivity.class, new Intent().putExtra("type", "official"));
        waitUntil(() -> list(off).getAdapter().getItemCount() == 3);
        assertEquals("官方公告", title(off));
        assertEquals("文明养宠倡议", firstRow(off));
        Activity sys = launch(MessagesListActivity.class, new Intent().putExtra("type", "system"));
        waitUntil(() -> list(sys).getAdapter().getItemCount() == 3);
        assertEquals("系统通知", title(sys));
        assertEquals("账号安全提醒", firstRow(sys));
        SmartRefreshLayout layout = sys.findViewById(R.id.sr_refresh_layout);
        layout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        waitUntil(() -> sys.findViewById(R.id.message_null).getVisibility() == View.VISIBLE);
        assertEquals("暂无消息", text(sys, R.id.tv_message_text));
        assertEquals(View.GONE, list(sys).getVisibility());
        layout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        waitUntil(() -> list(sys).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sys.findViewById(R.id.message_null).getVisibility());
        assertEquals("账号安全提醒", firstRow(sys));
    }
}
