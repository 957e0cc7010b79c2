/*
 * In-app browser screen that shows the "url" Intent extra in a JavaScript-enabled WebView. It has
 * a toolbar with an up button and a black status bar. The progress bar hides once loading reports
 * 100 percent. Back steps through the WebView history before leaving, and up finishes with the
 * exit transition.
 */
package com.prinerex.base.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.cymelio.R;

import androidx.appcompat.app.AppCompatActivity;

public final class AdServiceBrowserActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(Color.BLACK);
        }
        setContentView(R.layout.activity_browser);
        String url = getIntent().getStringExtra("url");

        // The toolbar must become the support action bar first, or getSupportActionBar cannot
        // return it for the up-button settings below.
        setSupportActionBar((Toolbar) findViewById(R.id.amToolbar));
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
        // The title lands on the toolbar, which now acts as the action bar.
        setTitle(R.string.am_lbl_browser);
        // With no url extra, the WebView stays unconfigured and blank, and the progress bar is
        // never hidden.
        if (url != null) {
            ((WebView) findViewById(R.id.amWebView)).getSettings().setJavaScriptEnabled(true);
            ((WebView) findViewById(R.id.amWebView)).setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        // hide the progress bar once the page has fully loaded
                        ((ProgressBar) AdServiceBrowserActivity.this.findViewById(R.id.amProgress)).setVisibility(View.GONE);
                    }
                }
            });
            ((WebView) findViewById(R.id.amWebView)).loadUrl(url);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes with the reverse scene transition instead of a plain finish. Returning true
        // marks the up navigation as handled.
        finishAfterTransition();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (((WebView) findViewById(R.id.amWebView)).canGoBack()) {
            ((WebView) findViewById(R.id.amWebView)).goBack();
        } else {
            // no page history left: fall back to the default back handling
            super.onBackPressed();
        }
    }
}
