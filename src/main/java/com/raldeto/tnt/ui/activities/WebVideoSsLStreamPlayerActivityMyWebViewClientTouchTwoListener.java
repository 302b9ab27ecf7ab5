package com.raldeto.tnt.ui.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler. The boolean from _lambda$null$2 is returned unchanged, so it alone decides
 * whether the event is consumed.
 */
public final class WebVideoSsLStreamPlayerActivityMyWebViewClientTouchTwoListener implements View.OnTouchListener {
    private final WebVideoSsLStreamPlayerActivity.MyWebViewClient client;

    public WebVideoSsLStreamPlayerActivityMyWebViewClientTouchTwoListener(WebVideoSsLStreamPlayerActivity.MyWebViewClient myWebViewClient) {
        this.client = myWebViewClient;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return WebVideoSsLStreamPlayerActivity.MyWebViewClient._lambda$null$2(this.client, view, motionEvent);
    }
}
