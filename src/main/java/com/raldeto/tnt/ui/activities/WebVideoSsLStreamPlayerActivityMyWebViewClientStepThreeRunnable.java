package com.raldeto.tnt.ui.activities;

/**
 * Holds the web view client so _lambda$shouldInterceptRequest$3 can run later, on whichever thread
 * runs this.
 */
public final class WebVideoSsLStreamPlayerActivityMyWebViewClientStepThreeRunnable implements Runnable {
    private final WebVideoSsLStreamPlayerActivity.MyWebViewClient client;

    public WebVideoSsLStreamPlayerActivityMyWebViewClientStepThreeRunnable(WebVideoSsLStreamPlayerActivity.MyWebViewClient myWebViewClient) {
        this.client = myWebViewClient;
    }

    @Override
    public final void run() {
        WebVideoSsLStreamPlayerActivity.MyWebViewClient._lambda$shouldInterceptRequest$3(this.client);
    }
}
