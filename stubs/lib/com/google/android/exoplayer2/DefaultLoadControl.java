/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): DefaultLoadControl, the default buffering policy. */
package com.google.android.exoplayer2;

/**
 * The default {@link LoadControl}; the stand-in player buffers nothing.
 */
public class DefaultLoadControl implements LoadControl {
}
