package callback;

/**
 * The result of one ad controller's setup: success when the ad ends well, error with a message.
 */
public interface AdCallback {
    void onSuccess(String adId);

    void onError(String adId, String message);
}
