/*
 * Builds an AdsDialog with the given click listener, gives it the ads layout, and stops a touch
 * outside the dialog from closing it. The dialog is returned without being shown.
 */
package street.kongfu.warrior.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import street.kongfu.warrior.R;

public class DialogUtil {
    public static Dialog CreateAdsDialog(Context activity, View.OnClickListener clickListener) {
        Dialog mDialog = new AdsDialog(activity, clickListener);            //对话框实例化
        mDialog.setContentView(R.layout.dialog_ads);
        mDialog.setCanceledOnTouchOutside(false);
        return mDialog;
    }
}
