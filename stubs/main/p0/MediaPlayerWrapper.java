package p0;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

import d1.OnCompletionListener;
import d1.OnErrorListener;
import d1.OnPreparedListener;

/**
 * Stand-in (stubs/) for the media-player library's player, which is not served here: hands the
 * work on to android.media.MediaPlayer.
 */
public class MediaPlayerWrapper {
    private final Context context;
    private final MediaPlayer player = new MediaPlayer();

    public MediaPlayerWrapper(Context context) {
        this.context = context;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        player.setOnPreparedListener(mp -> listener.onPrepared());
    }

    public void setOnErrorListener(OnErrorListener listener) {
        player.setOnErrorListener((mp, what, extra) -> listener.onError(new Exception("MediaPlayer error " + what + ", " + extra)));
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        player.setOnCompletionListener(mp -> listener.onCompletion());
    }

    public void reset() {
        player.reset();
    }

    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    public void setDataSource(Uri uri) throws IOException {
        player.setDataSource(context, uri);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void stopPlayback() {
        player.stop();
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void release() {
        player.release();
    }
}
