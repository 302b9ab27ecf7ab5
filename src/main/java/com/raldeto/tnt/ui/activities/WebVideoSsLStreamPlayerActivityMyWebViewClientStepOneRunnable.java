package com.raldeto.tnt.ui.activities;

/**
 * Holds the web view client so _lambda$shouldInterceptRequest$1 can run later, on whichever thread
 * runs this.
 */
public final class WebVideoSsLStreamPlayerActivityMyWebViewClientStepOneRunnable implements Runnable {
    private final WebVideoSsLStreamPlayerActivity.MyWebViewClient client;

    public WebVideoSsLStreamPlayerActivityMyWebViewClientStepOneRunnable(WebVideoSsLStreamPlayerActivity.MyWebViewClient myWebViewClient) {
        this.client = myWebViewClient;
    }

    @Override
    public final void run() {
        WebVideoSsLStreamPlayerActivity.MyWebViewClient._lambda$shouldInterceptRequest$1(this.client);
    }
}
