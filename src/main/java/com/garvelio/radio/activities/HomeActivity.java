package com.garvelio.radio.activities;

import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gospelidea.motivodevidaonline.R;
import com.garvelio.radio.customviews.PlayPauseButton;
import com.garvelio.radio.services.MediaPlayerService;
import com.garvelio.radio.services.Timer_Service;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.home.HomeTabsFragment;
import app.home.NowPlayingFragment;
import callbacks.PlayPauseListener;
import callbacks.TimerHost;
import t5.PlaybackListener;
import utils.LocaleHelper;
import utils.PreferenceUtils;

/**
 * The home screen: holds the tabs, starts and binds MediaPlayerService, shows its playback state,
 * passes the stream's metadata to the now-playing tab and sets the sleep timer.
 */
public class HomeActivity extends AppCompatActivity implements PlayPauseListener, TimerHost, PlaybackListener {

    /**
     * Set in onCreate, so it holds the most recently created home screen.
     */
    private static HomeActivity instance;
    private String radioUrl;
    private HomeTabsFragment homeTabsFragment;
    private MediaPlayerService mediaPlayerService;
    private boolean serviceStarted = false;
    private boolean playing = false;
    private PlayPauseButton playPauseButton;
    private TextView playPauseLabel;
    private String trackTitle = "";
    private String trackArtist = "";

    /**
     * Connection is asynchronous: mediaPlayerService stays null until onServiceConnected runs.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mediaPlayerService = ((MediaPlayerService.LocalBinder) service).getService();
            // From here on the service's playback callbacks reach this screen.
            mediaPlayerService.setPlaybackListener(HomeActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mediaPlayerService = null;
        }
    };

    /** The HomeActivity that is running, for MediaPlayerService. */
    public static HomeActivity getInstance() {
        return instance;
    }

    /** Opens the home screen for the given radio URL. */
    public void launch(Context context, String url) {
        // onCreate reads the "url" extra; without it the splash screen's URL is used.
        context.startActivity(new Intent(context, HomeActivity.class).putExtra("url", url));
    }

    @Override protected void attachBaseContext(Context base) {
        // super must run first: setLocale below reads this context's resources, which exist only
        // once the base is attached.
        super.attachBaseContext(LocaleHelper.applySavedLocale(base));
        // Saves "es" as well, so the next applySavedLocale also yields Spanish.
        LocaleHelper.setLocale(this, "es");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Set before binding, so the service already finds this screen.
        instance = this;
        // The notification reopens this screen without a URL; the station's URL is still the one
        // that the splash screen loaded.
        radioUrl = getIntent().hasExtra("url") ? getIntent().getStringExtra("url") : SplashScreenActivity.radioUrl;
        homeTabsFragment = HomeTabsFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, homeTabsFragment).commit();
        // Binding only creates the service; playback begins with the startService in
        // togglePlayPause.
        bindService(new Intent(this, MediaPlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService in onCreate; a service also started with startService keeps
        // running after the unbind.
        unbindService(serviceConnection);
        super.onDestroy();
    }

    /** The first click starts the radio; later ones pause or play it through the bound service. */
    @Override
    public void togglePlayPause(PlayPauseButton button, TextView label) {
        playPauseButton = button;
        playPauseLabel = label;
        // The URL is sent once; every later call only toggles the bound service.
        if (!serviceStarted) {
            serviceStarted = true;
            startService(new Intent(this, MediaPlayerService.class).putExtra("media", radioUrl));
            // A radio that an earlier screen left playing goes on; the service said so on binding.
            if (playing) {
                showPlaying(true);
            }
        } else if (playing) {
            mediaPlayerService.pauseMedia();
        } else {
            mediaPlayerService.playMedia();
        }
    }

    private void showPlaying(boolean isPlaying) {
        // The state is stored even without views, so the first tap can show what the service
        // already reported.
        playing = isPlaying;
        // Before the page's first tap hands its views over, only the state is kept.
        if (playPauseButton == null) {
            return;
        }
        playPauseButton.setIsPlaying(isPlaying);
        playPauseLabel.setText(isPlaying ? R.string.label_playing : R.string.label_paused);
    }

    @Override
    public void onPlaying() {
        showPlaying(true);
    }

    @Override
    public void onPaused() {
        showPlaying(false);
    }

    @Override
    public void start() {
        showPlaying(true);
    }

    /** Closing from the notification: the service goes, and with it its notification. */
    @Override
    public void close() {
        stopService(new Intent(this, MediaPlayerService.class));
        finish();
    }

    public void setTrackTitle(String title) {
        trackTitle = title;
    }

    public void setTrackArtist(String artist) {
        trackArtist = artist;
    }

    /**
     * Shows whatever setTrackArtist and setTrackTitle stored last, so they are called before this.
     */
    public void onMetadataUpdated() {
        homeTabsFragment.updateNowPlaying(trackArtist, trackTitle);
    }

    /** The volume keys set the music volume, then the now-playing tab's bar follows it. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys keep the default handling.
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // FLAG_SHOW_UI shows the system volume panel, as a volume key would.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
        // The tabs live in the tabs fragment's child manager; only pages added there are listed.
        for (Fragment page : homeTabsFragment.getChildFragmentManager().getFragments()) {
            if (page instanceof NowPlayingFragment) {
                ((NowPlayingFragment) page).updateVolumeBar();
            }
        }
        // Consumed, so the system does not change the volume a second time.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    /** The timer item asks for the duration in hours and minutes. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_timer) {
            return super.onOptionsItemSelected(item);
        }
        // 24-hour picker starting at 0:00; seconds are always 0. Picking 1:30 sends "1:30:0", and
        // picking 0:00 sends "0:0:0", which stops the timer.
        new TimePickerDialog(this, (view, hours, minutes) -> setTimer(hours + ":" + minutes + ":0"), 0, 0, true).show();
        return true;
    }

    /**
     * A non-zero time stores its start ("data", HH:mm:ss) and its length in minutes ("hours") for
     * Timer_Service and starts it; "0:0:0", the countdown's end, stops it and pauses the radio.
     */
    @Override
    public void setTimer(String time) {
        // Exact text match: "00:00:00" would not count as the end.
        if (time.equals("0:0:0")) {
            stopService(new Intent(this, Timer_Service.class));
            mediaPlayerService.pauseMedia();
            return;
        }
        String[] parts = time.split(":");
        // Seconds are ignored: "2:15:0" gives 135 minutes.
        int minutes = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        PreferenceUtils.putString(this, "data", new SimpleDateFormat("HH:mm:ss").format(new Date()));
        PreferenceUtils.putString(this, "hours", String.valueOf(minutes));
        startService(new Intent(this, Timer_Service.class));
    }
}
