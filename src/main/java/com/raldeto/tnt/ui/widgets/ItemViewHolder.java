package com.raldeto.tnt.ui.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeto.tnt.R;

/**
 * Holds the views of one programme in a section (layout section_item).
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public final View rootView;
    public final TextView tvTitle;
    public final TextView tvTime;
    public final ImageView imgView;
    /** The bell that adds or removes a favourite. */
    public final ImageView tvLikeImageView;
    public final ImageView tvShareImageView;

    public ItemViewHolder(View view) {
        super(view);
        rootView = view.findViewById(R.id.item_root);
        tvTitle = view.findViewById(R.id.item_title);
        tvTime = view.findViewById(R.id.item_time);
        imgView = view.findViewById(R.id.item_image);
        tvLikeImageView = view.findViewById(R.id.item_like);
        tvShareImageView = view.findViewById(R.id.item_share);
    }
}
