package app.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;

import app.role.RoleInfo;

/**
 * Base of the platform delegates: keeps the game activity and receives its lifecycle through
 * SdkRegistry. Every hook is empty here.
 */
public abstract class SdkDelegate {
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void onActivityCreate(Activity activity) {
        this.activity = activity;
    }

    public void onAppCreate(Application application) {
    }

    /** Runs the delayed SDK init (after the permission answer). */
    public void init(Application application) {
        delayInitSdk(application);
    }

    public void delayInitSdk(Application application) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * @return true when the back press was taken
     */
    public boolean onBackPressed() {
        return false;
    }

    public void submitRoleInfo(RoleInfo roleInfo) {
    }

    /** No leisure subject page on this store. */
    public void jumpLeisureSubject(JsonObject params) {
    }
}
