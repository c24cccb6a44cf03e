// Stand-in for the Cocos2d-x engine (it cannot be had here): see the class comment.
package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine's JS bridge (org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge):
 * there is no JS engine here, so evalString prints the script on one line to standard output.
 */
public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        System.out.println("evalString: " + script);
    }
}
