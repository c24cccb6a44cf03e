/*
 * Lets ad controllers pass tagged log messages to their manager.
 */
package app.adevent;

public interface ErrorListener {
    void log(String tag, String message);
}
