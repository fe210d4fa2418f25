package com.evsarex.platform.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.evsarex.CIL.api.IGraphics;
import com.evsarex.CIL.host.IScene;
import com.evsarex.platform.entry.Application;

/**
 * What a frame is drawn with: the design size, the batches, and the scene that each frame is
 * captured into before it reaches the screen.
 */
public final class GraphicsContext implements IGraphics {
	public static int width;
	public static int height;
	private static double scaleX = 1.0;
	private static double scaleY = 1.0;
	private final SpriteBatch batch;
	private final ShapeRenderer shapeRenderer;
	private IScene scene;
	private boolean capturing;

	public GraphicsContext() {
		batch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();
	}

	public final SpriteBatch getSpriteBatch() {
		return batch;
	}

	public final ShapeRenderer getShapeRenderer() {
		return shapeRenderer;
	}

	public final void setSize(int width, int height) {
		GraphicsContext.width = width;
		GraphicsContext.height = height;
	}

	/**
	 * Screen size over design size.
	 */
	public static void setScale(double scaleX, double scaleY) {
		GraphicsContext.scaleX = scaleX;
		GraphicsContext.scaleY = scaleY;
	}

	/**
	 * Called once the scene is built: frames are captured into it from now on.
	 */
	public final void prepare() {
		scene = ((Application) Gdx.app).getScene();
		scene.prepare();
	}

	/**
	 * The font of the language's folder under configs/.
	 */
	public final void setLanguage(String language) {
		((FontCache) FontCache.getInstance()).loadFont(language);
	}

	public final void beginFrame() {
		capturing = scene != null && scene.capture();
		batch.begin();
	}

	public final void endFrame() {
		batch.end();
		if (capturing) {
			scene.render();
		}
	}

	/**
	 * libGDX reloads its managed textures and shaders itself; the scene rebinds its buffers.
	 */
	public final void resume() {
	}

	public final void dispose() {
		batch.dispose();
		shapeRenderer.dispose();
	}
}
