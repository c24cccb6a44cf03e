package com.mellenor.snakemerge.bridge.handler;

import android.content.Context;

import com.mellenor.snakemerge.bridge.JSBridgeHandler;

import java.io.IOException;

/**
 * Unzips the game's resource archives into the app's files folder.
 */
public class ObbHandler {

    public static void unZipObb(Context context, String file) throws IOException {
        if (!JSBridgeHandler.unzipFile(file, context.getFilesDir().getPath())) {
            throw new IOException("unzip fail " + file);
        }
    }
}
