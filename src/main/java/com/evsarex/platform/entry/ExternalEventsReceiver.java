/*
 * Tracks whether the user is past the lock screen by listening to screen and unlock broadcasts.
 * GameRenderer registers it and reads the flag on resume to decide whether to restart sounds.
 */
package com.evsarex.platform.entry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evsarex.platform.asset.SoundPlayer;

public class ExternalEventsReceiver extends BroadcastReceiver
{
	  private GameRenderer listener;
	  private boolean userPresent = true;

	  public ExternalEventsReceiver(GameRenderer listener)
	  {
	    this.listener = listener;
	  }

	  public final boolean isUserPresent()
	  {
	    return this.userPresent;
	  }

	  @Override
	  public void onReceive(Context context, Intent intent)
	  {
	    String action = intent.getAction();

	    if ("android.intent.action.USER_PRESENT".equals(action))
	    {
	      // Sounds resume on unlock only when the renderer is running, so unlocking while paused
	      // leaves them paused.
	      if (this.listener.isRunning())
	        SoundPlayer.resumeAll();

	      this.userPresent = true;
	    }
	    else
	    {
	      // Both screen-off and screen-on clear the flag; only USER_PRESENT sets it again.
	      if ("android.intent.action.SCREEN_OFF".equals(action))
	        this.userPresent = false;
	      else
	      {
	        if ("android.intent.action.SCREEN_ON".equals(action))
	          this.userPresent = false;
	      }
	    }
	  }
}
