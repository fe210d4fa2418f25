/*
 * Carries an activity, an int direct value and a click listener together in public fields filled
 * in by the constructor.
 */
package street.kongfu.warrior.events;

import android.app.Activity;
import android.view.View;

public class ShowBigEvent {
    public int direct;
    public View.OnClickListener clickListener;
    public Activity activity;

    public ShowBigEvent(Activity activity, int direct, View.OnClickListener clickListener) {
        this.activity = activity;
        this.direct = direct;
        this.clickListener = clickListener;
    }
}
