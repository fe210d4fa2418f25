/*
 * Counts calls to named public API methods and reduces them to a string of 0 and 1 flags. The
 * static block fixes both the set of names and their order. recordInvoke increments a name's count
 * only if the name is already in the map. toBitString walks the map in that insertion order and
 * writes 1 for any name called at least once, 0 otherwise.
 */
package com.dataeye.storage;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class InterfaceCounter {

    /**
     * A LinkedHashMap keeps insertion order, which becomes the bit order of toBitString.
     */
    private static LinkedHashMap counts = new LinkedHashMap();
    static {

        counts.put("DCAgent_onResume", 0);
        counts.put("DCAgent_onPause", 0);
        counts.put("DCAgent_onKillProcessOrExit", 0);
        counts.put("DCAgent_initConfig", 0);
        counts.put("DCAgent_reportError", 0);
        counts.put("DCAgent_setDebugMode", 0);
        counts.put("DCAgent_setReportMode", 0);
        counts.put("DCAgent_setVersion", 0);

        counts.put("DCAccount_login", 0);
        counts.put("DCAccount_logout", 0);
        counts.put("DCAccount_setAccountName", 0);
        counts.put("DCAccount_setAccountType", 0);
        counts.put("DCAccount_setAge", 0);
        counts.put("DCAccount_setGameServer", 0);
        counts.put("DCAccount_setGender", 0);
        counts.put("DCAccount_setLevel", 0);
        counts.put("DCAccount_tag", 0);
        counts.put("DCAccount_unTag", 0);

        counts.put("DCCoin_gain", 0);
        counts.put("DCCoin_lost", 0);
        counts.put("DCCoin_setCoinNum", 0);

        counts.put("DCConfigParams_update", 0);

        counts.put("DCEvent_onEvent", 0);
        counts.put("DCEvent_onEventBegin", 0);
        counts.put("DCEvent_onEventEnd", 0);
        counts.put("DCEvent_onEventDuration", 0);
        counts.put("DCEvent_onEventCount", 0);
        counts.put("DCEvent_onEventBeforeLogin", 0);

        counts.put("DCItem_buy ", 0);
        counts.put("DCItem_get ", 0);
        counts.put("DCItem_consume ", 0);

        counts.put("DCMessageReceiver_onReceive", 0);

        counts.put("DCVirtualCurrency_onCharge", 0);
        counts.put("DCVirtualCurrency_onChargeSuccess", 0);
        counts.put("DCVirtualCurrency_onChargeOnlySuccess", 0);

        counts.put("DCCardsGame_gain", 0);
        counts.put("DCCardsGame_lost", 0);
        counts.put("DCCardsGame_play ", 0);

        counts.put("DCLevels_begin", 0);
        counts.put("DCLevels_complete", 0);
        counts.put("DCLevels_fail", 0);

        // These keys were already added above. Putting an existing key again keeps its first
        // position, so each distinct name still yields exactly one bit.
        counts.put("DCItem_buy ", 0);
        counts.put("DCItem_get ", 0);
        counts.put("DCItem_consume ", 0);

        counts.put("DCTask_begin", 0);
        counts.put("DCTask_complete", 0);
        counts.put("DCTask_fail", 0);

        counts.put("DCVirtualCurrency_paymentSuccess", 0);

        counts.put("DCAgent_getUid", 0);
        counts.put("DCAgent_setUploadInterval", 0);
        counts.put("DCAgent_uploadNow", 0);
        counts.put("DCAgent_getAccountId", 0);

        counts.put("DCItem_buyInLevel ", 0);
        counts.put("DCItem_getInLevel ", 0);
        counts.put("DCItem_consumeInLevel ", 0);
        counts.put("DCCoin_gainInLevel", 0);
        counts.put("DCCoin_lostInLevel", 0);

        counts.put("DCVirtualCurrency_paymentSuccessInLevel", 0);

    }

    public static String toBitString() {
        StringBuffer result = new StringBuffer();
        Iterator iterator = counts.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // If only DCAgent_initConfig was called, the result starts 0001 and every later
            // position is 0.
            result.append(((Integer) entry.getValue()).intValue() > 0 ? "1"
                    : "0");
        }

        return result.toString();
    }

    public static void recordInvoke(String key) {

        try {

            if (counts == null || TextUtils.isEmpty(key)) {
                return;
            }

            // Names not in the table are ignored, so callers cannot add new bits; a null or empty
            // key has already returned above.
            if (counts.containsKey(key)) {
                counts.put(key, ((Integer) counts.get(key)).intValue() + 1);
            }

        } catch (Exception e) {
            DebugLog.logError("Invoke DCInterfaceCounter.addInvoke error, reason："
                    + e.getMessage(), e);
        }
    }
}
