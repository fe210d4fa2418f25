/*
 * Drives the game as the libGDX listener: create sets up GL state, input and the splash screen,
 * render either shows the splash or runs a frame through the Application's onRender, and resize,
 * pause, resume and dispose keep scale, sound and GL caches in step with the activity. A GameScene
 * holds the post-processing effects; setBloom and setSharpen change its target zoom, which render
 * eases toward each frame. Gestures from GameInputProcessor are passed on to the Application. A
 * broadcast receiver registered in the constructor tells resume whether the user is present.
 */
package com.evsarex.platform.entry;

import android.content.IntentFilter;
import android.view.Display;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.evsarex.CIL.host.IScene;
import com.evsarex.CIL.host.StartupCallback;
import com.evsarex.CIL.system.IDisposable;
import com.evsarex.platform.asset.FontCache;
import com.evsarex.platform.asset.GraphicsContext;
import com.evsarex.platform.asset.RecordStore;
import com.evsarex.platform.asset.ResourceManager;
import com.evsarex.platform.asset.SoundPlayer;
import com.evsarex.platform.asset.TextureCache;
import com.evsarex.platform.postprocess.utils.ShaderCache;
import com.evsarex.platform.postprocess.utils.ShaderLoader;

import java.io.DataInputStream;
import java.io.InputStream;

public final class GameRenderer implements ApplicationListener, com.badlogic.gdx.input.GestureDetector.GestureListener, IDisposable
{
	/**
	 * The thread that last ran create or resume, stored statically so other code can compare
	 * against it.
	 */
	public static Thread renderThread;
	private long startTime;
	private GraphicsContext graphics;
	private StartupCallback startupCallback;
	private Application app;
	private Texture splashTexture;
	/**
	 * Set on the first splash frame; on the next frame setup runs and the splash is freed.
	 */
	private boolean startupReady;
	private boolean loaded;
	private Camera camera;
	private SpriteBatch batch;
	private ShapeRenderer shapeRenderer;
	private int designWidth;
	private int designHeight;
	private GameScene scene;
	/**
	 * Cleared by pause and set by resume; the receiver checks it before resuming sounds.
	 */
	private boolean running = true;
	private ExternalEventsReceiver receiver;

	public GameRenderer(Application app, int designWidth, int designHeight)
	{
		this.app = app;
		this.designWidth = designWidth;
		this.designHeight = designHeight;
		Display display = this.app.getWindowManager().getDefaultDisplay();
		// Starts from the display's size until the first resize reports the real surface size.
		this.app.setScreenSize(display.getWidth(), display.getHeight());
		IntentFilter filter = new IntentFilter("android.intent.action.USER_PRESENT");
		filter.addAction("android.intent.action.SCREEN_ON");
		filter.addAction("android.intent.action.SCREEN_OFF");
		this.receiver = new ExternalEventsReceiver(this);
		// The receiver is unregistered in dispose.
		this.app.registerReceiver(this.receiver, filter);
	}

