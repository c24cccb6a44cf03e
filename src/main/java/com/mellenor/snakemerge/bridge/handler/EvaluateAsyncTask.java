package com.mellenor.snakemerge.bridge.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in the app store, so that the player can rate it.
 */
public class EvaluateAsyncTask {
    private final Context context;

    public EvaluateAsyncTask(Context context) {
        this.context = context;
    }

    public void execute() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
