/*
 * Full-theme dialog that hosts a JsWebView inside a layout container and drives the controllers
 * listed in controllerClasses. The constructor loads the URL, adds the view and then builds the
 * controllers by reflection. onStart calls each controller's setUp in list order, and release
 * calls each tearDown before destroying the WebView. dispose only dismisses the dialog and
 * notifies the entry's handler; the separate release step frees controllers and the view.
 */
package com.evsarex.app.addin.browser;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evsarex.CIL.system.IDisposable;
import com.evsarex.app.config.ServerConfig;
import com.evsarex.app.entry.Entry;
import com.evsarex.app.entry.R;

import java.lang.reflect.Constructor;

public class BrowserDialog extends Dialog implements IDisposable
{
    private WebView webView;
    private BrowserController[] controllers;
    /**
     * The array order sets the order of construction, setUp and tearDown. Each class needs a
     * public (Entry, BrowserDialog, WebView) constructor, or createControllers cannot find it.
     */
    private Class[] controllerClasses = { NavigationWebController.class, WebSettingsController.class, DownloadWebController.class, WebViewCacheHelper.class };
    private Entry entry;

    public BrowserDialog(Entry ent, String url)
    {
        super(ent, android.R.style.Theme);
        super.setOwnerActivity(ent);
        this.entry = ent;
        setContentView(R.layout.browser_view);
        setTitle(ent.getString(R.string.app_name));

        LinearLayout webViewContainer = (LinearLayout)findViewById(R.id.webViewContainer);
        this.webView = new JsWebView(ent);
        this.webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        try
        {
            this.webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webViewContainer.addView(this.webView);
        // Controllers are built after the WebView exists and sits in the layout, because
        // WebSettingsController's constructor configures the view and looks up the progress bar in
        // this dialog.
        createControllers(ent);
    }
    
    public static String getNetworkWarningUrl(Context ctx)
    {
        return ServerConfig.getDocUrl(ctx) + "/network_warning.htm";
    }

    private void createControllers(Entry ent)
    {
        this.controllers = new BrowserController[this.controllerClasses.length];

        for (int i = 0; i < this.controllerClasses.length; i++) {
            try {
                Constructor constructor = this.controllerClasses[i].getConstructor(new Class[] { Entry.class, BrowserDialog.class, WebView.class });

                BrowserController controller = (BrowserController)constructor.newInstance(new Object[] { ent, this, this.webView });
                this.controllers[i] = controller;
            }
            catch (Exception e) {
                // A class that cannot be built is logged, and its slot in controllers stays null.
                e.printStackTrace();
            }
        }
    }

    public final void release()
    {
        for (int i = 0; i < this.controllers.length; i++) {
            this.controllers[i].tearDown();
            this.controllers[i] = null;
        }

        // destroy goes through JsWebView, which first fires its navigation listener and so stops
        // any media playing.
        this.webView.destroy();
        this.webView = null;
        this.controllers = null;
        this.controllerClasses = null;
    }

    /**
     * Hides the dialog and posts message code 3 to the entry's handler; controllers and the
     * WebView stay alive until release.
     */
    public void dispose() {
        dismiss();
        this.entry.getHandler().sendEmptyMessage(3);
    }

    /**
     * Runs on every dialog start, so setUp can install listeners more than once over the dialog's
     * life.
     */
    public void onStart()
    {
        for (int i = 0; i < this.controllers.length; i++)
            this.controllers[i].setUp();
    }
}