	// Reads the design size and base time from config.bin.
	private void loadConfig()
	{
		try
		{
			InputStream inStream = ResourceManager.openResourceStream("config.bin");
			DataInputStream dataInputStream = new DataInputStream(inStream);
			short width = dataInputStream.readShort();
			short height = dataInputStream.readShort();
			long baseTime = dataInputStream.readLong();
			ResourceManager.setBaseTime(baseTime);
			dataInputStream.close();
			this.designWidth = width;
			this.designHeight = height;
			// graphics must exist before this runs, so it is only called from create.
			this.graphics.setSize(width, height);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void initScene()
	{
		// The shader base path is set before GameScene builds effects that load shaders.
		ShaderLoader.basePath = "shaders/";
		this.scene = new GameScene();
		// All effects and the shake flag start off; setBloom and setSharpen turn them on later.
		this.scene.blurEffect.setEnabled(false);
		this.scene.fadeEffect.setEnabled(false);
		this.scene.glowEffect.setEnabled(false);
		this.scene.vignetteEffect.setEnabled(false);
		this.scene.bloomEffect.setEnabled(false);
		this.scene.sharpenEffect.setEnabled(false);
		this.scene.shakeEnabled = false;
		this.graphics.prepare();
	}

	public final void setStartupCallback(StartupCallback callback)
	{
		this.startupCallback = callback;
	}

	public final boolean isRunning()
	{
		return this.running;
	}

	public final IScene getScene()
	{
		return this.scene;
	}

	// A strength of -1 turns the effect off.
	public final void setBloom(int x, int y, float strength)
	{
		// Only an exact -1 disables the effect; any other value enables it.
		if (strength == -1.0F)
		{
			this.scene.bloomEffect.setEnabled(false);
		}
		else
		{
			if (!this.scene.bloomEffect.isEnabled())
			{
				this.scene.bloomEffect.setEnabled(true);
				// The origin is set only when the effect is switched on, so later calls with new
				// coordinates keep the first origin.
				this.scene.bloomEffect.setOrigin(x, y);
			}
			// Bloom and sharpen share one target zoom, clamped to 0 to 15; render eases the
			// current zoom toward it.
			this.scene.targetZoom = strength;
			this.scene.targetZoom = MathUtils.clamp(this.scene.targetZoom, 0.0F, 15.0F);
		}
	}

	public final void setSharpen(int x, int y, float strength)
	{
		if (strength == -1.0F)
		{
			this.scene.sharpenEffect.setEnabled(false);
		}
		else
		{
			if (!this.scene.sharpenEffect.isEnabled())
			{
				this.scene.sharpenEffect.setEnabled(true);
				this.scene.sharpenEffect.setOrigin(x, y);
			}
			this.scene.targetZoom = strength;
			this.scene.targetZoom = MathUtils.clamp(this.scene.targetZoom, 0.0F, 15.0F);
		}
	}

	@Override
	public final void create()
	{
		// Start time for the vignette's elapsed-seconds clock in render.
		this.startTime = System.currentTimeMillis();
		renderThread = Thread.currentThread();
		this.graphics = new GraphicsContext();
		this.batch = this.graphics.getSpriteBatch();
		this.shapeRenderer = this.graphics.getShapeRenderer();
		// Alpha blending and scissor testing are enabled once for the whole GL context.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		this.camera = new OrthographicCamera();
		Gdx.input.setInputProcessor(new GameInputProcessor(app, this));
		// Sets designWidth and designHeight, which pick the splash image below.
		loadConfig();
		startupReady = false;
		// A landscape design picks the landscape splash, otherwise the portrait one.
		String path = designWidth > designHeight ? "configs/startup.jpg" : "configs/startup_portrait.jpg";
		FileHandle splashFile = Gdx.files.internal(path);
		if (splashFile.exists())
		{
			this.splashTexture = new Texture(splashFile);
			this.splashTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			this.loaded = false;
		}
		else
		{
			// With no splash file, setup runs at once in create and the splash path in render is
			// never taken.
			if (startupCallback != null)
				startupCallback.onStartup();
			this.graphics.setLanguage(app.getLanguage());
			loadConfig();
			initScene();
			this.app.updateStageScale(this.app.getScreenWidth(), this.app.getScreenHeight(), designWidth,
					designHeight);
			this.loaded = true;
		}
	}

	@Override
	public final boolean tap(float tapX, float tapY, int count, int button)
	{
		// The null checks let gestures arriving with no Application attached be dropped.
		if (this.app != null)
			this.app.handleTap();
		return true;
	}

	@Override
	public final boolean pinch(Vector2 point1, Vector2 point2, Vector2 point3, Vector2 point4)
	{
		if (this.app != null)
		{
			this.app.handlePinch();
		}
		return true;
	}

	@Override
	public final boolean longPress(float pressX, float pressY)
	{
		if (this.app != null)
			this.app.handleLongPress();
		return true;
	}

	@Override
	public final boolean fling(float velocityX, float velocityY, int button)
	{
		if (this.app != null)
			this.app.handleFling();
		return true;
	}

	@Override
	public final boolean zoom(float initialDistance, float distance)
	{
		if (this.app != null)
			this.app.handleZoom();
		return true;
	}

	@Override
	public final boolean pan(float x, float y, float deltaX, float deltaY)
	{
		if (this.app != null)
			this.app.handlePan(x, y, deltaX, deltaY);
		return true;
	}

	@Override
	public final boolean touchDown(float x, float y, int pointer, int button)
	{
		// Returning false leaves these events to other handlers.
		return false;
	}

	@Override
	public final boolean panStop(float x, float y, int pointer, int button)
	{
		return false;
	}

	@Override
	public final void pinchStop()
	{
	}

	@Override
	public final void render()
	{
		// The camera uses design size, so all drawing happens in design coordinates.
		camera.update();
		Matrix4 combined = camera.combined;
		batch.setProjectionMatrix(combined);
		shapeRenderer.setProjectionMatrix(combined);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (this.loaded)
		{
			// Seconds since create, used as the vignette's time.
			float elapsed = (System.currentTimeMillis() - this.startTime) / 1000.0F;
			GameScene scene = this.scene;
			// ease the current zoom towards the target zoom
			float scaledZoom = scene.currentZoom * 1.5F;
			// Each frame moves part way to the target; the value settles at targetZoom divided by
			// 9.75. From 0 with target 15 the first frame gives 0.5, the next 0.8375, settling
			// near 1.54.
			scene.currentZoom = (scaledZoom + (scene.targetZoom / 1.5F - scaledZoom) * 0.1F) * 0.5F;
			// Bloom strength grows with the eased zoom: 0.5 gives 3.0.
			scene.bloomEffect.setStrength(1.0F + 4.0F * scene.currentZoom);
			if (scene.shakeEnabled)
			{
				// Only with shake enabled does the eased zoom also drive bloom zoom.
				scene.bloomEffect.setZoom(-0.1F * scene.currentZoom);
			}
			scene.vignetteEffect.setTime(elapsed);
			this.graphics.beginFrame();
			this.app.onRender(this.graphics);
			// Sound playing state is cleared after the game has drawn its frame.
			SoundPlayer.clearPlaying();
			this.graphics.endFrame();
		}
		else
		{
			// the splash image is drawn for one frame before the game is initialised
			batch.begin();
			batch.draw(this.splashTexture, 0.0F, 0.0F, designWidth, designHeight);
			// Drawn before the texture can be freed below.
			batch.end();
			// The first splash frame only sets startupReady, so setup runs on the second frame
			// after the splash has been shown once.
			if (startupReady)
			{
				if (startupCallback != null)
					startupCallback.onStartup();
				this.graphics.setLanguage(app.getLanguage());
				initScene();
				this.app.updateStageScale(app.getScreenWidth(), app.getScreenHeight(),
						designWidth, designHeight);
				this.loaded = true;
				// The splash texture is freed once the scene exists, since the splash branch no
				// longer runs.
				this.splashTexture.dispose();
				this.splashTexture = null;
			}
			else
			{
				startupReady = true;
			}
		}
	}

	@Override
	public final void resize(int width, int height)
	{
		// The viewport stays at design size and the camera is centred on it, so a 960x540 design
		// centres at 480,270 whatever the screen size.
		float viewportWidth = designWidth;
		float viewportHeight = designHeight;
		camera.position.set(viewportWidth / 2.0F, viewportHeight / 2.0F, 0.0F);
		camera.viewportWidth = viewportWidth;
		camera.viewportHeight = viewportHeight;
		this.app.setScreenSize(width, height);
		// The scale from design to screen pixels: a 1920 px width over a 960 design gives 2.0.
		GraphicsContext.setScale((double) width / designWidth, (double) height
				/ designHeight);
	}

	@Override
	public final void pause()
	{
		this.running = false;
		// Sounds pause together with rendering.
		SoundPlayer.pauseAll();
	}

	@Override
	public final void resume()
	{
		this.running = true;
		// The scene may not exist yet if resume comes before setup finished.
		if (this.scene != null)
			this.scene.pipeline.rebind();
		// Sounds come back only when the receiver reports the user present, so resuming behind the
		// lock screen keeps them silent.
		if (this.receiver.isUserPresent())
			SoundPlayer.resumeAll();
		renderThread = Thread.currentThread();
		this.graphics.resume();
		// Cached textures are uploaded again for the resumed GL context.
		TextureCache.getInstance().reuploadAll();
	}

	@Override
	public final void dispose()
	{
		// The callback is dropped first so it cannot fire during teardown.
		this.startupCallback = null;
		this.graphics.dispose();
		this.graphics = null;
		this.app.unregisterReceiver(this.receiver);
		this.receiver = null;
		// Disposes the Application, then clears static sound, resource, record, font, texture and
		// shader caches so a later start begins empty.
		this.app.dispose();
		SoundPlayer.disposeAll();
		ResourceManager.reset();
		RecordStore.reset();
		FontCache.getInstance().dispose();
		TextureCache.getInstance().dispose();
		ShaderCache.clear();
	}
}
