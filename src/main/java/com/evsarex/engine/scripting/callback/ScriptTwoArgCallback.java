package com.evsarex.engine.scripting.callback;

import com.evsarex.CIL.net.download.DownloadInfo;
import com.evsarex.CIL.net.download.DownloadInfoListener;
import com.evsarex.CIL.net.download.LocalInfo;
import com.evsarex.engine.scripting.UiScriptEngine;

/**
 * Passes both download objects to the script unchanged, in the order downInfo, localInfo.
 */
public final class ScriptTwoArgCallback extends ScriptCallback implements DownloadInfoListener {
  public ScriptTwoArgCallback(UiScriptEngine host, String functionName) {
    super(host, functionName);
  }

  @Override
  public final void onInfo(DownloadInfo downInfo, LocalInfo localInfo) {
    super.invokeScript(downInfo, localInfo);
  }
}
