package com.mirolor.petstracebackto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Placeholder list the home screen sets on the logged-in list before the diary adapter replaces
 * it. It never has rows.
 */
public class HomeSuccessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public HomeSuccessAdapter(Activity activity) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
