package com.calrovel.live.room.viewpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrovel.live.R;
import com.galmeto.base.bean.live.LiveModel;

import java.util.ArrayList;
import java.util.List;

/** The rooms as endless full-screen pages: adapter position p shows room p % size, its cover over the player. */
public class VerticalAdapter extends RecyclerView.Adapter<VerticalAdapter.PageHolder> {
    private List<LiveModel> data = new ArrayList<>();

    public void setNewData(List<LiveModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** The room index of an adapter position. */
    public int realPosition(int position) {
        return data.isEmpty() ? position : position % data.size();
    }

    @Override
    public int getItemCount() {
        return data.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewer_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        ImageView cover = holder.itemView.findViewById(R.id.iv_cover);
        cover.setVisibility(View.VISIBLE);
        Glide.with(cover).load(data.get(realPosition(position)).getCover()).into(cover);
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(View itemView) {
            super(itemView);
        }
    }
}
