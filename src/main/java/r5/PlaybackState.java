package r5;

/**
 * The states MediaPlayerService builds its notification for.
 */
public enum PlaybackState {
    /**
     * These two values are all a switch over this enum has to handle.
     */
    PLAYING,
    PAUSED
}
