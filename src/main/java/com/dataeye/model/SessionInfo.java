package com.dataeye.model;

/**
 * The logged-in account (GlobalConfig.accountInfo); null there means no account yet.
 */
public final class SessionInfo {

	/**
	 * Goes through StringHelper.normalizeId, so a blank or null id means the default account.
	 */
	public String accountId;

}
