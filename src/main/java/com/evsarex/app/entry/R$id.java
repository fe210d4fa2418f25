package com.evsarex.app.entry;

/**
 * View ids; gameView and adRelativeLayout are looked up when ads are shown.
 */
public final class R$id {
    public static int adLinearLayout;
    public static int adRelativeLayout;
    public static int browserButtonGroup;
    public static int browserView;
    public static int displayView;
    public static int gameView;
    public static int webViewClose;
    public static int webViewContainer;
    public static int webViewGoBack;
    public static int webViewGoForward;
    public static int webViewProgressBar;
    public static int webViewRefresh;
    public static int webViewSetting;
}
