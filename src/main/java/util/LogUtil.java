package util;

import app.log.AdLog;

/**
 * The bridge's log, through AdLog.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        AdLog.debug(tag, msg);
    }
}
