package app.attrs;

import com.gospelidea.motivodevidaonline.R;

/**
 * Attribute arrays of the app's custom views, from res/values/attrs.xml.
 */
public abstract class StyleableIds {
    /** 0 animatePause, 1 animatePlay, 2 buttonPadding, 3 pauseIcon, 4 playIcon, 5 playing, 6 rotationAngle, 7 rotationDuration, 8 size. */
    public static final int[] playPauseButton = R.styleable.PlayPauseButton;
}
