package com.raldeto.tnt.ui.activities;

import android.view.View;

/**
 * Click handler for the load view. It forwards the activity and the clicked view to
 * _lambda$loadProgram$0.
 */
public final class LiveProgramActivityClickListener implements View.OnClickListener {
    private final LiveProgramActivity activity;

    public LiveProgramActivityClickListener(LiveProgramActivity liveProgramActivity) {
        this.activity = liveProgramActivity;
    }

    @Override
    public final void onClick(View view) {
        LiveProgramActivity._lambda$loadProgram$0(this.activity, view);
    }
}
