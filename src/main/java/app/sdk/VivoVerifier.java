/*
 * Drives login and real-name checks through VivoUnionSDK. login first makes sure privacy consent
 * was sent, waits, registers one shared account callback that reports to whichever LoginCallback
 * was passed last, and then starts the SDK login. verifyRealName queries real-name info, mapping
 * an adult result to success and anything else to failure. The context must be a Cocos2dxActivity,
 * since it is cast to one.
 */
package app.sdk;

import android.content.Context;
import android.util.Log;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.cocos2dx.lib.Cocos2dxActivity;

public class VivoVerifier extends NoopVerifier {
    private VivoAccountCallback accountCallback = null;
    private LoginCallback loginCallback = null;
    /**
     * Set by onPrivacyAgreed; while this is false, login calls onPrivacyAgreed itself.
     */
    private boolean privacyAgreed = false;

    @Override
    public void login(Context ctx, LoginCallback callback) {
        Log.i("VivoVerifyImpl", "login");
        if (!privacyAgreed) {
            onPrivacyAgreed(ctx);
        }
        try {
            // Blocks the calling thread for two seconds before the callback is registered and the
            // SDK login starts; an interrupt is only printed, and the login goes on.
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The account callback is registered once. It answers the callback of the latest login.
        loginCallback = callback;
        if (accountCallback == null) {
            accountCallback = new VivoAccountCallback() {
                @Override
                public void onVivoAccountLogin(String openId, String nickName, String authToken) {
                    Log.i("VivoVerifyImpl", "onVivoAccountLogin");
                    loginCallback.onSuccess(nickName, authToken, false);
                }

                @Override
                public void onVivoAccountLoginCancel() {
                    Log.i("VivoVerifyImpl", "onVivoAccountLoginCancel");
                    // A cancelled login is reported as a failure with an empty message, while a
                    // logout is only logged.
                    loginCallback.onFailure("");
                }

                @Override
                public void onVivoAccountLogout(int vivoResultCode) {
                    Log.i("VivoVerifyImpl", "onVivoAccountLogout");
                }
            };

            // This cast sits outside any try, so a context that isn't a Cocos2dxActivity throws
            // here, whereas the cast in the login call below is caught.
            VivoUnionSDK.registerAccountCallback((Cocos2dxActivity) ctx, accountCallback);
        }
        Log.i("VivoVerifyImpl", "sdk login");
        try {
            VivoUnionSDK.login((Cocos2dxActivity) ctx);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void verifyRealName(Context context, RealNameCallback callback) {
        super.verifyRealName(context, callback);
        queryRealNameInfo(context, callback);
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        // The flag is set before the SDK call, so login won't retry consent even if that call
        // throws.
        privacyAgreed = true;
        try {
            VivoUnionSDK.onPrivacyAgreed(context);
            Log.i("VivoVerifyImpl", "onPrivacyAgreed");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryRealNameInfo(Context context, RealNameCallback callback) {
        VivoUnionSDK.getRealNameInfo((Cocos2dxActivity) context, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isAdult, int type) {
                if (isAdult) {
                    // The second argument is always 0, while type passes through unchanged from
                    // the SDK.
                    callback.onSuccess(type, 0);
                } else {
                    callback.onFailure("");
                }
            }

            @Override
            public void onGetRealNameInfoFailed() {
                callback.onFailure("");
            }
        });
    }
}
