/*
 * Lists article rows showing a banner, title, source, read count and time. Tapping a row opens
 * RealInfoActivity with that row's id. The list starts empty and is replaced as a whole by
 * setData, which redraws every row. Missing text fields fall back to fixed placeholders, so the
 * views never show "null".
 */
package com.mirolor.petstracebackto.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mirolor.petstracebackto.R;
import com.mirolor.petstracebackto.bean.RealTimeInfoBean;
import com.mirolor.petstracebackto.helper.view.RoundCorner;
import com.mirolor.petstracebackto.ui.activity.RealInfoActivity;

import java.util.ArrayList;

public class RealInfoAdapter extends RecyclerView.Adapter<RealInfoAdapter.ViewHolder> {

    private ArrayList<RealTimeInfoBean.RowsBean> list = new ArrayList<>();
    private Activity context;

    public RealInfoAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_real_info_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Nothing is loaded for a null or empty banner, so a recycled holder keeps its previous
        // image.
        if ((list.get(position).getBanner() != null) && !list.get(position).getBanner().equals("")) {
            Glide.with(context).load(list.get(position).getBanner())
                    .apply(RequestOptions.bitmapTransform(new RoundCorner(context, 4, 0, 0, 4)))
                    .into(holder.image);
        }
        holder.title.setText(list.get(position).getTitle() == null ? "N/A" : list.get(position).getTitle());

        // When the source is null the label prefix is still shown, padded with spaces.
        holder.source.setText(list.get(position).getSource() == null ? "来源：  " : "来源：" + list.get(position).getSource());

        // A click count of 12 shows "12阅读"; null shows "0阅读".
        holder.number.setText(list.get(position).getClickCount() == null ? "0阅读" : list.get(position).getClickCount() + "阅读");

        // Blank spaces keep the time view from showing "null" when the time is missing.
        holder.time.setText(list.get(position).getCreateTime() == null ? "     " : list.get(position).getCreateTime());

        holder.real_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RealInfoActivity.class);
                // The id is read from the list held at tap time, at the position captured when the
                // row was bound, and passed under the "id" extra.
                intent.putExtra("id", list.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so setData(null) shows no rows instead of failing here.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout real_layout;
        private final ImageView image;
        private final TextView title, source, number, time;

        public ViewHolder(View itemView) {
            super(itemView);
            real_layout = itemView.findViewById(R.id.ll_real_layout);
            image = itemView.findViewById(R.id.iv_real_info_image);
            title = itemView.findViewById(R.id.tv_real_title);
            source = itemView.findViewById(R.id.tv_real_source);
            number = itemView.findViewById(R.id.tv_real_number);
            time = itemView.findViewById(R.id.tv_real_time);
        }
    }

    /**
     * Keeps the caller's list by reference and redraws every row, since there is no per-item
     * change tracking.
     */
    public void setData(ArrayList<RealTimeInfoBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

}
