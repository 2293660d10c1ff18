/*
 * Renders immunization records as a vertical timeline. Each row has a connector above and below
 * its entry, and binding hides the upper connector on the first row and the lower one on the last,
 * so the line does not run past either end. The list comes from the constructor and is kept by
 * reference with no setter, so any change to it only shows after the caller notifies the adapter.
 */
package com.mirolor.petstracebackto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.petstracebackto.R;
import com.mirolor.petstracebackto.bean.ImmunenBean;
import com.mirolor.petstracebackto.helper.view.DividerView;

import java.util.ArrayList;

public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.ViewHolder> {

    private Context context;
    /**
     * Must be non-null, because getItemCount and onBindViewHolder call size() on it without a
     * check.
     */
    private ArrayList<ImmunenBean.RowsBean> list;

    public TimeLineAdapter(Context context, ArrayList<ImmunenBean.RowsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With a single record, both connectors are hidden.
        holder.line_up.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.line_down.setVisibility(position == list.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        // Each field is concatenated after its label, so a null value shows as the text "null".
        holder.immunen_iten_a_tv.setText("免疫项目："+list.get(position).getVeterinaryName());
        holder.immunen_iten_b_tv.setText("疫苗厂家/批号："+list.get(position).getVaccFactory());
        holder.immunen_iten_c_tv.setText("免疫时间："+list.get(position).getCreateTime());
        holder.immunen_iten_d_tv.setText("兽医："+list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the two connector views and the four labelled text views that each timeline row fills
     * in.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final DividerView line_up, line_down;
        private TextView immunen_iten_a_tv;
        private TextView immunen_iten_b_tv;
        private TextView immunen_iten_c_tv;
        private TextView immunen_iten_d_tv;

        public ViewHolder(View view) {
            super(view);
            line_up = view.findViewById(R.id.line_up);
            line_down = view.findViewById(R.id.line_down);

            immunen_iten_a_tv = view.findViewById(R.id.immunen_iten_a_tv);
            immunen_iten_b_tv = view.findViewById(R.id.immunen_iten_b_tv);
            immunen_iten_c_tv = view.findViewById(R.id.immunen_iten_c_tv);
            immunen_iten_d_tv = view.findViewById(R.id.immunen_iten_d_tv);

        }
    }


}
