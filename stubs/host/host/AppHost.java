package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.ISessionManager;
import android.media.session.MediaSessionManager;
import android.os.Binder;
import android.os.Looper;

import com.garvelio.radio.activities.HomeActivity;
import com.garvelio.radio.activities.SplashScreenActivity;
import com.garvelio.radio.services.MediaPlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * The host's part (stubs/) that Android does and Robolectric leaves to its caller: it registers
 * the stream with Robolectric's MediaPlayer (which plays nothing), creates and binds the app's
 * services, hands them the intents that the app starts and stops them with, opens the activities
 * the app starts, stands in for the system's media-session service (a controller's play, pause
 * and stop reach the session's callback) and runs the main looper while the app's background
 * threads work.
 */
public final class AppHost {
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Robolectric's MediaPlayer plays a URL only once its media info is known. */
    public static void registerStream(String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(86_400_000, 100));
    }

    /** The system's media-session service, as far as a session's own controller needs it. */
    public static void installMediaSessionService() {
        ReflectionHelpers.setField(app().getSystemService(MediaSessionManager.class), "mService",
                proxy(ISessionManager.class, (self, method, args) -> method.getName().equals("createSession")
                        ? session((ISessionCallback) args[1]) : null));
    }

    private static ISession session(ISessionCallback callback) {
        ISessionController controller = proxy(ISessionController.class, (self, method, args) -> {
            switch (method.getName()) {
                case "play":
                    callback.onPlay((String) args[0], 0, android.os.Process.myUid());
                    break;
                case "pause":
                    callback.onPause((String) args[0], 0, android.os.Process.myUid());
                    break;
                case "stop":
                    callback.onStop((String) args[0], 0, android.os.Process.myUid());
                    break;
                default:
            }
            return null;
        });
        return proxy(ISession.class, (self, method, args) -> method.getName().equals("getController") ? controller : null);
    }

    /** An interface whose calls go to the handler; asBinder gives a binder, other unhandled calls their type's zero. */
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        Binder binder = new Binder();
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            if (method.getName().equals("asBinder")) {
                return binder;
            }
            Object result = handler.invoke(self, method, args);
            Class<?> returns = method.getReturnType();
            if (result != null || !returns.isPrimitive() || returns == void.class) {
                return result;
            }
            return returns == boolean.class ? (Object) false : returns == long.class ? (Object) 0L
                    : returns == float.class ? (Object) 0f : returns == double.class ? (Object) 0d : (Object) 0;
        }));
    }

    /** Creates a service as binding or starting it does on a device. */
    @SuppressWarnings("unchecked")
    public static <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> controller = services.get(type.getName());
        if (controller == null) {
            controller = Robolectric.buildService(type).create();
            services.put(type.getName(), controller);
            shadowOf(app()).setComponentNameAndServiceForBindService(
                    new ComponentName(app(), type), controller.get().onBind(new Intent(app(), type)));
        }
        return (T) controller.get();
    }

    /** Launches the app from its splash screen and returns the home screen it opens. */
    public static HomeActivity launch() {
        services.clear();
        installMediaSessionService();
        service(MediaPlayerService.class);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent home = null;
        for (long waited = 0; home == null && waited < 5000; waited += 100) {
            run(100);
            home = shadowOf(splash).getNextStartedActivity();
        }
        if (home == null) {
            throw new IllegalStateException("The splash screen opened no home screen");
        }
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        run(500);
        return activity;
    }

    /**
     * Runs the main looper for about that many milliseconds of app time, delivering the services'
     * start and stop intents as they come, and gives the app's background threads time to answer.
     */
    public static void run(long millis) {
        for (long done = 0; done < millis; done += 50) {
            deliverServiceIntents();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                // Only 5 ms of wall time passes for each 50 ms of looper time, so background
                // threads get about a tenth of the time the looper advances. On a device both run
                // at the same pace.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        deliverServiceIntents();
        shadowOf(Looper.getMainLooper()).idle();
        // A start or stop that this last pass asked for is not left for the next run.
        deliverServiceIntents();
    }

    private static void deliverServiceIntents() {
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            try {
                service(Class.forName(name).asSubclass(Service.class));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // The start id is always 1 and the flags 0 here, while Android gives each start of a
            // service its own increasing start id.
            services.get(name).withIntent(intent).startCommand(0, 1);
        }
        for (Intent intent; (intent = shadowOf(app()).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> controller = services.remove(intent.getComponent().getClassName());
            if (controller != null) {
                controller.destroy();
            }
        }
    }
}
