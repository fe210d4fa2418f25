/*
 * Derives server and documentation locations for the app. The server address comes from an asset
 * that is decoded with ResourceDecoder, parsed as properties and cached in a static array on first
 * success. Comment and doc paths are chosen from the device locale, and an installed-package check
 * backs the store test.
 */
package com.evsarex.app.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.evsarex.CIL.codec.ResourceDecoder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

public final class ServerConfig {
    private static final String[] supportedLanguages = { "en", "zh" };

    private static HashMap cache = new HashMap();

    private static String[] serverUrls;

    private static String cachedLanguage;

    public final static String getServerAddress(Context context) {

        String root;

        // Appended to the loaded domain; if loading failed, the result starts with "error".
        root = "com.carrot.jh48";

        return (loadServerUrl(context) + root);
    }



    private static boolean isPackageInstalled(Context context,
            final String packageUrl) {
        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        try {
            // getApplicationInfo throws NameNotFoundException when no such package is installed,
            // which is the only signal used.
            pm.getApplicationInfo(packageUrl, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }

    public final static String getCommentPath(Context context) {
        Locale locale = null;
        String llcc = cachedLanguage;

        if (cachedLanguage == null) {
            locale = context.getResources().getConfiguration().locale;
            String cc = locale.getCountry();
            String ll = locale.getLanguage();

            boolean supported = false;

            // For example, zh with CN gives "zh-rCN", zh with any other country gives "zh-rTW",
            // and en stays "en".
            for (String slang : supportedLanguages) {
                if (ll.equals(slang)) {
                    supported = true;

                    if (ll.equals("zh")) {
                        if (cc.equals("CN")) {
                            ll = ll + "-r" + cc;
                        } else {
                            ll = ll + "-rTW";
                        }

                    }

                    llcc = ll;
                    break;
                }
            }

            // Only the fallback language is cached
            if (!supported) {
                // An unsupported language such as fr falls back to the first entry, en.
                llcc = supportedLanguages[0];

                if (llcc.equals("zh")) {
                    llcc = "zh-rTW";
                }

                cachedLanguage = llcc;
            }
        }

        String path = "";

        // So "zh-rTW" gives "/comment/", while "zh-rCN" gives "/comment_zh-rCN/" and "en" gives
        // "/comment_en/".
        if (llcc.contains("zh")
                && !llcc.equalsIgnoreCase("zh-rCN")) {
            path = "/comment/";
        } else {
            path = "/comment_" + llcc + "/";
        }

        return path;
    }

    /**
     * Checks for the Play Store's package name.
     */
    public static boolean isGooglePlayInstalled(Context context) {
        return isPackageInstalled(context, "com.android.vending");
    }

    public static String getDocUrl(final Context context) {
        String url = "";

        Locale locale = context.getResources().getConfiguration().locale;
        String cc = locale.getCountry();
        String ll = locale.getLanguage();

        // Unlike getCommentPath, any Chinese country code is kept, so zh with HK gives the doc
        // folder zh-rHK; every other language uses default.
        if (ll.equals("zh")) {
            ll = ll + "-r" + cc;
        } else {
            ll = "default";
        }

        url += "file:///android_asset/doc/" + ll;

        return url;
    }

    private static String loadServerUrl(Context context) {
        String ret = "error";

        try {
            if (serverUrls == null) {
                serverUrls = new String[4];
                final String CONFIG = "configs/url.config.xml";
                Resources res = context.getResources();
                AssetManager am = res.getAssets();
                InputStream is = null;

                try {
                    is = am.open(CONFIG);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                byte[] input = null;

                // The raw asset passes through ResourceDecoder before parsing; a null result from
                // it returns "error".
                if (is != null) {
                    input = ResourceDecoder.getInstance().decode(is);
                }

                if (input == null) {
                    return ret;
                }

                Properties domains;
                domains = new Properties();
                ByteArrayInputStream bais = new ByteArrayInputStream(input);
                // The decoded bytes are read as a Java properties file. Only the first of the four
                // stored values is returned; the others are kept in serverUrls.
                domains.load(bais);
                bais.close();
                serverUrls[0] = domains.getProperty("APPSERVERDOMAIN");
                serverUrls[1] = domains.getProperty("GETGOOGLEPLAYURL");
                serverUrls[2] = domains.getProperty("GOOGLEPLAYDEFAULTURL");
                serverUrls[3] = domains.getProperty("MSGBOARDLOGINURL");
                domains.clear();
                domains = null;
            }

            // Later calls reuse serverUrls without reopening the asset.
            ret = serverUrls[0];
        } catch (Exception e) {
            e.printStackTrace();
            ret = "error";
        }

        return ret;
    }
}
