package com.raldeto.tnt.ui.activities;

import android.view.View;

/**
 * Captures a section and one string at bind time. The string reaches the handler exactly as given,
 * null included.
 */
public final class LiveProgramActivityProgramSectionLinkClickListener implements View.OnClickListener {
    private final LiveProgramActivity.ProgramSection section;
    private final String value;

    public LiveProgramActivityProgramSectionLinkClickListener(LiveProgramActivity.ProgramSection programSection, String str) {
        this.section = programSection;
        this.value = str;
    }

    @Override
    public final void onClick(View view) {
        LiveProgramActivity.ProgramSection._lambda$onBindItemViewHolder$1(this.section, this.value, view);
    }
}
