/*
 * Implements the application-level SDK hooks as no-ops. The staged static init methods, app
 * creation, delayed init and the account and server change callbacks do nothing, and pause and
 * resume only defer to the base class. SdkFactory returns this class as the application delegate.
 */
package app.sdk;

import android.app.Application;
import android.content.Context;

import app.platform.SdkApplicationDelegate;

public class NoopApplicationDelegate extends SdkApplicationDelegate {

    public static void initStage1(Context context) {
    }

    public static void initStage2(Context context) {
    }

    public static void initStage3(Context context) {
    }

    public static void initStage4(Context context) {
    }

    public static void initStage5(Context context) {
    }

    @Override
    public void onAppCreate(Application application) {

    }

    public static void initStage6(Context context) {
    }

    public static void initStage7(Context context) {
    }

    public static void initStage8(Context context) {
    }

    public static void initStage9(Context context) {
    }


    @Override
    public void delayInitSdk(Application application) {

    }

    @Override
    public String getChannel() {
        // Reports no channel by returning an empty string.
        return "";
    }

    @Override
    public void onAccountChanged(String account) {
    }

    @Override
    public void onServerChanged(String roleServer) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
