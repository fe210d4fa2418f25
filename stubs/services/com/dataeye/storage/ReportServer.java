package com.dataeye.storage;

import java.util.List;

/**
 * Stand-in for the DataEye analytics server, which cannot be had in this build: nothing is sent
 * anywhere, so connect never succeeds and send never delivers; queued rows stay in the store.
 */
final class ReportServer {

	static boolean connect() {
		return false;
	}

	static boolean send(List agenda) {
		return false;
	}
}
