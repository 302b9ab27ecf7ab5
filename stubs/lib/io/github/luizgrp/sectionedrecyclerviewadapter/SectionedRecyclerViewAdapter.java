/* Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter (SectionedRecyclerViewAdapter library): the adapter that shows each section's header, then its items. */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of {@link Section}s, in the order they were added. Each
 * section takes 1 + getContentItemsTotal() positions: its header, then its items. A view type is
 * sectionIndex * 2 + kind, kind being {@link #VIEW_TYPE_HEADER} or {@link #VIEW_TYPE_ITEM_LOADED}.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM_LOADED = 1;

    private static final int KINDS = 2;

    private final List<Section> sections = new ArrayList<>();

    public void addSection(Section section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int total = 0;
        for (Section section : sections) {
            total += 1 + section.getContentItemsTotal();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        return place[0] * KINDS + (place[1] == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM_LOADED);
    }

    /** {@link #VIEW_TYPE_HEADER} or {@link #VIEW_TYPE_ITEM_LOADED} for the adapter position. */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % KINDS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sections.get(viewType / KINDS);
        boolean header = viewType % KINDS == VIEW_TYPE_HEADER;
        int layout = header ? section.getHeaderResourceId() : section.getItemResourceId();
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        Section section = sections.get(place[0]);
        if (place[1] == 0) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, place[1] - 1);
        }
    }

    /**
     * Returns {section index, offset in section}; offset 0 is the header, offset n the item n - 1.
     */
    private int[] locate(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            int size = 1 + sections.get(i).getContentItemsTotal();
            if (position >= start && position < start + size) {
                return new int[]{i, position - start};
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("Invalid adapter position " + position);
    }
}
