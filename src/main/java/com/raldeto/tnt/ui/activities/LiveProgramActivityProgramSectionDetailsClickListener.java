package com.raldeto.tnt.ui.activities;

import android.view.View;

/**
 * Captures five strings at bind time and hands them on in constructor order. Swapping arguments at
 * construction silently swaps them in the handler.
 */
public final class LiveProgramActivityProgramSectionDetailsClickListener implements View.OnClickListener {
    private final LiveProgramActivity.ProgramSection section;
    private final String first;
    private final String second;
    private final String third;
    private final String fourth;
    private final String fifth;

    public LiveProgramActivityProgramSectionDetailsClickListener(LiveProgramActivity.ProgramSection programSection, String str, String str2, String str3, String str4, String str5) {
        this.section = programSection;
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.fourth = str4;
        this.fifth = str5;
    }

    @Override
    public final void onClick(View view) {
        LiveProgramActivity.ProgramSection._lambda$onBindItemViewHolder$0(this.section, this.first, this.second, this.third, this.fourth, this.fifth, view);
    }
}
