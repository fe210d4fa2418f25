package com.evsarex.app.entry;

/**
 * Drawable resource ids used by browser and comment buttons.
 */
public final class R$drawable {
    public static int brower_back_pressed;
    public static int brower_back_unpressed;
    public static int brower_forward_pressed;
    public static int brower_forward_unpressed;
    public static int brower_quit_pressed;
    public static int brower_quit_unpressed;
    public static int brower_refresh_pressed;
    public static int brower_refresh_unpressed;
    public static int brower_setting_pressed;
    public static int brower_setting_unpressed;
    public static int comment_pressed;
    public static int comment_unpressed;
    public static int ic_launcher;
}
