package com.raldeto.tnt.ui.activities;

import android.view.View;

/**
 * Click handler for the retry button. It forwards the activity and the clicked view to
 * onRetryClick.
 */
public final class LiveProgramActivityClickListener implements View.OnClickListener {
    private final LiveProgramActivity activity;

    public LiveProgramActivityClickListener(LiveProgramActivity liveProgramActivity) {
        this.activity = liveProgramActivity;
    }

    @Override
    public final void onClick(View view) {
        LiveProgramActivity.onRetryClick(this.activity, view);
    }
}
