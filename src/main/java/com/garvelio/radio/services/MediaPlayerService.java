/*
 * Streams one radio URL from a bound and started Android service, keeps a foreground media
 * notification in step with play and pause, and polls the stream's title and artist.
 * onStartCommand reads the "media" and "show" extras and requests audio focus. On the first start
 * it builds the media session and the player; later starts that carry a notification action go
 * through handleMediaAction to the session's transport controls, whose callback calls playMedia or
 * pauseMedia. Playback always begins asynchronously: prepareMediaPlayer or playMedia set the data
 * source and call prepareAsync, and onPrepared starts the player through resumeMedia. Audio focus
 * changes, call-state listeners and the becoming-noisy receiver pause, mute or restart the player,
 * sharing the ongoingCall and isPlayerStarted flags, while a self-reposting runnable runs a
 * background task every 10 seconds that refreshes StreamInfo and pushes the result to
 * HomeActivity.
 */
package com.garvelio.radio.services;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.gospelidea.motivodevidaonline.R;
import com.garvelio.radio.activities.HomeActivity;
import com.garvelio.radio.activities.SplashScreenActivity;

import d1.OnCompletionListener;
import d1.OnErrorListener;
import d1.OnPreparedListener;

import p0.MediaPlayerWrapper;
import t5.PlaybackListener;
import utils.LocaleHelper;
import w5.StreamInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Implementing the player's prepared, error and completion listeners lets the player call back
 * into this service, and implementing the focus listener routes every system focus change to
 * onAudioFocusChange.
 */
