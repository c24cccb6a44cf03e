package app.adevent;

/**
 * The events one ad controller reports, by the ad's alias.
 */
public interface AdTracker {
    void onLoaded(String adCode);

    void onFailed(String adCode);

    void onClosed(String adCode);

    void onClicked(String adCode);

    void onReward(String adCode, boolean success);
}
