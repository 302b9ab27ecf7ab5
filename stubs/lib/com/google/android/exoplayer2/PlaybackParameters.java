/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): PlaybackParameters, a parameter type of the EventListener. */
package com.google.android.exoplayer2;

/**
 * Playback speed and pitch; the stand-in player reports none.
 */
public final class PlaybackParameters {
}
