/*
 * Shows a web page inside the app. onCreate enables JavaScript, installs the clients from
 * setupWebClients, and then loads the address. The WebViewClient callbacks shift the WebView's top
 * margin to -13 dp while a page loads and back to 0 once it finishes or fails, and they show or
 * hide the progress bar to match. Every link opens in the same WebView, and the back key walks its
 * history.
 */
package com.garvelio.radio.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.gospelidea.motivodevidaonline.R;

import utils.LocaleHelper;

/**
 * Loads the "url" extra, or the web address from the fetched settings, in a WebView, with a progress bar shown while
 * each page loads.
 */
public class VisitWebsiteActivity extends AppCompatActivity {
    private WebView webView;

    private ProgressBar progressBar;

    /**
     * These hold the last margins in pixels and are recomputed in each callback. applyDimension
     * multiplies dp by the screen density, and the cast truncates toward zero; for example, -13 dp
     * at density 2.0 gives -26 px, and 0 dp gives 0.
     */
    private int loadingTopMargin;   private int pageTopMargin;
    /**
     * This must run before loadUrl so that the first page's start and finish reach these
     * callbacks; onCreate keeps that order.
     */
    private void setupWebClients() {
        webView.setWebChromeClient(new ChromeClient(this));

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                progressBar.setVisibility(View.GONE);

                //After Page Loading

                ViewGroup.MarginLayoutParams marginLayoutParams =
                        (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                pageTopMargin = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0,
                        getResources().getDisplayMetrics());
                marginLayoutParams.setMargins(0, pageTopMargin, 0, 0);
                webView.setLayoutParams(marginLayoutParams);

                // Rebuilds the options menu after each load-state change.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);

                //During Page Loading
                ViewGroup.MarginLayoutParams marginLayoutParams =
                        (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                loadingTopMargin = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, -13,
                        getResources().getDisplayMetrics());
                marginLayoutParams.setMargins(0, loadingTopMargin, 0, 0);
                webView.setLayoutParams(marginLayoutParams);

                progressBar.setVisibility(View.VISIBLE);
                invalidateOptionsMenu();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.GONE);

                //After Page Error

                ViewGroup.MarginLayoutParams marginLayoutParams =
                        (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                pageTopMargin = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0,
                        getResources().getDisplayMetrics());
                marginLayoutParams.setMargins(0, pageTopMargin, 0, 0);
                webView.setLayoutParams(marginLayoutParams);
                invalidateOptionsMenu();
            }

            @Override
            public  boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps every link inside this WebView
                // rather than handing it to another app.
                webView.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Goes back in the page history, or closes the screen when there is none.
     * */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webView.loadUrl("about:blank");
            finish();
        }
    }

    /**
     * The locale is set after super.attachBaseContext, once the activity can act as a context.
     */
    @Override protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(base));
        LocaleHelper.setLocale(this, "es");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_website);


        webView = findViewById(R.id.webView_visit_website);
        progressBar = findViewById(R.id.progressBar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        setupWebClients();
        // The "url" extra when given, else SplashScreenActivity.websiteUrl; an empty address is
        // passed on unchanged.
        String url = getIntent().getStringExtra("url");
        // With no extra and no fetched settings, this loads an empty address.
        webView.loadUrl(url != null ? url : SplashScreenActivity.websiteUrl);
    }

    /**
     * Keeps the context it is given and overrides nothing, so the WebChromeClient defaults apply.
     */
    private class ChromeClient extends WebChromeClient {
        Context context;

        private ChromeClient(Context context) {
            this.context = context;
        }
    }
}
