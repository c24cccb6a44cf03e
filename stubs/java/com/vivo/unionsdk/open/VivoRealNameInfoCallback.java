// Stand-in for the vivo account SDK (it cannot be had here): see the class comment.
package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo account SDK's real-name lookup callback
 * (com.vivo.unionsdk.open.VivoRealNameInfoCallback).
 */
public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isAdult, int type);

    void onGetRealNameInfoFailed();
}
