/*
 * Hosts the engine inside an Android activity and is the base a concrete game subclasses: it
 * supplies abstract hooks for setup, rendering, input and disposal, and plain defaults for
 * billing, logging and properties. onCreate fixes the window, resolves the language, starts the
 * asset helpers, reads the design size from config.bin, and hands a GameRenderer to libGDX as the
 * view's listener before building the stage. The renderer then calls back into this class for
 * drawing, scaling and gestures. Lifecycle callbacks pair wake-lock and sensor registration, and
 * notifyDestroyed releases stage, sensors and resources before asking libGDX to exit.
 */
package com.evsarex.platform.entry;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Process;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.evsarex.CIL.api.IGraphics;
import com.evsarex.CIL.media.ISensorListener;
import com.evsarex.CIL.api.TextInputCallback;
import com.evsarex.CIL.charge.ChargeCallback;
import com.evsarex.CIL.host.IScene;
import com.evsarex.CIL.host.IStage;
import com.evsarex.CIL.host.PayHandler;
import com.evsarex.CIL.host.StartupCallback;
import com.evsarex.CIL.system.IDisposable;
import com.evsarex.framework.script.ScriptException;
import com.evsarex.platform.asset.RecordStore;
import com.evsarex.platform.asset.ResourceManager;
import com.evsarex.platform.asset.SensorHandler;
import com.evsarex.platform.asset.VibrationHelper;
import com.evsarex.platform.resource.ResourceLoader;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.UUID;

public abstract class Application extends AndroidApplication implements IDisposable
{
	private GameStage stage;
	private GameRenderer renderer;
	private SensorHandler sensorHandler;
	private PayHandler payHandler;
	private ResourceLoader resources;
	/**
	 * Created in onCreate, acquired in onResume and released in onPause, so the screen stays on
	 * only while the activity is in the foreground.
	 */
	private PowerManager.WakeLock wakeLock = null;
	private PowerManager powerManager = null;
	/**
	 * Screen size in pixels: GameRenderer first sets it from the default display, then again on
	 * every resize.
	 */
	private int width;
	private int height;
	/**
	 * Replaced in onCreate by the device locale, so this value holds only until then.
	 */
	private String language = "zh_CN";

	public Application()
	{
		// setup runs inside the constructor, before any subclass field initializers and before
		// onCreate, so an override must not rely on either.
		setup();
	}

	public static Object getPlatformObject()
	{
		return null;
	}
	
	public abstract void setup();
	
	public Object getProperty(Object key, Object defaultValue)
	{
		// Both arguments are turned into strings; key must be non-null, while a null default is
		// passed on as null.
		return ResourceManager.getProperty(key.toString(), defaultValue == null ? null : defaultValue.toString());
	}
	
	public Object getValue(Object key, Object defaultValue)
	{
		return defaultValue;
	}
	
	public boolean canCharge(String id, int count, Object extra, ChargeCallback callback)
	{
		return true;
	}
	
	public void charge(String id, String name, String description, ChargeCallback callback, int count, Object extra, boolean flag)
	{
	}
	
	public void requestService(String name, String params, PayHandler handler)
	{
	}
	
	public void showMessage(String message)
	{
	}

	public void onLoaded()
	{
	}
	
	public boolean isTestMode()
	{
		return false;
	}
	
	public abstract void handleFling();

	public abstract void handleZoom();

	public abstract void handleTap();

	public abstract void handleLongPress();
	
	public abstract void handlePinch();
	
	public final void setStartupCallback(StartupCallback callback)
	{
		// The renderer is only built in onCreate, so this must be called after onCreate has run.
		this.renderer.setStartupCallback(callback);
	} 

	public static PlatformType getPlatformType()
	{
		// Maps the running libGDX backend type; any type other than Android, Desktop or iOS yields
		// Unknown.
		ApplicationType type = Gdx.app.getType();
		if (type == ApplicationType.Android)
		{
			return PlatformType.Android;
		}
		else if (type == ApplicationType.Desktop)
		{
			return PlatformType.PC;
		}
		else if (type == ApplicationType.iOS)
		{
			return PlatformType.IOS;
		}
		else
		{
			return PlatformType.Unknown;
		}
	}
	
	public static String createUuid()
	{
		return UUID.randomUUID().toString();
	}

