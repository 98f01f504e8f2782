/*
 * Tests the splash screen. With readable settings it opens HomeActivity after a little over 900
 * ms, passing the radio URL and setting static fields from the settings. Without a network it
 * shows a dialog that cannot be cancelled and whose button finishes the splash. When the network
 * comes back it starts over. The last test checks that the app, the home activity and the player
 * service all resolve their resources in Spanish. The helpers keep the ConnectivityManager and the
 * NetworkInfo it reported, so setNetwork can switch the active network between that info and null
 * and broadcast CONNECTIVITY_ACTION.
 */
package com.garvelio.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.garvelio.radio.activities.HomeActivity;
import com.garvelio.radio.activities.SplashScreenActivity;
import com.garvelio.radio.services.MediaPlayerService;

import host.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SplashScreenTest extends RadioTestCase {

    @Test
    public void settingsLoadAndTheHomeScreenOpensWithTheRadioUrl() throws Exception {
        // The two extra settings are checked below against websiteUrl and showUpButtons.
        serve("web=http://127.0.0.1/", "shareUpBtn=false");
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // After 900 ms no home screen has started, but after 200 ms more it has.
        AppHost.run(900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        AppHost.run(200);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(radioUrl, home.getStringExtra("url"));
        // The name comes from the stationName line that serve always writes.
        assertEquals("Radio Prueba", SplashScreenActivity.radioName);
        assertEquals("http://127.0.0.1/", SplashScreenActivity.websiteUrl);
        assertFalse(SplashScreenActivity.showUpButtons);
    }

    @Test
    public void unreadableSettingsWithoutANetworkStillShowTheDialog() {
        // No serve here, so server stays null, and the settings file cannot be read.
        System.setProperty("remoteconfig.file", "/nonexistent/remote-config.properties");
        connectivity = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is removed before the splash is built.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppHost.run(1100);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // network is still null here, so either branch sets no network. What matters is the
        // broadcast and the 100 ms run that follows it.
        setNetwork(false);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Set by whichever test path calls setNetwork first. setNetwork uses it without a null check.
     */
    private ConnectivityManager connectivity;
    /**
     * The info Robolectric reported as active, kept so setNetwork(true) can restore it.
     */
    private NetworkInfo network;

    private void setNetwork(boolean connected) {
        shadowOf(connectivity).setActiveNetworkInfo(connected ? network : null);
        AppHost.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.run(100);
    }

    /**
     * Loads valid settings, confirms the splash opened the home screen, then takes the network
     * away. The returned splash is the one whose dialog the callers inspect.
     */
    private SplashScreenActivity splashThatLostItsNetwork() throws Exception {
        serve();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppHost.run(1100);
        // getNextStartedActivity consumes the intent, so the later check sees only a start made
        // after the network returned.
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        connectivity = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        network = connectivity.getActiveNetworkInfo();
        setNetwork(false);
        return splash;
    }

    @Test
    public void lostConnectivityShowsADialogThatOnlyItsCloseButtonEnds() throws Exception {
        SplashScreenActivity splash = splashThatLostItsNetwork();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A dialog that isn't cancelable ignores back and outside touches, leaving the positive
        // button as the only way out.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(100);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theNetworkComingBackWhileTheDialogShowsStartsTheSplashAgain() throws Exception {
        SplashScreenActivity splash = splashThatLostItsNetwork();
        setNetwork(true);
        // 1100 ms covers the same delayed start that the first test measured.
        AppHost.run(1100);
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theAppItsActivitiesAndTheServiceResolveInSpanish() throws Exception {
        HomeActivity home = launch();
        // The application, the activity and the service each have their own Resources, so each
        // context's locale is checked separately.
        assertEquals("es", AppHost.app().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("es", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("es", AppHost.service(MediaPlayerService.class).getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
