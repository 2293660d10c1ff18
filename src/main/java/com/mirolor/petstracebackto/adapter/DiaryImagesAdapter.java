/*
 * Binds a list of image URLs to thumbnail cells loaded with Glide and center-cropped. Taps go to
 * the listener set through setOnItemClickListener. setData swaps the backing list and redraws it.
 * The listener receives the cell's position as it was when the cell was bound.
 */
package com.mirolor.petstracebackto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mirolor.petstracebackto.R;

import java.util.ArrayList;

/**
 * Thumbnail grid of a diary's images. A tap reports the image's position to the listener.
 */
public class DiaryImagesAdapter extends RecyclerView.Adapter<DiaryImagesAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Starts empty so the grid can be drawn before setData is called.
     */
    private ArrayList<String> list = new ArrayList<>();

    public DiaryImagesAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_diary_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide loads into the recycled ImageView and replaces whatever an earlier binding put
        // there.
        Glide.with(activity).load(list.get(position)).centerCrop().into(holder.image);
        // The listener must be set before the first tap.
        holder.image.setOnClickListener(v -> onitemClick.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData shows as zero cells instead of failing.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_diary_image_item);
        }
    }

    /**
     * Replaces the list by reference and redraws every cell.
     */
    public void setData(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The field is read at tap time, so replacing the listener also affects cells that are already
     * bound.
     */
    private OnitemClick onitemClick;

    public void setOnItemClickListener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public interface OnitemClick {
        void onItemClick(int pos);
    }
}
