/*
 * Sends NotificationPublisher the broadcast an alarm would deliver and checks the notification it
 * posts. Two broadcasts go out, France 2 with id 12 and TF1 with id 13, then the main looper is
 * idled. Notification 12's title and text must match the app's formatted strings. Its content
 * intent is then sent and must start VideoViewActivity with channelName "France 2". A 4x4 ARGB
 * bitmap fills the image extra.
 */
package com.raldeto.tnt.tonight;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.raldeto.tnt.R;
import com.raldeto.tnt.ui.activities.VideoViewActivity;
import com.raldeto.tnt.ui.broadcast.NotificationPublisher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The alarm's broadcast posts the programme's notification, which opens live playback. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    @Test
    public void reminderNotifiesAndOpensTheChannelLive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The alarm's intent as ProgramSection builds it.
        Intent alarm = new Intent(app, NotificationPublisher.class)
                .putExtra(NotificationPublisher.CHANNEL_NAME, "France 2")
                .putExtra(NotificationPublisher.PROGRAM_NAME, "L'Héritière")
                .putExtra(NotificationPublisher.NOTIFICATION_ID, 12)
                .putExtra(NotificationPublisher.PROGRAM_IMAGE, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // The second broadcast copies this intent, so only the channel and the id differ between
        // the two.
        app.sendBroadcast(alarm);
        // A later reminder for another channel leaves the first one's target alone.
        app.sendBroadcast(new Intent(alarm).putExtra(NotificationPublisher.CHANNEL_NAME, "TF1")
                .putExtra(NotificationPublisher.NOTIFICATION_ID, 13));
        shadowOf(Looper.getMainLooper()).idle();

        // Notification 12 is read after both broadcasts, so its target is checked only once the
        // TF1 one has also been posted.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(12);
        assertEquals(app.getString(R.string.tonight_notification_title, "France 2"),
                n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.msg_description_notification, "L'Héritière"),
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // send() fires the notification's PendingIntent, and the resulting start is recorded on
        // the application's shadow.
        n.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("France 2", opened.getStringExtra("channelName"));
    }
}
