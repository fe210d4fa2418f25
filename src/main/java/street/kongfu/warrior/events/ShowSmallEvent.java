/*
 * Holds an int direct value and a RelativeLayout container as public fields filled by the
 * constructor.
 */
package street.kongfu.warrior.events;

import android.widget.RelativeLayout;

public class ShowSmallEvent {
    public int direct;
    public RelativeLayout adContainer;

    public ShowSmallEvent(int direct, RelativeLayout adContainer) {
        this.direct = direct;
        this.adContainer = adContainer;
    }
}
