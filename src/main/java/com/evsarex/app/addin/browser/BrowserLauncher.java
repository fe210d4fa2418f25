/*
 * Shared launcher that turns "browser <link>" commands into either a store intent or a pending URL
 * for the browser dialog. handleUrl stores ordinary links and posts message code 2 to the entry's
 * handler. showDialog opens a BrowserDialog on the last stored URL, and dispose releases that
 * dialog.
 */
package com.evsarex.app.addin.browser;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.evsarex.CIL.system.IDisposable;
import com.evsarex.app.config.ServerConfig;
import com.evsarex.app.entry.Entry;

public final class BrowserLauncher implements IDisposable
{
    private BrowserDialog dialog;
    private String browserScheme = "browser";
    private String url;
    /**
     * Created lazily by the first getInstance call and reused after that, so the stored url and
     * dialog carry over between calls.
     */
    private static BrowserLauncher instance;

    private BrowserLauncher() {}

    public static BrowserLauncher getInstance()
    {
        if (instance == null) {
            instance = new BrowserLauncher();
        }
        return instance;
    }
    
    public final void showDialog(Entry ent) {
        // Uses whatever url the last handleUrl call stored; it is null if none was stored.
        dialog = new BrowserDialog(ent, url);
        dialog.show();
    }

    public final boolean handleUrl(Entry ent, String url)
    {
        // strip the "browser " command prefix
        String link = url.substring(1 + this.browserScheme.length());
        Message msg;
        // A bare "market" link, in any case, is ignored. Store links start the store only when it
        // is installed; any other link is kept for showDialog.
        if (!link.equalsIgnoreCase("market")) {
            if ((link.startsWith("market://")) || (link.startsWith("https://play.google.com/store/apps/details?id="))) {
	            if (ServerConfig.isGooglePlayInstalled(ent)) {
	                link += "&referrer=utm_source%3D" + ent.getPackageName();
	                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
	                intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
	                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                ent.startActivity(intent);
	            }
            } else {
                this.url = link;
                msg = Message.obtain();
                msg.what = 2;
                ent.getHandler().sendMessage(msg);
            }
        }
        return true;
    }

    public final void dispose() {
        // Must follow showDialog, since dialog is only set there.
        this.dialog.release();
        this.dialog = null;
    }
}
