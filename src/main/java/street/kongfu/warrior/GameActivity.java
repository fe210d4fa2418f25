/*
 * Main game activity. It tells its base class which ad and charge add-in classes to use, gives
 * both add-ins the activity, and relays their EventBus requests to Unity Ads. A ShowRewardEvent
 * stores the sender's listener and either plays a video or reports failure at once. Unity's finish
 * callback then reports the outcome through that stored listener. The activity also copies its
 * resource ids into the entry library's R table, and when ads are switched on it turns the exit
 * prompt into a full-screen ad event.
 */
package street.kongfu.warrior;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.evsarex.app.entry.SdkLifecycle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import street.kongfu.warrior.ads.IncentivizedAdListener;
import street.kongfu.warrior.events.AnalyEvent;
import street.kongfu.warrior.events.ShowBigEvent;
import street.kongfu.warrior.events.ShowRewardEvent;

public class GameActivity extends com.evsarex.game.GameActivity implements
		View.OnClickListener, IUnityAdsListener {
	
	/**
	 * Listener from the latest reward request. Each new event replaces it, so only one request can
	 * be waiting for onUnityAdsFinish at a time.
	 */
	private IncentivizedAdListener mRewardListener;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The add-in classes and the static activity are set before super.onCreate. This way they
		// are in place before any base-class setup can reach the add-ins.
		setAdSDK(Adsdk.class);
		setChargeSDK(FreeSDKAddin.class);
		
		Adsdk.SetActivity(this);
		FreeSDKAddin.SetActivity(this);
		
		super.onCreate(savedInstanceState);
		
		// Registration comes after super.onCreate. Events the add-ins post before this line do not
		// reach this activity. onDestroy undoes it.
		EventBus.getDefault().register(this);
		
		// Initialize Unity Ads
		UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", this);
	}

	/**
	 * MAIN delivery runs the handler on the UI thread whatever thread posted the event, which
	 * showing a video and the toast below need.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)  
	public void onMessageEvent(ShowRewardEvent event) {  
		mRewardListener = event.clickListener;
		Log.d("Le", "try ShowReward");
		// When no video is ready, the listener is told of failure at once. For FreeSDKAddin this
		// runs its failure runnable, and the charge callback receives 1.
		if (UnityAds.isReady()) {
			Log.d("Le", "Ready ShowReward");
			UnityAds.show(this);
		} else {
			if (mRewardListener != null) mRewardListener.onAdEnd(false, false);
		}
		// The analytics event is posted in both branches, so it counts attempts, not videos
		// actually shown.
		EventBus.getDefault().post(new AnalyEvent("Show", "Reward"));
    }

	@Override
	public void initializeR() { // copies this app's resource ids into the entry library's R table
		// Each line copies one id. Entry-library code that reads its R fields gets this app's ids
		// only after this method has run.
		com.evsarex.app.entry.R.anim.brower_back_selector = R.anim.brower_back_selector;
		com.evsarex.app.entry.R.anim.brower_forward_selector = R.anim.brower_forward_selector;
		com.evsarex.app.entry.R.anim.brower_quit_selector = R.anim.brower_quit_selector;
		com.evsarex.app.entry.R.anim.brower_refresh_selector = R.anim.brower_refresh_selector;
		com.evsarex.app.entry.R.anim.brower_setting_selector = R.anim.brower_setting_selector;
		com.evsarex.app.entry.R.anim.checkbox_checked = R.anim.checkbox_checked;
		com.evsarex.app.entry.R.anim.checkbox_selector = R.anim.checkbox_selector;
		com.evsarex.app.entry.R.anim.checkbox_unchecked = R.anim.checkbox_unchecked;
		com.evsarex.app.entry.R.anim.comment_selector = R.anim.comment_selector;
		com.evsarex.app.entry.R.anim.slide_in_left = R.anim.slide_in_left;
		com.evsarex.app.entry.R.anim.slide_in_right = R.anim.slide_in_right;
		com.evsarex.app.entry.R.anim.slide_out_left = R.anim.slide_out_left;
		com.evsarex.app.entry.R.anim.slide_out_right = R.anim.slide_out_right;
		com.evsarex.app.entry.R.anim.switch_fade = R.anim.switch_fade;
		com.evsarex.app.entry.R.anim.switch_hold = R.anim.switch_hold;
		com.evsarex.app.entry.R.anim.switch_hyperspace_in = R.anim.switch_hyperspace_in;
		com.evsarex.app.entry.R.anim.switch_hyperspace_out = R.anim.switch_hyperspace_out;
		com.evsarex.app.entry.R.anim.switch_my_alpha_action = R.anim.switch_my_alpha_action;
		com.evsarex.app.entry.R.anim.switch_my_scale_action = R.anim.switch_my_scale_action;
		com.evsarex.app.entry.R.anim.switch_push_left_in = R.anim.switch_push_left_in;
		com.evsarex.app.entry.R.anim.switch_push_left_out = R.anim.switch_push_left_out;
		com.evsarex.app.entry.R.anim.switch_push_up_in = R.anim.switch_push_up_in;
		com.evsarex.app.entry.R.anim.switch_push_up_out = R.anim.switch_push_up_out;
		com.evsarex.app.entry.R.anim.switch_scale_rotate = R.anim.switch_scale_rotate;
		com.evsarex.app.entry.R.anim.switch_scale_translate = R.anim.switch_scale_translate;
		com.evsarex.app.entry.R.anim.switch_scale_translate_rotate = R.anim.switch_scale_translate_rotate;
		com.evsarex.app.entry.R.anim.switch_slide_down_out = R.anim.switch_slide_down_out;
		com.evsarex.app.entry.R.anim.switch_slide_left = R.anim.switch_slide_left;
		com.evsarex.app.entry.R.anim.switch_slide_right = R.anim.switch_slide_right;
		com.evsarex.app.entry.R.anim.switch_slide_up_in = R.anim.switch_slide_up_in;
		com.evsarex.app.entry.R.anim.switch_wave_scale = R.anim.switch_wave_scale;
		com.evsarex.app.entry.R.anim.switch_zoom_enter = R.anim.switch_zoom_enter;
		com.evsarex.app.entry.R.anim.switch_zoom_exit = R.anim.switch_zoom_exit;
		com.evsarex.app.entry.R.color.background = R.color.background;
		com.evsarex.app.entry.R.color.black = R.color.black;
		com.evsarex.app.entry.R.color.black_end = R.color.black_end;
		com.evsarex.app.entry.R.color.black_start = R.color.black_start;
		com.evsarex.app.entry.R.color.blue_badges_mayor = R.color.blue_badges_mayor;
		com.evsarex.app.entry.R.color.blue_end = R.color.blue_end;
		com.evsarex.app.entry.R.color.blue_start = R.color.blue_start;
		com.evsarex.app.entry.R.color.brower_button_bg = R.color.brower_button_bg;
		com.evsarex.app.entry.R.color.color_bright_green = R.color.color_bright_green;
		com.evsarex.app.entry.R.color.color_score_list_adapter_highlight = R.color.color_score_list_adapter_highlight;
		com.evsarex.app.entry.R.color.color_score_mayor_section_background = R.color.color_score_mayor_section_background;
		com.evsarex.app.entry.R.color.dgrey_end = R.color.dgrey_end;
		com.evsarex.app.entry.R.color.dgrey_start = R.color.dgrey_start;
		com.evsarex.app.entry.R.color.grey_end = R.color.grey_end;
		com.evsarex.app.entry.R.color.grey_start = R.color.grey_start;
		com.evsarex.app.entry.R.color.item_grey_end = R.color.item_grey_end;
		com.evsarex.app.entry.R.color.item_grey_start = R.color.item_grey_start;
		com.evsarex.app.entry.R.color.lgrey_end = R.color.lgrey_end;
		com.evsarex.app.entry.R.color.lgrey_start = R.color.lgrey_start;
		com.evsarex.app.entry.R.color.purple_end = R.color.purple_end;
		com.evsarex.app.entry.R.color.purple_start = R.color.purple_start;
		com.evsarex.app.entry.R.color.tip_detail_actions_background = R.color.tip_detail_actions_background;
		com.evsarex.app.entry.R.color.titletextcolor = R.color.titletextcolor;
		com.evsarex.app.entry.R.color.transparent = R.color.transparent;
		com.evsarex.app.entry.R.color.user_details_activity_general = R.color.user_details_activity_general;
		com.evsarex.app.entry.R.color.vlgrey = R.color.vlgrey;
		com.evsarex.app.entry.R.color.white = R.color.white;
		com.evsarex.app.entry.R.color.window_bg = R.color.window_bg;
		com.evsarex.app.entry.R.drawable.brower_back_pressed = R.drawable.brower_back_pressed;
		com.evsarex.app.entry.R.drawable.brower_back_unpressed = R.drawable.brower_back_unpressed;
		com.evsarex.app.entry.R.drawable.brower_forward_pressed = R.drawable.brower_forward_pressed;
		com.evsarex.app.entry.R.drawable.brower_forward_unpressed = R.drawable.brower_forward_unpressed;
		com.evsarex.app.entry.R.drawable.brower_quit_pressed = R.drawable.brower_quit_pressed;
		com.evsarex.app.entry.R.drawable.brower_quit_unpressed = R.drawable.brower_quit_unpressed;
		com.evsarex.app.entry.R.drawable.brower_refresh_pressed = R.drawable.brower_refresh_pressed;
		com.evsarex.app.entry.R.drawable.brower_refresh_unpressed = R.drawable.brower_refresh_unpressed;
		com.evsarex.app.entry.R.drawable.brower_setting_pressed = R.drawable.brower_setting_pressed;
		com.evsarex.app.entry.R.drawable.brower_setting_unpressed = R.drawable.brower_setting_unpressed;
		com.evsarex.app.entry.R.drawable.comment_pressed = R.drawable.comment_pressed;
		com.evsarex.app.entry.R.drawable.comment_unpressed = R.drawable.comment_unpressed;
		com.evsarex.app.entry.R.drawable.ic_launcher = R.drawable.ic_launcher;
		com.evsarex.app.entry.R.id.adLinearLayout = R.id.adLinearLayout;
		com.evsarex.app.entry.R.id.adRelativeLayout = R.id.adRelativeLayout;
		com.evsarex.app.entry.R.id.browserButtonGroup = R.id.browserButtonGroup;
		com.evsarex.app.entry.R.id.browserView = R.id.browserView;
		com.evsarex.app.entry.R.id.gameView = R.id.gameView;
		com.evsarex.app.entry.R.id.webViewClose = R.id.webViewClose;
		com.evsarex.app.entry.R.id.webViewContainer = R.id.webViewContainer;
		com.evsarex.app.entry.R.id.webViewGoBack = R.id.webViewGoBack;
		com.evsarex.app.entry.R.id.webViewGoForward = R.id.webViewGoForward;
		com.evsarex.app.entry.R.id.webViewProgressBar = R.id.webViewProgressBar;
		com.evsarex.app.entry.R.id.webViewRefresh = R.id.webViewRefresh;
		com.evsarex.app.entry.R.id.webViewSetting = R.id.webViewSetting;
		com.evsarex.app.entry.R.layout.admob_view = R.layout.admob_view;
		com.evsarex.app.entry.R.layout.browser_view = R.layout.browser_view;
		com.evsarex.app.entry.R.layout.game_view = R.layout.game_view;
		com.evsarex.app.entry.R.raw.alert = R.raw.alert;
		com.evsarex.app.entry.R.string.app_name = R.string.app_name;
		com.evsarex.app.entry.R.string.cancel = R.string.cancel;
		com.evsarex.app.entry.R.string.detectCheatingApp = R.string.detectCheatingApp;
		com.evsarex.app.entry.R.string.exit_message = R.string.exit_message;
		com.evsarex.app.entry.R.string.ok = R.string.ok;
		com.evsarex.app.entry.R.string.prompt = R.string.prompt;
		com.evsarex.app.entry.R.style.CustomCheckBox = R.style.CustomCheckBox;
		com.evsarex.app.entry.R.style.CustomWindowTitleBackground = R.style.CustomWindowTitleBackground;
		com.evsarex.app.entry.R.style.CustomWindowTitleText = R.style.CustomWindowTitleText;
		// This is the only mapping whose names differ: the library's Default style takes this
		// app's Default2.
		com.evsarex.app.entry.R.style.Default = R.style.Default2;
		com.evsarex.app.entry.R.style.Default_NoTitleBar = R.style.Default_NoTitleBar;
	}

	@Override
	protected SdkLifecycle createSdkHandler() {
		// Returning null means the base class gets no SDK lifecycle handler from this activity.
		return null;
	}

	@Override
	public void onDestroy() {
		// Unregistering before super.onDestroy stops any further event from reaching an activity
		// that is being torn down.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

    @Override
    public void exitGameMessageBox(){
    	// This uses the same exact "true" check as Adsdk. The activity passes itself as the
    	// event's listener, whose onClick finishes it, while Adsdk posts the same event with null.
    	// When ads are off, the base exit prompt is used.
    	if(getString(R.string.adswitch).equals("true")){
    		EventBus.getDefault().post(new ShowBigEvent(this,  0,  this));
    	} else {
    		super.exitGameMessageBox();
    	}
    }
    
	@Override
	public void notifyDestroyed() {
		
	}

	@Override
	public void onClick(View v) {
		// Any click delivered to this listener ends the activity, whichever view it came from.
		finish();
	}

	@Override
	public void onUnityAdsReady(String placementId) {
		Toast.makeText(this, "Video Ready", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onUnityAdsStart(String placementId) {
	}
	
	@Override
	public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
	    // Implement Finish callback
		
		if (finishState == UnityAds.FinishState.COMPLETED) {
			// The listener is null before any reward event arrives and after FreeSDKAddin has been
			// disposed, so no result is sent in those cases.
			if (mRewardListener != null) mRewardListener.onAdEnd(true, false);
		} else {
			if (mRewardListener != null) mRewardListener.onAdEnd(false, false);
		}
	}

    /**
     * Errors are ignored and the stored listener is not called, so a pending reward request gets
     * no result from this path.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
    }
}
