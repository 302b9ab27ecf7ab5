/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): source.MediaSourceEventListener, the listener type of HlsMediaSource's constructor. */
package com.google.android.exoplayer2.source;

/**
 * Hears a media source's loads; the stand-in never calls it.
 */
public interface MediaSourceEventListener {
}
