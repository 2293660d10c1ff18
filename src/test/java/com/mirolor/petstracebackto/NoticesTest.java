/*
 * Checks the messages tab and the two notice lists behind it. opened reduces the intent a tab
 * starts to its class's simple name plus its "type" extra, so login and list targets compare as
 * plain strings. For paging, addSystemNotices grows the backend's notice store through reflection.
 * loadMore and refresh are driven on SmartRefreshLayout, with looper time advanced so their
 * animations finish between steps.
 */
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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab opens the system and official notices, with refresh and load more. */
public class NoticesTest extends AppTestCase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String title(Activity a) {
        // The title text is the second child of the title bar.
        return ((TextView) ((ViewGroup) a.findViewById(R.id.tb_message_title)).getChildAt(1)).getText().toString();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_recycler_layout);
    }

    /** Row 0 of the list's adapter, bound anew: a load-more leaves the list scrolled past it. */
    @SuppressWarnings("unchecked")
    private static String firstRow(Activity a) {
        RecyclerView.Adapter adapter = list(a).getAdapter();
        // A holder is made for row 0's view type and bound directly, so the value does not depend
        // on scroll position.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list(a), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        return ((TextView) row.itemView.findViewById(R.id.tv_msg_item_title)).getText().toString();
    }

    private static String opened(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        Intent next = nextStarted(main);
        String type = next.getStringExtra("type");
        // The regex drops everything up to the last dot: ".ui.activity.MessagesListActivity" with
        // type "system" becomes "MessagesListActivity:system", and with no type only the name
        // remains.
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + (type == null ? "" : ":" + type);
    }

    @Test
    public void messagesTabOpensLoginWhenLoggedOutElseTheLists() throws Exception {
        SPUtils.put("is_first", "ok");
        MainActivity main = launch(MainActivity.class, null);
        // When logged out, both tabs lead to login instead of a list.
        assertEquals("LoginActivity", opened(main, R.id.ll_news_system));
        assertEquals("LoginActivity", opened(main, R.id.ll_news_official));
        logIn("zhangsan", "123456");
        assertEquals("MessagesListActivity:system", opened(main, R.id.ll_news_system));
        assertEquals("MessagesListActivity:official", opened(main, R.id.ll_news_official));
    }

    /** Pulls up for the next page and waits for the reply: then the rows shown, and the list still on screen. */
    private static void loadMore(Activity a, int rows) {
        SmartRefreshLayout layout = a.findViewById(R.id.sr_refresh_layout);
        layout.autoLoadMore();
        // Advancing looper time starts the load animation and the request.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // The state leaves Loading once the reply has been handled, whether or not it brought
        // rows.
        waitUntil(() -> layout.getState() != RefreshState.Loading);
        // The footer's closing animation runs on looper time: a refresh starts only once it is done.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(rows, list(a).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list(a).getVisibility());
    }

    /** The seed's 3 system notices and 203 older ones: two pages of 200. */
    private static void addSystemNotices() throws Exception {
        // The backend's store is a private field, reached by reflection and edited in place so the
        // next request sees the new rows.
        Field db = BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        JsonArray notices = ((JsonObject) db.get(server)).getAsJsonArray("notices");
        for (int i = 0; i < 203; i++) {
            // Gson parses leniently here, which accepts unquoted keys and single quotes;
            // noticeType '1' puts these with the seeded system notices.
            notices.add(JsonParser.parseString("{noticeTitle:'旧通知" + i + "',noticeType:'1',createTime:'2022-01-01 00:00:00'}"));
        }
    }

    @Test
    public void systemAndOfficialListsLoadMorePastTheEndAndRefresh() throws Exception {
        Activity official = launch(MessagesListActivity.class, new Intent().putExtra("type", "official"));
        waitUntil(() -> list(official).getAdapter().getItemCount() == 3);
        assertEquals("官方公告", title(official));
        assertEquals("文明养宠倡议", firstRow(official));
        // The three official notices fit in one page, so loading more adds nothing and the list
        // stays on screen.
        loadMore(official, 3);
        assertEquals("官方公告", title(official));
        addSystemNotices();
        Activity system = launch(MessagesListActivity.class, new Intent().putExtra("type", "system"));
        // 3 seeded plus 203 added make 206 system notices, and the first page holds 200 of them.
        waitUntil(() -> list(system).getAdapter().getItemCount() == 200);
        assertEquals("系统通知", title(system));
        assertEquals("账号安全提醒", firstRow(system));
        // The second page brings the other 6; the third load finds none, and the count stays at
        // 206.
        loadMore(system, 206);
        loadMore(system, 206);
        SmartRefreshLayout layout = system.findViewById(R.id.sr_refresh_layout);
        layout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // Refresh drops the later page and reloads the first 200, starting again at the same first
        // row.
        waitUntil(() -> list(system).getAdapter().getItemCount() == 200);
        assertEquals("账号安全提醒", firstRow(system));
        // After the refresh, load more fetches page two again rather than going past it, so the
        // count returns to 206.
        loadMore(system, 206);
    }
}
