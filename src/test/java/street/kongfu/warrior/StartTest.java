package street.kongfu.warrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.evsarex.app.addin.signature.SignatureChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import device.Device;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class StartTest {
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();

	/**
	 * No data folder and no frame drawn yet, so the frame count starts at 0.
	 */
	private Device start() throws Exception {
		return new Device(null, new PrintStream(output, true));
	}

	@Test
	public void startsWithAddinsGameViewBannerAndFrames() throws Exception {
		Device device = start();
		Object[] addins = (Object[]) device.entryField("addins");
		assertEquals(Arrays.asList(FreeSDKAddin.class, Adsdk.class, SignatureChecker.class),
				Arrays.asList(addins[0].getClass(), addins[1].getClass(), addins[2].getClass()));
		// 0 is Android's landscape orientation constant.
		assertEquals(0, device.activity.getRequestedOrientation());
		assertEquals(Arrays.asList("GLSurfaceView20"), device.viewsIn(R.id.gameView));
		assertEquals(Arrays.asList("AdView"), device.viewsIn(R.id.adRelativeLayout));
		device.frames(3);
		assertEquals(3, device.frameCount());
	}

	@Test
	public void signatureCheckFailsWithoutTheReleaseCertificate() throws Exception {
		Device device = start();
		SignatureChecker checker = (SignatureChecker) ((Object[]) device.entryField("addins"))[2];
		// The Device reports a certificate other than the release one, so the check leaves
		// gameReady false; without enforcement, the game keeps running.
		checker.run();
		assertFalse((Boolean) device.entryField("gameReady"));
		assertFalse(device.activity.isFinishing());
		// Enforcement is a static flag, so it is reset in finally to keep it from reaching other
		// tests.
		SignatureChecker.enforceSignature = true;
		try {
			checker.run();
		} finally {
			SignatureChecker.enforceSignature = false;
		}
		assertTrue(device.activity.isFinishing());
	}

	@Test
	public void backShowsTheExitAdWhoseQuitFinishesTheGame() throws Exception {
		Device device = start();
		device.frames(1);
		// With an ad available, BACK opens this dialog instead of finishing the activity at once.
		device.key("BACK");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		device.click("Quit");
		assertTrue(device.activity.isFinishing());
	}
}
