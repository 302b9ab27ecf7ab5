/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): trackselection.TrackSelection and its Factory type. */
package com.google.android.exoplayer2.trackselection;

/**
 * A choice among a stream's tracks.
 */
public interface TrackSelection {

    /** Makes track selections. */
    interface Factory {
    }
}
