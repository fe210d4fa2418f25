/*
 * Hook that PostProcessor calls just before its last effect draws to the screen.
 */
package com.evsarex.platform.postprocess;

public interface PostProcessorListener {
	void beforeRenderToScreen();
}
