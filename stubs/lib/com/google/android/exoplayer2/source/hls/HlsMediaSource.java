/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): source.hls.HlsMediaSource, an HLS stream at a playlist address. */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * An HLS stream whose playlist is at {@code manifestUri}, read through {@code dataSourceFactory}.
 * A failed read is tried again {@code minLoadableRetryCount} times. The event handler and
 * listener may be null; the stand-in does not call them.
 */
public final class HlsMediaSource implements MediaSource {

    private final Uri manifestUri;
    private final DefaultDataSourceFactory dataSourceFactory;
    private final int minLoadableRetryCount;

    public HlsMediaSource(Uri manifestUri, DefaultDataSourceFactory dataSourceFactory,
                          int minLoadableRetryCount, Handler eventHandler,
                          MediaSourceEventListener eventListener) {
        this.manifestUri = manifestUri;
        this.dataSourceFactory = dataSourceFactory;
        this.minLoadableRetryCount = minLoadableRetryCount;
    }

    /** Stand-in accessor: the playlist address. */
    public Uri getManifestUri() {
        return manifestUri;
    }

    /** Stand-in accessor: the factory that gives the User-Agent. */
    public DefaultDataSourceFactory getDataSourceFactory() {
        return dataSourceFactory;
    }

    /** Stand-in accessor: how many times a failed read is tried again. */
    public int getMinLoadableRetryCount() {
        return minLoadableRetryCount;
    }
}
