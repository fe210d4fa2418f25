/*
 * Calls each host method the scripts use directly on the game activity and checks what the player
 * would meet: dialogs, started intents, analytics hits and the answers passed to callbacks. A
 * fresh Device per test draws one frame first. After a call that shows a dialog, the main looper
 * is idled before the dialog is read. Where an answer is delivered on the game thread, as with
 * charge and text input, a frame is drawn before the answers are checked.
 */
package street.kongfu.warrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evsarex.CIL.api.TextInputCallback;
import com.evsarex.CIL.callback.LoadListener;
import com.evsarex.CIL.charge.ChargeCallback;
import com.evsarex.CIL.net.HttpClient;
import com.evsarex.app.addin.browser.BrowserDialog;
import com.evsarex.platform.asset.ResourceManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import device.ConfigServer;
import device.Device;

/** The host calls the game's scripts make: each through the entry activity, as the engine makes them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class HostCallsTest {
	/**
	 * Autoflushed into memory so the device's printout stays out of the test log.
	 */
	private final PrintStream quiet = new PrintStream(new ByteArrayOutputStream(), true);
	private final List<Object> answers = new ArrayList<Object>();
	private Device device;
	private GameActivity game;

	@Before
	public void start() throws Exception {
		device = new Device(null, quiet);
		game = device.activity;
		device.frames(1);
	}

	/**
	 * Pops the next intent the activity started, or null once all have been taken.
	 */
	private Intent started() {
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void exitWithoutALoadedAdQuitsAtOnce() {
		((GameApplication) game.getApplication()).mHasAds = false;
		device.key("BACK");
		assertTrue(game.isFinishing());
	}

	@Test
	public void messageDialogAnswersZeroForOkAndOneForCancel() {
		game.showMessageDialog("Save the game?", "Save", answers::add);
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Save the game?", shadowOf(dialog).getMessage());
		// OK answers 0 on the click itself, with no frame drawn.
		device.click("OK");
		assertFalse(dialog.isShowing());
		game.showMessageDialog("Save the game?", "Save", answers::add);
		ShadowLooper.idleMainLooper();
		device.click("Cancel");
		assertEquals(Arrays.asList(0, 1), answers);
	}

	@Test
	public void chargeIsConfirmedAndAnsweredOnTheGameThread() {
		ChargeCallback callback = (result, payType, extra) -> answers.add(result + " " + payType + " " + extra);
		game.charge("Sword", "Buy the sword?", "sword", callback, 3, "sword", false);
		ShadowLooper.idleMainLooper();
		assertEquals("Buy the sword?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		device.click("是");
		// The confirmation reaches the callback only with the next frame, since it runs on the
		// game thread.
		assertTrue(answers.isEmpty());
		device.frames(1);
		game.charge("Sword", "Buy the sword?", "sword", callback, 3, "sword", false);
		ShadowLooper.idleMainLooper();
		device.click("否");
		device.frames(1);
		// Each answer is result, pay type and extra: result 0 after 是, 1 after 否.
		assertEquals(Arrays.asList("0 3 sword", "1 3 sword"), answers);
	}

	@Test
	public void rewardedAdFailsUnlessAViewCompletes() {
		ChargeCallback callback = (result, payType, extra) -> answers.add(result);
		// The three calls are expected to answer 1, 1 and 0, so only the call made after
		// makeAdReadyForTest(true) reports a success; the first call also returns false.
		assertFalse(game.watchIncentivizedAds("coins", 2, "coins", callback));
		UnityAds.makeAdReadyForTest(false);
		game.watchIncentivizedAds("coins", 2, "coins", callback);
		UnityAds.makeAdReadyForTest(true);
		game.watchIncentivizedAds("coins", 2, "coins", callback);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList(1, 1, 0), answers);
	}

	@Test
	public void bigAdShowsOnceForARepeatedNameAndCloseDismissesIt() {
		game.showAds("pause");
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		device.click("Close");
		assertFalse(dialog.isShowing());
		// The number of dialogs shown so far; showing an ad of the same name again must add none.
		int shown = ShadowDialog.getShownDialogs().size();
		game.showAds("pause");
		ShadowLooper.idleMainLooper();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		// Only the first show and its close reach analytics, compared as category and action
		// pairs.
		List<Map<String, String>> hits = GoogleAnalytics.getInstance(game).newTracker("analytics-property").getHits();
		assertEquals(Arrays.asList("Show FullAds", "Click CloseFull"),
				Arrays.asList(hits.stream().map(hit -> hit.get("category") + " " + hit.get("action")).toArray()));
	}

	@Test
	public void pageOpensInTheBrowserDialogWhoseCloseReleasesIt() {
		game.openUrl("http://example.com/news");
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof BrowserDialog && dialog.isShowing());
		// The page loads in a WebView, the first child of the dialog's container.
		WebView web = (WebView) ((ViewGroup) dialog.findViewById(R.id.webViewContainer)).getChildAt(0);
		assertEquals("http://example.com/news", web.getUrl());
		device.click("Close");
		assertFalse(dialog.isShowing());
		assertTrue(shadowOf(web).wasDestroyCalled());
	}

	@Test
	public void markedAndStoreLinksBecomeIntents() {
		// The [systemBrowser] prefix is stripped and the rest of the address is opened with
		// ACTION_VIEW.
		game.openUrl("[systemBrowser]http://example.com/");
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW + " http://example.com/", intent.getAction() + " " + intent.getDataString());
		// [rate] builds a store link for this package, with the package as referrer, aimed at the
		// store app the Device installs.
		game.openUrl("[rate]");
		intent = started();
		assertEquals("market://details?id=street.kongfu.warrior&referrer=utm_source%3Dstreet.kongfu.warrior", intent.getDataString());
		assertEquals("com.android.vending", intent.getComponent().getPackageName());
		game.openUrl("https://play.google.com/store/apps/details?id=other");
		assertEquals("com.android.vending", started().getComponent().getPackageName());
		// With the store app removed, [rate] starts no activity.
		shadowOf(game.getPackageManager()).deletePackage("com.android.vending");
		game.openUrl("[rate]");
		ShadowLooper.idleMainLooper();
		assertNull(started());
	}

	@Test
	public void shareStartsAChooserWithTheTextAndTheStoreLink() {
		String link = "Kung Fu Warrior - https://play.google.com/store/apps/details?id=street.kongfu.warrior";
		game.shareText("Top score 120");
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The chooser wraps a send intent whose text is the shared text, a space, a newline, then
		// the game's name and store link; share() sends the link alone.
		assertEquals("Top score 120 \n" + link, send.getStringExtra(Intent.EXTRA_TEXT));
		game.share();
		send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void textInputAnswersTheTypedTextOrACancel() {
		TextInputCallback callback = (confirmed, text) -> answers.add(confirmed + " " + text);
		game.showTextInput("Name", "Player", callback);
		ShadowLooper.idleMainLooper();
		device.type("Lee");
		device.click("OK");
		// Text input answers also need a frame; Cancel gives false and a null text.
		device.frames(1);
		game.showTextInput("Name", "Player", callback);
		ShadowLooper.idleMainLooper();
		device.click("Cancel");
		device.frames(1);
		assertEquals(Arrays.asList("true Lee", "false null"), answers);
	}

	@Test
	public void propertiesComeFromTheFilesFolderThenFromTheRemoteConfig() throws Exception {
		// Starts the resource manager over with this activity before the file is written to the
		// game's files path.
		ResourceManager.reset();
		ResourceManager.init(game);
		Files.write(Paths.get(game.getFilesPath(), "acmestudio.properties"), "music=off\nlevel=3\n".getBytes());
		String address = System.getProperty("config.url");
		// A loopback config server offering music=loud; it answers with a download address only
		// when the md5 the game sends differs from that of these bytes.
		System.setProperty("config.url", new ConfigServer("music=loud\n".getBytes(), quiet).url());
		try {
			// level comes from the files folder at once. music turns loud only after the download
			// lands, so it is polled every 20 ms for up to 10 s.
			assertEquals("3", game.getProperty("level", "1"));
			long end = System.currentTimeMillis() + 10000;
			while (!"loud".equals(game.getProperty("music", "on")) && System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
			assertEquals("loud", game.getProperty("music", "on"));
		} finally {
			System.setProperty("config.url", address);
		}
	}

	@Test
	public void failedDownloadLeavesTheConfigAsItWas() throws Exception {
		File config = new File(game.getFilesPath(), "acmestudio.properties");
		Files.write(config.toPath(), "music=off\n".getBytes());
		// The same server at a path it does not serve, which it answers with a 404 and no body.
		String missing = new ConfigServer("music=loud\n".getBytes(), quiet).url().replace("/config", "/missing");
		HttpClient.download(missing, config, new LoadListener() {
			public void onComplete() {
				answers.add("complete");
			}

			public void onError(String message) {
				answers.add("error");
			}

			public void onProgress(int current, int total) {
			}
		});
		// The listener has already run when download returns, with onError only, and the file
		// keeps its old content.
		assertEquals(Arrays.asList("error"), answers);
		assertEquals("music=off\n", new String(Files.readAllBytes(config.toPath())));
	}
}
