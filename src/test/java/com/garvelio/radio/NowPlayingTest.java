package com.garvelio.radio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.garvelio.radio.activities.HomeActivity;
import com.gospelidea.motivodevidaonline.R;

import host.AppHost;

import org.junit.Test;

public class NowPlayingTest extends RadioTestCase {

    @Test
    public void theStreamsTitleShowsAndGoesOutToBluetooth() throws Exception {
        HomeActivity home = launch();
        TextView track = home.findViewById(R.id.radioTrack);
        for (int waited = 0; track.getText().length() == 0 && waited < 10000; waited += 100) {
            AppHost.run(100);
        }
        assertEquals("Canción fiel", track.getText().toString());
        assertEquals("Grupo Emanuel", ((TextView) home.findViewById(R.id.radioArtist)).getText().toString());
        Intent bluetooth = null;
        for (Intent intent : shadowOf(AppHost.app()).getBroadcastIntents()) {
            if (intent.getAction().equals("com.android.music.metachanged")) {
                bluetooth = intent;
            }
        }
        assertEquals("Grupo Emanuel", bluetooth.getStringExtra("artist"));
        assertEquals("Canción fiel", bluetooth.getStringExtra("track"));
    }
}
