package com.raldeto.tnt.ui.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeto.tnt.R;

/**
 * Holds the views of a channel header (layout section_header).
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public final TextView tvChannelTitle;
    public final ImageView imgChannelLogo;
    /** The header's root, which takes the header's clicks. */
    public final View viewHolder;

    public HeaderViewHolder(View view) {
        super(view);
        tvChannelTitle = view.findViewById(R.id.header_title);
        imgChannelLogo = view.findViewById(R.id.header_logo);
        viewHolder = view.findViewById(R.id.header_root);
    }
}