	public static String getExternalDataDir()
	{
		return ResourceManager.getExternalDataDir();
	}

	public static String getAppDataDir()
	{
		return ResourceManager.getAppDataDir();
	}

	public String getChannelId()
	{
		return null;
	}

	public final String getFilesPath()
	{
		// The trailing slash lets callers append a relative name directly.
		return getFilesDir().getAbsolutePath() + "/";
	}

	public final boolean isNetworkAvailable()
	{
		boolean available = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// True only when there is an active network and it reports itself available; no active
		// network gives false.
		if (networkInfo != null && networkInfo.isAvailable())
		{
			available = true;
		}
		return available;
	}

	/**
	 * Any failure, for example no activity able to handle the URI, is printed and the call returns
	 * normally.
	 */
	public void openUrl(String url)
	{
		try
		{
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(url));
			startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void saveFile(String dirName, String fileName, byte[] data)
	{
		try
		{
			// dirName is appended to the app data directory with no separator added, so it must
			// carry its own.
			String dirPath = ResourceManager.getAppDataDir() + dirName;
			File file = new File(dirPath);
			if (!file.exists())
			{
				file.mkdirs();
			}
			file = new File(dirPath, fileName);
			if (!file.exists())
			{
				file.createNewFile();
			}
			// Opening the stream truncates an existing file, so old content is replaced rather
			// than appended to; errors are printed and swallowed.
			try (FileOutputStream outStream = new FileOutputStream(file))
			{
				outStream.write(data);
				outStream.flush();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// Reads a file from the app data directory and copies it into the internal files directory.
	public final byte[] loadFile(String dirName, String fileName)
	{
		try
		{
			// Paths are built by plain concatenation, so dirName must end with a separator for
			// fileName to land inside it.
			File source = new File(ResourceManager.getAppDataDir() + dirName + fileName);
			if (source.exists())
			{
				byte[] data;
				try (FileInputStream inStream = new FileInputStream(source))
				{
					// The buffer is sized from available() and filled by one read call.
					data = new byte[inStream.available()];
					inStream.read(data);
				}
				String dirPath = getFilesPath() + dirName;
				File target = new File(dirPath);
				if (!target.exists())
				{
					target.mkdirs();
				}
				target = new File(dirPath + fileName);
				if (!target.exists())
				{
					target.createNewFile();
				}
				try (FileOutputStream outStream = new FileOutputStream(target))
				{
					outStream.write(data, 0, data.length);
				}
				// The bytes are returned after the copy is written; a missing source or any error
				// gives null.
				return data;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return null;
	}

	public final void setSensorListener(int type, ISensorListener listener)
	{
		this.sensorHandler.setListener(type, listener);
	}

	public static int getFramesPerSecond()
	{
		return Gdx.graphics.getFramesPerSecond();
	}

	public abstract void onRender(IGraphics graphics);

	public final void showTextInput(String title, String text, TextInputCallback callback)
	{
		// The adapter turns libGDX's input and cancel calls into one result callback; the hint
		// argument is null.
		Gdx.input.getTextInput(new TextInputCallbackAdapter(this, callback), title, text, null);
	}
	
	public final int getVersionCode()
	{
		int versionCode;
		try
		{
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			// A missing package entry gives -1 instead of a real version code.
			versionCode = -1;
		}
		return versionCode;
	}

	public final IStage getStage()
	{
		return this.stage;
	}

	public final void setPayHandler(PayHandler handler)
	{
		this.payHandler = handler;
	}

	public void logEvent(String event, Object... args)
	{
	}

	public final void setSharpen(int x, int y, float strength)
	{
		this.renderer.setSharpen(x, y, strength);
	}

	public final void setBloom(int x, int y, float strength)
	{
		this.renderer.setBloom(x, y, strength);
	}

	public void updateStageScale(int screenWidth, int screenHeight, int designWidth, int designHeight)
	{
		// Each axis is scaled separately, so aspect ratio is not kept: a 1920x1080 screen with a
		// 960x540 design gives 2.0 and 2.0, but 1920x1200 gives 2.0 and about 2.22.
		float scaleX = (float) screenWidth / (float) designWidth;
		float scaleY = (float) screenHeight / (float) designHeight;
		this.stage.setScale(scaleX, scaleY);
	}

	public final IScene getScene()
	{
		return this.renderer.getScene();
	}

	public final String getAppPackageName()
	{
		return getPackageName();
	}

	public abstract Object invokeFunctionForThirdparty(String name, Object... args) throws ScriptException, NoSuchMethodException;

	public abstract void handleKeyDown(int keycode);

	public abstract void handleKeyUp(int keycode);

	public abstract void handleTouchDown(int x, int y, int pointer);

	public abstract void handleTouchUp(int x, int y, int pointer);

	public abstract void handleTouchDragged(int x, int y, int pointer);

	public abstract void handlePan(float x, float y, float deltaX, float deltaY);

	@Override
	public abstract void dispose();

	public boolean isSoundEnabled()
	{
		return true;
	}

	public final String getLanguage()
	{
		return this.language;
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// Window features must be requested before any content view is set, which happens later in
		// setCurrentDisplay.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// A full wake lock keeps screen and CPU on while held.
		this.wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		Locale locale = this.getResources().getConfiguration().locale;
		this.language = locale.getLanguage();
		// Chinese is split by country: zh with CN becomes zh_CN and any other zh becomes zh_TW;
		// other locales keep only the bare language code, such as en.
		if (this.language.equals("zh"))
		{
			if (locale.getCountry().equals("CN"))
			{
				this.language = "zh_CN";
			}
			else
			{
				this.language = "zh_TW";
			}
		}
		// These helpers are started before the stream below, since it is opened through
		// ResourceManager.
		VibrationHelper.init(this);
		RecordStore.init(this);
		ResourceManager.init(this);
		try
		{
			// config.bin holds the design width, height and the base time
			InputStream inStream = ResourceManager.openResourceStream("config.bin");
			DataInputStream dataInputStream = new DataInputStream(inStream);
			// DataInputStream reads big-endian, so the file must hold two 16-bit sizes followed by
			// a 64-bit time in that byte order.
			short designWidth = dataInputStream.readShort();
			short designHeight = dataInputStream.readShort();
			long baseTime = dataInputStream.readLong();
			ResourceManager.setBaseTime(baseTime);
			dataInputStream.close();
			// A wider design size asks for landscape.
			this.setRequestedOrientation(designWidth > designHeight ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// The renderer is built only if config.bin was read without error.
			this.renderer = new GameRenderer(this, designWidth, designHeight);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		this.sensorHandler = new SensorHandler(this);
		this.resources = new ResourceLoader(this);
		// The renderer becomes the libGDX listener of the returned view, which is then shown as
		// the activity content.
		this.setCurrentDisplay(this.initializeForView(this.renderer));
		// The stage is built last, after the renderer and resource loader exist.
		this.stage = new GameStage(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Kills the whole process once the activity is destroyed, so no static state outlives it.
		Process.killProcess(Process.myPid());
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		this.wakeLock.acquire();
		// The handler is set to null by notifyDestroyed, so a pause or resume after that skips
		// sensors.
		if (this.sensorHandler != null)
		{
			this.sensorHandler.register();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		this.wakeLock.release();
		if (this.sensorHandler != null)
		{
			this.sensorHandler.unregister();
		}
	}

	public void setCurrentDisplay(View view)
	{
		this.setContentView(view);
	}

	public void setScreenSize(int w, int h)
	{
		this.width = w;
		this.height = h;
	}

	public final int getScreenWidth()
	{
		return this.width;
	}

	public final int getScreenHeight()
	{
		return this.height;
	}

	public final PayHandler getPayHandler()
	{
		return this.payHandler;
	}

	public void logMessage(String message)
	{
	}

	public void exitGameMessageBox()
	{
		// Closing the game from a message box goes through the same teardown as notifyDestroyed.
		this.notifyDestroyed();
	}

	public void notifyDestroyed()
	{
		// Releases stage, sensors and resources and sets their fields to null, so it is meant to
		// run once per activity.
		this.stage.dispose();
		this.stage = null;
		this.payHandler = null;
		this.sensorHandler.unregister();
		this.sensorHandler = null;
		this.resources.dispose();
		this.resources = null;
		Gdx.app.exit();
	}

	@Override
	public void postRunnable(Runnable runnable)
	{
		// Passes the runnable to libGDX, which runs it on the render thread.
		super.postRunnable(runnable);
	}
}
