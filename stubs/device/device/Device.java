package device;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.evsarex.platform.entry.GameScene;
import com.evsarex.platform.postprocess.PostEffect;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import street.kongfu.warrior.GameActivity;

/**
 * Stand-in for the phone: starts the game's activity under Robolectric, plays the GL thread
 * (surface created, changed, then frames), delivers a player's input and prints what the player
 * would see. The screen is the size of the Robolectric display the caller configures.
 */
public final class Device {
	/** The signing certificate this stand-in device reports for the installed game. */
	public static final String CERTIFICATE = "308201a2";

	public ActivityController<GameActivity> controller;
	public GameActivity activity;
	private String unitsSeen = "";
	private float shakeSeen = -1;
	private final PrintStream out;
	private final javax.microedition.khronos.opengles.GL10 gl = GlDevice.gl10();
	private final List<Dialog> dialogsSeen = new ArrayList<Dialog>();
	private int toastsSeen;
	private String formsSeen = "";
	private String heldSeen = "";
	private String guideSeen = "";
	private int frames;
	/** The media players the game made (libGDX's music) with the state last printed. */
	private final Map<MediaPlayer, String> musics = new LinkedHashMap<MediaPlayer, String>();
	private int soundsPlayed;
	private long vibrated;

	/**
	 * Copies the data folder, if any, over the shipped assets (the folder the game reads before
	 * its assets), then starts the activity and the GL surface.
	 */
	public Device(File data, PrintStream out) throws IOException {
		this.out = out;
		GdxNativesLoader.disableNativesLoading = true;
		new SharedLibraryLoader().load("gdx");
		String pkg = "street.kongfu.warrior";
		if (data != null) {
			copy(data.toPath(), new File(Environment.getExternalStorageDirectory(), "acmestudio/data/" + pkg).toPath());
		}
		Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(pkg).signatures = new Signature[] { new Signature(CERTIFICATE) };
		// Each start is a new process on a phone: the event bus holds only this start's
		// application, which registered itself as it was created, and none of an earlier start;
		// the data dir an earlier start cached (another test's storage) is dropped.
		ReflectionHelpers.setStaticField(com.evsarex.platform.asset.ResourceManager.class, "externalDataDir", null);
		ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
		org.greenrobot.eventbus.EventBus.getDefault().register(org.robolectric.RuntimeEnvironment.getApplication());
		// The phone has the Play Store, which the game's store links open.
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		store.applicationInfo = new ApplicationInfo();
		store.applicationInfo.packageName = store.packageName;
		Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
		// The phone has an accelerometer, and its media player plays any file it is given.
		Shadows.shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> musics.put(player, "PREPARED"));
		launch();
	}

	/** Starts the game's activity and its GL surface. */
	private void launch() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, activity.getResources().getDisplayMetrics().widthPixels,
				activity.getResources().getDisplayMetrics().heightPixels);
		report();
	}

	/**
	 * Quits the game (it pauses, then its activity finishes) and starts it again; what it saved in
	 * its files stays.
	 */
	public void restart() throws InterruptedException {
		pause();
		activity.finish();
		report();
		formsSeen = "";
		guideSeen = "";
		unitsSeen = "";
		launch();
	}

	/**
	 * Copies a data folder into the game's data dir, all but the file in the place of the one the
	 * signature check compares with: the check stays in force.
	 */
	private void copy(Path from, Path to) throws IOException {
		for (Path path : (Iterable<Path>) Files.walk(from)::iterator) {
			Path target = to.resolve(from.relativize(path).toString());
			if (target.equals(to.resolve("anti_cheating.config.xml"))) {
				out.println("refused: " + path + " would replace the file the signature check compares with; not copied");
			} else if (Files.isDirectory(path)) {
				Files.createDirectories(target);
			} else {
				Files.copy(path, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/** Runs what the main thread has queued, then draws a frame as the GL thread would. */
	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			ShadowLooper.idleMainLooper();
			steadyFramesPerSecond((AndroidGraphics) Gdx.graphics);
			((AndroidGraphics) Gdx.graphics).onDrawFrame(gl);
			frames++;
			if (activity.getEngine() != null && (Boolean) ReflectionHelpers.getField(activity.getEngine(), "flash")) {
				out.println("screen flashes white");
			}
		}
		ShadowLooper.idleMainLooper();
		if (activity.getScene() instanceof GameScene) {
			GameScene scene = (GameScene) activity.getScene();
			List<String> on = new ArrayList<String>();
			String[] names = { "fade", "bloom", "sharpen", "glow", "vignette", "blur" };
			PostEffect[] effects = { scene.fadeEffect, scene.bloomEffect, scene.sharpenEffect, scene.glowEffect,
					scene.vignetteEffect, scene.blurEffect };
			for (int i = 0; i < effects.length; i++) {
				if (effects[i].isEnabled()) {
					on.add(names[i]);
				}
			}
			out.println("frame " + frames + ", effects on: " + on);
		}
		String units = units();
		if (!units.equals(unitsSeen)) {
			unitsSeen = units;
			out.print("units:\n" + units);
		}
		float shake = activity.getEngine() == null ? -1 : (Float) ReflectionHelpers.getField(activity.getEngine(), "shakeStrength");
		if (shake != shakeSeen) {
			shakeSeen = shake;
			out.println(shake < 0 ? "screen still" : "screen shakes, strength " + shake);
		}
		report();
	}

	/** The stand-in phone draws 30 frames a second, however fast the JVM draws them. */
	private static void steadyFramesPerSecond(AndroidGraphics graphics) {
		ReflectionHelpers.setField(graphics, "fps", 30);
		ReflectionHelpers.setField(graphics, "frameStart", System.nanoTime());
	}

	/** The engine's actors: unit id, class, place, state, flags, drawn, the AI rules that ran last. */
	public String units() {
		com.evsarex.engine.core.GameEngine engine = activity.getEngine();
		return engine == null ? "" : engine.getInventoryHost().describeUnits();
	}

	/** The player touches the screen at x, y and lets go, a frame after each. */
	public void tap(int x, int y) {
		touch("down", x, y);
		frames(1);
		touch("up", x, y);
		frames(1);
	}

	public void touch(String action, int x, int y) {
		int kind = action.equals("down") ? MotionEvent.ACTION_DOWN
				: action.equals("up") ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, kind, x, y, 0);
		((AndroidGraphics) Gdx.graphics).getView().dispatchTouchEvent(event);
		event.recycle();
	}

	public void key(String name) {
		int code = KeyEvent.keyCodeFromString(name.startsWith("KEYCODE_") ? name : "KEYCODE_" + name);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		ShadowLooper.idleMainLooper();
		report();
	}

	/** Clicks the button or view showing this text in the newest dialog on screen. */
	public void click(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View view = dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
		if (view == null) {
			out.println("no button '" + text + "' on screen");
			return;
		}
		view.performClick();
		ShadowLooper.idleMainLooper();
		report();
	}

	/** Types into the text field of the newest dialog on screen. */
	public void type(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText field = dialog == null ? null : field(dialog.getWindow().getDecorView());
		if (field == null) {
			out.println("no text field on screen");
			return;
		}
		field.setText(text);
	}

	private static EditText field(View view) {
		if (view instanceof EditText && view.isShown()) {
			return (EditText) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText found = field(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Calls the game's host API on the GL thread as the engine's scripts do: NAME and its
	 * arguments split by '|'. A callback parameter gets one that prints the answer the script
	 * would receive; a value returned is printed. setGameReady is refused: the signature check
	 * stays in force.
	 */
	public void call(String line) {
		String[] words = line.split("\\s+", 2);
		if (words[0].equals("setGameReady")) {
			out.println("refused: host call setGameReady would set the signature check's result");
			return;
		}
		final String[] args = words.length > 1 ? words[1].split("\\|", -1) : new String[0];
		for (final Method method : activity.getClass().getMethods()) {
			final Class<?>[] types = method.getParameterTypes();
			int callbacks = 0;
			for (Class<?> type : types) {
				callbacks += type.isInterface() ? 1 : 0;
			}
			if (method.getName().equals(words[0]) && types.length - callbacks == args.length) {
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						try {
							Object value = method.invoke(activity, arguments(types, args));
							if (method.getReturnType() != void.class) {
								out.println("returned: " + value);
							}
						} catch (ReflectiveOperationException e) {
							out.println("call failed: " + e.getCause());
						}
					}
				});
				frames(1);
				return;
			}
		}
		out.println("no host call " + line);
	}

	private Object[] arguments(Class<?>[] types, String[] args) {
		Object[] values = new Object[types.length];
		for (int i = 0, next = 0; i < types.length; i++) {
			if (types[i].isInterface()) {
				values[i] = Proxy.newProxyInstance(types[i].getClassLoader(), new Class<?>[] { types[i] }, answer(types[i]));
			} else if (types[i] == int.class) {
				values[i] = Integer.valueOf(args[next++]);
			} else if (types[i] == boolean.class) {
				values[i] = Boolean.valueOf(args[next++]);
			} else {
				values[i] = args[next++];
			}
		}
		return values;
	}

	private InvocationHandler answer(final Class<?> type) {
		return new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getDeclaringClass() == Object.class) {
					return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getSimpleName();
				}
				out.println("answer: " + type.getSimpleName() + "." + method.getName() + java.util.Arrays.toString(args));
				return null;
			}
		};
	}

	private static View find(View view, String text) {
		if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view.isShown() && text.equals(String.valueOf(view.getContentDescription()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static SensorManager sensors() {
		return (SensorManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
	}

	/** The phone is shaken: the accelerometer reads X, Y and Z (m/s^2). */
	public void shake(float x, float y, float z) {
		Sensor sensor = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		Shadows.shadowOf(sensors()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { x, y, z }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
		ShadowLooper.idleMainLooper();
		report();
	}

	/**
	 * The player leaves the game (home key). libGDX's activity waits until a GL thread has taken
	 * the pause, which that thread then runs through the game: the GL view's own thread or, when
	 * that one does not take it, one of the device's. This returns once the game has paused
	 * (libGDX logs "paused" after its lifecycle listeners and the game's pause), if it was running.
	 */
	public void pause() throws InterruptedException {
		final AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
		final boolean running = ReflectionHelpers.getField(graphics, "running");
		final int pausedBefore = pausesLogged();
		Thread glThread = new Thread(() -> {
			while (running && pausesLogged() == pausedBefore) {
				if ((Boolean) ReflectionHelpers.getField(graphics, "pause")) {
					graphics.onDrawFrame(gl);
				}
				Thread.yield();
			}
		});
		glThread.start();
		controller.pause();
		glThread.join();
		report();
	}

	/** How many times libGDX has logged that the game finished a pause. */
	private static int pausesLogged() {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AndroidGraphics")) {
			count += item.msg.equals("paused") ? 1 : 0;
		}
		return count;
	}

	/** The player comes back to the game; the next frame resumes it. */
	public void resume() {
		controller.resume();
		frames(1);
	}

	/**
	 * Prints what the phone's speaker and vibrator did: sounds played, music that started, paused
	 * or stopped, and vibrations.
	 */
	private void reportAudio() {
		if (Gdx.audio != null) {
			SoundPool pool = ReflectionHelpers.getField(Gdx.audio, "soundPool");
			ShadowSoundPool shadow = Shadows.shadowOf(pool);
			List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(shadow, "playedSounds");
			android.util.SparseArray<String> paths = ReflectionHelpers.getField(shadow, "idToPaths");
			for (; soundsPlayed < played.size(); soundsPlayed++) {
				out.println("sound played: " + dataFile(paths.get(played.get(soundsPlayed).soundId)));
			}
		}
		for (Map.Entry<MediaPlayer, String> music : musics.entrySet()) {
			ShadowMediaPlayer shadow = Shadows.shadowOf(music.getKey());
			String state = shadow.getState().toString();
			if (!state.equals(music.getValue()) && shadow.getDataSource() != null) {
				music.setValue(state);
				String path = ReflectionHelpers.getField(shadow.getDataSource(), "dataSource");
				out.println("music " + dataFile(path) + ": " + state.toLowerCase());
			}
		}
		Vibrator vibrator = (Vibrator) activity.getSystemService(android.content.Context.VIBRATOR_SERVICE);
		long vibrating = Shadows.shadowOf(vibrator).isVibrating() ? Shadows.shadowOf(vibrator).getMilliseconds() : 0;
		if (vibrating != vibrated && vibrating != 0) {
			out.println("vibrating for " + vibrating + " ms");
		}
		vibrated = vibrating;
	}

	/** A path as the game names it: relative to its data folder. */
	private static String dataFile(String path) {
		String dir = "acmestudio/data/street.kongfu.warrior/";
		return path == null ? null : path.contains(dir) ? path.substring(path.indexOf(dir) + dir.length()) : path;
	}

	/** Prints what changed on screen: dialogs, toasts and started activities. */
	public void report() {
		reportAudio();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!dialogsSeen.contains(dialog) && dialog.isShowing()) {
				dialogsSeen.add(dialog);
				out.println("dialog: " + describe(dialog));
			}
		}
		if (ShadowToast.shownToastCount() > toastsSeen) {
			out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		toastsSeen = ShadowToast.shownToastCount();
		Intent intent;
		while ((intent = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
			Intent chosen = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			out.println("started: " + intent + (intent.getData() == null ? "" : " " + intent.getDataString())
					+ (intent.getExtras() == null ? "" : " " + intent.getExtras())
					+ (chosen == null ? "" : " " + chosen.getExtras()));
		}
		if (activity.isFinishing()) {
			out.println("activity finished");
		}
		String forms = forms();
		if (!forms.equals(formsSeen)) {
			formsSeen = forms;
			out.print("forms:\n" + forms);
		}
		String guide = guide();
		if (!guide.equals(guideSeen)) {
			guideSeen = guide;
			out.println("guide: " + (guide.isEmpty() ? "none" : guide));
		}
		String held = held();
		if (!held.equals(heldSeen)) {
			heldSeen = held;
			out.println(held);
		}
	}

	/** The engine keys held, the angle pad's direction and the floating messages on screen. */
	public String held() {
		com.evsarex.engine.core.GameEngine engine = activity.getEngine();
		return engine == null ? "" : "keys held: " + engine.getPressedKeys() + ", direction angle: "
				+ String.format(java.util.Locale.ROOT, "%.2f", engine.getDirectionAngle()) + ", messages: ["
				+ com.evsarex.engine.widget.EffectManager.getInstance().describe() + "]";
	}

	/** The engine's open forms with their controls (name, place, size, text, image state). */
	public String forms() {
		com.evsarex.engine.core.GameEngine engine = activity.getEngine();
		return engine == null ? "" : engine.getUIManager().describeForms();
	}

	/** The tutorial step on screen: the control the guide dims the screen around, or "". */
	public String guide() {
		com.evsarex.engine.core.GameEngine engine = activity.getEngine();
		return engine == null ? "" : engine.getGuideManager().describe();
	}

	private static String describe(Dialog dialog) {
		StringBuilder text = new StringBuilder(dialog.getClass().getSimpleName());
		if (dialog instanceof AlertDialog) {
			text.append(" title='").append(Shadows.shadowOf((AlertDialog) dialog).getTitle()).append("'");
			text.append(" message='").append(Shadows.shadowOf((AlertDialog) dialog).getMessage()).append("'");
		}
		List<String> views = new ArrayList<String>();
		collect(dialog.getWindow().getDecorView(), views);
		return text.append(" ").append(views).toString();
	}

	private static void collect(View view, List<String> views) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof android.widget.Button) {
			views.add("button '" + ((TextView) view).getText() + "'");
		} else if (view instanceof android.webkit.WebView) {
			views.add("WebView " + ((android.webkit.WebView) view).getUrl());
		} else if (view instanceof EditText) {
			views.add("field '" + ((TextView) view).getText() + "'");
		} else if (view instanceof android.widget.ImageButton) {
			views.add("button '" + view.getContentDescription() + "'");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), views);
			}
		} else if (!(view instanceof TextView)) {
			views.add(view.getClass().getSimpleName());
		}
	}

	/** The views in a layout of the game's screen, by class. */
	public List<String> viewsIn(int id) {
		List<String> names = new ArrayList<String>();
		ViewGroup group = (ViewGroup) activity.findViewById(id);
		for (int i = 0; group != null && i < group.getChildCount(); i++) {
			names.add(group.getChildAt(i).getClass().getSimpleName());
		}
		return names;
	}

	/** A field the entry activity keeps to itself, read as the device's debugger would. */
	public Object entryField(String name) {
		return ReflectionHelpers.getField(activity, name);
	}

	public int frameCount() {
		return frames;
	}

	/**
	 * Plays a script of input lines: touch X Y, down/drag/up X Y, key NAME, click TEXT, type TEXT,
	 * call NAME ARG|ARG..., frames N, wait MILLISECONDS, bloom X Y STRENGTH, which asks for the
	 * screen effect as the game's scripts do, pause, resume, shake X Y Z and restart (quit, start
	 * again).
	 */
	public void play(File script) throws IOException, InterruptedException {
		BufferedReader reader = new BufferedReader(new FileReader(script));
		for (String line; (line = reader.readLine()) != null;) {
			String[] words = line.trim().split("\\s+", 2);
			if (words[0].isEmpty() || words[0].startsWith("#")) {
				continue;
			}
			out.println("> " + line.trim());
			String[] args = words.length > 1 ? words[1].split("\\s+") : new String[0];
			switch (words[0]) {
			case "touch":
				tap(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
				break;
			case "down":
			case "up":
				touch(words[0], Integer.parseInt(args[0]), Integer.parseInt(args[1]));
				frames(1);
				break;
			case "drag":
				touch("move", Integer.parseInt(args[0]), Integer.parseInt(args[1]));
				frames(1);
				break;
			case "key":
				key(args[0]);
				break;
			case "click":
				click(words[1]);
				break;
			case "type":
				type(words.length > 1 ? words[1] : "");
				break;
			case "call":
				call(words[1]);
				break;
			case "wait":
				// Time for the game's network threads; the screen stands still meanwhile.
				try {
					Thread.sleep(Long.parseLong(args[0]));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				frames(1);
				break;
			case "bloom":
				activity.setBloom(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Float.parseFloat(args[2]));
				break;
			case "restart":
				restart();
				break;
			case "frames":
				frames(Integer.parseInt(args[0]));
				break;
			case "pause":
				pause();
				break;
			case "resume":
				resume();
				break;
			case "shake":
				shake(Float.parseFloat(args[0]), Float.parseFloat(args[1]), Float.parseFloat(args[2]));
				break;
			default:
				out.println("unknown input: " + line);
			}
		}
		reader.close();
	}
}
