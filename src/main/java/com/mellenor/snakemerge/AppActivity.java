/*
 * Makes the Cocos game activity the source of lifecycle events for the registered SDK delegates.
 * Each callback runs the framework's own handling first, then fans out through SdkRegistry. The
 * back press reaches the framework only when no delegate took it. A permission answer with request
 * code 1002 is passed on to JSBridgeHandler, and other codes get no extra handling here.
 */
package com.mellenor.snakemerge;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import app.registry.SdkRegistry;
import com.mellenor.snakemerge.bridge.JSBridgeHandler;

/**
 * The game activity: forwards its lifecycle, activity results and back press to SdkRegistry, and
 * the answer to the game's permission request to JSBridgeHandler.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * The game's permission request must use this code for its answer to reach JSBridgeHandler.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkRegistry.getInstance().onActivityCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkRegistry.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkRegistry.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkRegistry.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkRegistry.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkRegistry.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkRegistry.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkRegistry.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When any delegate took the back press, the default handling is skipped, so the press is
        // not acted on twice.
        if (!SdkRegistry.getInstance().onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            JSBridgeHandler.requestPermissionsResult();
        }
    }
}
