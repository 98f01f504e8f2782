/*
 * Covers playback from the home screen to MediaPlayerService and back: the play-pause button, a
 * screen reopened from the notification, the notification's two actions, and closing with no
 * screen attached. Tests read the player and the service through Robolectric shadows and reach
 * private service fields by name through field.
 */
package com.garvelio.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.media.session.MediaControllerCompat;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garvelio.radio.activities.HomeActivity;
import com.garvelio.radio.customviews.PlayPauseButton;
import com.garvelio.radio.services.MediaPlayerService;
import com.gospelidea.motivodevidaonline.R;

import host.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PlaybackTest extends RadioTestCase {

    @Test
    public void radioStartsOnOpenAndTheButtonPausesAndPlaysIt() throws Exception {
        HomeActivity home = launch();
        PlayPauseButton button = home.findViewById(R.id.play_pause_view);
        TextView label = home.findViewById(R.id.playPauseText);
        // Launching alone must already have given the player the station URL and started it, with
        // the pause image on the button.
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

        // The first page of the tab fragment is detached and reattached, which destroys and
        // recreates its views while the service keeps running.
        FragmentManager pages = home.getSupportFragmentManager().findFragmentById(R.id.home_container).getChildFragmentManager();
        Fragment page = pages.getFragments().get(0);
        pages.beginTransaction().detach(page).commitNow();
        pages.beginTransaction().attach(page).commitNow();
        AppHost.run(500);
        assertTrue("a rebuilt page leaves the radio playing", player().isPlaying());
    }

    @Test
    public void aScreenReopenedFromTheNotificationShowsThePlayingRadioAndPausesAndPlaysIt() throws Exception {
        // Finishing the first screen leaves the service and its foreground notification; replaying
        // the notification's content intent builds a second HomeActivity, which is only created,
        // not started, before the service connects.
        launch().finish();
        MediaPlayerService service = AppHost.service(MediaPlayerService.class);
        Intent reopen = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, reopen).create();
        // As on a device, the running service connects before the page is built.
        AppHost.run(100);
        HomeActivity home = controller.start().postCreate(null).resume().visible().get();
        AppHost.run(500);
        assertTrue(player().isPlaying());
        assertEquals("Reproduciendo", ((TextView) home.findViewById(R.id.playPauseText)).getText().toString());

        home.findViewById(R.id.play_pause_view).performClick();
        AppHost.run(500);
        assertPaused(home);
        home.findViewById(R.id.play_pause_view).performClick();
        AppHost.run(500);
        assertTrue(player().isPlaying());
    }

    @Test
    public void notificationActionsReachTheServiceThroughTheMediaSession() throws Exception {
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = launch();
        MediaPlayerService service = AppHost.service(MediaPlayerService.class);
        // A released player throws on use, as on a device.
        shadowOf(player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The foreground notification uses id 101 and carries two actions: index 0 pauses and
        // plays, index 1 closes.
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(2, notification.actions.length);

        // Each action's saved intent is handed straight to onStartCommand, with a rising start id,
        // as if the system delivered the pending intent.
        service.onStartCommand(shadowOf(notification.actions[0].actionIntent).getSavedIntent(), 0, 2);
        AppHost.run(300);
        assertFalse(player().isPlaying());
        assertFalse("an action leaves the service running", shadowOf(service).isStoppedBySelf());

        // The notification is fetched again after the pause before its first action is used to
        // play.
        notification = shadowOf(service).getLastForegroundNotification();
        service.onStartCommand(shadowOf(notification.actions[0].actionIntent).getSavedIntent(), 0, 3);
        AppHost.run(500);
        assertTrue(player().isPlaying());

        service.onStartCommand(shadowOf(notification.actions[1].actionIntent).getSavedIntent(), 0, 4);
        AppHost.run(300);
        assertTrue(home.isFinishing());

        // The destroyed service polls no more, and neither calls nor its session reach it.
        assertFalse(((Handler) field(service, "metadataHandler")).hasCallbacks((Runnable) field(service, "metadataRunnable")));
        // No assertion follows, so the test passes only if the ring and the play call run without
        // throwing.
        TelephonyManager telephony = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        ((MediaControllerCompat.TransportControls) field(service, "mediaController")).play();
        AppHost.run(100);
    }

    @Test
    public void theNotificationsCloseWithNoScreenAttachedStopsThePlayer() throws Exception {
        launch();
        MediaPlayerService service = AppHost.service(MediaPlayerService.class);
        // Clearing the listener leaves no screen to notify; the close action must then stop the
        // player on its own.
        service.setPlaybackListener(null);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        service.onStartCommand(shadowOf(notification.actions[1].actionIntent).getSavedIntent(), 0, 2);
        AppHost.run(300);
        assertFalse(player().isPlaying());
    }
}
