/*
 * Task listener that maps completion, tick and progress events to three separately named script
 * functions. A failure in one call is printed and swallowed, so later events still arrive.
 */
package com.evsarex.engine.scripting.callback;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.scripting.UiScriptEngine;
import com.evsarex.engine.task.TaskListener;

public final class ScriptActionListener extends TaskListener {
  private UiScriptEngine host;
  /**
   * The three names are public and read at each event, so reassigning one redirects the calls that
   * follow.
   */
  public String tickFunction;
  public String progressFunction;
  public String completeFunction;

  public ScriptActionListener(UiScriptEngine host, String tickFunction, String progressFunction, String completeFunction) {
    this.host = host;
    this.tickFunction = tickFunction;
    this.progressFunction = progressFunction;
    this.completeFunction = completeFunction;
  }

  @Override
  public final void onComplete() {
    try {
      host.invoke(completeFunction);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public final void onTick(int tick) {
    try {
      host.invoke(tickFunction, Integer.valueOf(tick));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public final void onProgress(int tick, Actor actor) {
    try {
      // Progress passes the boxed tick, then the actor.
      host.invoke(progressFunction, Integer.valueOf(tick), actor);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public final void dispose() {
    // Afterwards the host and all names are null, so no further events may reach this listener.
    host = null;

    tickFunction = null;
    progressFunction = null;
    completeFunction = null;
  }
}
