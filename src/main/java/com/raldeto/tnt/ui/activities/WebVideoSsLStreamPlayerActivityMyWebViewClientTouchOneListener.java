package com.raldeto.tnt.ui.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler. The boolean from _lambda$null$0 is returned unchanged, so it alone decides
 * whether the event is consumed.
 */
public final class WebVideoSsLStreamPlayerActivityMyWebViewClientTouchOneListener implements View.OnTouchListener {
    private final WebVideoSsLStreamPlayerActivity.MyWebViewClient client;

    public WebVideoSsLStreamPlayerActivityMyWebViewClientTouchOneListener(WebVideoSsLStreamPlayerActivity.MyWebViewClient myWebViewClient) {
        this.client = myWebViewClient;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return WebVideoSsLStreamPlayerActivity.MyWebViewClient._lambda$null$0(this.client, view, motionEvent);
    }
}
