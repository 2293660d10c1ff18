/*
 * Lists the temperature readings handed in at construction, one row per reading with its
 * temperature in degrees Celsius and its time. Rows have no click handling. The list is held by
 * reference and has no setter, so the owning screen updates it and notifies the adapter.
 */
package com.mirolor.petstracebackto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.petstracebackto.R;
import com.mirolor.petstracebackto.bean.TemperatureInfoBean;

import java.util.ArrayList;

/**
 * Temperature readings of a scanned chip: the temperature and time of each reading.
 */
public class HealthScanAdapter extends RecyclerView.Adapter<HealthScanAdapter.ViewHolder> {

    private Context context;
    private ArrayList<TemperatureInfoBean.TempsBean> list;

    public HealthScanAdapter(Context context, ArrayList<TemperatureInfoBean.TempsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_health_scan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TemperatureInfoBean.TempsBean row = list.get(position);
        // String concatenation joins the temperature to the degree sign, so any numeric value
        // prints as it is.
        holder.temperature.setText(row.getTemperature() + "℃");
        // A missing time shows as an empty cell.
        holder.time.setText(row.getCreateTime() == null ? "" : row.getCreateTime());
    }

    @Override
    public int getItemCount() {
        // An adapter constructed with a null list shows zero rows.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView temperature, time;

        public ViewHolder(View itemView) {
            super(itemView);
            temperature = itemView.findViewById(R.id.tv_scan_item_temperature);
            time = itemView.findViewById(R.id.tv_scan_item_time);
        }
    }
}
