/*
 * Feeds a list of programmes into a list view, inflating card_cell rows as needed and filling each
 * with its image, name, optional description and time. getView binds the row's views into this
 * adapter's fields with ButterKnife and then fills them, so those fields always refer to the row
 * being drawn. The row at the position set through setCurrentProgram is highlighted. Tapping a row
 * opens DetailsActivity with the programme's details, or shows a toast when the link is empty or
 * there is no connection.
 */
package com.raldeto.tnt.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldeto.tnt.R;
import com.raldeto.tnt.constants.TntFranceConstants;
import com.raldeto.tnt.mvp.common.utils.ConnectivityUtils;
import com.raldeto.tnt.mvp.models.Program;
import com.raldeto.tnt.ui.activities.DetailsActivity;

import java.util.List;

public class ItemsAdapter extends ArrayAdapter<Program> implements Filterable {
    /**
     * Injected on every getView call, these fields hold only the most recently bound row's views,
     * not one set per row.
     */
    @BindView(R.id.program_container)
    LinearLayout mProgramContainer;
    @BindView(R.id.program_description)
    TextView mProgramDescription;
    @BindView(R.id.program_description_container)
    LinearLayout mProgramDescriptionContainer;
    @BindView(R.id.program_image)
    ImageView mProgramImage;
    @BindView(R.id.program_name)
    TextView mProgramName;
    @BindView(R.id.program_time)
    TextView mProgramTime;

    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until
     * setCurrentProgram is called.
     */
    private int currentPosition;

    /**
     * The same list given to the superclass; getCount and getItem read it directly.
     */
    private List<Program> itemList;

    public ItemsAdapter(Context context, List<Program> itemList) {
        super(context, 0, itemList);
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public View getView(int i, View view, @NonNull ViewGroup viewGroup) {
        final Program program = getItem(i);

        // Reuses a recycled row when one is passed; otherwise inflates card_cell without attaching
        // it to the parent.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.card_cell, viewGroup, false);
        }

        // Rebinding each time is required because the fields are shared and a recycled row differs
        // from the last one bound.
        ButterKnife.bind(this, view);
        bind(program, view.getContext());

        // Both branches set a colour because a recycled row keeps its old one; with
        // currentPosition 2, a view reused from row 2 for row 5 turns white again.
        if (i == currentPosition) {
            view.setBackgroundColor(view.getContext().getResources().getColor(android.R.color.holo_blue_light));
        } else {
            view.setBackgroundColor(Color.WHITE);
        }

        return view;
    }

    public void setCurrentProgram(int program) {
        currentPosition = program;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Program getItem(int i) {
        return itemList.get(i);
    }

    private void bind(Program program, Context context) {
        // Both disk and memory caching are off, so each bind reloads the thumbnail while the
        // placeholder shows.
        Glide.with(context).load(program.getThumbnailLink())
                .placeholder(R.drawable.ic_channel_holder)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(mProgramImage);

        mProgramName.setText(program.getName());
        mProgramName.setSelected(true);

        // Only null hides the description container; an empty description still leaves it visible.
        if (program.getDescription() == null) {
            mProgramDescriptionContainer.setVisibility(View.GONE);
        } else {
            mProgramDescriptionContainer.setVisibility(View.VISIBLE);
            mProgramDescription.setText(program.getDescription());
        }

        mProgramTime.setText(program.getTime());

        // Each bind replaces the container's listener, so the click uses this row's programme
        // rather than one from the view's earlier use.
        mProgramContainer.setOnClickListener(view -> {
            // The link is checked before connectivity, so an empty or null link shows the details
            // toast even when offline.
            if (!TextUtils.isEmpty(program.getLink())) {
                if (ConnectivityUtils.isConnected(context)) {
                    Intent intent = new Intent(context, DetailsActivity.class);
                    // DetailsActivity reads the programme from these keys.
                    intent.putExtra(TntFranceConstants.ITEM_LINK, program.getLink());
                    intent.putExtra(TntFranceConstants.CHANNEL_NAME, program.getChannelName());
                    intent.putExtra(TntFranceConstants.CHANNEL_THUMB, program.getThumbnailLink());
                    intent.putExtra(TntFranceConstants.CHANNEL_TITLE, program.getName());
                    intent.putExtra(TntFranceConstants.CHANNEL_TIME, program.getTime());
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, getContext().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, getContext().getString(R.string.unavailable_program_details), Toast.LENGTH_LONG).show();
            }
        });
    }
}
