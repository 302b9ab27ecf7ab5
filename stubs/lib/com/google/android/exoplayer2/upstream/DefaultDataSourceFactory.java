/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): upstream.DefaultDataSourceFactory, the source of a stream's bytes. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Reads a stream's addresses with the given User-Agent.
 */
public final class DefaultDataSourceFactory {

    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent, BandwidthMeter listener) {
        this.userAgent = userAgent;
    }

    /** Stand-in accessor: the User-Agent sent with each request. */
    public String getUserAgent() {
        return userAgent;
    }
}
