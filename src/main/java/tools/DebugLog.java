/*
 * Forwards debug messages, with their tag, to AdLog.debug.
 */
package tools;

import app.log.AdLog;

public class DebugLog {

    public static void log(String tag, String msg) {
        AdLog.debug(tag, msg);
    }
}
