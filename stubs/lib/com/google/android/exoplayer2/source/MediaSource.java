/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): source.MediaSource, what a player prepares. */
package com.google.android.exoplayer2.source;

/**
 * Media that a player can prepare.
 */
public interface MediaSource {
}
