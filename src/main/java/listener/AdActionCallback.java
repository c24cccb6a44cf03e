package listener;

/**
 * The caller's view of one show; every method is empty so callers override only what they need.
 */
public class AdActionCallback {
    public void onShow(String tag) {
    }

    public void onClose(String tag) {
    }

    public void onFail(String code, String msg) {
    }
}
