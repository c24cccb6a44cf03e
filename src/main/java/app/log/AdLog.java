/*
 * Wraps android.util.Log and adds the prefix "_V_" to every tag, so these entries share one tag
 * prefix. Each method returns the value the matching Log call returns.
 */
package app.log;

import android.util.Log;

public class AdLog {

    /**
     * For example, the tag "Ads" becomes "_V_Ads".
     */
    private static String withPrefix(String tag) {
        return "_V_" + tag;
    }

    public static int debug(String tag, String msg) {
        return Log.d(withPrefix(tag), msg);
    }

    public static int debugWithThrowable(String tag, String msg, Throwable e) {
        return Log.d(withPrefix(tag), msg, e);
    }

    public static int error(String tag, String msg) {
        return Log.e(withPrefix(tag), msg);
    }

    public static int errorWithThrowable(String tag, String msg, Throwable e) {
        return Log.e(withPrefix(tag), msg, e);
    }

    public static int info(String tag, String msg) {
        return Log.i(withPrefix(tag), msg);
    }

    public static int infoWithThrowable(String tag, String msg, Throwable e) {
        return Log.i(withPrefix(tag), msg, e);
    }

    public static int verbose(String tag, String msg) {
        return Log.v(withPrefix(tag), msg);
    }

    public static int verboseWithThrowable(String tag, String msg, Throwable e) {
        return Log.v(withPrefix(tag), msg, e);
    }

    public static int warn(String tag, String msg) {
        return Log.w(withPrefix(tag), msg);
    }

    public static int warnWithThrowable(String tag, String msg, Throwable e) {
        return Log.w(withPrefix(tag), msg, e);
    }
}
