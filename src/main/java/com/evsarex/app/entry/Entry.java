/*
 * Game activity that hosts a set of add-ins and routes game requests to them: billing calls go to
 * the first BillingAddin and ads to the first AdsImplAddin, both found lazily and cached. Add-in
 * classes registered through setAddinClasses are instantiated when the first display is set, and
 * after that lifecycle callbacks, dialog hooks and delayed loading are forwarded to every add-in.
 * A Handler backed by MessageDispatcher carries exit and message-dialog requests so the dialogs
 * are built on the handler's thread. An optional SDK handler, created in onCreate, is told about
 * pause, resume, destroy and completed share, link and report actions.
 */
package com.evsarex.app.entry;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.evsarex.CIL.callback.DialogCallback;
import com.evsarex.CIL.charge.ChargeCallback;
import com.evsarex.app.addin.Addin;
import com.evsarex.app.addin.ads_impl.AdsImplAddin;
import com.evsarex.app.addin.billing.BillingAddin;
import com.evsarex.app.addin.browser.BrowserLauncher;
import com.evsarex.engine.game.Game;

import java.util.Arrays;

public abstract class Entry extends Game {
	private Handler handler;
	/**
	 * Created add-ins in registration order; null until setCurrentDisplay runs, and
	 * package-visible so AddinLoadCallback can walk it.
	 */
	Addin[] addins;
	/**
	 * Classes to instantiate; set to null once setCurrentDisplay has created the add-ins, so
	 * creation happens only once.
	 */
	private Class[] addinClasses;
	private AdsImplAddin adsAddin;
	/**
	 * Cache for findBillingAddin; package-visible because MessageDispatcher reads and assigns it.
	 */
	BillingAddin billingAddin;
	/**
	 * Stays null when onCreate skips SDK setup or the subclass returns null; every use checks for
	 * null.
	 */
	private SdkLifecycle sdkHandler;
	private ActivityResultListener resultListener;
	/**
	 * Read in onCreate, so it must be set before then to have any effect.
	 */
	public static boolean sdkEnabled = true;
	private boolean isHsPlayPackage;

	/**
	 * App id and channel are loaded from manifest meta-data in onCreate only while either is still
	 * null.
	 */
	private String appId = null;
	private String channel = null;
	private boolean gameReady;

	public Entry() {
		// The handler binds to the looper of the thread constructing the activity, so queued
		// messages are handled there.
		handler = new Handler(new MessageDispatcher(this));
	}

	protected abstract SdkLifecycle createSdkHandler();

	public final boolean isSoundEnabledOnEntry() {
		if ((billingAddin = findBillingAddin()) != null) {
			return billingAddin.soundEnableOnEntry();
		}
		return true;
	}

	public final Object getSdkData(Object key, Object fallback) {
		if (sdkHandler != null) {
			return sdkHandler.getData();
		}
		return fallback;
	}
	
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        
        // One fixed package name opts out of SDK setup entirely.
        isHsPlayPackage = getPackageName().equals("com.atlastone.hsplay");
        
