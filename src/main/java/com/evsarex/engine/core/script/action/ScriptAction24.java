package com.evsarex.engine.core.script.action;

import com.evsarex.engine.script.Action;
import com.evsarex.engine.script.ScriptContext;
import com.evsarex.engine.shop.ShopDialog;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Event script action id 23: opens the shop dialog "<dialog id>.u" with the items of the trigger
 * rule at the rule index, and pauses the run until the dialog's closing reports to the engine.
 * Stream: short rule index, short dialog id.
 */
public final class ScriptAction24 extends Action {
	private short ruleIndex;
	private short dialogId;
	private ShopDialog dialog;

	@Override
	public void load(DataInputStream in) throws IOException {
		// The rule index is read before the dialog id, as the stream lays them out.
		ruleIndex = in.readShort();
		dialogId = in.readShort();
	}

	public short getRuleIndex() {
		return ruleIndex;
	}

	public short getDialogId() {
		return dialogId;
	}

	@Override
	public byte execute(ScriptContext context) {
		// One dialog is made on the first run and reused later; dispose drops it.
		if (dialog == null) {
			dialog = new ShopDialog();
		}
		dialog.openShopDialog(this);
		// 1 holds the run on this action instead of going on, unlike the 0 of the empty actions.
		return 1;
	}

	@Override
	public void dispose() {
		dialog = null;
	}
}
