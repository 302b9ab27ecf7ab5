/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): source.TrackGroupArray, a parameter type of the EventListener. */
package com.google.android.exoplayer2.source;

/**
 * The tracks of the played media; the stand-in player reports none.
 */
public final class TrackGroupArray {
}
