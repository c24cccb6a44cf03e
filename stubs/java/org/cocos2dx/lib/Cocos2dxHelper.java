// Stand-in for the Cocos2d-x engine (it cannot be had here): see the class comment.
package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine's helper (org.cocos2dx.lib.Cocos2dxHelper): there is no GL
 * thread here, so runOnGLThread runs the task at once on the calling thread.
 */
public class Cocos2dxHelper {

    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