public class MediaPlayerService extends Service implements OnErrorListener, OnPreparedListener,
        AudioManager.OnAudioFocusChangeListener, OnCompletionListener {

    //TAG normas Android
    private final String logTag = "DBG " + getClass().getSimpleName();

    //Binder que permite a los usuarios de este Service ligados a el, acceder al mismo.
    private final IBinder binder = new LocalBinder();

    //Atributo AudioManager del Servicio para gestionar el AudioFocus
    private AudioManager audioManager;

    //Url del stream a reproducir en el MediaPlayer
    private String mediaUrl;

    //Reproductor multimedia
    private MediaPlayerWrapper mediaPlayer;

    //Sesión multimedia
    private MediaSessionManager mediaSessionManager;

    /**
     * Created once by initMediaSession on API 21 and later; showNotification reads its session
     * token, so the session must exist before the styled notification is built.
     */
    private MediaSessionCompat mediaSession;
    /**
     * Transport controls of mediaSession's own controller; calls made on them land in the callback
     * registered in initMediaSession, not in a separate player.
     */
    private MediaControllerCompat.TransportControls mediaController;

    private final Handler handler = new Handler();

    /**
     * Optional observer such as a bound screen; each call site checks it for null, and closeMedia
     * hands the whole close to it when one is set.
     */
    private PlaybackListener playbackListener;

    private final Runnable stopRunnable = () -> stopPlaybackDelayed();

    //Manager de notificaciones de Android
    private final NotificationManager notificationManager = null;

    //Registro del canal de notificaciones
    private NotificationManagerCompat notificationManagerCompat;

    //Objeto detector de llamadas telefónicas entrantes
    private PhoneStateListener phoneStateListener;

    //Detector de Becoming Noisy
    private BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a playing radio is paused; otherwise the notification is left as it is.
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                return;
            }
            // pauseMedia clears isPlayerStarted and abandons focus, so a later focus gain does not
            // restart the radio after the headphones are unplugged.
            pauseMedia();
            Log.d(logTag, "Becoming Noisy ");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                showNotification(r5.PlaybackState.PAUSED);
            } else {
                showFallbackNotification();
            }
        }
    };

    //Gestiona las llamadas telefónicas entrantes
    private TelephonyManager telephonyManager;

    /**
     * Set on the API 31+ path of registerPhoneStateListener once it runs; onDestroy unregisters
     * callStateCallback only when this is true.
     */
    private boolean telephonyCallbackRegistered = false;
    /**
     * Built only on Android 12 (API 31) and later and null below it, while legacyPhoneListener is
     * the reverse, so at most one of the two exists. Both handle call states the same way: pause
     * a playing radio on ringing or off-hook, and resume on idle only if a call was flagged.
     */
    private final CallStateCallback callStateCallback = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new CallStateCallback() {
        @Override
        public void onCallStateChanged(int state) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // ongoingCall is set only when this listener paused a playing radio, so a call
                    // that began while the radio was already stopped never restarts it.
                    if (mediaPlayer == null || !ongoingCall) {
                        return;
                    }
                    ongoingCall = false;
                    if (!mediaPlayer.isPlaying()) {
                        // playMedia resets the player and prepares the live URL again, so the
                        // radio picks up the current broadcast rather than the point where it
                        // paused.
                        playMedia();
                        Log.d(logTag, "Reiniciando radio por llamada entrante " + Build.VERSION.SDK_INT);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                        return;
                    }
                    // The pause happens before the flag is set; pauseMedia also clears
                    // isPlayerStarted and gives up audio focus.
                    pauseMedia();
                    ongoingCall = true;
                    Log.d(logTag, "Pausando radio por llamada entrante " + Build.VERSION.SDK_INT);
                    break;
            }
        }
    }
            : null;

    /**
     * Same pause-and-resume rules as callStateCallback, written against the older
     * PhoneStateListener signature that also passes the incoming number.
     */
    private final PhoneStateListener legacyPhoneListener = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
            ? new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (mediaPlayer == null || !ongoingCall) {
                        return;
                    }
                    ongoingCall = false;
                    if (!mediaPlayer.isPlaying()) {
                        playMedia();
                        Log.d(logTag, "Reiniciando radio por llamada entrante " + Build.VERSION.SDK_INT);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                        return;
                    }
                    pauseMedia();
                    ongoingCall = true;
                    Log.d(logTag, "Pausando radio por llamada entrante " + Build.VERSION.SDK_INT);
                    break;
            }
        }
    }
            : null;
    /**
     * Shared by all the call-state listeners: set when a ringing or off-hook state silenced or
     * paused audio that was playing, and cleared on the next idle state, the only point where
     * playback is restored.
     */
    private boolean ongoingCall = false;

    /**
     * Set to true in playMedia before preparation finishes, and set to false by pauseMedia and
     * stopMedia. The audio-focus handler and the muting call listener resume playback only while
     * it is true.
     */
    private boolean isPlayerStarted = false;

    private Bitmap logoBitmap = null;

    //showName es el nombre del programa recibido en el Intent
    private String showName = "";
    private String defaultName = "";

    //Metadatos del stream
    private String title = "";
    /**
     * title and artist hold the last values accepted by updateMetadata, before any charset
     * conversion.
     */
    private String artist = "";

    /**
     * lastTitle and lastArtist hold the last pair that was broadcast, so repeated polls that
     * return the same track send nothing.
     */
    private String lastTitle = "";
    private String lastArtist = "";

    @Override
    protected void attachBaseContext(Context base) {
        // The saved locale is applied to the base context before super stores it; the next call
        // then passes the fixed language code "es" for this service.
        super.attachBaseContext(LocaleHelper.applySavedLocale(base));
        LocaleHelper.setLocale(this,"es");
    }

    /*
     * Focus change handler
     * */
    @Override
    public void onAudioFocusChange(int focusState) {
        //Invoked when the audio focus of the system is updated.
        switch (focusState) {
            // On gain, a missing player is created; an existing idle player is restarted only
            // while isPlayerStarted shows the user has not paused or stopped it.
            case AudioManager.AUDIOFOCUS_GAIN:
                if (mediaPlayer == null) {
                    prepareMediaPlayer();
                    Log.d(logTag, "case audioFocus_Gain y mediaPlayer == null ");
                } else if (!mediaPlayer.isPlaying()) {
                    if (isPlayerStarted){
                    playMedia();
                    Log.d(logTag, "Si mediaPlayer no está reproduciendo entonces PlayMedia() onAudioFocusGain ");}
                }
                // Volume returns to 1.0 in every gain case, undoing the mute of a transient loss
                // or the 0.1 duck; a null player was replaced just above.
                mediaPlayer.setVolume(1.0f, 1.0f);
                Log.d(logTag, "AudioFocusGain - mediaPlayer.setVolume ");
                break;
            // A permanent loss stops a playing stream, tells the listener and shows the paused
            // notification, but leaves isPlayerStarted set, so a later gain restarts it through
            // playMedia.
            case AudioManager.AUDIOFOCUS_LOSS:
                Log.d(logTag, "case AUDIOFOCUS_LOSS ");
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stopPlayback();
                    Log.d(logTag, "mediaPlayer.stopPlayBack ");
                    if (playbackListener != null) {
                        playbackListener.onPaused();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        showNotification(r5.PlaybackState.PAUSED);
                    } else {
                        showFallbackNotification();
                    }
                }
                // Continúa como una pérdida transitoria
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Reached on a transient loss and by fall-through from a permanent loss; a
                // transient loss leaves the stream running at zero volume until a gain restores
                // it.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.setVolume(0.0f, 0.0f);
                    Log.d(logTag, "AUDIOFOCUS_LOSS_TRANSIENT - mediaPlayer.setVolume ");
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Log.d(logTag, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ");
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // Ducking lowers both channels to one tenth of full volume instead of pausing;
                    // the gain case raises them back to 1.0.
                    mediaPlayer.setVolume(0.1f, 0.1f);
                    Log.d(logTag, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK - mediaPlayer.setVolume ");
                }
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns the same LocalBinder, so every bound client reaches this one running
        // instance in-process.
        return binder;
    }

    //Clase usada por nuestro cliente para obtener acceso directo al Servicio
    public class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            // Hands out the outer service, so callers invoke playMedia, pauseMedia,
            // setPlaybackListener and the rest directly.
            return MediaPlayerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //Perform initialization here
        registerPhoneStateListener();
        registerNoisyReceiver();
        // streamInfo must exist before any polling starts, because fetchMetadata and the load task
        // use it without a null check.
        streamInfo = new StreamInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel "10001" created here is the channel both notification builders post to.
            createNotificationChannel();
        }
    }

    /**
     * Devuelve la URL del stream de la radio
     */
    public String getStreamUrl() {
        // Reads a static field of the splash screen on each call, so a station change made there
        // is seen by the next poll and by the task's URL check.
        return SplashScreenActivity.radioUrl;
    }

    /**
     * One shared instance, refreshed in place by each MetadataLoadTask and read back in
     * onPostExecute.
     */
    private StreamInfo streamInfo;

    /**
     * A no-argument Handler binds to the looper of the constructing thread, the main thread for a
     * service, so polling and task launches run there.
     */
    private final Handler metadataHandler = new Handler();
    // Consulta los metadatos cada 10 segundos mientras se reproduce
    private final Runnable metadataRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mediaPlayer.isPlaying()) {
                    new MetadataLoadTask().execute(new URL(getStreamUrl()));
                }
            } catch (Exception e) {
                Log.d(logTag, e.getLocalizedMessage());
            }
            // The runnable reposts itself 10000 ms later whether or not the radio is playing or an
            // exception occurred, so polling continues until onDestroy removes it.
            metadataHandler.postDelayed(this, 10000);
        }
    };

    /**
     * Carga los metadatos del stream en segundo plano
     */
    protected class MetadataLoadTask extends AsyncTask<URL, Void, StreamInfo> {
        protected StreamInfo loadStreamInfo(URL... urls) {
            try {
                // Records the station URL as the load starts; applyStreamInfo compares it with the
                // URL current at delivery.
                expectedUrl = SplashScreenActivity.radioUrl;
                // Refreshes the shared object in place; on IOException the error is logged and the
                // same object is still returned.
                streamInfo.refresh();
            } catch (IOException e) {
                Log.d(logTag, e.getMessage());
            }
            return streamInfo;
        }

        /**
         * Written on the background thread and read in onPostExecute; AsyncTask runs the two in
         * that order, so the read always sees the load's value.
         */
        private String expectedUrl;

        protected void applyStreamInfo(StreamInfo streamInfo) {
            try {
                // Reads the service field rather than the parameter, which is the same object
                // returned by loadStreamInfo; the getters declare IOException, hence the catch.
                String title = MediaPlayerService.this.streamInfo.getTitle();
                String artist = MediaPlayerService.this.streamInfo.getArtist();
                // Solo aplica si la radio no cambió durante la carga
                if (expectedUrl.equals(SplashScreenActivity.radioUrl)) {
                    updateMetadata(title, artist);
                }
            } catch (IOException e) {
                Log.d(logTag, e.getMessage());
            }
        }

        @Override
        protected StreamInfo doInBackground(URL... urls) {
            return loadStreamInfo(urls);
        }

        @Override
        protected void onPostExecute(StreamInfo result) {
            applyStreamInfo(result);
        }
    }

    /**
     * Metodo updateMetadata() llamado desde MetadataLoadTask
     */
    public void updateMetadata(final String title, final String artist) {
        // A null artist skips the whole update and keeps the previous values.
        if (!(artist == null)) {
            this.title = title;
            this.artist = artist;

            // Reinterpreta los bytes ISO-8859-1 con el charset por defecto
            try {
                // Each character is encoded as one ISO-8859-1 byte and the bytes are decoded with
                // the platform default charset, UTF-8 on Android; for example the two characters
                // from bytes C3 A9 become the single character é.
                byte[] bytes = this.title.getBytes("ISO-8859-1");
                String latin2charset = new String(bytes);
                HomeActivity.getInstance().setTrackTitle(latin2charset);
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError("UTF-8 is unknown");
            }
            try {
                byte[] bytes = this.artist.getBytes("ISO-8859-1");
                String latin2charset = new String(bytes);
                HomeActivity.getInstance().setTrackArtist(latin2charset);
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError("UTF-8 is unknown");
            }

            // The comparison uses the unconverted values; the screen's title and artist text is
            // set on every call, but only a change in either field broadcasts and notifies the
            // screen.
            if (!this.title.equals(lastTitle) || !this.artist.equals(lastArtist)) {
                lastTitle = this.title;
                lastArtist = this.artist;
                // An action-only implicit broadcast; receivers match it by the METADATA_UPDATED
                // action string.
                this.sendBroadcast(new Intent("METADATA_UPDATED"));
                System.out.println(this.title);
                System.out.println(this.artist);
                Log.d(logTag, "Updating metadata title artist: " + this.title + " - track: " + this.artist);
                // Called once per changed track, after lastTitle and lastArtist already hold the
                // new pair.
                HomeActivity.getInstance().onMetadataUpdated();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // getExtras on a null intent throws and the catch stops the service; stopSelf only
        // requests the stop, so the method still runs to the end, and handleMediaAction tolerates
        // the null intent.
        try {
            //Obtiene el URL del Servidor
            // The notification's actions carry no extras, so they keep the URL of the first start.
            if (intent.getExtras() != null) {
                mediaUrl = intent.getExtras().getString("media");
                // An absent "show" extra gives an empty name, which selects the notification
                // branch titled with the app name that opens HomeActivity when tapped.
                showName = intent.getExtras().getString("show", "");
            }
        } catch (NullPointerException nulo) {
            stopSelf();
        }
        // Focus is requested on every start command, including notification button presses; a
        // refusal requests a stop but the steps below still run.
        if (!requestAudioFocus()) {
            Log.d(logTag, "Could not gain focus");
            stopSelf();
        }
        if (mediaUrl != null && !mediaUrl.equals("")) {
            // mediaSessionManager is set only in initMediaSession, so it marks the first start and
            // the session and player are built once; below API 21 it stays null and each start
            // builds a new player.
            if (mediaSessionManager == null) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        initMediaSession();
                    }
                    prepareMediaPlayer();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    stopSelf();
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Starts without an action, such as the first start from a screen, are ignored
                // inside handleMediaAction.
                handleMediaAction(intent);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /** Metodo Start MediaPlayer hace play al stream del servidor*/
    public void playMedia() {
        if (mediaPlayer != null) {
            Log.d(logTag, "playMedia !=null L449");
            if (!mediaPlayer.isPlaying()) {
                // After start and reset, the source is set again and prepared asynchronously;
                // onPrepared then starts it through resumeMedia, so the live URL is read afresh.
                mediaPlayer.start();
                mediaPlayer.reset();
                // Points the metadata reader at the current station URL and posts the polling
                // runnable.
                startMetadataPolling();
                Log.d(logTag, "startMedia - !mediaPlayer.isPlaying()");

                // Focus is requested again because pauseMedia and stopMedia abandon it.
                requestAudioFocus();
                try {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(Uri.parse(mediaUrl));
                    mediaPlayer.prepareAsync();
                    Log.d(logTag, "mediaPlayer.setAudioStreamType()");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Marked started before preparation finishes, so the listener and the notification
                // show playing while the stream is still buffering.
                isPlayerStarted = true;
                Log.d(logTag, "playMedia() isPlayerStarted: " + isPlayerStarted);
                if (playbackListener != null) {
                    playbackListener.onPlaying();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    showNotification(r5.PlaybackState.PLAYING);
                } else {
                    showFallbackNotification();
                }
            }
        }
    }

    public void setPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
        // A screen that binds while the radio plays learns it at once.
        if (listener != null && mediaPlayer != null && mediaPlayer.isPlaying()) {
            listener.onPlaying();
        }
    }

    public void resumeMedia() {
        // Dereferences mediaPlayer without a null check, so callers need a created player; unlike
        // playMedia it neither requests focus nor sets isPlayerStarted, and it calls the
        // listener's start rather than onPlaying.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            if (playbackListener != null) {
                playbackListener.start();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                showNotification(r5.PlaybackState.PLAYING);
            } else {
                showFallbackNotification();
            }
        }
    }

    public void startMetadataPolling() {
        // fetchMetadata runs first so streamInfo has the URL before the runnable's first refresh;
        // post runs the runnable on the next loop turn, not after 10 seconds.
        fetchMetadata();
        metadataHandler.post(metadataRunnable);
    }

    /**
     * Metodo Stop MediaPlayer detiene el stream del servidor
     */
    public void stopMedia() {
        // With no player it returns before touching audio focus.
        if (mediaPlayer == null) {
            Log.d(logTag, "stopMedia() - mediaPlayer == Null:");
            return;
        }
        // A player that is not playing only loses audio focus; isPlayerStarted and the
        // notification stay as they are, and below API 21 no notification is shown in either case.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stopPlayback();
            isPlayerStarted = false;
            Log.d(logTag, "stopMedia() isPlayerStarted: " + isPlayerStarted);
            if (playbackListener != null) {
                playbackListener.onPaused();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                showNotification(r5.PlaybackState.PAUSED);
            }
        }
        removeAudioFocus();
        Log.d(logTag, "stopMedia() - removeAufioFocus fuera de IF");
    }

    // Pasa la URL del stream al lector de metadatos
    public void fetchMetadata() {
        try {
            if (getStreamUrl() != null) {
                // A malformed URL is logged and the setUrl call is skipped.
                streamInfo.setUrl(new URL(getStreamUrl()));
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cierra la reproducción, usado por la Notificacion
     */
    public void closeMedia() {
        // With a listener set, closing is handed entirely to it and nothing here stops playback.
        if (playbackListener != null) {
            playbackListener.close();
        } else {
            stopMedia();
            // stopForeground(false) leaves foreground but keeps the notification, which the next
            // call then removes by id 101.
            stopForeground(false);
            cancelNotification();
            removeAudioFocus();
            Log.d(logTag, "closeMedia() - removeAudioFocus");
        }
    }

    //Método Pause de mediaPlayer detiene reproducción de la música
    public void pauseMedia() {
        // Unlike stopMedia there is no early return for a null player, so focus is abandoned even
        // before a player exists.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stopPlayback();
            Log.d(logTag, "pauseMedia() - stopPlayBack, - dentrode isPlaying(): " + isPlayerStarted);
            // Clearing the flag stops a focus gain or the muting call listener from undoing a
            // pause the user asked for.
            isPlayerStarted = false;
            if (playbackListener != null) {
                playbackListener.onPaused();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                showNotification(r5.PlaybackState.PAUSED);
            }

        }
        removeAudioFocus();
        Log.d(logTag, "pauseMedia() - removeAudioFocus() - fuera de IF - isPlayerStarted: " + isPlayerStarted);
    }

    @Override
    public void onPrepared() {
        // Runs once prepareAsync finishes; this is the only point in this class where preparation
        // turns into playback.
        resumeMedia();
    }

    @Override
    public boolean onError(Exception e) {
        // Only logs the exception; no flag, notification or listener is updated.
        Log.d("MediaPlayer Error", "" + e);
        return false;
    }

    @Override
    public void onCompletion() {
        // Completion ends the service: stopSelf leads to onDestroy, which removes polling and
        // releases the player and the session.
        stopMedia();
        stopSelf();
        removeAudioFocus();
        Log.d(logTag, "OnCompletion removeAudioFocus, StopMedia stopSelf");

    }

    // Muestra la notificación multimedia y pone el servicio en primer plano
    private void showNotification(r5.PlaybackState playbackState) {
        // Must match the id used by createNotificationChannel and showFallbackNotification.
        // Notification id 101 must match cancelNotification.
        String CHANNEL_ID = "10001";
        // The local showName is the app name used as a title; the field this.showName, from the
        // start intent, chooses the branch below.
        String showName = getResources().getString(R.string.app_name);
        int image = R.drawable.ic_orange_pause_btn;
        // Stays null for a state other than PLAYING or PAUSED, giving a button without an intent.
        PendingIntent playPauseAction = null;
        //Build a new notification according the current state of the MediaPlayer
        String transportControlAction = "";
        if (playbackState == r5.PlaybackState.PLAYING) {
            // Request codes 1 and 0 keep the pause and play PendingIntents distinct, because
            // getService matches on the request code.
            playPauseAction = buildActionIntent(1);
            image = R.drawable.ic_orange_pause_btn;
            transportControlAction = "pause";
        } else if (playbackState == r5.PlaybackState.PAUSED) {
            playPauseAction = buildActionIntent(0);
            image = R.drawable.ic_orange_play_btn;
            transportControlAction = "play";
        }

        // Code 4 maps to ACTION_STOP, which handleMediaAction routes to closeMedia.
        PendingIntent endService = buildActionIntent(4);
        // The logo bitmap is decoded from resources on every call.
        Bitmap logoImage = BitmapFactory.decodeResource(getResources(), R.drawable.playstore_icon); //notification image logo

        NotificationCompat.Builder builderNotification;
        if (!this.showName.equals("")) {
            // The localized now-playing-on-radio phrase is removed from the show name, so a show
            // string made of that phrase followed by a name leaves just the name as the text.
            String currentTrack = this.showName.replace(getString(R.string.label_now_playing_on_radio), "");
            builderNotification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setOngoing(false)
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                            .setMediaSession(mediaSession.getSessionToken()).setShowActionsInCompactView(0, 1))
                    .setColor(Color.parseColor("#ee8c04"))
                    .setLargeIcon(logoImage)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentText(currentTrack).setContentTitle(getString(R.string.label_now_playing)).setChannelId(CHANNEL_ID);

        } else {
            // Intent que vuelve a HomeActivity al pulsar la notificación
            Intent intent = new Intent(this, HomeActivity.class);

            // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity forward instead of
            // stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_MUTABLE is added only from API 31, where a PendingIntent must state mutable or
            // immutable.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

            builderNotification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                            .setMediaSession(mediaSession.getSessionToken()).setShowActionsInCompactView(0, 1))
                    .setColor(Color.parseColor("#ee8c04"))
                    .setLargeIcon(logoImage)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setChannelId(CHANNEL_ID)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setContentTitle(showName);

        }
        // Action index 0 is play or pause and index 1 is close, matching
        // setShowActionsInCompactView(0, 1) so both show in the compact view.
        Notification notification = builderNotification
                .addAction(image, transportControlAction, playPauseAction)
                .addAction(R.drawable.ic_close_notificatioin, "", endService)
                .build();
        // From API 29, entering foreground the first time re-registers channel 10001 and passes
        // the media-playback type; once foreground, the two-argument call updates notification 101
        // in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isServiceRunningForeground(this)) {
            if (notificationManagerCompat == null) {
                notificationManagerCompat = NotificationManagerCompat.from(this);
            }
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Notification Channel", NotificationManager.IMPORTANCE_LOW);
            notificationManagerCompat.createNotificationChannel(channel);
            startForeground(101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(101, notification);
        }
    }

    /**
     * Maps codes 0 to 4 to the action strings handleMediaAction reads back and returns null for
     * any other code; the code doubles as the request code, so each action keeps its own
     * PendingIntent.
     */
    private PendingIntent buildActionIntent(int indicationAction) {
        Intent notificationActionIntent = new Intent(this, MediaPlayerService.class);
        String indication;

        switch (indicationAction) {
            case 0:
                indication = "ACTION_PLAY";
                break;
            case 1:
                indication = "ACTION_PAUSE";
                break;
            case 2:
                indication = "ACTION_NEXT";
                break;
            case 3:
                indication = "ACTION_PREVIOUS";
                break;
            case 4:
                indication = "ACTION_STOP";
                break;
            default:
                return null;
        }
        notificationActionIntent.setAction(indication);
        return PendingIntent.getService(this, indicationAction, notificationActionIntent, PendingIntent.FLAG_MUTABLE);
    }

    // Notificación básica sin estilo multimedia
    private void showFallbackNotification() {

        // Reached only on the below-API-21 branches of this class; it has no action buttons and no
        // content intent and replaces notification 101 through startForeground.
        String showName = getResources().getString(R.string.app_name);
        String currentTrack = "";
        Bitmap logoImage = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher); //notification image logo
        NotificationCompat.Builder b;
        if (!this.showName.equals("")) {
            currentTrack = this.showName.replace(getString(R.string.label_now_playing_on_radio), "");
            b = new NotificationCompat.Builder(this, "10001")
                    .setOngoing(false)
                    .setContentTitle(showName).setColor(Color.parseColor("#ee8c04")).setLargeIcon(logoImage)
                    .setSmallIcon(R.drawable.ic_notification).setContentText(currentTrack);
        } else {
            b = new NotificationCompat.Builder(this, "10001")
                    .setOngoing(false)
                    .setContentTitle(showName).setColor(Color.parseColor("#ee8c04")).setLargeIcon(logoImage)
                    .setSmallIcon(R.drawable.ic_notification);
        }
        Notification notification = b.build();
        startForeground(101, notification);
    }

    private boolean isServiceRunningForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The first running entry whose class name is this service decides the result; none found
        // means not foreground.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (MediaPlayerService.class.getName().equals(service.service.getClassName())) {
                return service.foreground;
            }
        }
        return false;
    }

    // Ejecuta la acción recibida desde los botones de la notificación
    private void handleMediaAction(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        if (action.equalsIgnoreCase("ACTION_PLAY")) {
            // mediaController exists here because this runs only on API 21+, after
            // initMediaSession; play and pause reach playMedia and pauseMedia through the session
            // callback.
            mediaController.play();
        } else if (action.equalsIgnoreCase("ACTION_PAUSE")) {
            mediaController.pause();
        } else if (action.equalsIgnoreCase("ACTION_NEXT")) {
            // The session callback overrides neither skip method, so NEXT and PREVIOUS change
            // nothing in this class.
            mediaController.skipToNext();
        } else if (action.equalsIgnoreCase("ACTION_PREVIOUS")) {
            mediaController.skipToPrevious();
        } else if (action.equalsIgnoreCase("ACTION_STOP")) {
            // Stop bypasses the session's onStop and goes through closeMedia.
            closeMedia();
        }
    }

    private void stopPlaybackDelayed() {

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stopPlayback();
            Log.d(logTag, "mediaPlayer.stopPlayBack ");
            if (playbackListener != null) {
                playbackListener.onPaused();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                showNotification(r5.PlaybackState.PAUSED);
            } else {
                showFallbackNotification();
            }
        }
        Log.d(logTag, "delayedstopRunnable ");
    }

    /**
     * Registra la escucha del estado de llamadas:
     * TelephonyCallback desde SDK 31, PhoneStateListener en versiones anteriores
     */
    private void registerPhoneStateListener() {
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // This listener mutes instead of pausing, so the idle branch restores the volume and
        // restarts playback through playMedia only if the player is no longer playing. It is
        // registered only below API 31.
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        // Silencia la radio durante la llamada
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            // The stream keeps playing and buffering while muted, and
                            // isPlayerStarted is left unchanged.
                            mediaPlayer.setVolume(0.0f, 0.0f);
                            ongoingCall = true;
                            Log.d(logTag, "Pausando app por llamada entrante - ongoingCall= " + ongoingCall);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (mediaPlayer != null) {
                            if (ongoingCall) {
                                ongoingCall = false;
                                mediaPlayer.setVolume(1.0f, 1.0f);
                                if (!mediaPlayer.isPlaying() && isPlayerStarted) {
                                    playMedia();
                                    Log.d(logTag, "Reinicia radio después de llamada entrante " + Build.VERSION.SDK_INT);
                                }
                            }
                        }
                        break;
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31+ the callback is registered only when READ_PHONE_STATE is granted;
            // otherwise calls are not observed.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                telephonyManager.registerTelephonyCallback(getMainExecutor(), callStateCallback);
            }
            telephonyCallbackRegistered = true;
            Log.d(logTag, "registerTelephonyCallBack = true " + Build.VERSION.SDK_INT);
        } else {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            Log.d(logTag, "No permission needed " + Build.VERSION.SDK_INT);
        }
    }

    private void registerNoisyReceiver() {
        //Handles headphones coming unplugged. cannot be done through a
        //manifest receiver
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Registered at runtime so delivery follows the service's lifetime; onDestroy unregisters
        // it.
        registerReceiver(noisyReceiver, intentFilter);
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_LOW;
            // Importance low keeps the media notification silent; the id matches CHANNEL_ID in
            // both builders.
            NotificationChannel channel = new NotificationChannel("10001", name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Polling is removed first so the runnable stops reposting and starting tasks against a
        // released player.
        metadataHandler.removeCallbacks(metadataRunnable);
        if (mediaPlayer != null) {
            // stopMedia runs before release because it still queries the player's playing state.
            stopMedia();
            mediaPlayer.release();
        }
        if (mediaSession != null) {
            mediaSession.release();
        }

        if (phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (telephonyCallbackRegistered) {
            // Unregistering needs the same callback object passed at registration.
            telephonyManager.unregisterTelephonyCallback(callStateCallback);
        }
        // Removes notification 101 whether or not the service is still in foreground.
        cancelNotification();
        unregisterReceiver(noisyReceiver);

        if (audioManager != null) {
            // removeAudioFocus checks for null itself, so this check only skips a log line.
            removeAudioFocus();
        }
    }

    /*
     * Solicita el foco de audio para el stream de música
     */
    private boolean requestAudioFocus() {
        audioManager = (AudioManager) getSystemService
                (Context.AUDIO_SERVICE);
        // The stream-type request names this service as listener, so every later focus change
        // arrives in onAudioFocusChange; this is the only place audioManager is assigned.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.d(logTag, "requestAudioFocus() - true ");
            return true;
        } else {
            Log.d(logTag, "requestAudioFocus() - false ");
            return false;
        }
    }

    /**
     * Abandona el foco de audio
     */
    private void removeAudioFocus() {
        // audioManager is set only by requestAudioFocus, so releasing focus before any request
        // just logs.
        if (audioManager != null) {
            Log.d(logTag, "void removeAudioFocus()");
            audioManager.abandonAudioFocus(this);
        } else {
            Log.d(logTag, "audioManager is null, cannot remove audio focus.");
        }
    }

    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 101 is the foreground id used by both notification builders.
        notificationManager.cancel(101);
    }

    /**
     * Crea la sesión multimedia y enlaza sus callbacks
     */
    private void initMediaSession() throws RemoteException {
        // mediaSessionManager marks that a session was built, so repeated calls return early and
        // at most one session exists.
        if (mediaSessionManager != null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaSessionManager = (MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE);
        }
        mediaSession = new MediaSessionCompat(getApplicationContext(), "AudioPlayer");
        // The transport controls route back into this session's own callback. That is how
        // notification actions reach pauseMedia, playMedia and the stop handling.
        mediaController = mediaSession.getController().getTransportControls();
        mediaSession.setActive(true);
        // Transport-control handling is enabled so the controller calls above and external media
        // buttons reach the callback below.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            // Detener: cancela la notificación y termina el servicio
            @Override
            public void onStop() {
                // A stop from an external controller ends the whole service, with onDestroy
                // releasing the player; notification buttons use closeMedia instead.
                super.onStop();
                cancelNotification();
                stopSelf();
                removeAudioFocus();
                Log.d(logTag, "ejecutado onStop");
            }

            // Pausa
            @Override
            public void onPause() {
                super.onPause();
                pauseMedia();
                removeAudioFocus();
                Log.d(logTag, "ejecutado onPause");
            }

            // Reproducir
            @Override
            public void onPlay() {
                super.onPlay();
                playMedia();
                Log.d(logTag, "ejecutado onPlay");
            }

            @Override
            public void onSeekTo(long pos) {
                super.onSeekTo(pos);
            }
        });
    }

    //Crea el reproductor de medios
    private void prepareMediaPlayer () {
        // Listeners are attached before prepareAsync so onPrepared can start playback once the
        // stream is ready.
        mediaPlayer = new MediaPlayerWrapper(this.getApplicationContext());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.reset();
        // Polling begins here, before the stream is ready, so the first refresh can run while it
        // buffers.
        startMetadataPolling();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(Uri.parse(mediaUrl));
            // Playback begins later in onPrepared through resumeMedia; this path does not set
            // isPlayerStarted.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Combines TelephonyCallback with its call-state listener so one anonymous subclass can go to
     * registerTelephonyCallback; both types exist only from API 31, where it is instantiated.
     */
    private abstract static class CallStateCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {}

}
