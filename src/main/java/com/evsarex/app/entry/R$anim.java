package com.evsarex.app.entry;

/**
 * Generated-style resource ids, filled in at runtime rather than here.
 */
public final class R$anim {
    public static int brower_quit_selector;
    public static int slide_in_left;
    public static int switch_hyperspace_in;
    public static int switch_scale_translate;
    public static int switch_scale_rotate;
    public static int switch_wave_scale;
    public static int switch_slide_up_in;
    public static int switch_scale_translate_rotate;
    public static int checkbox_unchecked;
    public static int brower_setting_selector;
    public static int switch_push_up_in;
    public static int switch_push_up_out;
    public static int switch_my_scale_action;
    public static int switch_fade;
    public static int switch_hyperspace_out;
    public static int switch_hold;
    public static int brower_refresh_selector;
    public static int brower_forward_selector;
    public static int slide_out_left;
    public static int slide_in_right;
    public static int checkbox_selector;
    public static int brower_back_selector;
    public static int switch_my_alpha_action;
    public static int switch_zoom_enter;
    public static int switch_slide_down_out;
    public static int switch_slide_right;
    public static int comment_selector;
    public static int slide_out_right;
    public static int switch_push_left_in;
    public static int switch_zoom_exit;
    public static int switch_push_left_out;
    public static int switch_slide_left;
}
