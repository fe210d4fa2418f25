package street.kongfu.warrior.ads;

/**
 * Simple interface to listen for when an incentivized ad is completed.
 */

public interface IncentivizedAdListener {
    /**
     * The first flag reports whether the view counted as successful, the second whether a callback
     * fired.
     */
    void onAdEnd(boolean wasSuccessfulView, boolean wasCallbackTriggered);
}
