/*
 * Drives the home screen's now-playing page through Robolectric: the stream's title and artist
 * with their Bluetooth broadcast, the volume bar and keys, the share and about buttons, the social
 * links and the video player. Each test launches HomeActivity, often with key=value settings,
 * clicks views and checks the started intent, dialog, toast or view state.
 */
package com.garvelio.radio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.garvelio.radio.activities.HomeActivity;
import com.garvelio.radio.activities.VisitWebsiteActivity;
import com.garvelio.radio.fragments.iDEAVideoPlayer;
import com.gospelidea.motivodevidaonline.R;

import host.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

public class NowPlayingTest extends RadioTestCase {

    /**
     * Pops the next intent the app asked to start from Robolectric's queue, so each call sees a
     * newer start than the last.
     */
    private static Intent started() {
        return shadowOf(AppHost.app()).getNextStartedActivity();
    }

    /**
     * Every in-app web link must open VisitWebsiteActivity with the address in its "url" extra.
     */
    private static void assertOpensTheWebScreen(String url) {
        Intent intent = started();
        assertEquals(VisitWebsiteActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    private static int visibility(HomeActivity home, int id) {
        return home.findViewById(id).getVisibility();
    }

    @Test
    public void theStreamsTitleShowsAndGoesOutToBluetooth() throws Exception {
        HomeActivity home = launch();
        TextView track = home.findViewById(R.id.radioTrack);
        // Metadata arrives later, so AppHost runs in steps of 100 until the track text fills, with
        // waited capping the total at 10000: at most 100 steps, after which the assertion below
        // fails instead of the loop hanging.
        for (int waited = 0; track.getText().length() == 0 && waited < 10000; waited += 100) {
            AppHost.run(100);
        }
        assertEquals("Canción fiel", track.getText().toString());
        assertEquals("Grupo Emanuel", ((TextView) home.findViewById(R.id.radioArtist)).getText().toString());
        Intent bluetooth = null;
        // Every broadcast sent so far is scanned and the last metachanged intent is kept; if none
        // was sent, bluetooth stays null and the next line throws.
        for (Intent intent : shadowOf(AppHost.app()).getBroadcastIntents()) {
            if (intent.getAction().equals("com.android.music.metachanged")) {
                bluetooth = intent;
            }
        }
        assertEquals("Grupo Emanuel", bluetooth.getStringExtra("artist"));
        assertEquals("Canción fiel", bluetooth.getStringExtra("track"));
    }

    @Test
    public void theVolumeBarSetsTheMusicVolumeAndFollowsTheVolumeKeys() throws Exception {
        HomeActivity home = launch();
        AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        SeekBar bar = home.findViewById(R.id.volumebar);
        // Moving the bar to 3 must set the music stream to 3; one volume-up key then gives 4 on
        // both the stream and the bar.
        bar.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(4, bar.getProgress());

        // After setting 9 directly, the test fires the change on the music-volume settings URI and
        // runs AppHost once, so the bar must follow a change made outside the app.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        home.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        AppHost.run(0);
        assertEquals(9, bar.getProgress());
    }

    @Test
    public void shareStartsAChooserWithTheTextAndTheIconThroughTheFileProvider() throws Exception {
        // With shareUpBtn=false the upper share and about buttons are hidden, and the lower share
        // button must start a chooser wrapping an ACTION_SEND intent.
        HomeActivity home = launch("shareUpBtn=false", "appID=id123");
        assertEquals(View.GONE, visibility(home, R.id.btnComUp));
        assertEquals(View.GONE, visibility(home, R.id.btnDiaUp));
        home.findViewById(R.id.btnCom).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text must name the station and a store link built from appID id123; on failure the
        // message shows the whole text.
        assertTrue(text, text.contains("Radio Prueba") && text.contains("https://apps.apple.com/us/app/id123"));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        // The image goes out as a content URI under the package's fileprovider authority, and the
        // icon file written to the app's files directory must not be empty.
        assertEquals("com.gospelidea.motivodevidaonline.fileprovider", image.getAuthority());
        assertTrue(new File(home.getFilesDir(), "icono.png").length() > 0);
    }

    @Test
    public void theAboutDialogShowsItsTextAndOpensMailAndTheWebsite() throws Exception {
        // shareUpBtn=true flips the buttons: the lower ones hide and the upper about button opens
        // the dialog.
        HomeActivity home = launch("shareUpBtn=true", "about=Radio cristiana", "aboutContact=radio@example.org",
                "web=http://127.0.0.1/inicio");
        assertEquals(View.GONE, visibility(home, R.id.btnCom));
        assertEquals(View.GONE, visibility(home, R.id.btnDia));
        // A mail app is registered for ACTION_SENDTO on mailto:, so that tapping the contact line
        // finds a target; the sent intent must carry the contact address in EXTRA_EMAIL.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "org.example.mail";
        mailApp.activityInfo.name = "org.example.mail.Compose";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(mail, mailApp);

        home.findViewById(R.id.btnDiaUp).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Radio cristiana", ((TextView) dialog.findViewById(R.id.about)).getText().toString());
        dialog.findViewById(R.id.aboutContactTextView).performClick();
        Intent sent = started();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:", sent.getDataString());
        assertArrayEquals(new String[] {"radio@example.org"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));

        dialog.findViewById(R.id.aboutLinkTextView).performClick();
        assertOpensTheWebScreen("http://127.0.0.1/inicio");
    }

    @Test
    public void configuredLinksShowAndOpenTheirAppOrTheirFallback() throws Exception {
        HomeActivity home = launch("web=http://127.0.0.1/inicio", "fbAndroidID=123456", "fbAndroidURL=radiopagina",
                "whatsUrl=5215512345678", "whatsMessage=Hola");
        // Links with no setting stay hidden; only web, Facebook and WhatsApp are configured here.
        for (int id : new int[] {R.id.btnTwitter, R.id.btnInsta, R.id.btnYoutube, R.id.btnTelegram,
                R.id.btnStreaming, R.id.btnChat, R.id.btnBeatport, R.id.btnTiktok, R.id.btnTwitch}) {
            assertEquals(View.GONE, visibility(home, id));
        }
        home.findViewById(R.id.btnWeb).performClick();
        assertOpensTheWebScreen("http://127.0.0.1/inicio");

        home.findViewById(R.id.btnFacebook).performClick();
        assertOpensTheWebScreen("https://www.facebook.com/radiopagina");
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(home.getPackageManager()).installPackage(facebook);
        home.findViewById(R.id.btnFacebook).performClick();
        Intent app = started();
        assertEquals("com.facebook.katana", app.getPackage());
        assertEquals("fb://123456", app.getDataString());

        home.findViewById(R.id.btnWhats).performClick();
        // With no WhatsApp installed, the button shows a Spanish toast instead.
        assertEquals("Debes instalar la aplicación de WhatsApp", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVideoButtonOpensThePlayerThatPlaysTheLink() throws Exception {
        HomeActivity home = launch("videoURL=http://127.0.0.1/video");
        home.findViewById(R.id.btnStreaming).performClick();
        Intent intent = started();
        assertEquals(iDEAVideoPlayer.class.getName(), intent.getComponent().getClassName());
        // The started intent is fed to a freshly built player, so the real hand-off is covered:
        // the URI must match videoURL and the view must be started.
        iDEAVideoPlayer player = Robolectric.buildActivity(iDEAVideoPlayer.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals("http://127.0.0.1/video", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
