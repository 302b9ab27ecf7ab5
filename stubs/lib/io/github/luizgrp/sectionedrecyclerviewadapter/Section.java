/* Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter (SectionedRecyclerViewAdapter library): Section, one header followed by its items. */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One section of a {@link SectionedRecyclerViewAdapter}: a header, then
 * {@link #getContentItemsTotal()} items, inflated from the layouts of its {@link SectionParameters}.
 */
public abstract class Section {

    private final SectionParameters parameters;

    public Section(SectionParameters parameters) {
        this.parameters = parameters;
    }

    int getHeaderResourceId() {
        return parameters.headerResourceId;
    }

    int getItemResourceId() {
        return parameters.itemResourceId;
    }

    /** Number of items under the header. */
    public abstract int getContentItemsTotal();

    /** Holder for the inflated header layout; a plain holder unless overridden. */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /** Holder for an inflated item layout. */
    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** Binds the header; does nothing unless overridden. */
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    /** Binds the item at {@code position} within this section (0 is the first item). */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
