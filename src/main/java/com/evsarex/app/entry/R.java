package com.evsarex.app.entry;

public final class R {
	/**
	 * Generated-style resource ids, filled in at runtime rather than here.
	 */
	public static final class anim {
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
	    public static int checkbox_checked;
	}
	/**
	 * Holder for attribute ids; it declares none.
	 */
	public static final class attr {
		public attr() {
		}
	}
	/**
	 * Color resource ids, all zero until assigned.
	 */
	public static final class color {
	    public static int background;
	    public static int black;
	    public static int user_details_activity_general;
	    public static int titletextcolor;
	    public static int purple_end;
	    public static int lgrey_end;
	    public static int color_bright_green;
	    public static int window_bg;
	    public static int color_score_list_adapter_highlight;
	    public static int item_grey_start;
	    public static int item_grey_end;
	    public static int black_start;
	    public static int white;
	    public static int grey_end;
	    public static int brower_button_bg;
	    public static int blue_start;
	    public static int grey_start;
	    public static int blue_badges_mayor;
	    public static int black_end;
	    public static int lgrey_start;
	    public static int purple_start;
	    public static int tip_detail_actions_background;
	    public static int color_score_mayor_section_background;
	    public static int dgrey_start;
	    public static int dgrey_end;
	    public static int blue_end;
	    public static int vlgrey;
	    public static int transparent;
	}
	/**
	 * Drawable resource ids used by browser and comment buttons.
	 */
	public static final class drawable {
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
	/**
	 * View ids; gameView and adRelativeLayout are looked up when ads are shown.
	 */
	public static final class id {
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
	/**
	 * Layout ids; game_view is used when an ads addin is present.
	 */
	public static final class layout {
	    public static int admob_view;
	    public static int browser_view;
	    public static int game_view;
	}
	/**
	 * Raw resource ids.
	 */
	public static final class raw {
		public raw() {
		}

		public static int alert;
	}
	/**
	 * String ids used for dialogs, sharing and the app name.
	 */
	public static final class string {
	    public static int app_name;
	    public static int exit_game;
	    public static int ok;
	    public static int exit_message;
	    public static int get_it_on_googleplay;
	    public static int prompt;
	    public static int cancel;
	    public static int detectCheatingApp;
	}
	/**
	 * Style resource ids.
	 */
	public static final class style {
		public style() {
		}

		public static int Default_NoTitleBar;
		public static int Default;
		public static int CustomWindowTitleBackground;
		public static int CustomWindowTitleText;
		public static int CustomCheckBox;
	}
}
