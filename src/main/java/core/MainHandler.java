/*
 * Binds to the main looper whatever thread creates it, so every message runs on the UI thread in
 * the delegate's myHandleMessage. The helper senders only rename Handler's own delayed-send
 * methods and return whether the message was queued.
 */
package core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.activity.MainActivityHandler;

/**
 * The main-looper Handler: every message it delivers goes to the activity delegate's router.
 */
public class MainHandler extends Handler {
    private final MainActivityHandler delegate;

    /**
     * Package-private, so only code in core can create one.
     */
    MainHandler(MainActivityHandler delegate) {
        super(Looper.getMainLooper());
        this.delegate = delegate;
    }

    @Override
    public void handleMessage(Message msg) {
        delegate.myHandleMessage(msg);
    }

    public boolean sendMessageDelayed(int what, long delayMillis) {
        return sendEmptyMessageDelayed(what, delayMillis);
    }

    public boolean sendDelayed(Message msg, long delayMillis) {
        return sendMessageDelayed(msg, delayMillis);
    }

    public boolean sendDelayed(int what, long delayMillis) {
        return sendEmptyMessageDelayed(what, delayMillis);
    }

    public void removeMessage(int what) {
        removeMessages(what);
    }
}
