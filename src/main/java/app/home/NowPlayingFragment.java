/*
 * Drives the now-playing screen of a radio app: a play/pause control, a volume bar kept in step
 * with the device's music stream, artist and track text, a sleep-timer countdown label, and a row
 * of buttons leading to social, messaging, video and web destinations. The host activity supplies
 * playback through PlayPauseListener, which onAttach requires and onDetach clears. onCreate
 * registers a receiver for Timer_Service ticks. onCreateView binds the views, wires the volume bar
 * both ways, taps play once on first creation, and shows a link button only when its static
 * SplashScreenActivity setting is non-null and non-empty. Several link helpers send an intent to
 * the native app when its package is installed and otherwise fall back to a web page, the browser
 * or a toast, while onDestroy unregisters the timer receiver and the volume observer.
 */
package app.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.gospelidea.motivodevidaonline.R;
import com.jgabrielfreitas.core.BlurImageView;
import com.garvelio.radio.activities.SplashScreenActivity;
import com.garvelio.radio.activities.VisitWebsiteActivity;
import com.garvelio.radio.customviews.PlayPauseButton;
import com.garvelio.radio.fragments.iDEAVideoPlayer;
import com.garvelio.radio.services.Timer_Service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import callbacks.PlayPauseListener;
import callbacks.TimerHost;
import bluetooth.BluetoothInfoSender;

/**
 * The host activity must implement PlayPauseListener, or onAttach throws. It must also implement
 * TimerHost once a timer tick reaching "00:00:01" is received.
 */
public class NowPlayingFragment extends Fragment {
    /**
     * Built from the runtime class name, so it reads "DBG NowPlayingFragment" here and follows the
     * name of any subclass.
     */
    private final String logTag = "DBG "+getClass().getSimpleName();
    private PlayPauseButton play_pause;
    /**
     * Set in onAttach and cleared in onDetach; onPlayPauseClick calls it without a null check, so
     * it works only while the fragment is attached.
     */
    private PlayPauseListener playPauseCallback;
    /**
     * Kept on the instance and never reset, so a view rebuilt later on the same fragment does not
     * trigger another simulated play tap.
     */
    private boolean autoStarted = false;
    private BlurImageView blur_background;
    private ImageView image_logo;
    private TextView play_pause_textView;
    private TextView volume_textView;
    private ProgressBar coverImage_progress;
    private View invisibleLayoutCoverImage;
    private AudioManager audioManager;
    private SeekBar volumeBar;
    /**
     * Assigned in onCreateView from getContext(). The link, share and video helpers read it, so
     * they depend on the view having been created first.
     */
    private Context appContext;
    private TextView labelNowPlaying;
    private TextView radioTrack;
    private TextView radioArtist;
    /**
     * Registered on the activity in onCreate for Timer_Service's ticks. onDestroy unregisters it
     * and tolerates the case where it was never registered.
     */
    private BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Timer_Service sends the remaining time as a formatted string, for example
            // "00:05:00", which is appended directly to the localized label prefix.
            String formattedTime = intent.getStringExtra("time");
            // Actualizar la interfaz de usuario con el tiempo transcurrido
            running_time_textView.setVisibility(View.VISIBLE);
            String label = getString(R.string.label_timer_running) + formattedTime;
            running_time_textView.setText(label);

