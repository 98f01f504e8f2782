/*
 * Runs the launch screen that loads the app's settings and then opens the player. onCreate clears
 * a few stored preferences and starts a remote settings fetch. applyRemoteConfig copies the
 * fetched values into public static fields on the UI thread, then calls the ReadyCallback. The
 * callback registers connectivityReceiver and, if a network is up, hands radioUrl to HomeActivity
 * after one second. The receiver shows a no-internet dialog while the network is down, and
 * recreates the activity when the network returns while that dialog is showing, which runs the
 * whole flow again.
 */
package com.garvelio.radio.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.gospelidea.motivodevidaonline.R;

import config.RemoteConfigSettings;

import core.AppInitializer;

import utils.LocaleHelper;
import utils.PreferenceUtils;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * These static fields are read by other screens, such as VisitWebsiteActivity reading
     * websiteUrl. They stay empty until a fetch succeeds. Being static, they keep the last fetched
     * values for the life of the process, so a later failed fetch leaves those values in place.
     */
    public static String radioName = "";
    public static String radioUrl = "";
    public static String about = "";
    public static String contactEmail = "";
    public static String websiteUrl = "";
    public static String fbAndroidUrl = "";
    public static String fbAndroidId = "";
    public static String twitterUrl = "";
    public static String instagramUrl = "";
    public static  String whatsappUrl = "";
    public static  String whatsappMessage = "";
    public static String youtubeId = "";
    public static String telegramId = "";
    public static String videoUrl = "";
    public static String chatUrl = "";
    public static String beatportUrl = "";
    public static String tiktokId = "";
    public static String twitchUrl = "";
    public static String appId = "";
    public static Boolean showUpButtons = true;
    private String targetUrl;
    private AlertDialog networkDialog;
    private boolean launched = false;   private boolean finished = false;   private boolean retried = false;
    /**
     * Becomes true only inside the fetch callback, and onDestroy unregisters only when it is set.
     */
    private boolean receiverRegistered = false;

    /** Resets transient state flags at the start of onCreate. */
    private void resetFlags() {
        launched = false;
        finished = false;
        retried = false;
    }

    /**
     * getClass() gives the runtime class, so this is "DBG SplashScreenActivity" here and a
     * subclass would get its own name.
     */
    private final  String logTag = "DBG "+ this.getClass().getSimpleName();

    /**
     * Fetch settings with a minimum interval of 60 so repeated launches within that window can
     * reuse cached values; after a failed fetch the callback runs with the fields as they are.
     */
    private void fetchRemoteConfig(ReadyCallback callback) {
        AppInitializer.initialize(this);
        FirebaseRemoteConfig mFirebaseRemoteConfig;
        RemoteConfigSettings configSettings = new RemoteConfigSettings.Builder()
                .setMinimumFetchInterval(60)
                .build();

        // The settings and defaults calls return tasks that are not awaited; fetchAndActivate is
        // queued right after them. The XML defaults supply a value for any key the server does not
        // send.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        mFirebaseRemoteConfig.fetchAndActivate()
                      .addOnCompleteListener(task -> applyRemoteConfig(mFirebaseRemoteConfig, callback, task));
    }

    /**
     * A successful task can still carry false, meaning nothing new was activated; getString then
     * returns the values activated earlier, or the XML defaults. On failure no field is touched.
     * Both branches call cb, so the launch flow goes on either way.
     */
    private void applyRemoteConfig(FirebaseRemoteConfig cfg, ReadyCallback cb, Task<Boolean> task) {
        if (task.isSuccessful()) {

            final String loadedStationName = cfg.getString("stationName");
            final String loadedRadioUrl = cfg.getString("radio_url");
            final String loadedAbout = cfg.getString("about");
            final String loadedAboutContact = cfg.getString("aboutContact");
            final String loadedWeb = cfg.getString("web");
            final String loadedFbAndroidId = cfg.getString("fbAndroidID");
            final String loadedFbAndroidUrl = cfg.getString("fbAndroidURL");
            final String loadedTwUrl = cfg.getString("twUrl");
            final String loadedIg = cfg.getString("instUrl");
            final String loadedWhatsapp = cfg.getString("whatsUrl");
            final String loadedWhatsappMsg = cfg.getString("whatsMessage");
            final String loadedYoutubeId = cfg.getString("YoutubeID");
            final String loadedTelegramId = cfg.getString("telegramID");
            final String loadedVideoUrl = cfg.getString("videoURL");
            final String loadedChatUrl = cfg.getString("chatURL");
            final String loadedBeatportUrl = cfg.getString("beatportUrl");
            final String loadedTiktokId = cfg.getString("tiktokID");
            final String loadedTwitchUrl = cfg.getString("twitchURL");
            final String loadedAppId = cfg.getString("appID");
            final boolean loadedShareUp = cfg.getBoolean("shareUpBtn");

            // runOnUiThread runs the block at once when already on the UI thread, and otherwise
            // posts it. All fields are assigned before cb.onReady(), so the callback sees the new
            // radioUrl.
            runOnUiThread(() -> {
                radioName = loadedStationName; radioUrl = loadedRadioUrl;
                about = loadedAbout; contactEmail = loadedAboutContact; websiteUrl = loadedWeb;
                fbAndroidId = loadedFbAndroidId; fbAndroidUrl = loadedFbAndroidUrl;
                twitterUrl = loadedTwUrl; instagramUrl = loadedIg;
                whatsappUrl = loadedWhatsapp; whatsappMessage = loadedWhatsappMsg;
                youtubeId = loadedYoutubeId; telegramId = loadedTelegramId;
                beatportUrl = loadedBeatportUrl; tiktokId = loadedTiktokId;
                videoUrl = loadedVideoUrl; chatUrl = loadedChatUrl;
                twitchUrl = loadedTwitchUrl; appId = loadedAppId;
                showUpButtons = loadedShareUp; cb.onReady();
            });

        } else {
            android.util.Log.w("DBG","Error en la lectura de la base de datos");
            runOnUiThread(cb::onReady);
        }
    }

    public interface ReadyCallback { void onReady(); }
    /**
     * Returns false when there is no active network, as on a device in airplane mode, and
     * otherwise reports whether that network is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        return active != null && active.isConnected();
    }

    /**
     * The activity can only be used as a context after super.attachBaseContext has run, so
     * setLocale comes after it.
     */
    @Override protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(base));
        LocaleHelper.setLocale(this, "es");
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        resetFlags();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // These four stored values are reset on every start of this screen: "finish" to false, and
        // the other three to empty strings.
        PreferenceUtils.putBoolean(getApplicationContext(),"finish",false);
        PreferenceUtils.putString(getApplicationContext(),"data","");
        PreferenceUtils.putString(getApplicationContext(),"hours","");
        PreferenceUtils.putString(getApplicationContext(),"min","");


        // The receiver is registered inside the callback, which onDestroy relies on through
        // receiverRegistered; a failed fetch runs it too, so the no-internet dialog still shows.
        fetchRemoteConfig(() -> {
            // CONNECTIVITY_ACTION is a sticky broadcast, so onReceive fires soon after registering
            // with the current state. That is how the no-internet dialog appears when no network
            // is up at launch.
            registerReceiver(connectivityReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
            if (isNetworkAvailable()) {
                // A Handler made with no Looper binds to the current thread, here the UI thread,
                // so run() executes on it after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override  public void run() {
                        // radioUrl is read when the delay expires, not when it is posted.
                        targetUrl = radioUrl.equals("") ? "" : radioUrl;
                        HomeActivity screen = new HomeActivity();
                        screen.launch(SplashScreenActivity.this, targetUrl);
                    }
                }, 1000);
                android.util.Log.d(logTag,"Red Disponible ");
            }else{
                android.util.Log.d(logTag,"Red No Disponible ");
            }
        });
    }

    /**
     * Trace: the network drops, so the dialog is shown and stored. Further broadcasts without a
     * network keep it. When the network returns, a still-showing dialog triggers recreate(), and
     * the reference is cleared either way.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isNetworkAvailable()) {
                // One dialog at a time: a further broadcast without a network keeps the shown one.
                if (networkDialog == null) showNoInternetDialog();
            } else if (networkDialog != null) {

                if (networkDialog.isShowing()) {
                    recreate();
                }

                networkDialog = null;
            }
        }
    };


    @Override protected void onDestroy() {
        // The receiver is only registered once the settings fetch has finished
        if (connectivityReceiver != null && receiverRegistered) unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    /**
     * The dialog cannot be cancelled, so back or an outside tap does not dismiss it; its only
     * button ends the activity.
     */
    private void showNoInternetDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(getString(R.string.lost_internet));
        b.setMessage(getString(R.string.no_internet));
        b.setCancelable(false);
        b.setPositiveButton(R.string.cerrar, this::onCloseDialog);
        networkDialog = b.create();
        networkDialog.show();
    }
    private void onCloseDialog(DialogInterface d, int w){ finish();
    }
}
