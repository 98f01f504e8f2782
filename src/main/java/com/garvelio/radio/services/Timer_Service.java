/*
 * Counts down a stored budget of minutes from a stored start time and broadcasts what remains as
 * HH:mm:ss. A java.util.Timer fires ClockTask every 100 ms; each tick moves onto the handler's
 * thread, records the clock time and calls updateCountdown. That method reads "data" and "hours"
 * from the default SharedPreferences and either broadcasts the remainder or stops the service at
 * zero.
 */
package com.garvelio.radio.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class Timer_Service extends Service {

    /**
     * Public static and not final, so all instances share it; reset writes it back before onCreate
     * builds broadcastIntent from it.
     */
    public static String broadcastAction = "com.countdowntimerservice.receiver";
    private Handler handler = new Handler();
    private Intent broadcastIntent;
    private Timer timer = null;
    private TimerTask tickTask = new ClockTask();
    private Date endDate,savedDate;
    private Calendar calendar;
    private SimpleDateFormat timeFormat;
    private String currentTime;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private void reset() {
        timer = null;
        handler = new Handler();
        broadcastAction = "com.countdowntimerservice.receiver";
        tickTask = new ClockTask();

    }

    private void sendTime(String time) {
        broadcastIntent.putExtra("time", time);
        sendBroadcast(broadcastIntent);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The no-argument Handler binds to the looper of the thread running onCreate, so a runnable
     * posted by the first tick runs only after onCreate returns, when broadcastIntent is already
     * set.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        reset();
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        calendar = Calendar.getInstance();
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        timer = new Timer();
        timer.scheduleAtFixedRate(tickTask, 5, 100);
        broadcastIntent = new Intent(broadcastAction);

    }

    /**
     * Emptying "hours" makes any later updateCountdown call throw in Integer.valueOf and end in
     * its catch block.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        prefsEditor.putBoolean("finish", false).commit();
        prefsEditor.putString("data", "").commit();
        prefsEditor.putString("hours", "").commit();
        prefsEditor.putString("min", "").commit();
        if (tickTask != null)
            tickTask.cancel();

        if (timer != null)
            timer.cancel();
        Log.e("Service finish","Finish");
    }

    /**
     * run executes on the Timer's own thread and only posts the work, so the shared fields are
     * touched on the handler's thread.
     */
    private class ClockTask extends TimerTask {
        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {

                    calendar = Calendar.getInstance();
                    timeFormat = new SimpleDateFormat("HH:mm:ss");
                    currentTime = timeFormat.format(calendar.getTime());
                    Log.e("strDate", currentTime);

                    updateCountdown();
                }
            });

        }
    }

    /**
     * Always returns an empty string. An unparsable "data" keeps the previous savedDate, null on
     * the first call; that or an empty "hours" throws, and the catch cancels the timer without
     * calling stopSelf.
     */
    public String updateCountdown() {
        try {
            endDate = timeFormat.parse(currentTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Only HH:mm:ss is stored, with no date. If midnight falls between start and now,
            // elapsedMillis comes out negative and a day is added back below.
            savedDate = timeFormat.parse(prefs.getString("data", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            long elapsedMillis = endDate.getTime() - savedDate.getTime();
            if (elapsedMillis < 0) {
                elapsedMillis += TimeUnit.DAYS.toMillis(1);
            }
            // the stored "hours" value is read as a number of minutes
            int timerMinutes = Integer.valueOf(prefs.getString("hours", ""));
            // With "hours" at "30" and 20 minutes elapsed, 1,800,000 − 1,200,000 = 600,000 ms,
            // giving 0 h, 10 min and 0 s, sent as "00:10:00".
            long remainingMillis = TimeUnit.MINUTES.toMillis(timerMinutes) - elapsedMillis;
            long Seconds = (remainingMillis / 1000) % 60;
            long Minutes = (remainingMillis / (1000 * 60)) % 60;
            // Whole days count as hours, so a budget of 1,500 minutes (25 h) shows as "25:00:00".
            long Hours = remainingMillis / (1000 * 60 * 60);

            if (remainingMillis > 0) {
                String h = String.valueOf(Hours);
                String m = String.valueOf(Minutes);
                String s = String.valueOf(Seconds);
                // Pads only one-digit parts; an hours part of 100 or more keeps all its digits.
                if (h.length() == 1) {
                    h = "0" + h;
                }
                if (m.length() == 1) {
                    m = "0" + m;
                }
                if (s.length() == 1) {
                    s = "0" + s;
                }
                String remainingTime = h + ":" + m + ":" + s;

                sendTime(remainingTime);
            } else {

                prefsEditor.putBoolean("finish", false).commit();
                this.stopSelf();
                tickTask.cancel();
                timer.cancel();
            }
        }catch(Exception e){
                timer.cancel();
                timer.purge();
        }
            return "";

        }
    }
