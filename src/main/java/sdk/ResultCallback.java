/*
 * A generic one-method callback that receives a result of type T.
 */
package sdk;

public interface ResultCallback<T> {
    void onResult(T result);
}
