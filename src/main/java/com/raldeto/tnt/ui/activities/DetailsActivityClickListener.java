/*
 * View click handler bound to one DetailsActivity; each click forwards that activity and the
 * clicked view to DetailsActivity.onPlayTvClick.
 */
package com.raldeto.tnt.ui.activities;

import android.view.View;

public final class DetailsActivityClickListener implements View.OnClickListener {
    private final DetailsActivity activity;

    public DetailsActivityClickListener(DetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }

    @Override
    public final void onClick(View view) {
        DetailsActivity.onPlayTvClick(this.activity, view);
    }
}
