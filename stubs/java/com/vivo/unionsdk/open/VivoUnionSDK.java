// Stand-in for the vivo account SDK (it cannot be had here): see the class comment.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the vivo account SDK's entry (com.vivo.unionsdk.open.VivoUnionSDK). Plain answers,
 * set through the public static fields; every answer is posted to the main looper.
 */
public class VivoUnionSDK {
    /** The account that login answers, unless loginCancel. */
    public static String openId = "vivo-open-id";
    public static String nickName = "vivo-player";
    public static String authToken = "vivo-auth-token";
    public static boolean loginCancel = false;
    /** Real-name lookup: fails, else adult or minor with this type. */
    public static boolean realNameFails = false;
    public static boolean realNameAdult = true;
    public static int realNameType = 18;
    /** What the app told the SDK. */
    public static String appId;
    public static boolean privacyAgreed = false;
    public static VivoRoleInfo lastRoleInfo;

    private static VivoAccountCallback accountCallback;

    public static void initSdk(Context context, String id, boolean debug) {
        appId = id;
    }

    public static void onPrivacyAgreed(Context context) {
        privacyAgreed = true;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        post(new Runnable() {
            @Override
            public void run() {
                if (loginCancel) {
                    accountCallback.onVivoAccountLoginCancel();
                } else {
                    accountCallback.onVivoAccountLogin(openId, nickName, authToken);
                }
            }
        });
    }

    public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (realNameFails) {
                    callback.onGetRealNameInfoFailed();
                } else {
                    callback.onGetRealNameInfoSucc(realNameAdult, realNameType);
                }
            }
        });
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onExitConfirm();
            }
        });
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        lastRoleInfo = roleInfo;
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
