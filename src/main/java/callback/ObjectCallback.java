/*
 * A single-method callback that receives one untyped result, which the receiver must cast.
 */
package callback;

public interface ObjectCallback {
    void onResult(Object value);
}
