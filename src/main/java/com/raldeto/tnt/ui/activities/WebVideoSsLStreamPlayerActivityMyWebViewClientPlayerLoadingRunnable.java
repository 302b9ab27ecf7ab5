package com.raldeto.tnt.ui.activities;

/**
 * Holds the web view client so onPlayerLoading can run later, on whichever thread runs this.
 */
public final class WebVideoSsLStreamPlayerActivityMyWebViewClientPlayerLoadingRunnable implements Runnable {
    private final WebVideoSsLStreamPlayerActivity.MyWebViewClient client;

    public WebVideoSsLStreamPlayerActivityMyWebViewClientPlayerLoadingRunnable(WebVideoSsLStreamPlayerActivity.MyWebViewClient myWebViewClient) {
        this.client = myWebViewClient;
    }

    @Override
    public final void run() {
        WebVideoSsLStreamPlayerActivity.MyWebViewClient.onPlayerLoading(this.client);
    }
}
