/*
 * Pairs an int direct value with a RelativeLayout container, both public fields set by the
 * constructor.
 */
package street.kongfu.warrior.events;

import android.widget.RelativeLayout;

public class ShowMidEvent {
    public int direct;
    public RelativeLayout adContainer;

    public ShowMidEvent(int direct, RelativeLayout adContainer) {
        this.direct = direct;
        this.adContainer = adContainer;
    }
}
