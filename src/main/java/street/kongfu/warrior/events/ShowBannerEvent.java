/*
 * Bundles an activity, an int direct value and a RelativeLayout container into public fields set
 * by the constructor.
 */
package street.kongfu.warrior.events;

import android.app.Activity;
import android.widget.RelativeLayout;

public class ShowBannerEvent {
    public int direct;
    public Activity activity;
    public RelativeLayout adContainer;

    public ShowBannerEvent(Activity activity, int direct, RelativeLayout adContainer) {
        this.activity = activity;
        this.direct = direct;
        this.adContainer = adContainer;
    }
}
