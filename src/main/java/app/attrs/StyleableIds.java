package app.attrs;

import com.gospelidea.motivodevidaonline.R;

/**
 * Attribute arrays of the app's custom views, from res/values/attrs.xml.
 */
public abstract class StyleableIds {
    /**
     * The same array object as R.styleable.PlayPauseButton, not a copy.
     */
    public static final int[] playPauseButton = R.styleable.PlayPauseButton;
}
