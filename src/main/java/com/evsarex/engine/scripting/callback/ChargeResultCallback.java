/*
 * Forwards a charge result to the script function as the boxed product id, the boxed result code
 * and the note object, in that order.
 */
package com.evsarex.engine.scripting.callback;

import com.evsarex.CIL.charge.ChargeCallback;
import com.evsarex.engine.scripting.UiScriptEngine;

public final class ChargeResultCallback extends ScriptCallback implements ChargeCallback {
  public ChargeResultCallback(UiScriptEngine host, String functionName) {
    super(host, functionName);
  }

  @Override
  public final void receiveChargeResult(int productId, int chargeResult, Object note) {
    super.invokeScript(Integer.valueOf(productId), Integer.valueOf(chargeResult), note);
  }
}
