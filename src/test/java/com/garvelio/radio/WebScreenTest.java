/*
 * Tests VisitWebsiteActivity: it loads its "url" extra into its WebView and shows the progress bar
 * between the page-start and page-finish callbacks. The back button goes back in the WebView's
 * history while there is history, and otherwise finishes the activity. Robolectric's WebView loads
 * nothing, so the test calls the registered WebViewClient's callbacks itself and sets the answer
 * that canGoBack gives.
 */
package com.garvelio.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.garvelio.radio.activities.VisitWebsiteActivity;
import com.gospelidea.motivodevidaonline.R;

import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {

    @Test
    public void thePageLoadsWithAProgressBarAndBackGoesBackThenCloses() {
        Intent intent = new Intent(AppHost.app(), VisitWebsiteActivity.class).putExtra("url", "http://127.0.0.1/inicio");
        VisitWebsiteActivity activity = Robolectric.buildActivity(VisitWebsiteActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webView_visit_website);
        View progress = activity.findViewById(R.id.progressBar);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://127.0.0.1/inicio", shadow.getLastLoadedUrl());

        shadow.getWebViewClient().onPageStarted(web, "http://127.0.0.1/inicio", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebViewClient().onPageFinished(web, "http://127.0.0.1/inicio");
        assertEquals(View.GONE, progress.getVisibility());

        // With history available, back must call goBack exactly once and keep the activity open.
        shadow.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadow.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
