/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): upstream.BandwidthMeter, the bandwidth estimate type. */
package com.google.android.exoplayer2.upstream;

/**
 * Estimates the available bandwidth.
 */
public interface BandwidthMeter {
}
