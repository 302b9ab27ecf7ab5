/*
 * Plays an HLS stream in a loop, taking its URL from the launching intent's extras under
 * "vedioUrl" and keeping the screen on meanwhile. onCreate inflates the layout, stores the
 * progress bar and calls loadVideo. loadVideo builds a SimpleExoPlayer with adaptive track
 * selection, binds it to the player view, prepares a LoopingMediaSource and starts playback.
 * mPlayer and loopingSource are shared by loadVideo, the player listener and onStop. onStop
 * releases the player and nulls it, so onRestart must call loadVideo again for a working player.
 */
package com.raldeto.tnt.ui.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.raldeto.tnt.R;

public class StreamLiveActivity extends Activity {

    private static final String TAG = "StreamLiveActivity";

    /**
     * Set by each loadVideo call, and released and set to null by onStop; onStop checks for null
     * because it may run when no player exists.
     */
    private SimpleExoPlayer mPlayer;
    /**
     * Assigned in onCreate before loadVideo runs, since the player listener shows and hides it on
     * every state change.
     */
    ProgressBar mProgressView;
    /**
     * Kept in a field so the error handler can prepare the player again with the same source.
     */
    private LoopingMediaSource loopingSource;

    /**
     * Builds a brand-new player on every call, so any earlier one must already be released, as
     * onStop does before onRestart. The bandwidth meter feeds AdaptiveTrackSelection, which picks
     * among the stream's variants.
     */
    private void loadVideo( String mVideoUrl) {
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();
        mPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
        SimpleExoPlayerView playerView = findViewById(R.id.player_view);
        playerView.setVisibility(View.VISIBLE);
        playerView.setUseController(true);
        playerView.requestFocus();
        playerView.setPlayer(mPlayer);

        // The data source factory gets its own meter instance, separate from the one given to the
        // track selector.
        DefaultBandwidthMeter bandwidthMeter2 = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "exoplayer2example"), bandwidthMeter2);
         // Uses a minimum loadable retry count of 1; the null handler and listener mean no
         // media-source events are delivered here.
         MediaSource source = new HlsMediaSource(Uri.parse(mVideoUrl),
                dataSourceFactory, 1, null, null);
        // Wrapping the source makes the player start it again whenever it reaches its end.
        loopingSource = new LoopingMediaSource(source);

        // Prepare the player with the source.
        mPlayer.prepare(loopingSource);
        mPlayer.addListener(new ExoPlayer.EventListener() {

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.v(TAG, "Listener-onTracksChanged...");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.v(TAG, "Listener-onLoadingChanged...isLoading:"+isLoading);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.v(TAG, "Listener-onPlayerStateChanged..." + playbackState);
                // Only buffering shows the spinner; idle, ready and ended all hide it.
                if (playbackState == Player.STATE_BUFFERING){
                    mProgressView.setVisibility(View.VISIBLE);
                }else {
                    mProgressView.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.v(TAG, "Listener-onRepeatModeChanged...");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.v(TAG, "Listener-onPlayerError...");
                // On any playback error the player is stopped, prepared with the same looping
                // source and set to play, then a toast is shown and the activity finishes, which
                // in turn leads to onStop releasing the player.
                mPlayer.stop();
                mPlayer.prepare(loopingSource);
                mPlayer.setPlayWhenReady(true);
                Toast.makeText(StreamLiveActivity.this, "Une erreur est survenue veuillez réessayer ultérieurement ...", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.v(TAG, "Listener-onPlaybackParametersChanged...");

            }

            @Override
            public void onSeekProcessed() {

            }

        });
        mPlayer.setPlayWhenReady(true); //run file/link when ready to play.
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_live);
        // The flag applies only while this window is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mProgressView= findViewById(R.id.progress_bar);
        // getExtras() returns null when the intent carries no extras, in which case this call
        // throws and the activity fails to start.
        loadVideo(getIntent().getExtras().getString("vedioUrl"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy()...");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop released the player, so coming back to the screen builds a new one.
        loadVideo(getIntent().getExtras().getString("vedioUrl"));
    }

    @Override
    protected void onStop() {
        // Mutes, pauses, stops and rewinds before releasing; setting the field to null afterwards
        // keeps a later onStop from touching a released player.
        if (mPlayer != null) {
            mPlayer.setVolume(0f);
            mPlayer.setPlayWhenReady(false);
            mPlayer.stop();
            mPlayer.seekTo(0);
            mPlayer.release();
            mPlayer = null;
        }
        super.onStop();
    }
}
