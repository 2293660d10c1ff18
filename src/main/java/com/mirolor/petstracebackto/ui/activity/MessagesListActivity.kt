/*
 * Shows a paged list of messages for the category named by the launching intent's "type" extra.
 * Pages are fetched through the presenter and shown in a RecyclerView inside a pull-to-refresh
 * layout. initView builds a JSON request of page number, page size and category keyword for the
 * first load and for each refresh or load-more gesture. The presenter answers through
 * messageListSuccess or messageListError. The fields number and refresh are shared state: gesture
 * handlers set them before each request, and the callbacks read them to finish the right gesture
 * and to replace or append rows.
 */
package com.mirolor.petstracebackto.ui.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.hjq.bar.TitleBar
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.adapter.MessageListAdapter
import com.mirolor.petstracebackto.bean.MessagelistBean
import com.mirolor.petstracebackto.mvp.MvpActivity
import com.mirolor.petstracebackto.ui.contract.MessageListContract
import com.mirolor.petstracebackto.ui.presenter.MessagesListPresenter

class MessagesListActivity : MvpActivity<MessagesListPresenter>(),MessageListContract.View{
    override fun getLayoutId(): Int {
        return R.layout.activity_messages_list
    }

    override fun getTitleId(): Int {
        return R.id.tb_message_title
    }

    override fun createPresenter(): MessagesListPresenter {
        return MessagesListPresenter()
    }
    /**
     * One adapter is used for the whole activity and attached in initData, so every result goes
     * into the same list.
     */
    var adapter :MessageListAdapter = MessageListAdapter(this)
    /**
     * This is the page last requested, starting at 1. For example, two load-mores ask for pages 2
     * and 3, and a refresh resets it to 1.
     */
    var number:Int = 1
    /**
     * This holds "refresh" or "load" and is set before each request, so the callbacks can tell
     * which gesture to finish and whether to replace or append rows.
     */
    var refresh:String = "refresh"
    override fun initView() {
        var type:String =""
        if(intent!=null){
            type = intent.getStringExtra("type")!!
        }
        val map =HashMap<String,Any>()
        map["pageNum"] = 1
        // pageSize is serialized as the string "200", while pageNum is serialized as a number.
        map["pageSize"] = "200"
        // Only "system" and "official" fetch on open, with keywords "1" and "2". Any other type
        // only sets a generic title and sends no request.
        if(type == "system"){
            val titleBar = findViewById<TitleBar>(R.id.tb_message_title)
            titleBar.setTitle("系统通知")
            map["keyword"] = "1"
            presenter.messageList(Gson().toJson(map))
        }else if(type == "official"){
            val titleBar = findViewById<TitleBar>(R.id.tb_message_title)
            titleBar.setTitle("官方公告")
            map["keyword"] = "2"
            presenter.messageList(Gson().toJson(map))
        }else{
            val titleBar = findViewById<TitleBar>(R.id.tb_message_title)
            titleBar.setTitle("通知")
        }
        //设置header
        findViewById<SmartRefreshLayout>(R.id.sr_refresh_layout).setRefreshHeader(ClassicsHeader(this))
        //设置footer
        findViewById<SmartRefreshLayout>(R.id.sr_refresh_layout).setRefreshFooter(ClassicsFooter(this))
        // A pull starts again from page 1 with mode "refresh", so a successful answer replaces all
        // shown rows. Any type other than "system" asks with keyword "2".
        findViewById<SmartRefreshLayout>(R.id.sr_refresh_layout).setOnRefreshListener {
            refresh ="refresh"
            number = 1
            val map =HashMap<String,Any>()
            map["pageNum"] = 1
            map["pageSize"] = "200"
            if(type == "system"){
                val titleBar = findViewById<TitleBar>(R.id.tb_message_title)
                titleBar.setTitle("系统通知")
                map["keyword"] = "1"
                presenter.messageList(Gson().toJson(map))
            }else{
                val titleBar = findViewById<TitleBar>(R.id.tb_message_title)
                titleBar.setTitle("官方公告")
                map["keyword"] = "2"
                presenter.messageList(Gson().toJson(map))
            }
        }
        // The page is advanced before the request, for example from 1 to 2. messageListError steps
        // it back if the request fails.
        findViewById<SmartRefreshLayout>(R.id.sr_refresh_layout).setOnLoadMoreListener {
            refresh ="load"
            number+=1
            val map =HashMap<String,Any>()
            map["pageNum"] = number
            map["pageSize"] = "200"
            if(type == "system"){
                val titleBar = findViewById<TitleBar>(R.id.tb_message_title)
                titleBar.setTitle("系统通知")
                map["keyword"] = "1"
                presenter.messageList(Gson().toJson(map))
            }else{
                val titleBar = findViewById<TitleBar>(R.id.tb_message_title)
                titleBar.setTitle("官方公告")
                map["keyword"] = "2"
                presenter.messageList(Gson().toJson(map))
            }
        }
    }

    override fun initData() {
        val linearLayoutManager = LinearLayoutManager(this)
        // The layout manager must be set for the RecyclerView to lay out any rows.
        findViewById<RecyclerView>(R.id.rv_recycler_layout).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rv_recycler_layout).adapter = adapter

    }

    /**
     * Stepping back keeps a failed load-more retrying the same page, and number never drops below
     * 1. A load-more with msg "0" only ends the load-more and keeps the rows shown; otherwise
     * "0" shows the empty-state text, and any other error shows the failure text.
     */
    override fun messageListError(msg: String) {
        if(number>1){
            number-=1
        }
        // Finishing with false marks only the gesture that started this request as failed.
        if(refresh =="refresh"){
            findViewById<SmartRefreshLayout>(R.id.sr_refresh_layout).finishRefresh(false)
        }else{
            findViewById<SmartRefreshLayout>(R.id.sr_refresh_layout).finishLoadMore(false)
            if(msg=="0"){
                return
            }
        }
        // On a failed refresh or first load, the list is swapped for the empty-state view, so
        // earlier rows are hidden.
        findViewById<LinearLayout>(R.id.message_null).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rv_recycler_layout).visibility = View.GONE
        if(msg=="0"){
            findViewById<TextView>(R.id.tv_message_text).text = "暂无消息"
        }else{
            findViewById<TextView>(R.id.tv_message_text).text = "消息获取失败"
        }
    }

    /**
     * Success hides the empty-state view and shows the list again; a load-more adds its rows.
     */
    override fun messageListSuccess(data: MessagelistBean) {
        // Finishing with true ends the pending gesture as a success.
        if(refresh =="refresh"){
            findViewById<SmartRefreshLayout>(R.id.sr_refresh_layout).finishRefresh(true)
        }else{
            findViewById<SmartRefreshLayout>(R.id.sr_refresh_layout).finishLoadMore(true)
        }
        findViewById<LinearLayout>(R.id.message_null).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_recycler_layout).visibility = View.VISIBLE
        // For a refresh result, the rows replace everything shown, so the rows of pages loaded
        // earlier are dropped.
        if(refresh =="refresh"){
            adapter.setData(data.rows)
        }else{
            adapter.addData(data.rows)
        }
    }
}
