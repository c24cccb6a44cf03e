package app.platform;

import android.content.Context;

/**
 * The store's account checks: login, real-name verification and privacy consent. A verifier
 * answers its callbacks when the store's SDK does; the default members answer nothing.
 */
public interface SdkVerifier {

    void verifyRealName(Context context, RealNameCallback callback);

    default void login(Context context, LoginCallback callback) {
    }

    default void onPrivacyAgreed(Context context) {
    }

    default void queryRealNameInfo(Context context, RealNameCallback callback) {
    }

    interface RealNameCallback {
        void onSuccess(int age, int isAdult);

        void onFailure(String msg);
    }

    interface LoginCallback {
        void onSuccess(String openId, String unionId, boolean hasIdChanged);

        void onFailure(String msg);
    }
}
