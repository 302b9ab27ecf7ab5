/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): trackselection.AdaptiveTrackSelection.Factory, bandwidth-driven track choice. */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * Chooses a stream's variant from the measured bandwidth; the stand-in plays no variant.
 */
public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {

        private final BandwidthMeter bandwidthMeter;

        public Factory(BandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
