/*
 * Click listener that fixes one programme's details when it is built and, on click, forwards them
 * with the clicked view to ProgramSection.onProgramClick.
 */
package com.raldeto.tnt.ui.activities;

import android.view.View;

/**
 * Captures the programme's link, channel name, thumbnail, title and time at bind time and hands
 * them on in that order.
 */
public final class LiveProgramActivityProgramSectionDetailsClickListener implements View.OnClickListener {
    /**
     * Section whose static onProgramClick handles the click; it is passed as the first argument.
     */
    private final LiveProgramActivity.ProgramSection section;
    private final String link;
    private final String channelName;
    private final String thumbnailLink;
    private final String title;
    private final String time;

    public LiveProgramActivityProgramSectionDetailsClickListener(LiveProgramActivity.ProgramSection programSection, String link, String channelName, String thumbnailLink, String title, String time) {
        this.section = programSection;
        this.link = link;
        this.channelName = channelName;
        this.thumbnailLink = thumbnailLink;
        this.title = title;
        this.time = time;
    }

    @Override
    public final void onClick(View view) {
        // The argument order must match onProgramClick's parameters; all five details are Strings,
        // so a swapped pair would still compile.
        LiveProgramActivity.ProgramSection.onProgramClick(this.section, this.link, this.channelName, this.thumbnailLink, this.title, this.time, view);
    }
}
