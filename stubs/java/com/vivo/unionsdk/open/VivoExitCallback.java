// Stand-in for the vivo account SDK (it cannot be had here): see the class comment.
package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo account SDK's exit dialog callback (com.vivo.unionsdk.open.VivoExitCallback).
 */
public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
