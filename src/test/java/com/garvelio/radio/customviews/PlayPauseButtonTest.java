/*
 * Tests PlayPauseButton, built in code inside a plain Activity with an AttributeSet from
 * Robolectric, or none. icon reads the resource id Robolectric recorded for the button's current
 * drawable. The tests cover size and padding attributes scaled by screen density, a custom icon
 * pair, the default pair when only one custom icon is given, and the half-turn rotation that comes
 * with each click when animation is on.
 */
package com.garvelio.radio.customviews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.gospelidea.motivodevidaonline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayPauseButtonTest {

    private PlayPauseButton button(AttributeSet attributes) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new PlayPauseButton(activity, attributes);
    }

    private int icon(PlayPauseButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void layoutAttributesReachTheButton() {
        PlayPauseButton button = button(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.size, "50")
                .addAttribute(R.attr.buttonPadding, "10")
                .addAttribute(R.attr.pauseIcon, "@drawable/ic_orange_pause_btn")
                .addAttribute(R.attr.playIcon, "@drawable/ic_orange_play_btn")
                .addAttribute(R.attr.animatePause, "false")
                .build());
        // UNSPECIFIED in both directions gives no parent limit, so the measured width is the
        // button's own choice.
        button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The int cast drops any fractional density. At density 2 the asserts expect 100 px wide
        // and 20 px of padding.
        int density = (int) button.getResources().getDisplayMetrics().density;
        assertEquals(50 * density, button.getMeasuredWidth());
        assertEquals(10 * density, button.getPaddingLeft());
        assertEquals(R.drawable.ic_orange_play_btn, icon(button));

        // animatePause is false, so the icon swaps at once with no looper time needed.
        button.performClick();
        assertEquals(R.drawable.ic_orange_pause_btn, icon(button));
    }

    @Test
    public void oneCustomIconAloneKeepsTheDefaultPair() {
        PlayPauseButton button = button(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pauseIcon, "@drawable/ic_orange_pause_btn")
                .build());
        // With only pauseIcon given, the button still starts on the default play icon.
        assertEquals(R.drawable.playbtn2, icon(button));
    }

    @Test
    public void aClickRotatesTheButtonAndThenTogglesItsIcon() {
        PlayPauseButton button = button(null);
        button.performClick();
        // Advancing the main looper 400 ms finishes the animation. The first click ends at 180°
        // with the pause icon, and the second returns to 0° with the play icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(180f, button.getRotation(), 0f);
        assertEquals(R.drawable.pausebtn2, icon(button));

        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0f, button.getRotation(), 0f);
        assertEquals(R.drawable.playbtn2, icon(button));
    }
}
