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
import com.mirolor.petstracebackto.R;
import com.mirolor.petstracebackto.bean.RealTimeInfoBean;
import com.mirolor.petstracebackto.ui.activity.RealInfoActivity;

import java.util.ArrayList;

/**
 * News list shown on the home screen while logged out. Same rows as RealInfoAdapter; a tap opens
 * RealInfoActivity with the row's id in the "id" extra.
 */
public class HomeNotAdapter extends RecyclerView.Adapter<HomeNotAdapter.ViewHolder> {

    private Activity activity;
    private ArrayList<RealTimeInfoBean.RowsBean> list = new ArrayList<>();

    public HomeNotAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_not, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RealTimeInfoBean.RowsBean row = list.get(position);
        // A missing banner hides the image, so a recycled row never keeps another row's picture.
        if (row.getBanner() != null && !row.getBanner().equals("")) {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(activity).load(row.getBanner()).centerCrop().into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        holder.title.setText(row.getTitle() == null ? "N/A" : row.getTitle());
        holder.source.setText(row.getSource() == null ? "来源：  " : "来源：" + row.getSource());
        holder.number.setText(row.getClickCount() == null ? "0阅读" : row.getClickCount() + "阅读");
        holder.time.setText(row.getCreateTime() == null ? "     " : row.getCreateTime());

        holder.layout.setOnClickListener(v -> {
            Intent intent = new Intent(activity, RealInfoActivity.class);
            intent.putExtra("id", row.getId());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout layout;
        private final ImageView image;
        private final TextView title, source, number, time;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_not_item);
            image = (ImageView) itemView.findViewById(R.id.iv_not_item_image);
            title = (TextView) itemView.findViewById(R.id.tv_not_item_title);
            source = (TextView) itemView.findViewById(R.id.tv_not_item_source);
            number = (TextView) itemView.findViewById(R.id.tv_not_item_number);
            time = (TextView) itemView.findViewById(R.id.tv_not_item_time);
        }
    }

    /**
     * Replaces the list by reference and redraws every row.
     */
    public void setData(ArrayList<RealTimeInfoBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
