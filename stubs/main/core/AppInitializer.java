package core;

import android.content.Context;

/**
 * Stand-in (stubs/) for the remote-config service's start-up, which is not served here: keeps
 * the application context that FirebaseRemoteConfig reads its defaults with.
 */
public class AppInitializer {
    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
