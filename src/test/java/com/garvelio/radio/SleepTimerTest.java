/*
 * Tests the sleep timer from the menu to the pause. The JVM's default time zone is shifted so the
 * local clock reads 00:30. The test sets 1:30 in the 24-hour TimePickerDialog, then checks the
 * saved minutes, the saved start time and the countdown label. It then moves the saved start back
 * so that only two seconds remain, and expects the label to hide, the player to pause and the
 * start to be cleared.
 */
package com.garvelio.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.garvelio.radio.activities.HomeActivity;
import com.gospelidea.motivodevidaonline.R;

import host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class SleepTimerTest extends RadioTestCase {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void aTimerSetFromTheMenuCountsDownOnTheTabAndPausesTheRadioAtItsEnd() throws Exception {
        // The clock reads about 00:30, so the countdown below began before midnight.
        long offset = Math.floorMod(1_800_000L - System.currentTimeMillis(), 86_400_000L);
        // The offset is (1,800,000 − now) mod one day, so local time is 00:30. Offsets above 12 h
        // lose a day to stay within ±12 h. For example, at 10:00 UTC the raw offset is 14.5 h,
        // which becomes −9.5 h, and local time is 00:30.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43_200_000L ? offset - 86_400_000L : offset), "GMT"));
        HomeActivity home = launch();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        // The format uses the shifted default zone, so "now" and the backdated start are both
        // local clock strings.
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm:ss");
        String now = clock.format(new Date());

        shadowOf(home).clickMenuItem(R.id.action_timer);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(picker).getIs24HourView());
        picker.updateTime(1, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(500);
        // 1 h 30 from the picker is stored as the string "90" (minutes).
        assertEquals("90", prefs.getString("hours", ""));
        // Zero-padded HH:mm:ss strings sort in time order, so the saved start is no earlier than
        // "now". At 00:30 the two can't straddle midnight.
        assertTrue(prefs.getString("data", "").compareTo(now) >= 0);

        TextView label = home.findViewById(R.id.running_time);
        assertEquals(View.VISIBLE, label.getVisibility());
        // The text may read 01:29 if a second passed since the start. The actual text is the
        // failure message.
        assertTrue(label.getText().toString(), label.getText().toString().matches("Tiempo restante: 01:(29|30):\\d\\d"));

        // A start 89 min 58 s ago leaves 2 s of the 90 minutes. From 00:30 that start is about
        // 23:00 of the previous day.
        prefs.edit().putString("data", clock.format(new Date(System.currentTimeMillis() - 89 * 60_000 - 58_000))).commit();
        for (int waited = 0; label.getVisibility() != View.GONE && waited < 60000; waited += 500) {
            AppHost.run(500);
        }
        assertEquals(View.GONE, label.getVisibility());
        assertPaused(home);
        // The default "x" tells a missing key apart from one cleared to "".
        assertEquals("", prefs.getString("data", "x"));
    }
}
