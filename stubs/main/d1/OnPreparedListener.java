package d1;

/** Stand-in (stubs/) for the media-player library's listener, which is not served here. */
public interface OnPreparedListener {
    void onPrepared();
}
