/*
 * Implements the engine's drawing interface on libGDX. Calls take design coordinates with y down
 * and become SpriteBatch and ShapeRenderer draws with y up. A frame runs beginFrame, then the
 * drawing calls, then endFrame; shape calls end the batch and begin it again around themselves.
 * Once prepare has fetched the application's scene, the scene renders at endFrame any frame for
 * which its capture() returned true. The clip is kept in untranslated design units and handed to
 * GL as a scissor box multiplied by the static screen-over-design scale.
 */
package com.evsarex.platform.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.evsarex.CIL.api.IGraphics;
import com.evsarex.CIL.media.IImage;
import com.evsarex.CIL.host.IScene;
import com.evsarex.platform.entry.Application;

/**
 * What a frame is drawn with: the design size, the batches, and the scene that each frame is
 * captured into before it reaches the screen.
 */
public final class GraphicsContext implements IGraphics {
	/**
	 * Design size; static, so setSize on any instance changes it for every user of the class,
	 * including the clip and y-flip maths.
	 */
	public static int width;
	public static int height;
	/**
	 * Screen pixels per design unit, 1 until setScale; within this class only the scissor box is
	 * multiplied by them.
	 */
	private static double scaleX = 1.0;
	private static double scaleY = 1.0;
	private final SpriteBatch batch;
	private final ShapeRenderer shapeRenderer;
	private IScene scene;
	/**
	 * Fixed at beginFrame, so endFrame renders the scene only for a frame that was captured.
	 */
	private boolean capturing;
	private final Color color = new Color(Color.WHITE);
	private final Color textColor = new Color();
	private final GlyphLayout layout = new GlyphLayout();
	private BitmapFont defaultFont;
	/**
	 * Drawing alpha from 0 to 255, multiplied into shape, text and image colour; beginFrame resets
	 * it to 255.
	 */
	private int alpha = 255;
	/**
	 * Running offset added to every drawing coordinate; translate adds to it and only beginFrame
	 * sets it back to 0.
	 */
	private int translateX;
	private int translateY;
	private int areaX;
	private int areaY;
	private int areaWidth;
	private int areaHeight;
	/**
	 * Clip in untranslated design coordinates; getClipX and getClipY subtract the current
	 * translation.
	 */
	private int clipX;
	private int clipY;
	private int clipWidth;
	private int clipHeight;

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
		// Gdx.app must be the engine's Application or the cast throws; until this runs, scene is
		// null and frames are drawn without capture.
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
		// capture() is called only once a scene exists, and its answer holds for the whole frame.
		capturing = scene != null && scene.capture();
		// Translation, alpha, area and clip start every frame at their defaults, so nothing left
		// by the previous frame carries over.
		translateX = 0;
		translateY = 0;
		alpha = 255;
		setArea(0, 0, width, height);
		resetClip();
		batch.begin();
	}

	public final void endFrame() {
		// The batch ends first, so every queued sprite is drawn before the scene renders what was
		// captured.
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
		if (defaultFont != null) {
			defaultFont.dispose();
		}
	}

	public static double getScaleX() {
		return scaleX;
	}

	public static double getScaleY() {
		return scaleY;
	}

	// The engine's drawing calls: design coordinates, origin top left, y down; libGDX's camera
	// has its origin bottom left, so y is turned over when drawing.

	@Override
	public final int getWidth() {
		return width;
	}

	@Override
	public final int getHeight() {
		return height;
	}

	@Override
	public final void translate(int x, int y) {
		translateX += x;
		translateY += y;
	}

	@Override
	public final int getTranslateX() {
		return translateX;
	}

	@Override
	public final int getTranslateY() {
		return translateY;
	}

	@Override
	public final void setArea(int x, int y, int width, int height) {
		areaX = x;
		areaY = y;
		areaWidth = width;
		areaHeight = height;
	}

	@Override
	public final int getAreaX() {
		return areaX;
	}

	@Override
	public final int getAreaY() {
		return areaY;
	}

	@Override
	public final int getAreaWidth() {
		return areaWidth;
	}

	@Override
	public final int getAreaHeight() {
		return areaHeight;
	}

	@Override
	public final void setClip(int x, int y, int width, int height) {
		applyClip(x + translateX, y + translateY, width, height);
	}

	@Override
	public final void clipRect(int x, int y, int width, int height) {
		// Intersects the translated rectangle with the current clip. With clip 0,0,1280,720,
		// translation 10,20 and clipRect(-50,0,100,100): left 0, top 20, right 60, bottom 120,
		// giving 0,20,60,100; rectangles that do not overlap clamp to a width or height of 0.
		int left = Math.max(clipX, x + translateX);
		int top = Math.max(clipY, y + translateY);
		int right = Math.min(clipX + clipWidth, x + translateX + width);
		int bottom = Math.min(clipY + clipHeight, y + translateY + height);
		applyClip(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
	}

	@Override
	public final void resetClip() {
		applyClip(0, 0, width, height);
	}

	/** Sets the clip in untranslated design coordinates and hands it to GL as a scissor box. */
	private void applyClip(int x, int y, int w, int h) {
		// Sprites queued under the old box are flushed first, so the new box applies only to what
		// is drawn after it.
		if (batch.isDrawing()) {
			batch.flush();
		}
		clipX = x;
		clipY = y;
		clipWidth = w;
		clipHeight = h;
		// GL's scissor origin is bottom left in screen pixels, so the bottom edge is height - y -
		// h, then scaled: with height 720, y 100, h 200 and scale 0.5 that is 420 * 0.5 = 210. The
		// size is rounded up so a fractional edge is still covered.
		Gdx.gl.glScissor((int) (x * scaleX), (int) ((height - y - h) * scaleY), (int) Math.ceil(w * scaleX),
				(int) Math.ceil(h * scaleY));
	}

	@Override
	public final int getClipX() {
		return clipX - translateX;
	}

	@Override
	public final int getClipY() {
		return clipY - translateY;
	}

	@Override
	public final int getClipWidth() {
		return clipWidth;
	}

	@Override
	public final int getClipHeight() {
		return clipHeight;
	}

	@Override
	public final void setColor(int argb) {
		toColor(argb, color);
	}

	/** 0xAARRGGBB, or opaque 0xRRGGBB when the alpha byte is 0; the drawing alpha is applied on top. */
	private void toColor(int argb, Color out) {
		// The unsigned shift gives the alpha byte as 0 to 255; 0xFF0000 reads as opaque red and
		// 0x80FF0000 as red at 128/255.
		int a = argb >>> 24;
		out.set(((argb >> 16) & 0xFF) / 255f, ((argb >> 8) & 0xFF) / 255f, (argb & 0xFF) / 255f,
				(a == 0 ? 255 : a) / 255f);
	}

	@Override
	public final void setAlpha(int alpha) {
		// Clamped, so -10 becomes 0 and 300 becomes 255.
		this.alpha = Math.max(0, Math.min(255, alpha));
	}

	/** The effect of what is drawn next (-1 none); images are drawn as they are. */
	@Override
	public final void setEffect(int effect) {
	}

	private void beginShapes(ShapeRenderer.ShapeType type) {
		// SpriteBatch and ShapeRenderer cannot both be drawing, so the batch ends here and
		// endShapes begins it again; shape calls therefore need a frame in progress.
		batch.end();
		shapeRenderer.begin(type);
		shapeRenderer.setColor(color.r, color.g, color.b, color.a * alpha / 255f);
	}

	private void endShapes() {
		shapeRenderer.end();
		batch.begin();
	}

	@Override
	public final void fillRect(int x, int y, int width, int height) {
		beginShapes(ShapeRenderer.ShapeType.Filled);
		// The rect's corner is its bottom left in y-up space: with design height 720, y 100 and a
		// 50-high rectangle it lands at 720 - 100 - 50 = 570.
		shapeRenderer.rect(x + translateX, GraphicsContext.height - (y + translateY) - height, width, height);
		endShapes();
	}

	@Override
	public final void drawRect(int x, int y, int width, int height) {
		beginShapes(ShapeRenderer.ShapeType.Line);
		shapeRenderer.rect(x + translateX, GraphicsContext.height - (y + translateY) - height, width, height);
		endShapes();
	}

	@Override
	public final void drawArc(int cx, int cy, short radius, int startAngle, int arcAngle, boolean mirror) {
		if (arcAngle <= 0 || radius <= 0) {
			return;
		}
		beginShapes(ShapeRenderer.ShapeType.Filled);
		// Mirror starts the arc arcAngle degrees earlier, so it sweeps back from startAngle; the
		// sweep is capped at 360.
		shapeRenderer.arc(cx + translateX, GraphicsContext.height - (cy + translateY), radius,
				mirror ? startAngle - arcAngle : startAngle, Math.min(arcAngle, 360));
		endShapes();
	}

	private BitmapFont font() {
		BitmapFont font = ((FontCache) FontCache.getInstance()).getFont();
		if (font == null) {
			// FontCache has no font loaded, so libGDX's built-in font is created once here and
			// freed in dispose.
			if (defaultFont == null) {
				defaultFont = new BitmapFont();
			}
			font = defaultFont;
		}
		return font;
	}

	@Override
	public final void drawString(String text, int x, int y, int anchor, int size, int argb) {
		if (text == null || text.length() == 0) {
			return;
		}
		BitmapFont font = font();
		// The size goes to FontCache only when its own font is used; the fallback font is drawn at
		// its own size.
		if (size > 0 && font != defaultFont) {
			FontCache.getInstance().setSize(size);
		}
		toColor(argb, textColor);
		// Text alpha is the colour's alpha times the drawing alpha, so opaque text at drawing
		// alpha 128 comes out at about 0.5.
		textColor.a *= alpha / 255f;
		font.setColor(textColor);
		layout.setText(font, text);
		float left = x + translateX;
		float top = y + translateY;
		// The flags are tested in this order, so among several horizontal or several vertical
		// flags the first one wins; with none, x and y are used as given.
		if ((anchor & HCENTER) != 0) {
			left -= layout.width / 2;
		} else if ((anchor & RIGHT) != 0) {
			left -= layout.width;
		}
		if ((anchor & VCENTER) != 0) {
			top -= layout.height / 2;
		} else if ((anchor & BOTTOM) != 0) {
			top -= layout.height;
		} else if ((anchor & BASELINE) != 0) {
			top -= font.getCapHeight();
		}
		// The design top is turned over into libGDX's y-up space.
		font.draw(batch, text, left, GraphicsContext.height - top);
	}

	@Override
	public final void drawImage(IImage image, int srcX, int srcY, int width, int height, int x, int y,
			boolean flip, float scaleX, float scaleY) {
		Texture texture = ((CachedTexture) image).getTexture();
		if (texture == null) {
			return;
		}
		// A zero or negative size draws the whole texture.
		if (width <= 0 || height <= 0) {
			width = texture.getWidth();
			height = texture.getHeight();
		}
		float w = width * scaleX;
		float h = height * scaleY;
		// Only the drawing alpha tints the image; the colour goes back to white afterwards so
		// later sprites are not faded.
		batch.setColor(1f, 1f, 1f, alpha / 255f);
		batch.draw(texture, x + translateX, GraphicsContext.height - (y + translateY) - h, w, h, srcX, srcY, width,
				height, flip, false);
		batch.setColor(Color.WHITE);
	}
}
