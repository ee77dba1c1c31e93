/*
 * GoogleCmp calls onCallBack with a status code, and with an empty message on success.
 */
package callback;

/**
 * Takes the result of a consent form.
 */
public interface CmpCallback {
    void onCallBack(int result, String msg);
}
