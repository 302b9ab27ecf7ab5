package com.raldeto.tnt.ui.activities;

import android.view.View;

/**
 * Captures a section and the programme's channel name at bind time. The name reaches the handler
 * exactly as given, null included.
 */
public final class LiveProgramActivityProgramSectionShareClickListener implements View.OnClickListener {
    private final LiveProgramActivity.ProgramSection section;
    private final String channelName;

    public LiveProgramActivityProgramSectionShareClickListener(LiveProgramActivity.ProgramSection programSection, String channelName) {
        this.section = programSection;
        this.channelName = channelName;
    }

    @Override
    public final void onClick(View view) {
        LiveProgramActivity.ProgramSection.onShareClick(this.section, this.channelName, view);
    }
}
