/* Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter (SectionedRecyclerViewAdapter library): StatelessSection, a section that always shows its items. */
package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * A {@link Section} with no loading or failed state: its header, then its items.
 */
public abstract class StatelessSection extends Section {

    public StatelessSection(SectionParameters parameters) {
        super(parameters);
    }
}
