/*
 * Shows up to five picked image paths plus a trailing "add" cell. getItemCount adds one extra cell
 * while the list holds fewer than five entries, and onBindViewHolder draws that cell with a fixed
 * image and no close button. Taps go to the OnitemClick listener with the position and an action
 * string: "add" for the extra cell, "delete" for a close button, and an empty string for an
 * existing image.
 */
package com.mirolor.petstracebackto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mirolor.petstracebackto.R;

import java.util.ArrayList;

public class PhoneAdapter extends RecyclerView.Adapter<PhoneAdapter.ViewHolder> {

    public Activity activity;
    public ArrayList<String> list = new ArrayList<>();

    public PhoneAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_phone_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any position past the end of the list is the add cell.
        if (list.size() > position) {
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.image_fail_03)
                    .error(R.mipmap.image_fail_02).centerCrop();
            Glide.with(activity).load(list.get(position)).apply(options).into(holder.phone);
            holder.close.setVisibility(View.VISIBLE);
        } else {
            holder.close.setVisibility(View.GONE);
            holder.phone.setImageResource(R.mipmap.phone_image);
        }

        holder.phone.setOnClickListener(view -> {
            // Compares against the list held at tap time, using the position captured at bind
            // time.
            if (position >= list.size()) {
                onitemClick.onItemClick(position, "add");
            } else {
                onitemClick.onItemClick(position, "");
            }
        });

        // The close button is hidden on the add cell, so "delete" only comes from image cells.
        holder.close.setOnClickListener(view -> onitemClick.onItemClick(position, "delete"));

    }

    @Override
    public int getItemCount() {
        // With 3 images this gives 4 cells, the last one being the add cell; with exactly 5 images
        // there is no add cell and the count is 5.
        return list.size() == 5 ? list.size() : list.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView phone, close;
        private final RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ll_phone_layout);
            phone = itemView.findViewById(R.id.iv_phone_image);
            close = itemView.findViewById(R.id.iv_phone_close);
        }
    }

    public void setData(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private OnitemClick onitemClick;

    public void setOnItemClickListener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public interface OnitemClick {
        void onItemClick(int postion, String string);
    }

}
