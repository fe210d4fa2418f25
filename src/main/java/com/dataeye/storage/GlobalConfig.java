/*
 * Process-wide mutable settings and account details, held in static fields that start empty, null
 * or false.
 */
package com.dataeye.storage;

import com.dataeye.model.SessionInfo;

public final class GlobalConfig {

	public static boolean debugEnabled = false;

    public static String uid = "";

    public static String accountName = "";

    public static String accountType = "";

    public static SessionInfo accountInfo = null;

}
