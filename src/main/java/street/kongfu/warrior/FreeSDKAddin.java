/*
 * Billing add-in that answers charge requests with a yes/no dialog and rewarded-video requests
 * with an ad event. Both paths store their request in the single billingArgs object that onCreate
 * creates. The paths then end in one of two runnables, which pass 0 (success) or 1 (failure) to
 * the stored ChargeCallback. doCharge shows the dialog through a Handler message.
 * watchIncentivizedAds posts a ShowRewardEvent whose listener picks the runnable when the ad ends.
 * Because the arguments are shared, a new request overwrites a pending one, and the pending result
 * is reported with the newer values.
 */
package street.kongfu.warrior;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evsarex.CIL.charge.ChargeCallback;
import com.evsarex.app.addin.billing.BillingAddin;
import com.evsarex.app.addin.billing.BillingArgs;
import com.evsarex.app.entry.Entry;

import org.greenrobot.eventbus.EventBus;

import street.kongfu.warrior.ads.IncentivizedAdListener;
import street.kongfu.warrior.events.ShowRewardEvent;

public class FreeSDKAddin extends BillingAddin {
	private BillingArgs billingArgs;
	private static Activity mActivity;
	/**
	 * Only the view result matters: a successful view runs the success runnable on the UI thread
	 * and anything else runs the failure runnable. The call-to-action flag is ignored.
	 */
	private IncentivizedAdListener incentivizedAdListener = new IncentivizedAdListener() {
		
		@Override
		public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
			if (wasSuccessfulView) {
				entry.runOnUiThread(paySussessRunnable);
			} else {
				entry.runOnUiThread(payFailedRunnable);
			}
		}
	};

	public static boolean isRelease = true;
	
	public static void SetActivity(Activity activity){
		mActivity = activity;
	}
	
	@Override
	public void onCreate(Entry entry) {
		super.onCreate(entry);
		billingArgs = new BillingArgs();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void showExitDialog(Entry entry) {
		super.showExitDialog(entry);
	}

	@Override
	public void delayLoad() {
		
	}

	@Override
	public void doCharge(String title, String message, String payCode,
			ChargeCallback chargeCallback, int payType, Object obj, boolean free) {
		try {
			billingArgs.obj = obj;
			billingArgs.title = title;
			billingArgs.message = message;
			billingArgs.payType = payType;
			billingArgs.chargeCallback = chargeCallback;
			billingArgs.payCode = payCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The dialog is shown from the handler, not directly, so it opens on the looper of the
		// thread that created this add-in.
		Message _msg = new Message();
		// 1: show the charge dialog
		_msg.what = 1;
		_msg.obj = billingArgs;
		handler.sendMessage(_msg);
	}	
	
	/**
	 * Only what == 1 opens the dialog, and it reads the field rather than msg.obj. Returning false
	 * lets the Handler's own handleMessage run as well.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showChargeDialog(billingArgs);
				break;
			default:
				break;
			}
			return false;
		}
	});
	
	private void showChargeDialog(BillingArgs billingArgs) {
		// The parameter hides the field of the same name. The positive button posts the success
		// runnable and the negative button posts the failure runnable.
		Dialog dialog = new AlertDialog.Builder(entry).setTitle(billingArgs.title).setMessage(billingArgs.message).setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						entry.postRunnable(paySussessRunnable);
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						entry.postRunnable(payFailedRunnable);
					}
				}).create();
		// With cancel and outside touch turned off, one of the two buttons has to be pressed, so
		// every dialog ends in exactly one result.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	
  /**
   * The runnable reads billingArgs when it runs, not when it is posted, so it reports whichever
   * request was stored last.
   */
  private Runnable paySussessRunnable = new Runnable() {
		@Override
		public void run() {
			// 0: charge succeeded
			billingArgs.chargeCallback.receiveChargeResult(0, billingArgs.payType, billingArgs.obj);
		}
	};

	private Runnable payFailedRunnable = new Runnable() {
		@Override
		public void run() {
			// 1: charge failed
			billingArgs.chargeCallback.receiveChargeResult(1, billingArgs.payType, billingArgs.obj);
		}
	};
	
	@Override
	public boolean watchIncentivizedAds(String payCode, int payType, Object obj, ChargeCallback chargeCallback) {
	    try {
	    	Log.d("Le", "watchIncentivizedAds");
			// The fields are filled before the event is posted so that the runnables fired from
			// the listener find this request's callback, type and object. Title and message keep
			// their earlier values.
			billingArgs.obj = obj;
			billingArgs.payCode = payCode;
			billingArgs.payType = payType;
			billingArgs.chargeCallback = chargeCallback;
			try {
				EventBus.getDefault().post(new ShowRewardEvent(mActivity,  0, incentivizedAdListener));
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
		// The result is reported later through the callback, so the return value is false in every
		// case.
		return false;
	}

	@Override
	public void dispose() {
		// After dispose, reward events carry a null listener. GameActivity checks for null before
		// calling it, so no result is reported.
		incentivizedAdListener = null;
	}
}
