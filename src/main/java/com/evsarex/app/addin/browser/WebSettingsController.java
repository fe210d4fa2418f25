package com.evsarex.app.addin.browser;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.evsarex.app.entry.Entry;
import com.evsarex.app.entry.R;

public class WebSettingsController extends BrowserController
{
    public WebSettingsController(Entry ent, BrowserDialog dialogu, WebView webV)
    {
        super(ent, dialogu, webV);
        webV.requestFocus();
        webV.setInitialScale(100);
        webV.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webV.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ProgressBar progressBar = (ProgressBar)dialogu.findViewById(R.id.webViewProgressBar);
        
        webV.setWebChromeClient(new ProgressChromeClient(this, progressBar));
        webV.setWebViewClient(new ProgressWebViewClient(this, ent, progressBar));
    }

    protected final void setUp()
    {
    }

    protected final void tearDown()
    {
        super.getWebView().getSettings().setBuiltInZoomControls(false);
    }
}
