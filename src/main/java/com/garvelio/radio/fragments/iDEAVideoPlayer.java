/*
 * Builds its layout, attaches a MediaController to the VideoView, sets the URI taken from the
 * launching intent and starts the video at once, so playback begins without a tap.
 */
package com.garvelio.radio.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.gospelidea.motivodevidaonline.R;

import utils.LocaleHelper;

/**
 * Plays the video stream given in the "url" extra.
 */
public class iDEAVideoPlayer extends AppCompatActivity {

    /**
     * The saved language shapes the base context before any resources load; setLocale then saves
     * "es", so later calls to applySavedLocale return Spanish.
     */
    @Override protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(base));
        LocaleHelper.setLocale(this, "es");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
