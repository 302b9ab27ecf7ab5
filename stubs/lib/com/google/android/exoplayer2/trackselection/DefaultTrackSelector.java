/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): trackselection.DefaultTrackSelector, the default track selector. */
package com.google.android.exoplayer2.trackselection;

/**
 * Selects tracks through a {@link TrackSelection.Factory}.
 */
public class DefaultTrackSelector extends TrackSelector {

    private final TrackSelection.Factory trackSelectionFactory;

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }
}
