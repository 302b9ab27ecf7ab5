/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): LoadControl, the buffering policy type. */
package com.google.android.exoplayer2;

/**
 * Decides how much media the player buffers.
 */
public interface LoadControl {
}
