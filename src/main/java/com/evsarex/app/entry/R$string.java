package com.evsarex.app.entry;

/**
 * String ids used for dialogs, sharing and the app name.
 */
public final class R$string {
    public static int app_name;
    public static int exit_game;
    public static int ok;
    public static int exit_message;
    public static int get_it_on_googleplay;
    public static int prompt;
    public static int cancel;
    public static int detectCheatingApp;
}
