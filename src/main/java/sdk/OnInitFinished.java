/*
 * A callback with no arguments, run when an initialisation finishes.
 */
package sdk;

public interface OnInitFinished {
    void onFinished();
}
