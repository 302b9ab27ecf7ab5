package com.raldeto.tnt.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.raldeto.tnt.mvp.common.utils.TVChannelUtils;
import com.raldeto.tnt.mvp.models.ChannelTV;

/**
 * Has no screen of its own: it looks up the live address of the channel named in the
 * "channelName" extra, opens the player that suits it and closes. An HLS playlist goes to
 * StreamLiveActivity, a web player page to WebVideoSsLStreamPlayerActivity. An unknown channel
 * just closes.
 */
public class VideoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String channelName = getIntent().getStringExtra("channelName");
        ChannelTV channelTV = channelName == null ? null
                : TVChannelUtils.getLinkedChannelMapProgram().get(channelName);

        if (channelTV != null && channelTV.getLiveUrl() != null) {
            String liveUrl = channelTV.getLiveUrl();
            Intent intent;
            if (liveUrl.contains(".m3u8")) {
                intent = new Intent(this, StreamLiveActivity.class);
                intent.putExtra("vedioUrl", liveUrl);
            } else {
                intent = new Intent(this, WebVideoSsLStreamPlayerActivity.class);
                intent.putExtra("url", liveUrl);
            }
            startActivity(intent);
        }
        finish();
    }
}
