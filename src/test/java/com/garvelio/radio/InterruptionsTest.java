/*
 * Checks how the playing radio reacts to interruptions from outside: audio focus changes, a phone
 * call's state, and the noisy broadcast sent when headphones are unplugged. Each test launches the
 * home screen, raises the event through Robolectric shadows, runs AppHost for a while and then
 * checks the player, the screen or the service's notification.
 */
package com.garvelio.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.garvelio.radio.activities.HomeActivity;
import com.garvelio.radio.services.MediaPlayerService;
import com.gospelidea.motivodevidaonline.R;

import host.AppHost;

import org.junit.Test;

public class InterruptionsTest extends RadioTestCase {

    @Test
    public void aDuckLowersTheVolumeAndALossOfFocusPauses() throws Exception {
        HomeActivity home = launch();
        AudioManager audio = (AudioManager) AppHost.service(MediaPlayerService.class).getSystemService(Context.AUDIO_SERVICE);
        // The listener that the service passed with its last focus request is called directly, as
        // the system would call it.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // A duck must lower the left volume to 0.1 and regained focus must restore 1; a delta of 0
        // demands exact values.
        assertEquals(0.1f, shadowOf(player()).getLeftVolume(), 0f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(player()).getLeftVolume(), 0f);

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        AppHost.run(100);
        assertPaused(home);
    }

    @Test
    public void aRingingCallPausesAndTheLineGoingIdleResumes() throws Exception {
        // The phone-state permission is granted before launch, so it is already in place when the
        // service starts.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = launch();
        TelephonyManager telephony = (TelephonyManager) AppHost.service(MediaPlayerService.class).getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        AppHost.run(100);
        assertPaused(home);

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Resuming gets a longer run than pausing; afterwards the label must read the Spanish
        // playing text again.
        AppHost.run(500);
        assertTrue(player().isPlaying());
        assertEquals("Reproduciendo", ((TextView) home.findViewById(R.id.playPauseText)).getText().toString());
    }

    @Test
    public void unpluggedHeadphonesPause() throws Exception {
        HomeActivity home = launch();
        AppHost.app().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        AppHost.run(100);
        assertPaused(home);
    }

    @Test
    public void withNoStreamUrlALossOfFocusAndUnpluggedHeadphonesChangeNothing() throws Exception {
        // launch gets an empty radio_url; after a focus loss and the noisy broadcast, the service
        // must still have posted no foreground notification.
        launch("radio_url=");
        MediaPlayerService service = AppHost.service(MediaPlayerService.class);
        AudioManager audio = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        AppHost.app().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        AppHost.run(100);
        assertNull(shadowOf(service).getLastForegroundNotification());
    }
}
