package com.evsarex.engine.scripting.callback;

import com.evsarex.CIL.effect.particle.EffectOwner;
import com.evsarex.CIL.effect.particle.ParticleEffect;
import com.evsarex.CIL.effect.particle.ParticleEffectListener;
import com.evsarex.engine.scripting.UiScriptEngine;

/**
 * Passes the finished effect's owner and the effect to the script unchanged, in that order.
 */
public final class ScriptTwoArgCallback extends ScriptCallback implements ParticleEffectListener {
  public ScriptTwoArgCallback(UiScriptEngine host, String functionName) {
    super(host, functionName);
  }

  @Override
  public final void onFinished(EffectOwner owner, ParticleEffect effect) {
    super.invokeScript(owner, effect);
  }
}
