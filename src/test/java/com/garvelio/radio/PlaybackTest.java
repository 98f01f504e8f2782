package com.garvelio.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.widget.TextView;

import com.garvelio.radio.activities.HomeActivity;
import com.garvelio.radio.customviews.PlayPauseButton;
import com.garvelio.radio.services.MediaPlayerService;
import com.gospelidea.motivodevidaonline.R;

import host.AppHost;

import org.junit.Test;
import org.robolectric.shadows.util.DataSource;

public class PlaybackTest extends RadioTestCase {

    @Test
    public void radioStartsOnOpenAndTheButtonPausesAndPlaysIt() throws Exception {
        HomeActivity home = launch();
        PlayPauseButton button = home.findViewById(R.id.play_pause_view);
        TextView label = home.findViewById(R.id.playPauseText);
        assertEquals(DataSource.toDataSource(radioUrl), shadowOf(player()).getDataSource());
        assertTrue(player().isPlaying());
        assertEquals("Reproduciendo", label.getText().toString());
        assertEquals(R.drawable.pausebtn2, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        AppHost.run(500);
        assertPaused(home);
        assertEquals(R.drawable.playbtn2, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        AppHost.run(500);
        assertTrue(player().isPlaying());
        assertEquals("Reproduciendo", label.getText().toString());
    }

    @Test
    public void notificationActionsReachTheServiceThroughTheMediaSession() throws Exception {
        HomeActivity home = launch();
        MediaPlayerService service = AppHost.service(MediaPlayerService.class);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(2, notification.actions.length);

        service.onStartCommand(shadowOf(notification.actions[0].actionIntent).getSavedIntent(), 0, 2);
        AppHost.run(300);
        assertFalse(player().isPlaying());

        notification = shadowOf(service).getLastForegroundNotification();
        service.onStartCommand(shadowOf(notification.actions[0].actionIntent).getSavedIntent(), 0, 3);
        AppHost.run(500);
        assertTrue(player().isPlaying());

        service.onStartCommand(shadowOf(notification.actions[1].actionIntent).getSavedIntent(), 0, 4);
        AppHost.run(300);
        assertTrue(home.isFinishing());
    }
}
