package com.dataeye.storage;

public final class StringHelper {

	/**
	 * A blank id stands for the default account, whose rows accountMode 2 adds to every
	 * account's queries.
	 */
	public static String normalizeId(String id) {
		// Ids made only of whitespace count as blank; " 42 " becomes "42".
		String trimmed = id == null ? "" : id.trim();
		return trimmed.length() == 0 ? "_DESelf_DEFAULT_ACCOUNTID" : trimmed;
	}

	/**
	 * A null message is stored as the empty string.
	 */
	public static String normalizeMessage(String msg) {
		// Trimmed like ids, but an empty message stays empty rather than getting a default.
		return msg == null ? "" : msg.trim();
	}
}
