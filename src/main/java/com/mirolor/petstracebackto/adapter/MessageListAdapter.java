/*
 * Feeds notice rows to a RecyclerView that loads them in pages. setData replaces the rows with a
 * first page and redraws everything. addData appends a later page and announces only the inserted
 * range. Both work on the same list field, so addData extends whatever list setData last handed
 * over.
 */
package com.mirolor.petstracebackto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.petstracebackto.R;
import com.mirolor.petstracebackto.bean.MessagelistBean;

import java.util.ArrayList;

/**
 * Notice list: title, content and time of each notice. Rows are not clickable.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

    private Activity activity;
    private ArrayList<MessagelistBean.RowsBean> list = new ArrayList<>();

    public MessageListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessagelistBean.RowsBean row = list.get(position);
        holder.title.setText(row.getNoticeTitle() == null ? "N/A" : row.getNoticeTitle());
        holder.content.setText(row.getNoticeContent() == null ? "" : row.getNoticeContent());
        holder.time.setText(row.getCreateTime() == null ? "" : row.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView title, content, time;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_msg_item_title);
            content = itemView.findViewById(R.id.tv_msg_item_content);
            time = itemView.findViewById(R.id.tv_msg_item_time);
        }
    }

    /**
     * Replaces the list by reference and redraws every row.
     */
    public void setData(ArrayList<MessagelistBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Adds a further page's rows after those shown.
     */
    public void addData(ArrayList<MessagelistBean.RowsBean> rows) {
        // Read before addAll, this is where the new rows begin: with 10 rows shown and 5 added,
        // positions 10 to 14 are announced.
        int start = list.size();
        // Adds to the same list object setData received, so the caller's list grows too.
        list.addAll(rows);
        // Announcing only the range keeps the existing rows in place instead of redrawing them
        // all.
        notifyItemRangeInserted(start, rows.size());
    }
}