            // The last tick before zero ends the countdown. The host is told to reset its timer to
            // "0:0:0" and the label is removed from the layout. The cast throws ClassCastException
            // if the activity does not implement TimerHost.
            if(formattedTime.equalsIgnoreCase("00:00:01"))  {
                TimerHost interfaceTimer =  (TimerHost) requireActivity();
                interfaceTimer.setTimer("0:0:0");
                running_time_textView.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Bound in onCreateView. The timer receiver shows it and hides it with GONE, while
     * setRunningTimeTextVisibility hides it with INVISIBLE, which keeps its space in the layout.
     */
    private TextView running_time_textView;
    /**
     * A second handle on the audio service. The volume bar listener and the content observer use
     * this one, while updateVolumeBar uses audioManager.
     */
    private AudioManager volAudioManager;
    /**
     * Created and registered in onCreateView, then unregistered in onDestroy.
     */
    private ContentObserver volumeContentObserver;

    /**
     * Created only when onCreateView gets a non-null context; updateTrackInfo skips Bluetooth
     * forwarding while it is null.
     */
    private BluetoothInfoSender mBluetoothInfoSender;



    /**
     * The framework recreates fragments through this no-argument constructor, so state must not be
     * passed here.
     */
    public NowPlayingFragment() {
        // Required empty public constructor
    }

    /**
     * The View parameter is unused; it lets the method serve as a View.OnClickListener method
     * reference. The share and about actions each have two such handlers, one per button variant
     * chosen by showUpButtons.
     */
    private void shareApp(View v) {
        shareAppWithImage();
    }
    private void showAboutFromButton(View v) {
        // El código que se ejecutará cuando se presione el botón de información
        showAboutDialog();
    }

    private void showAboutFromLink(View v) {
        showAboutDialog();
    }

    private void onShareClick(View v) {
        shareAppWithImage();
    }
    /**
     * Each of these click handlers passes the matching static setting from SplashScreenActivity to
     * a helper. onCreateView attaches a handler only after checking that its setting is non-empty.
     */
    private void onWebsiteClick(View v) {
        openWebPage(SplashScreenActivity.websiteUrl);
    }

    private void onFacebookClick(View v) {
        openFacebookPage(SplashScreenActivity.fbAndroidId, SplashScreenActivity.fbAndroidUrl);
    }

    private void onTwitterClick(View v) {
        openTwitterProfile(SplashScreenActivity.twitterUrl);
    }

    private void onInstagramClick(View v) {
        openInstagramProfile(SplashScreenActivity.instagramUrl);
    }

    private void onWhatsappClick(View v) {
        openWhatsappChat(SplashScreenActivity.whatsappUrl,SplashScreenActivity.whatsappMessage);
    }

    private void onYoutubeClick(View v) {
        openYoutubeChannel(SplashScreenActivity.youtubeId);
    }
    private void onTelegramClick(View v) {
        openTelegramChannel(SplashScreenActivity.telegramId);
    }
    private void onStreamingClick(View v) {
        openVideoPlayer(SplashScreenActivity.videoUrl);
    }
    private void onChatClick(View v) {
        openWebPage(SplashScreenActivity.chatUrl);
    }
    private void onBeatportClick(View v) {
        openBeatportUrl();
    }
    private void onTiktokClick(View v) {
        openTiktokProfile(SplashScreenActivity.tiktokId);
    }
    private void onTwitchClick(View v) {
        openTwitchChannel(SplashScreenActivity.twitchUrl);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment NowPlayingFragment.
     */
    public static NowPlayingFragment newInstance() {
        // Takes no arguments, so the fragment carries nothing in its arguments bundle and reads
        // its configuration from SplashScreenActivity statics.
        NowPlayingFragment fragment = new NowPlayingFragment();
        return fragment;
    }

    private void openInstagramProfile(String profileId) {

        if (isPackageInstalled(this.appContext.getApplicationContext(),"com.instagram.android")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.instagram.android");
            intent.setData(Uri.parse("instagram://user?username=" + profileId));
            startActivity(intent);
        }else {
            // Instagram App no está instalada, abrir en el navegador
            openWebPage("https://instagram.com/"+profileId);
        }

    }

    /**
     * Unlike most other helpers, there is no web fallback here. Without the Telegram app the user
     * only sees a toast.
     */
    private void openTelegramChannel(String channelId) {

        if (isPackageInstalled(this.appContext.getApplicationContext(),"org.telegram.messenger")) {
            Uri telegramUri = Uri.parse("tg://resolve?domain=" + channelId);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("org.telegram.messenger");
            intent.setData(telegramUri);
            startActivity(intent);
        } else {
            Toast.makeText(this.appContext, "Debes instalar la aplicación de Telegram", Toast.LENGTH_SHORT).show();

        }
    }

    private void openFacebookPage(String idFacebook, String pagePath) {
        if (isPackageInstalled(this.appContext.getApplicationContext(),"com.facebook.katana")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.facebook.katana");
            intent.setData(Uri.parse("fb://" + idFacebook));
            startActivity(intent);
        } else {
            // Facebook App no está instalada, abrir en el navegador
            openWebPage("https://www.facebook.com/" + pagePath);
        }
    }

    private void openTwitterProfile(String profileId) {

        if (isPackageInstalled(this.appContext.getApplicationContext(),"com.twitter.android")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.twitter.android");
            intent.setData(Uri.parse("twitter://user?screen_name=" + profileId));
            startActivity(intent);
        } else {
            // Twitter App no está instalada, abrir en el navegador
            openWebPage("https://twitter.com/" + profileId);
        }
    }

    private void openYoutubeChannel(String idChannel) {

        if (isPackageInstalled(this.appContext.getApplicationContext(),"com.google.android.youtube")) {
            Intent appIntent = new Intent(Intent.ACTION_VIEW);
            appIntent.setPackage("com.google.android.youtube");
            appIntent.setData(Uri.parse("https://www.youtube.com/" + idChannel));
            startActivity(appIntent);
        } else {
            // La aplicación de YouTube no está instalada, abre el canal en el navegador
            openWebPage("https://youtube.com/" + idChannel);
        }
    }

    private void showAboutDialog() {
        // requireContext throws IllegalStateException if the fragment is not attached when the
        // about button is pressed.
        Dialog dialog = new Dialog(requireContext());

        dialog.setTitle(R.string.about_us);
        dialog.setContentView(R.layout.dialog);

        TextView description = dialog.findViewById(R.id.about);
        description.setText((SplashScreenActivity.about));
        Button okButton = dialog.findViewById(R.id.dialogButton);
        final TextView contact = dialog.findViewById(R.id.aboutContactTextView);
        final TextView web = dialog.findViewById(R.id.aboutLinkTextView);
        // With a website set, both the link and the email text are filled, even when the email is
        // null. Without one, only a non-null email is shown. Listeners are attached in every case,
        // and the click handlers recheck for empty values, so a blank field does nothing when
        // tapped.
        if( SplashScreenActivity.websiteUrl != null &&  !SplashScreenActivity.websiteUrl.isEmpty()) {
            web.setText(SplashScreenActivity.websiteUrl);
            contact.setText(SplashScreenActivity.contactEmail);
        }else if(SplashScreenActivity.contactEmail!=null)
            contact.setText(SplashScreenActivity.contactEmail);

        //Listeners
        web.setOnClickListener(NowPlayingFragment.this::onWebsiteLinkClick);
        contact.setOnClickListener(NowPlayingFragment.this::onContactClick);
        okButton.setOnClickListener(v -> dismissDialog(dialog, v));

        dialog.show();
    }

    /**
     * ACTION_SENDTO with a bare "mailto:" URI limits the choice to email apps. The recipients
     * travel as a String array in EXTRA_EMAIL.
     */
    private void sendEmail(String[] email, String title) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("mailto:"));
        sendIntent.putExtra(Intent.EXTRA_EMAIL, email);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);

