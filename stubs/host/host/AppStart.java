package host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garvelio.radio.activities.HomeActivity;
import com.gospelidea.motivodevidaonline.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.net.URI;
import java.util.Properties;

/**
 * The README's start (stubs/): starts the stand-in streaming server where the stand-in settings
 * file's radio_url points, launches the app under Robolectric with those settings and prints what
 * the home screen shows once the stream's metadata has arrived.
 * Usage: AppStart [SETTINGS_FILE]   (default stubs/remote-config.properties)
 */
public class AppStart {

    public static void main(String[] args) throws Exception {
        String settingsFile = args.length > 0 ? args[0] : "stubs/remote-config.properties";
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream(settingsFile)) {
            settings.load(in);
        }
        String radioUrl = settings.getProperty("radio_url");
        System.setProperty("remoteconfig.file", settingsFile);
        System.setProperty("app.radioUrl", radioUrl);
        try (StreamServer server = new StreamServer(URI.create(radioUrl).getPort(), 30000,
                "Coro de Alabanza - Cantaré de tu amor", "Grupo Emanuel - Eres fiel")) {
            Result result = new JUnitCore().run(Launch.class);
            result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
            System.exit(result.wasSuccessful() ? 0 : 1);
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() {
            AppHost.registerStream(System.getProperty("app.radioUrl"));
            HomeActivity home = AppHost.launch();
            TextView track = home.findViewById(R.id.radioTrack);
            for (int waited = 0; track.getText().length() == 0 && waited < 30000; waited += 500) {
                AppHost.run(500);
            }
            System.out.println("Station : " + text(home, R.id.radioTitle));
            System.out.println("State   : " + text(home, R.id.playPauseText));
            System.out.println("Track   : " + text(home, R.id.radioTrack));
            System.out.println("Artist  : " + text(home, R.id.radioArtist));
            StringBuilder links = new StringBuilder();
            ViewGroup buttons = (ViewGroup) home.findViewById(R.id.btnWeb).getParent();
            for (int i = 0; i < buttons.getChildCount(); i++) {
                View child = buttons.getChildAt(i);
                if (child instanceof Button && child.getVisibility() == View.VISIBLE) {
                    links.append(' ').append(((Button) child).getText());
                }
            }
            System.out.println("Buttons :" + links);
        }

        private static String text(HomeActivity home, int id) {
            return ((TextView) home.findViewById(id)).getText().toString();
        }
    }
}
