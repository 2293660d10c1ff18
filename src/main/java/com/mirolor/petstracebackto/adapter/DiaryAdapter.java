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
import com.mirolor.petstracebackto.bean.DiaryListBean;
import com.mirolor.petstracebackto.ui.activity.DiaryInfoActivity;

import java.util.ArrayList;

/**
 * Diary list on the home screen. Each row shows the first image of its diary, and a tap opens
 * DiaryInfoActivity with the diary's id in the "id" extra.
 */
public class DiaryAdapter extends RecyclerView.Adapter<DiaryAdapter.ViewHolder> {

    private Activity activity;
    private ArrayList<DiaryListBean.RowBean> list = new ArrayList<>();

    public DiaryAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_diary, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DiaryListBean.RowBean row = list.get(position);
        holder.title.setText(row.getTitle() == null ? "N/A" : row.getTitle());
        holder.content.setText(row.getContent() == null ? "" : row.getContent());
        holder.time.setText(row.getCreateTime() == null ? "" : row.getCreateTime());

        // The first image comes from images, or else from the comma-joined banners. A diary with
        // neither hides the image view, so a recycled row never keeps another diary's picture.
        String image = null;
        if (row.getImages() != null && row.getImages().size() > 0) {
            image = row.getImages().get(0);
        } else if (row.getBanners() != null && !row.getBanners().equals("")) {
            image = row.getBanners().split(",")[0];
        }
        if (image != null && !image.equals("")) {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(activity).load(image).centerCrop().into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        holder.layout.setOnClickListener(v -> {
            Intent intent = new Intent(activity, DiaryInfoActivity.class);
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
        private final TextView title, content, time;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ll_diary_item);
            image = itemView.findViewById(R.id.iv_diary_item_image);
            title = itemView.findViewById(R.id.tv_diary_item_title);
            content = itemView.findViewById(R.id.tv_diary_item_content);
            time = itemView.findViewById(R.id.tv_diary_item_time);
        }
    }

    /**
     * Replaces the list by reference and redraws every row.
     */
    public void setData(ArrayList<DiaryListBean.RowBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
