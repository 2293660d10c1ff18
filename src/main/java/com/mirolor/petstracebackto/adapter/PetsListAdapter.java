/*
 * Binds pet summaries to list rows. setData supplies both the rows and a reference date string,
 * and onBindViewHolder loads a rounded photo, fills in name, breed, default flag and gender icon,
 * and derives "days together" and age from that reference date. Tapping a row passes the pet's uid
 * to the OnitemClick listener set through setOnItemClickListener. Dates are parsed as yyyy-MM-dd,
 * and a ParseException on either date leaves that text view unchanged.
 */
package com.mirolor.petstracebackto.adapter;

import android.app.Activity;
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
import com.mirolor.petstracebackto.bean.PetsListBean;
import com.mirolor.petstracebackto.helper.view.RoundCorner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PetsListAdapter extends RecyclerView.Adapter<PetsListAdapter.ViewHolder> {

    public Activity activity;
    public ArrayList<PetsListBean.DataBean> arrayList = new ArrayList<>();
    /**
     * Reference date in yyyy-MM-dd form, set only by setData; both the days-together and the age
     * counts are measured from it.
     */
    public String day;

    public PetsListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.itme_pets_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // With a null image nothing is loaded, so a recycled holder keeps whatever picture it
        // showed before.
        if (arrayList.get(position).getImage() != null) {
            Glide.with(activity).load(arrayList.get(position).getImage())
                    .apply(RequestOptions.bitmapTransform(new RoundCorner(activity, 9, 9, 9, 9)))
                    .into(holder.image);
        }

        //名字
        holder.name.setText(arrayList.get(position).getName() == null ? "N/A" : arrayList.get(position).getName());

        //品种
        holder.type.setText(arrayList.get(position).getPetType() != null ? arrayList.get(position).getPetType() : "N/A");

        //是否为默认宠物
        if (arrayList.get(position).getIfDefault() != null)
            if (arrayList.get(position).getIfDefault().equals("Y")) {
                // "Y" marks the default pet, any other non-null value shows the unset icon, and
                // null leaves the icon as it was.
                holder.check.setImageResource(R.mipmap.default_true);
            } else {
                holder.check.setImageResource(R.mipmap.default_false);
            }

        //相伴天数
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Whole days between the home date and day, truncated by integer division; for
            // example, a 36-hour difference (129,600,000 ms) shows as 1 day.
            long days = (format.parse(day).getTime() - format.parse(arrayList.get(position).getToHomeDay()).getTime()) / (24 * 60 * 60 * 1000);
            holder.time.setText("相伴" + (int) days + "天");
        } catch (ParseException ignored) {
        }

        //年龄
        try {
            // Months are approximated as 30-day blocks, so 45 days gives 1 month and 29 days gives
            // 0. The 30L keeps the divisor in long arithmetic, because 2,592,000,000 ms would
            // overflow an int.
            int months = (int) ((format.parse(day).getTime() - format.parse(arrayList.get(position).getBirthday()).getTime()) / (30L * 24 * 60 * 60 * 1000));
            if (months < 1) {
                // Reached for any difference under 30 days, including a birthday later than day,
                // which gives a negative count such as -45.
                int days = (int) ((format.parse(day).getTime() - format.parse(arrayList.get(position).getBirthday()).getTime()) / (24 * 60 * 60 * 1000));
                holder.age.setText(days + "天");
            } else {
                holder.age.setText(months + "个月");
            }
        } catch (ParseException ignored) {
        }

        //性别
        if (arrayList.get(position).getSex() != null) {
            if (arrayList.get(position).getSex().equals("1")) {
                // "1" shows the male icon, any other non-null value shows the female icon, and
                // null leaves the icon unchanged.
                holder.gender.setImageResource(R.mipmap.gender_male);
            } else {
                holder.gender.setImageResource(R.mipmap.gender_female);
            }
        }

        // The position is captured at bind time. setOnItemClickListener must have been called
        // before the first tap.
        holder.layout.setOnClickListener(v -> onitemClick.onItemClick(arrayList.get(position).getUid()));
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image, gender, check;
        private final TextView name, type, time, age;
        private final LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item_image);
            gender = itemView.findViewById(R.id.iv_item_gender);
            check = itemView.findViewById(R.id.iv_item_if_check);
            name = itemView.findViewById(R.id.tv_item_name);
            type = itemView.findViewById(R.id.tv_item_type);
            time = itemView.findViewById(R.id.tv_item_time);
            age = itemView.findViewById(R.id.tv_item_age);
            layout = itemView.findViewById(R.id.ll_item_layout);
        }
    }

    /**
     * Swaps in the caller's list and the reference date together and then rebinds every row, so
     * the two always describe the same data.
     */
    public void setData(ArrayList<PetsListBean.DataBean> arrayList,String time) {
        this.day = time;
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Stays null until setOnItemClickListener is called.
     */
    private OnitemClick onitemClick;

    public void setOnItemClickListener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public interface OnitemClick {
        void onItemClick(String uid);
    }
}
