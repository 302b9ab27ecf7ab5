package com.raldeto.tnt.ui.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler. The boolean from passTouch is returned unchanged, so it alone decides whether
 * the event is consumed.
 */
public final class WebVideoSsLStreamPlayerActivityMyWebViewClientPassTouchListener implements View.OnTouchListener {
    private final WebVideoSsLStreamPlayerActivity.MyWebViewClient client;

    public WebVideoSsLStreamPlayerActivityMyWebViewClientPassTouchListener(WebVideoSsLStreamPlayerActivity.MyWebViewClient myWebViewClient) {
        this.client = myWebViewClient;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return WebVideoSsLStreamPlayerActivity.MyWebViewClient.passTouch(this.client, view, motionEvent);
    }
}
