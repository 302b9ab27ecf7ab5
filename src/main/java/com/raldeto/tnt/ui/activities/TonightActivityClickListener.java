package com.raldeto.tnt.ui.activities;

import android.view.View;

/**
 * Click handler holding only the activity. It forwards it and the view to onRetryClick.
 */
public final class TonightActivityClickListener implements View.OnClickListener {
    private final TonightActivity activity;

    public TonightActivityClickListener(TonightActivity tonightActivity) {
        this.activity = tonightActivity;
    }

    @Override
    public final void onClick(View view) {
        TonightActivity.onRetryClick(this.activity, view);
    }
}
