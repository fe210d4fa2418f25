/*
 * Pairs a category string with an action string in public fields.
 */
package street.kongfu.warrior.events;

public class AnalyEvent {

    public String mCategory;
    public String mAction;

    public AnalyEvent(String category, String action) {
        this.mCategory = category;
        this.mAction = action;
    }
}
