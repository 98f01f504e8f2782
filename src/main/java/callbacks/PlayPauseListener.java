/*
 * Callback through which a page hands its play-pause button and label over for toggling.
 */
package callbacks;

import android.widget.TextView;

import com.garvelio.radio.customviews.PlayPauseButton;

public interface PlayPauseListener {
    void togglePlayPause(PlayPauseButton button, TextView label);
}
