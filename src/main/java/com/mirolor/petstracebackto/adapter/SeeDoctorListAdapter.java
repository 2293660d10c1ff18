/*
 * Shows medical detail rows, each with three text fields: item name, reason and result. Any null
 * field is shown as "N/A". setData replaces the list and redraws every row, and the rows have no
 * click handling.
 */
package com.mirolor.petstracebackto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.petstracebackto.R;
import com.mirolor.petstracebackto.bean.SeeDoctorListBean;

import java.util.ArrayList;

public class SeeDoctorListAdapter extends RecyclerView.Adapter<SeeDoctorListAdapter.ViewHolder> {

    public Activity mActivity;
    /**
     * Starts empty so the list shows no rows before setData is called.
     */
    public ArrayList<SeeDoctorListBean.DetailListBean> lists = new ArrayList<>();

    public SeeDoctorListAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_medical_info_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each getter is called twice, once for the null check and once for the text, so it should
        // return the same value both times.
        holder.itemName.setText(lists.get(position).getItemName() == null ? "N/A" : lists.get(position).getItemName());
        holder.reason.setText(lists.get(position).getReason() == null ? "N/A" : lists.get(position).getReason());
        holder.result.setText(lists.get(position).getResult() != null ? lists.get(position).getResult() : "N/A");
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData is treated as empty here.
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView itemName, reason, result;

        public ViewHolder(View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.tv_medical_01);
            reason = itemView.findViewById(R.id.tv_medical_02);
            result = itemView.findViewById(R.id.tv_medical_03);
        }
    }

    /**
     * Keeps the caller's list by reference, so later changes to it only appear after another
     * setData call or another notify.
     */
    public void setData(ArrayList<SeeDoctorListBean.DetailListBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

}
