/*
 * Lets a page register a handler so that closing the given form reports result 1.
 */
package com.evsarex.engine.shop;

import com.evsarex.engine.widget.EngineForm;

public class DialogPage extends DialogBase {
	public final void attachCallback(EngineForm form){
		form.addClosingHandler(new DialogCallback(this));
	}
}
