package bluetooth;

import android.content.Context;
import android.content.Intent;

/**
 * Makes the current artist and title known to Bluetooth head units through the music players'
 * "metachanged" broadcast.
 */
public class BluetoothInfoSender {
    private final Context context;

    public BluetoothInfoSender(Context context) {
        this.context = context;
    }

    /**
     * The title goes under the "track" key, not "title"; the broadcast is unordered and needs no
     * receiver permission.
     */
    public void sendTrackInfo(String artist, String title) {
        Intent intent = new Intent("com.android.music.metachanged");
        intent.putExtra("artist", artist);
        intent.putExtra("track", title);
        context.sendBroadcast(intent);
    }
}
