package com.evsarex.app.entry;

/**
 * Layout ids; game_view is used when an ads addin is present.
 */
public final class R$layout {
    public static int admob_view;
    public static int browser_view;
    public static int game_view;
}