        // Starting is skipped when no activity resolves the intent, so a device without an email
        // app does nothing instead of throwing ActivityNotFoundException.
        if (sendIntent.resolveActivity(requireContext().getPackageManager()) != null) {
            startActivity(sendIntent);
        }
    }

    private void openBeatportUrl() {
        // The Beatport link is opened in an external browser rather than in VisitWebsiteActivity.
        if( SplashScreenActivity.beatportUrl != "") {
        // A plain ACTION_VIEW with no package set, so the system chooses which app handles the
        // link.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(SplashScreenActivity.beatportUrl));
        startActivity(i);
        }

    }

    private void openTiktokProfile(String profileName) {
        // Intenta abrir el perfil en la app de TikTok
        String[]  tiktokPackages = {"com.zhiliaoapp.musically", "com.zhiliaoapp.musically.lite","com.zhiliaoapp.musically.go"};

        for (String tpackage : tiktokPackages){
           if(isPackageInstalled(this.appContext.getApplicationContext(),tpackage)) {
               Intent intent = new Intent(Intent.ACTION_VIEW);
               intent.setPackage(tpackage);
               intent.setData(Uri.parse("https://www.tiktok.com/@"+ profileName));
               startActivity(intent);
               // Returning here keeps the browser fallback below from also firing.
               return;
           }

        }
        // TikTok App no está instalada, abrir en el navegador
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tiktok.com/@"+profileName));
        // Goes to the external browser rather than VisitWebsiteActivity, using the same URL the
        // app would receive.
        startActivity(browserIntent);
    }

    private void openTwitchChannel(String channelName) {
        // Intenta abrir el canal en la app de Twitch
        if(isPackageInstalled(this.appContext.getApplicationContext(),"tv.twitch.android.app")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("tv.twitch.android.app");
            intent.setData(Uri.parse("twitch://stream/" + channelName));
            startActivity(intent);
        }else {
            // Twitch App no está instalada, abrir en el navegador
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitch.tv/" + channelName));
            startActivity(browserIntent);
        }
    }

    private void openVideoPlayer(String url) {
        // The player activity reads the stream address from the "url" extra, the same key
        // openWebPage uses.
        Intent intent=new Intent(appContext, iDEAVideoPlayer.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }

    /**
     * Web links open inside the app's own VisitWebsiteActivity, passed through the "url" extra.
     */
    private void openWebPage(String url) {
        Intent intent=new Intent(appContext,VisitWebsiteActivity.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }

    /**
     * getPackageInfo throws for a package that is not present. Any exception is treated as "not
     * installed", so every caller falls back instead of crashing.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rechecks the setting because showAboutDialog attaches this listener even when no website is
     * configured.
     */
    private void onWebsiteLinkClick(View v) {
        if (SplashScreenActivity.websiteUrl != null && !SplashScreenActivity.websiteUrl.isEmpty()){
            openWebPage(SplashScreenActivity.websiteUrl);
        }
    }

    private void onContactClick(View v) {
        if ((SplashScreenActivity.contactEmail != null ) && !SplashScreenActivity.contactEmail.isEmpty()) {
            String[] email = {SplashScreenActivity.contactEmail};
            // The email subject names the radio station, for example "Mensaje enviado desde la APP
            // de  " followed by radioName, with two spaces before the name.
            String buildMail = "Mensaje enviado desde la APP de  " + SplashScreenActivity.radioName;
            sendEmail(email,buildMail);
        }
    }

    /**
     * Static and takes the View only to fit the lambda in showAboutDialog. It simply closes the
     * dialog passed in.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /*
     * Fragments lifecyle
     */

    private void onPlayPauseClick(View v) {
        // Passes both the button and its label so the host can switch their state. The host owns
        // playback, and this fragment keeps no playing flag of its own.
        playPauseCallback.togglePlayPause(play_pause, play_pause_textView);
    }






    /**
     * No extra work on pause or resume. The receiver and observer stay registered from creation
     * until onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Public, so other code can hide the countdown. INVISIBLE keeps the label's space, unlike the
     * GONE used by the receiver.
     */
    public void setRunningTimeTextVisibility(){
        running_time_textView.setVisibility(View.INVISIBLE);
    }

    public void shareAppWithImage() {
        // Obtener el icono de la aplicación como Bitmap
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.playstore_icon);

        // Guardar el Bitmap en un archivo para enviarlo
        File directory = appContext.getFilesDir();
        // The same file name is reused, so each share overwrites the previous icon in the app's
        // private files directory.
        File file = new File(directory, "icono.png");
        try {
            OutputStream os = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            // A write failure is only logged. The method continues and still shares a URI for the
            // file.
            Log.e(getClass().getSimpleName ( ), "Error writing bitmap", e);
        }

        // Obtener la URI del archivo para compartir
        Uri iconUri = FileProvider.getUriForFile(appContext, "com.gospelidea.motivodevidaonline.fileprovider", file);

        // The FileProvider authority must match the provider the app declares, and the files
        // directory must be one of its configured paths, or getUriForFile throws
        // IllegalArgumentException.
        String title = getResources().getString(R.string.share_via);

        // Construir el texto dinámicamente usando los recursos de strings
        String TxtSubjectInit = getResources().getString(R.string.share_subject_init);
        String TxtSubjectEnd = getResources().getString(R.string.share_subject_end);
        String initTxtMessage = getResources().getString(R.string.share_msj);
        String msjFoot = getResources().getString(R.string.share_footer);
        String txtAndroidLink = getResources().getString(R.string.share_android_title);
        String endTxtMessage = getResources().getString(R.string.share_via_end);

        //obstenemer URl IOS
        String linkIOS ="";
        // The defaults make the iOS part collapse to blanks when no appId is set. Both the iOS
        // label and the store link are filled only when appId is non-empty.
        String txtIOSLink=" ";
        String idAppleStore = SplashScreenActivity.appId;
        if(idAppleStore!=null && !idAppleStore.isEmpty()) {
            txtIOSLink = getResources().getString(R.string.share_ios_title);
            linkIOS = "https://apps.apple.com/us/app/"+SplashScreenActivity.appId;
        }

        String radioStation = SplashScreenActivity.radioName;

        // Crear el intento para compartir
        Intent iShare = new Intent();
        iShare.setAction(Intent.ACTION_SEND);
        iShare.putExtra(Intent.EXTRA_SUBJECT,TxtSubjectInit+" "+radioStation+" "+TxtSubjectEnd);
        // Pieces are joined with single spaces in this order: intro, station name, footer, Android
        // label, store link, iOS label, iOS link. The closing text is attached to linkIOS with no
        // space, so without an appId it follows the iOS label's blank directly.
        iShare.putExtra(Intent.EXTRA_TEXT, initTxtMessage + " " +radioStation +" " +msjFoot+ " "+txtAndroidLink+" https://play.google.com/store/apps/details?id=com.gospelidea.motivodevidaonline "+txtIOSLink+" "+linkIOS +endTxtMessage);
        iShare.putExtra(Intent.EXTRA_STREAM, iconUri);
        iShare.setType("image/png");
        // Grants the receiving app read access to the content URI; without this flag it could not
        // open the attached icon.
        iShare.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null chooser title lets the system use its default heading.
        startActivity(Intent.createChooser(iShare, null));
    }

    void openWhatsappChat(String number, String message) {
        // Aqui se pasa el numero telefonico, ese es el ID que se necesita para mandar el mensaje directamente al celular, SIN agregarlo a la agenda
        // NO necesario poner el +0 antes del numero telefonico.

        if (isPackageInstalled(this.appContext.getApplicationContext(),"com.whatsapp")) {
            // A "+" is always prepended, so the configured number must exclude it and include the
            // country code. For example, "5215512345678" becomes "+5215512345678". The message is
            // URL-encoded.
            String url = "https://api.whatsapp.com/send?phone=" + "+" + number + "&text=" + Uri.encode(message);
            // Restricting the intent to the WhatsApp package opens the chat in that app rather
            // than in a browser.
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setPackage("com.whatsapp");
            sendIntent.setData(Uri.parse(url));
            startActivity(sendIntent);
        } else {
            // With WhatsApp missing, only a long toast is shown, and there is no web fallback.
            Toast.makeText(this.appContext, "Debes instalar la aplicación de WhatsApp", Toast.LENGTH_LONG).show();
        }

    }
    public void updateVolumeBar()
    {
        // Looks up the audio service on every call and needs an attached activity. The null check
        // covers calls made before onCreateView has bound the bar.
        audioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);

        if(volumeBar != null) {
            volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing fast here surfaces a host that cannot supply playback at attach time, rather
        // than as a NullPointerException on the first tap.
        if (context instanceof PlayPauseListener) {
            playPauseCallback = (PlayPauseListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement PlayPauseListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered on the activity rather than the fragment's view, so ticks are
        // delivered for the whole life of the fragment, not just while its view exists.
        requireActivity().registerReceiver(timeReceiver, new IntentFilter(Timer_Service.broadcastAction));
    }

    public void updateTrackInfo(String artistName,String trackTitle) {
        // Public so the host can push metadata at any time. The null checks let it run before the
        // view exists, and the text views are then simply skipped.
        Log.d(logTag, "Updating track and artist views ");

        if (radioArtist != null)
        radioArtist.setText(artistName);

        if (radioTrack != null)
        radioTrack.setText(trackTitle);
        // Artist and title are also forwarded to the Bluetooth sender when one was created in
        // onCreateView.
        if(mBluetoothInfoSender != null)
            mBluetoothInfoSender.sendTrackInfo(artistName,trackTitle);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View nowPlayingTabView = inflater.inflate(R.layout.view_pager_now_playing_tab, container, false);

        // Views are bound first, because the listener wiring, the volume setup and the simulated
        // click below all need them.
        blur_background = nowPlayingTabView.findViewById(R.id.bgblur);

        blur_background.setBlur(1);

        //VolumeBar
        volumeBar = nowPlayingTabView.findViewById(R.id.volumebar);
        play_pause = nowPlayingTabView.findViewById(R.id.play_pause_view);
        play_pause_textView = nowPlayingTabView.findViewById(R.id.playPauseText);
        volume_textView = nowPlayingTabView.findViewById(R.id.volView);
        labelNowPlaying = nowPlayingTabView.findViewById(R.id.labelNowPlaying);
        running_time_textView = nowPlayingTabView.findViewById(R.id.running_time);
        radioTrack = nowPlayingTabView.findViewById(R.id.radioTrack);
        radioArtist = nowPlayingTabView.findViewById(R.id.radioArtist);
        image_logo = nowPlayingTabView.findViewById(R.id.radioLogo);

        // Everything that depends on appContext needs this assignment to happen before any button
        // can be tapped.
        appContext = getContext();

        if (appContext != null) {
            mBluetoothInfoSender = new BluetoothInfoSender(appContext);
            Log.d(logTag,"mBluetoothInfoSender: Context no es null" );

        } else {
            // El contexto es null, maneja esta situación según tus necesidades.
            Log.e(logTag,"mBluetoothInfoSender Error: Context is null");
        }

        coverImage_progress = nowPlayingTabView.findViewById(R.id.coverImage_progress);
        invisibleLayoutCoverImage = nowPlayingTabView.findViewById(R.id.invisibleLayout);

        //Set audio manager
        audioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);

        // The font is loaded from assets each time the view is created and applied in bold to the
        // "now playing" label.
        labelNowPlaying.setTypeface(Typeface.createFromAsset(requireActivity().getAssets(), "fonts/Roboto-Regular.ttf"), Typeface.BOLD);

        play_pause.setOnClickListener(NowPlayingFragment.this::onPlayPauseClick);

        // Initialize the AudioManager instance
        volAudioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);

        // Get the maximum and current music stream volumes
        int maxVolume = volAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Bar range and position come from the music stream. On a device reporting 15 steps, for
        // example, the bar runs from 0 to 15, so each notch is one volume step.
        int currentVolume = volAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        volumeBar = nowPlayingTabView.findViewById(R.id.volumebar);

        // Configurar el máximo y el valor inicial de la SeekBar
        volumeBar.setMax(maxVolume);
        // The maximum must be set before the progress, or the progress would be clamped to the
        // bar's previous maximum.
        volumeBar.setProgress(currentVolume);

        // Escuchar cambios en la SeekBar
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // fromUser is ignored, so progress changes made by the observer or by updateVolumeBar
            // also call setStreamVolume, with the value just read back. Flag 0 shows no system
            // volume UI.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Observar los cambios en el volumen
        Handler handler = new Handler();
        // This observer mirrors external volume changes onto the bar; registered below on the
        // system settings, which the system rewrites when a stream's volume changes.
        volumeContentObserver = new ContentObserver(handler) {
            // The handler is built on the thread running onCreateView, so onChange runs where the
            // SeekBar can be updated. The method rereads the stream volume on every change rather
            // than trusting the changed row.
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                if (volumeBar != null && volAudioManager != null) {
                    int currentVolume = volAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    volumeBar.setProgress(currentVolume);
                }
            }
        };
        // notifyForDescendants true makes any change under the system settings trigger onChange,
        // not just volume. Registration happens on every onCreateView, and onDestroy unregisters
        // only the latest observer.
        requireActivity().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeContentObserver);


        // This simulates a tap on the play/pause view when this fragment builds its first view. It
        // routes through onPlayPauseClick, so it relies on playPauseCallback already being set by
        // onAttach. A view rebuilt later (back stack) or restored (rotation) leaves playback as it is.
        if (savedInstanceState == null && !autoStarted) {
            autoStarted = true;
            play_pause.performClick();
        }
        TextView radioTitle = nowPlayingTabView.findViewById(R.id.radioTitle);

        // The station name from the splash screen's static settings fills the screen title.
        radioTitle.setText(SplashScreenActivity.radioName);

        // Two share button variants exist in the layout. showUpButtons picks one to show, and the
        // other is hidden with GONE.
        if (SplashScreenActivity.showUpButtons == false) {

            nowPlayingTabView.findViewById(R.id.btnComUp).setVisibility(View.GONE);
            nowPlayingTabView.findViewById(R.id.btnCom).setVisibility(View.VISIBLE);

            Button cButton = nowPlayingTabView.findViewById(R.id.btnCom);
            cButton.setOnClickListener(NowPlayingFragment.this::shareApp);

        } else {

            nowPlayingTabView.findViewById(R.id.btnCom).setVisibility(View.GONE);
            nowPlayingTabView.findViewById(R.id.btnComUp).setVisibility(View.VISIBLE);

            Button cuButton = nowPlayingTabView.findViewById(R.id.btnComUp);
            cuButton.setOnClickListener(NowPlayingFragment.this::onShareClick);
        }

        // The about button follows the same flag. In this branch btnDia keeps its layout
        // visibility and only btnDiaUp is hidden.
        if (SplashScreenActivity.showUpButtons == false) {

            nowPlayingTabView.findViewById(R.id.btnDiaUp).setVisibility(View.GONE);
            Button dButton = nowPlayingTabView.findViewById(R.id.btnDia);
            dButton.setOnClickListener(NowPlayingFragment.this::showAboutFromLink);

        } else {
            nowPlayingTabView.findViewById(R.id.btnDia).setVisibility(View.GONE);
            Button du = nowPlayingTabView.findViewById(R.id.btnDiaUp);
            du.setOnClickListener(NowPlayingFragment.this::showAboutFromButton);
        }

        //Invisible until configure
        Button web = nowPlayingTabView.findViewById(R.id.btnWeb);
        // From here on, each link button follows one rule: a non-null, non-empty setting gets a
        // click handler, and anything else removes the button with GONE.
        String website = SplashScreenActivity.websiteUrl;
        if (website!=null && !website.isEmpty())
        web.setOnClickListener(NowPlayingFragment.this::onWebsiteClick);
        else
            web.setVisibility(View.GONE);

        // Visibility depends only on fbAndroidId, although the click also passes fbAndroidUrl for
        // the web fallback.
        Button btnFacebook = nowPlayingTabView.findViewById(R.id.btnFacebook);
        String idFacebook = SplashScreenActivity.fbAndroidId;
        if (idFacebook!=null && !idFacebook.isEmpty())
            btnFacebook.setOnClickListener(NowPlayingFragment.this::onFacebookClick);
        else btnFacebook.setVisibility(View.GONE);

        //Invisible until configure
        Button btnTwitter = nowPlayingTabView.findViewById(R.id.btnTwitter);
        String idTwitter = SplashScreenActivity.twitterUrl;
        if (idTwitter != null && !idTwitter.isEmpty()) {
            btnTwitter.setOnClickListener(NowPlayingFragment.this::onTwitterClick);
        } else btnTwitter.setVisibility(View.GONE);

        //Invisible until configure
        Button btnInsta = nowPlayingTabView.findViewById(R.id.btnInsta);
        String idInsta = SplashScreenActivity.instagramUrl;
        if (idInsta != null && !idInsta.isEmpty()) {
            btnInsta.setOnClickListener(NowPlayingFragment.this::onInstagramClick);
        } else btnInsta.setVisibility(View.GONE);

        // Invisible until configure
        Button btnwhatsapp = nowPlayingTabView.findViewById(R.id.btnWhats);
        String idWhatsapp = SplashScreenActivity.whatsappUrl;
        if (idWhatsapp != null && !idWhatsapp.isEmpty()) {
            btnwhatsapp.setOnClickListener(NowPlayingFragment.this::onWhatsappClick);
        } else btnwhatsapp.setVisibility(View.GONE);

        //Invisible until configure
        Button btnyoutube = nowPlayingTabView.findViewById(R.id.btnYoutube);
        String idyoutube = SplashScreenActivity.youtubeId;
        if (idyoutube != null && !idyoutube.isEmpty()) {
            btnyoutube.setOnClickListener(NowPlayingFragment.this::onYoutubeClick);
        } else btnyoutube.setVisibility(View.GONE);

        //Invisible until configure
        Button btnTelegram = nowPlayingTabView.findViewById(R.id.btnTelegram);
        String idTelegram = SplashScreenActivity.telegramId;
        if (idTelegram != null && !idTelegram.isEmpty()) {
            btnTelegram.setOnClickListener(NowPlayingFragment.this::onTelegramClick);
        } else btnTelegram.setVisibility(View.GONE);

        //Invisible until configure
        Button btnStreaming = nowPlayingTabView.findViewById(R.id.btnStreaming);
        String idStreaming = SplashScreenActivity.videoUrl;
        if (idStreaming != null && !idStreaming.isEmpty()) {
            btnStreaming.setOnClickListener(NowPlayingFragment.this::onStreamingClick);
        } else btnStreaming.setVisibility(View.GONE);

        Button btnConsultas = nowPlayingTabView.findViewById(R.id.btnChat);
        String idChat = SplashScreenActivity.chatUrl;
        if (idChat != null && !idChat.isEmpty()) {
            btnConsultas.setOnClickListener(NowPlayingFragment.this::onChatClick);
        } else btnConsultas.setVisibility(View.GONE);

        Button btnBeatport = nowPlayingTabView.findViewById(R.id.btnBeatport);
        String idBeatport = SplashScreenActivity.beatportUrl;
        if (idBeatport != null && !idBeatport.isEmpty()) {
            btnBeatport.setOnClickListener(NowPlayingFragment.this::onBeatportClick);
        } else btnBeatport.setVisibility(View.GONE);

        Button btnTiktok = nowPlayingTabView.findViewById(R.id.btnTiktok);
        String idTiktok = SplashScreenActivity.tiktokId;
        if (idTiktok != null && !idTiktok.isEmpty()) {
            btnTiktok.setOnClickListener(NowPlayingFragment.this::onTiktokClick);
        } else btnTiktok.setVisibility(View.GONE);

        Button btnTwitch = nowPlayingTabView.findViewById(R.id.btnTwitch);
        String idTwitch = SplashScreenActivity.twitchUrl;
        if (idTwitch != null && !idTwitch.isEmpty()) {
            btnTwitch.setOnClickListener(NowPlayingFragment.this::onTwitchClick);
        } else btnTwitch.setVisibility(View.GONE);


        // Return the fully wired view.
        return nowPlayingTabView;
    }

    /**
     * Cleanup happens here rather than in onDestroyView, matching the receiver registered in
     * onCreate. Both steps use requireActivity, which needs the fragment to still be attached.
     */
    @Override
    public void onDestroy() {

        // IllegalArgumentException from unregisterReceiver means this receiver was not registered
        // on the activity, and that case is ignored.
        if ( timeReceiver!=null ) {
            try {
                requireActivity().unregisterReceiver(timeReceiver);
            } catch (IllegalArgumentException e) {
                // The receiver was never registered
            }
        }
        // The observer exists only if onCreateView ran, hence the null check.
        if (volumeContentObserver != null) {
            requireActivity().getContentResolver().unregisterContentObserver(volumeContentObserver);
        }
        // super.onDestroy runs last, after the fragment's own listeners are removed.
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment from holding the detached activity through its
        // callback.
        playPauseCallback = null;
    }




}
