package com.raldeto.tnt.ui.activities;

/**
 * Holds the web view client so onStreamFound can run later, on whichever thread runs this.
 */
public final class WebVideoSsLStreamPlayerActivityMyWebViewClientStreamFoundRunnable implements Runnable {
    private final WebVideoSsLStreamPlayerActivity.MyWebViewClient client;

    public WebVideoSsLStreamPlayerActivityMyWebViewClientStreamFoundRunnable(WebVideoSsLStreamPlayerActivity.MyWebViewClient myWebViewClient) {
        this.client = myWebViewClient;
    }

    @Override
    public final void run() {
        WebVideoSsLStreamPlayerActivity.MyWebViewClient.onStreamFound(this.client);
    }
}
