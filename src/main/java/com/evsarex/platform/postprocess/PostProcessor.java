/*
 * Runs a chain of post-processing effects over a captured frame. The caller invokes capture()
 * before drawing the scene, which snapshots the enabled effects and redirects drawing into a
 * ping-pong buffer, then render(), which passes the image through the effects and sends the last
 * one to the screen. Format, blend-state query, viewport and the registry of buffers from
 * createBuffer are static and shared by all instances, and each constructor overwrites format and
 * blendState.
 */
package com.evsarex.platform.postprocess;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.evsarex.platform.asset.GraphicsContext;
import com.evsarex.platform.postprocess.util.EffectChain;
import com.evsarex.platform.postprocess.util.PingPongBuffer;

import java.util.Iterator;

public final class PostProcessor implements Disposable {

	public static boolean enabled = false;
	private static Format format;
	private static BlendState blendState = null;
	/**
	 * Every buffer from createBuffer stays here until dispose releases and clears them all.
	 */
	private static final Array buffers = new Array(5);
	private static Rectangle viewport = new Rectangle();
   	private static boolean viewportSet = false;
	private final EffectChain effects = new EffectChain();
	private final PingPongBuffer frameBuffer;
	/**
	 * Color.CLEAR is transparent black, so each capture starts fully transparent.
	 */
	private final Color clearColor = Color.CLEAR;
	/**
	 * Only colour is cleared. depthClear only sets the clear value.
	 */
	private int clearBits = GL20.GL_COLOR_BUFFER_BIT;
	private float clearDepth = 1.0F;
	private boolean capturing = true;
	/**
	 * True from a successful capture() until render() ends it, blocking a second capture in
	 * between.
	 */
	private boolean rendering = false;
	private boolean rendered = false;
	private boolean depthClear = false;
	private TextureWrap wrapS;
    private TextureWrap wrapT;
    private PostProcessorListener callback = null;
    /**
     * Filled by capture() from the enabled effects; render() uses it, so toggling an effect after
     * capture() applies from the next frame.
     */
    private Array activeEffects = new Array(5);
    
    private PostProcessor(int width, int height, boolean fullColor) {
        this(width, height, fullColor, TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
    }

    public PostProcessor(boolean fullColor) {
        this(GraphicsContext.width, GraphicsContext.height, fullColor);
    }

    private PostProcessor(int width, int height, boolean fullColor, TextureWrap wrapS,
        TextureWrap wrapT)
    {
        // fullColor chooses 8 bits per channel over 4.
        if (fullColor)
            format = Format.RGBA8888;
        else
        	format = Format.RGBA4444;
        frameBuffer = createBuffer(width, height, format);
        
        this.wrapS = wrapS;
        this.wrapT = wrapT;
        
        frameBuffer.texture1.setWrap(this.wrapS, this.wrapT);
        frameBuffer.texture2.setWrap(this.wrapS, this.wrapT);
        
        blendState = new BlendState();
        rendering = false;
        rendered = false;
        capturing = true;
        depthClear = false;
        viewportSet = false;
    }

    public static PingPongBuffer createBuffer(int width, int height, Format format) {
        PingPongBuffer buffer = new PingPongBuffer(width, height, format, false);
        buffers.add(buffer);
        return buffer;
    }

    /**
     * Applies the stored viewport only for a null buffer, the screen, and only once a viewport has
     * been set.
     */
    protected static void applyViewport(FrameBuffer buffer) {
    	if((!viewportSet) || (buffer != null)) return;
    	Gdx.gl.glViewport((int)viewport.x, (int)viewport.y, (int)viewport.width, (int)viewport.height);
    }

    /**
     * Throws if no PostProcessor has been built yet, since blendState is null until then.
     */
    public static boolean isEnabled() {
        if(!enabled) return false;
        return blendState.isBlendEnabled();
    }

    public static Format getFormat() {
        return format;
    }

    public final void addEffect(PostEffect effect) {
		effects.add(effect);
    }

    public final void setListener(PostProcessorListener renderCallback) {
        this.callback = renderCallback;
    }

    /**
     * True means drawing now goes into the buffer and render() must follow; false, from no enabled
     * effects or a capture in progress, means the scene should be drawn normally.
     */
    public final boolean capture()
    {
    	rendered = false;
        if (!capturing || rendering) {
        	return false;
        }
        activeEffects.clear();
        Iterator iterator = effects.iterator();
		while(iterator.hasNext()) {
			PostEffect effect = (PostEffect)iterator.next();
			if(effect.isEnabled())
                activeEffects.add(effect);
		}
        if(activeEffects.size == 0) return false;
    	rendering = true;
        frameBuffer.begin();
        frameBuffer.capture();
        if (depthClear) {
            Gdx.gl.glClearDepthf(clearDepth);
        }
        Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
        Gdx.gl.glClear(clearBits);
        return true;
    }

    /**
     * Rebinds every registered buffer, including other instances' buffers, and calls prepare on
     * every effect, enabled or not.
     */
    public final void rebind() {
        frameBuffer.texture1.setWrap(wrapS, wrapT);
        frameBuffer.texture2.setWrap(wrapS, wrapT);
        for(int i=0, s=buffers.size;i<s;i++)
        	((PingPongBuffer)buffers.get(i)).rebind();
		Iterator iterator = effects.iterator();
		while(iterator.hasNext())
			((PostEffect)iterator.next()).prepare();
    }

    @Override
	public final void dispose() {
		effects.dispose();
        for(int i=0, s=buffers.size;i<s;i++)
            ((PingPongBuffer)buffers.get(i)).release();
		buffers.clear();
		if(activeEffects != null) activeEffects.clear();
		blendState.dispose();
    }

    public final void render() {
    	// Ends the capture begun in capture() before any effect reads the captured image.
    	if(capturing && rendering) {
    		rendering = false;
        	rendered = true;
        	frameBuffer.end();
        	frameBuffer.getResultBuffer();
    	}
        // capture() clears rendered and only a successful one leads to it being set above, so
        // nothing is drawn unless capture() returned true.
        if (!rendered) return;
        Array array = activeEffects;
		int size = array.size;
		if(size > 0) {
			Gdx.gl.glDisable(GL20.GL_CULL_FACE);
            Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
            // All but the last effect render into the ping-pong buffer; the last one renders to the screen.
            if (size > 1) {
                // Example with three active effects: effects 0 and 1 each write the result buffer
                // from the source buffer, then effect 2 reads the final result and draws to the
                // screen; a single effect skips this loop and reads the captured frame directly.
                for(int i=0;i<(size - 1);i++) {
					PostEffect effect = (PostEffect)array.get(i);
					frameBuffer.capture();
					effect.render(frameBuffer.getSourceBuffer(), frameBuffer.getResultBuffer());
				}
                frameBuffer.end();
            }
            if(callback != null) callback.beforeRenderToScreen();
            ((PostEffect)array.get(size - 1)).render(frameBuffer.getResultBuffer(), null);
            Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
		}
		else Gdx.app.log("PostProcessor", "No post-processor effects enabled, aborting render");
    }
	
}
