package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import config.RemoteConfigSettings;
import core.AppInitializer;

/**
 * Stand-in (stubs/) for the remote-config service, which is not served here. Defaults come from
 * the app's defaults XML; the settings server is a properties file named by the system property
 * "remoteconfig.file", read and activated over the defaults by fetchAndActivate. Without that
 * property there are no server values; a file that can't be read fails the fetch.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** A local file needs no fetch throttling, so the minimum fetch interval is not applied. */
    public void setConfigSettingsAsync(RemoteConfigSettings settings) {
    }

    /** Parses <defaultsMap><entry><key/><value/></entry>...</defaultsMap>. */
    public void setDefaultsAsync(int xmlResId) {
        defaults.clear();
        try (XmlResourceParser parser = AppInitializer.getApplicationContext().getResources().getXml(xmlResId)) {
            String tag = null;
            String key = null;
            String value = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, value);
                        key = null;
                        value = "";
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable remote-config defaults", e);
        }
    }

    public Task<Boolean> fetchAndActivate() {
        String file = System.getProperty("remoteconfig.file");
        if (file == null) {
            return Tasks.forResult(false);
        }
        Properties server = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            server.load(reader);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        activated.clear();
        for (String key : server.stringPropertyNames()) {
            activated.put(key, server.getProperty(key));
        }
        // True after every successful read, unlike Firebase, which gives false when nothing new
        // was activated.
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        if (activated.containsKey(key)) {
            return activated.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }

    /**
     * Only "true", in any case, counts as true here; Firebase also reads 1, t, yes, y and on as
     * true.
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
