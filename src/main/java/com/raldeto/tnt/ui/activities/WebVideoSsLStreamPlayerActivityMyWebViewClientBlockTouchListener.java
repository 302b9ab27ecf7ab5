package com.raldeto.tnt.ui.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler. The boolean from blockTouch is returned unchanged, so it alone decides whether
 * the event is consumed.
 */
public final class WebVideoSsLStreamPlayerActivityMyWebViewClientBlockTouchListener implements View.OnTouchListener {
    private final WebVideoSsLStreamPlayerActivity.MyWebViewClient client;

    public WebVideoSsLStreamPlayerActivityMyWebViewClientBlockTouchListener(WebVideoSsLStreamPlayerActivity.MyWebViewClient myWebViewClient) {
        this.client = myWebViewClient;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return WebVideoSsLStreamPlayerActivity.MyWebViewClient.blockTouch(this.client, view, motionEvent);
    }
}
