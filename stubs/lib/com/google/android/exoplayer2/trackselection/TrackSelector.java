/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): trackselection.TrackSelector, the track selector type. */
package com.google.android.exoplayer2.trackselection;

/**
 * Selects the tracks a player renders.
 */
public abstract class TrackSelector {
}
