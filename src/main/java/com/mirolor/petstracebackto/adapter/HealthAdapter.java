/*
 * Shows a pet's vet visits as rows with labeled hospital, doctor, temperature and time, from a
 * list handed in at construction. A row's click starts SeeDoctorListActivity through the stored
 * Context and passes the visit's id. The list is held by reference and has no setter, so a screen
 * that changes its contents must notify the adapter itself.
 */
package com.mirolor.petstracebackto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.petstracebackto.R;
import com.mirolor.petstracebackto.bean.HealthBean;
import com.mirolor.petstracebackto.ui.activity.SeeDoctorListActivity;

import java.util.ArrayList;

/**
 * A pet's vet visits. A tap opens SeeDoctorListActivity with the visit's id in the "id" extra.
 */
public class HealthAdapter extends RecyclerView.Adapter<HealthAdapter.ViewHolder> {

    private Context context;
    private ArrayList<HealthBean.RowsBean> list;

    public HealthAdapter(Context context, ArrayList<HealthBean.RowsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_health, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HealthBean.RowsBean row = list.get(position);
        // Each field keeps its label prefix when its value is null, so a row never shows the text
        // null. For example, a null doctor name leaves only the doctor label.
        holder.hospital.setText(row.getVeterinaryHospitalName() == null ? "就诊医院：" : "就诊医院：" + row.getVeterinaryHospitalName());
        holder.doctor.setText(row.getDoctorName() == null ? "主治医生：" : "主治医生：" + row.getDoctorName());
        // The degree sign is added only when a temperature is present, and the value is shown
        // exactly as the text it arrived as.
        holder.temperature.setText(row.getTemperature() == null ? "体温：" : "体温：" + row.getTemperature() + "℃");
        holder.time.setText(row.getCreateTime() == null ? "就诊时间：" : "就诊时间：" + row.getCreateTime());

        // The listener captures this row object rather than the position, so the id it sends is
        // the one that was bound, even if the list shifts later.
        holder.layout.setOnClickListener(v -> {
            Intent intent = new Intent(context, SeeDoctorListActivity.class);
            intent.putExtra("id", row.getId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout layout;
        private final TextView hospital, doctor, temperature, time;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ll_health_item);
            hospital = itemView.findViewById(R.id.tv_health_item_hospital);
            doctor = itemView.findViewById(R.id.tv_health_item_doctor);
            temperature = itemView.findViewById(R.id.tv_health_item_temperature);
            time = itemView.findViewById(R.id.tv_health_item_time);
        }
    }
}
