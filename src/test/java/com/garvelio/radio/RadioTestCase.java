/*
 * Base class for the Robolectric tests that need a running stream and a settings file. serve
 * starts a StreamServer on a free port and writes a temporary properties file with the station
 * name, a radio_url pointing at that server and any extra lines. It then names that file in the
 * remoteconfig.file system property and registers the URL with Robolectric's media player. launch
 * does all of this and then has AppHost open the app. The @After method undoes the property and
 * the server, so subclasses call serve or launch before anything reads the settings.
 */
package com.garvelio.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.media.MediaPlayer;
import android.widget.TextView;

import com.garvelio.radio.activities.HomeActivity;
import com.garvelio.radio.services.MediaPlayerService;
import com.gospelidea.motivodevidaonline.R;

import host.AppHost;
import host.StreamServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** Starts the stand-in streaming server and serves the app settings through the stand-in settings file. */
@RunWith(RobolectricTestRunner.class)
public abstract class RadioTestCase {
    protected StreamServer server;
    protected String radioUrl;

    /** Settings as "key=value" lines; radio_url points at the streaming server. */
    protected void serve(String... settings) throws IOException {
        // Port 0 lets the system pick a free port, which getPort reads back. 60000 is the title
        // interval in milliseconds, and with a single title the stream's metadata never changes.
        server = new StreamServer(0, 60000, "Grupo Emanuel - Canción fiel");
        radioUrl = "http://127.0.0.1:" + server.getPort() + "/live";
        File file = Files.createTempFile("remote-config", ".properties").toFile();
        try (Writer writer = new FileWriter(file)) {
            // Each extra setting becomes its own line after the two defaults. With no settings,
            // String.join gives an empty string and only a blank line follows.
            writer.write("stationName=Radio Prueba\nradio_url=" + radioUrl + "\n" + String.join("\n", settings) + "\n");
        }
        System.setProperty("remoteconfig.file", file.getPath());
        // Robolectric's MediaPlayer only accepts a URL whose media info was registered beforehand.
        AppHost.registerStream(radioUrl);
    }

    protected HomeActivity launch(String... settings) throws IOException {
        serve(settings);
        return AppHost.launch();
    }

    /** A private field's value. */
    protected static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The android.media.MediaPlayer behind the service's player wrapper. */
    protected MediaPlayer player() throws Exception {
        // Two reflective hops: the service's mediaPlayer field holds a wrapper whose own player
        // field is the MediaPlayer. AppHost.service creates the service if no test step has done
        // so yet.
        return (MediaPlayer) field(field(AppHost.service(MediaPlayerService.class), "mediaPlayer"), "player");
    }

    /** The player is stopped and the now-playing tab says so. */
    protected void assertPaused(HomeActivity home) throws Exception {
        assertFalse(player().isPlaying());
        assertEquals("En pausa", ((TextView) home.findViewById(R.id.playPauseText)).getText().toString());
    }

    @After
    public void stopServer() throws IOException {
        // Tests that never called serve leave server null, so only the property is cleared.
        System.clearProperty("remoteconfig.file");
        if (server != null) {
            server.close();
        }
    }
}
