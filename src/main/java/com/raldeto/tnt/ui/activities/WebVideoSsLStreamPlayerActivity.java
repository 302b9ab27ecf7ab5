package com.raldeto.tnt.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.raldeto.tnt.R;

/**
 * Loads a channel's web player page (extra "url") to find the HLS playlist the page's player
 * asks for, then hands that address to StreamLiveActivity and closes.
 */
public class WebVideoSsLStreamPlayerActivity extends AppCompatActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_video);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.web_progress);

        // The page's player is a script, so the playlist is only requested with JavaScript on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Watches the page's requests. The first request that is not a playlist means the player is
     * loading (touches are held back); the first ".m3u8" request is the stream (touches are let
     * through and the stream is played). Static, since the listener and runnable classes call its
     * static methods; it reaches the activity through a field.
     */
    public static class MyWebViewClient extends WebViewClient {

        private final WebVideoSsLStreamPlayerActivity activity;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        // shouldInterceptRequest runs on a WebView thread, the steps on the main thread.
        private volatile boolean stepOnePosted;
        private volatile String streamUrl;

        public MyWebViewClient(WebVideoSsLStreamPlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (url.contains(".m3u8")) {
                if (streamUrl == null) {
                    streamUrl = url;
                    mainHandler.post(new WebVideoSsLStreamPlayerActivityMyWebViewClientStreamFoundRunnable(this));
                }
            } else if (!stepOnePosted) {
                stepOnePosted = true;
                mainHandler.post(new WebVideoSsLStreamPlayerActivityMyWebViewClientPlayerLoadingRunnable(this));
            }
            // null lets the WebView load the request itself.
            return null;
        }

        static void onPlayerLoading(MyWebViewClient client) {
            client.activity.webView.setOnTouchListener(new WebVideoSsLStreamPlayerActivityMyWebViewClientBlockTouchListener(client));
            client.activity.progressBar.setVisibility(View.VISIBLE);
        }

        /** Consumes touches on the page while the stream is looked for. */
        static boolean blockTouch(MyWebViewClient client, View view, MotionEvent event) {
            return true;
        }

        static void onStreamFound(MyWebViewClient client) {
            WebVideoSsLStreamPlayerActivity activity = client.activity;
            activity.webView.setOnTouchListener(new WebVideoSsLStreamPlayerActivityMyWebViewClientPassTouchListener(client));
            activity.progressBar.setVisibility(View.GONE);

            Intent intent = new Intent(activity, StreamLiveActivity.class);
            intent.putExtra("vedioUrl", client.streamUrl);
            activity.startActivity(intent);
            activity.finish();
        }

        /** Lets touches through again. */
        static boolean passTouch(MyWebViewClient client, View view, MotionEvent event) {
            return false;
        }
    }
}
