package t5;

/**
 * What MediaPlayerService tells its listener about playback.
 */
public interface PlaybackListener {
    void onPlaying();

    void onPaused();

    /**
     * HomeActivity shows playing both for this and for onPlaying.
     */
    void start();

    void close();
}
