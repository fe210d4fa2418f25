/*
 * Carries an activity, an int direct value and an IncentivizedAdListener, whose onAdEnd reports
 * two flags, in public fields set by the constructor.
 */
package street.kongfu.warrior.events;

import android.app.Activity;

import street.kongfu.warrior.ads.IncentivizedAdListener;

public class ShowRewardEvent {
    public int direct;
    public IncentivizedAdListener clickListener;
    public Activity activity;

    public ShowRewardEvent(Activity activity, int direct, IncentivizedAdListener clickListener) {
        this.activity = activity;
        this.direct = direct;
        this.clickListener = clickListener;
    }
}
