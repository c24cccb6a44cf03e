package app.adevent;

/**
 * The events one ad controller reports, by the ad's alias.
 */
public interface AdTracker {
    void onShown(String adCode);

    void onRequested(String adCode);

    void onClosed(String adCode);

    void onClicked(String adCode);

    void onLoadResult(String adCode, boolean success);
}
