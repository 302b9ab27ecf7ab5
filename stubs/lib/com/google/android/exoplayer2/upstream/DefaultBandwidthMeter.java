/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): upstream.DefaultBandwidthMeter, the default bandwidth estimate. */
package com.google.android.exoplayer2.upstream;

/**
 * The default {@link BandwidthMeter}; the stand-in measures nothing.
 */
public class DefaultBandwidthMeter implements BandwidthMeter {
}
