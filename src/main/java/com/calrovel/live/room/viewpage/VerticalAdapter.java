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

/**
 * The rooms as endless full-screen pages: adapter position p shows room (p - offset) mod size, its cover over the player.
 * Pages are known by their position (stable ids), so binding again keeps the page on screen.
 */
public class VerticalAdapter extends RecyclerView.Adapter<VerticalAdapter.PageHolder> {
    private List<LiveModel> data = new ArrayList<>();
    private int offset;

    public VerticalAdapter() {
        setHasStableIds(true);
    }

    public void setNewData(List<LiveModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** The room index of an adapter position. */
    public int realPosition(int position) {
        return data.isEmpty() ? position : Math.floorMod(position - offset, data.size());
    }

    /** After the list changed: the page at position goes on showing room (its index now) and the others bind again. */
    public void keepPage(int position, int room) {
        offset = position - room;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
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
        LiveModel room = data.get(realPosition(position));
        if (holder.itemView.getTag() == room) return; // already this room's page: its cover stays as the room left it
        holder.itemView.setTag(room);
        ImageView cover = holder.itemView.findViewById(R.id.iv_cover);
        cover.setVisibility(View.VISIBLE);
        Glide.with(cover).load(room.getCover()).into(cover);
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(View itemView) {
            super(itemView);
        }
    }
}