        if (!isHsPlayPackage && sdkEnabled) {
	        // A missing package entry is only logged; createSdkHandler still runs afterwards.
	        if(appId==null || channel==null) {
		        try {    
		            ApplicationInfo appInfo = this.getPackageManager()    
		                    .getApplicationInfo(getPackageName(),     
		                            PackageManager.GET_META_DATA);    
		            appId = appInfo.metaData.getString("HS_APPID");  
		            channel = appInfo.metaData.getString("HS_CHANNEL");
		        } catch (PackageManager.NameNotFoundException e) {    
		            e.printStackTrace();    
		        }   
	        }
			// Runs only when the SDK is enabled and the package is not the excluded one.
			sdkHandler = createSdkHandler();
        }
    } 

	/**
	 * Builds a non-cancelable exit prompt: OK exits through ExitConfirmListener, Cancel only
	 * dismisses. exitGameMessageBox reaches it through the handler.
	 */
	public final void showExitConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.prompt)); 
		builder.setMessage(R.string.exit_message);  
		builder.setCancelable(false); 
		builder.setPositiveButton(R.string.ok, new ExitConfirmListener(this));  
		builder.setNegativeButton(R.string.cancel, new DismissListener(this));
		builder.show();  
	}

	/** Runs the base class exit flow without showing the prompt again. */
	final void exitGame() {
		super.exitGameMessageBox();
	}

	@Override
	public final void showMessageDialog(String message, String title, DialogCallback callback) {
		// Message code 1 has MessageDispatcher build the dialog from DialogArgs; the callback
		// later receives 0 for OK and 1 for Cancel.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = new DialogArgs(this, title, message, callback);
		handler.sendMessage(msg);
	}

	@Override
	public final void charge(String title, String message, String payCode,
			ChargeCallback chargeCallback, int type, Object obj, boolean sms) {
		// Without a billing add-in the request is dropped and the callback is never invoked.
		if ((billingAddin = findBillingAddin()) != null) {
			billingAddin.doCharge(title, message, payCode, chargeCallback,
					type, obj, sms);
		}
	}

	@Override
	public final boolean isFeatureEnabled() {
		return false;
	}

	@Override
	public final void openUrl(String url) {
		// A URL containing [systemBrowser] loses its first 15 characters, the tag's length, and
		// goes to the base class, so "[systemBrowser]abc" opens "abc"; exactly [billingBrowser],
		// in any case, asks the billing add-in to show its page; anything else goes to
		// BrowserLauncher.
		if (url.contains("[systemBrowser]")) {
			super.openUrl(url.substring("[systemBrowser]".length()));
		} else if (url.equalsIgnoreCase("[billingBrowser]")) {
			if ((billingAddin = findBillingAddin()) != null) {
				billingAddin.showUrl();
			}
		} else {
			try {
				if (url.equalsIgnoreCase("[rate]")) {
					// The [rate] tag becomes a store link for this app's own package.
					url = "market://details?id=" + getPackageName();
				}
				// BrowserLauncher receives the URL prefixed with "browser "; the SDK hears of
				// completion only if this call does not throw, and any exception is just logged.
				BrowserLauncher.getInstance().handleUrl(this, "browser " + url);
				if (sdkHandler != null) {
					sdkHandler.onActionComplete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final String getAppName() {
		return getString(R.string.app_name);
	}

	@Override
	public final void shareText(String message) {
		try {
			ApplicationInfo appInfo = getApplicationInfo();
			String appName = getString(R.string.app_name);
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, appName);
			String text = appName + " - https://play.google.com/store/apps/details?id=" + appInfo.packageName;
			if (message != null) {
				text = message + " \n" + text;
			}
			intent.putExtra(Intent.EXTRA_TEXT, text);
			startActivity(Intent.createChooser(intent, getTitle()));
			if (sdkHandler != null) {
				sdkHandler.onActionComplete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void reportData(String eventId, Object... values) {
		// The SDK handler hears of the action before the billing add-in receives the event.
		if (sdkHandler != null) {
			sdkHandler.onActionComplete();
		}
		if ((billingAddin = findBillingAddin()) != null) {
			billingAddin.reportingData(eventId, values);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key is consumed and handed to onBackKey; onBackPressed is empty, so nothing
		// else reacts to it.
		case KeyEvent.KEYCODE_BACK:
			onBackKey();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Finds the first AdsImplAddin and caches it; returns null before add-ins exist, and scans
	 * again on each call while no ads add-in is found.
	 */
	private AdsImplAddin findAdsAddin() {
		if (addins != null && this.adsAddin == null) {
			for (Addin addin : addins) {
				if (addin instanceof AdsImplAddin) {
					this.adsAddin = (AdsImplAddin) addin;
					break;
				}
			}
		}
		return this.adsAddin;
	}

	/**
	 * Same lazy search for the first BillingAddin, but it expects addins to be set already, that
	 * is, setCurrentDisplay to have run.
	 */
	final BillingAddin findBillingAddin() {
		if (this.billingAddin == null) {
			for (Addin addin : addins) {
				if (addin instanceof BillingAddin) {
					this.billingAddin = (BillingAddin) addin;
					break;
				}
			}
		}
		return this.billingAddin;
	}

	@Override
	public void exitGameMessageBox() {

		// An exit handler from the base class takes precedence; otherwise message code 0 has
		// MessageDispatcher show the billing add-in's exit dialog or the default prompt.
		if (getExitHandler() != null) {
			getExitHandler().exit(null);
		} else {
			this.handler.sendEmptyMessage(0);
		}
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void notifyDestroyed() {
		if (sdkHandler != null) {
			// The SDK handler is destroyed before the base class's own teardown.
			sdkHandler.destroy();
		}
		super.notifyDestroyed();
	}

	@Override
	public void setCurrentDisplay(View view) {
		if (this.addinClasses != null) {
			// Addins are created once from the registered classes; one that fails to be created
			// or initialised is left out, and the others are still created.
			this.addins = new Addin[addinClasses.length];
			int count = 0;
			for (int i = 0; i < this.addinClasses.length; i++) {
				try {
					Class clazz = addinClasses[i];
					Addin addin = (Addin) clazz.newInstance();
					addin.onCreate(this);
					this.addins[count++] = addin;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Trims the array to the add-ins actually created: three classes with one failing
			// leave a length-2 array, so later loops meet no null slots.
			this.addins = Arrays.copyOf(this.addins, count);
			this.addinClasses = null;
		}
		// With an ads add-in, the game view goes into the gameView container of game_view and any
		// banner into adRelativeLayout; otherwise the base class shows the view directly.
		if ((adsAddin = findAdsAddin()) != null) {
			setContentView(R.layout.game_view);
			LinearLayout gameViewLayout = (LinearLayout) findViewById(R.id.gameView);
			gameViewLayout.addView(view);
			LinearLayout bannerViewLayout = (LinearLayout) findViewById(R.id.adRelativeLayout);
			View bannerView = adsAddin.createBannerAds();
			if (bannerView != null) {
				bannerViewLayout.addView(bannerView);
			}
		} else {
			super.setCurrentDisplay(view);
		}
		// Each add-in gets display once the view is in place, then the delayed-load callback is
		// registered.
		for (Addin addin : addins) {
			addin.display();
		}
		setDelayLoadCallback(new AddinLoadCallback(this));
	}

	@Override
	public void onDestroy() {
		// Each add-in is disposed and its slot cleared before the base teardown; the other
		// lifecycle methods expect addins to be non-null.
		for (int i = 0; i < this.addins.length; i++) {
			addins[i].dispose();
			addins[i] = null;
		}
		this.addins = null;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Base class and SDK resume first, then each add-in; onPause follows the same order.
		super.onResume();
		if (sdkHandler != null) {
			sdkHandler.resume();
		}
		for (Addin addin : addins) {
			addin.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (sdkHandler != null) {
			sdkHandler.pause();
		}
		for (Addin addin : addins) {
			addin.onPause();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		for (Addin addin : addins) {
			addin.onStart();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		for (Addin addin : addins) {
			addin.onStop();
		}
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog;
		if(addins != null) {	
			// The first add-in in order that returns a dialog for the id wins; the base class is
			// asked only when none does.
			for(Addin addin : addins) {
				dialog = addin.onCreateDialog(id);
				if(dialog != null) {
					return dialog;
				}
			}
		}		
		return super.onCreateDialog(id);
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		// The base class prepares first, then every add-in sees the dialog, whichever one created
		// it.
		super.onPrepareDialog(id, dialog);
		if(addins != null) {	
			for(Addin addin : addins) {
				addin.onPrepareDialog(id, dialog);
			}
		}
	}

	public final void setGameReady(boolean gameReady) {
		this.gameReady = gameReady;
	}

	/**
	 * Must be called before the first setCurrentDisplay, which creates the add-ins from these
	 * classes and then drops the array.
	 */
	public final void setAddinClasses(Class[] addinClasses) {
		this.addinClasses = addinClasses;
	}

	@Override
	public final boolean watchIncentivizedAds(String type, int value, Object obj, ChargeCallback callback) {
		// Reports false when there is no billing add-in.
		if ((billingAddin = findBillingAddin()) != null) {
			return billingAddin.watchIncentivizedAds(type, value, obj, callback);
		}
		return false;
	}

	@Override
	public final Object getThirdpartyData(Object key, Object fallback) {
		// The billing add-in answers; the base class is used only when none exists.
		if ((billingAddin = findBillingAddin()) != null) {
			return billingAddin.getThirdpartyData(key, fallback);
		}
		return super.getThirdpartyData(key, fallback);
	}

	@Override
	public final void showAds(String placement) {
		// Ignored silently when there is no ads add-in.
		if ((adsAddin = findAdsAddin()) != null) {
			adsAddin.showAds(placement);
		}
	}
	
	@Override
	public final void share() {
		// Shares only the app name and store page, with no leading message.
		shareText(null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultListener != null) {
			// the base class is skipped while a result listener is set
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
