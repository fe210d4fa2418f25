/*
 * Wraps a single screen name string in a public field.
 */
package street.kongfu.warrior.events;

public class AnalyScnEvent {
    public String mScreenName;

    public AnalyScnEvent(String screenName) {
        this.mScreenName = screenName;
    }
}
