/*
 * Ad add-in for the host framework. Banner and full-screen ad requests go ahead only when the
 * adswitch string resource is exactly "true". Full-screen ads are not shown here: they are posted
 * as a ShowBigEvent on the default EventBus for the activity to handle. SetActivity must be called
 * before any ad request, since each gated method reads the static activity.
 */
package street.kongfu.warrior;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.evsarex.CIL.observer.Plugin;
import com.evsarex.app.addin.ads_impl.AdsImplAddin;
import com.evsarex.app.entry.Entry;

import org.greenrobot.eventbus.EventBus;

import street.kongfu.warrior.events.ShowBigEvent;

public class Adsdk extends AdsImplAddin {

	/**
	 * Trimmed name of the last requested full-screen ad; empty means no ad is remembered.
	 */
	String mLastAd = "";
	private static Activity mActivity;
	
	public static void SetActivity(Activity activity){
		mActivity = activity;
	}

	@Override
	public void onCreate(Entry entry) {
		super.onCreate(entry);
		initAdMob();
		
		System.out.println("Adsdk:onCreate");
	}
	
	private void initAdMob(){
	}

	@Override
	public View createBannerAds() {
		// The comparison is exact and case-sensitive, so "True" or " true" disables banners and
		// null is returned.
		if(mActivity.getString(R.string.adswitch).equals("true")){
			return ((GameApplication)mActivity.getApplicationContext()).GetAdBannerView(mActivity);
		}
		return null;
	}

	@Override
	public void showAds(String adname) {
		Log.e("Lele", "adname " + adname);
		if(mActivity.getString(R.string.adswitch).equals("true")){
			// a repeated request for the same ad only resets the last shown ad
			if (!mLastAd.equals(adname.trim())) {
				// For the names "menu", "menu", "menu" the first call posts an event, the second
				// only clears this field, and the third posts again.
				mLastAd = adname.trim();
				EventBus.getDefault().post(new ShowBigEvent(mActivity,  0, null));
			} else {
				mLastAd = "";
			}
		}
	}

	@Override
	public void onPause() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void delayLoad() {
	}

	@Override
	public void display() {
	}

	@Override
	public void show(Activity activity, String adname) {
		Log.e("Lele", "show");
	}

	@Override
	public void onBackPressed() {
		Log.e("Lele", "onBackPressed");
	}

	@Override
	public void update(Plugin o, Object arg) {
		Log.e("Lele", "update");
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}
}
