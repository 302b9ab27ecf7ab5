/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): trackselection.TrackSelectionArray, a parameter type of the EventListener. */
package com.google.android.exoplayer2.trackselection;

/**
 * The selected tracks; the stand-in player reports none.
 */
public final class TrackSelectionArray {
}
