package com.evsarex.app.entry;

/**
 * Style resource ids.
 */
public final class R$style {
	public R$style() {
	}

	public static int Default_NoTitleBar;
	public static int Default;
	public static int CustomWindowTitleBackground;
	public static int CustomWindowTitleText;
	public static int CustomCheckBox;
}
