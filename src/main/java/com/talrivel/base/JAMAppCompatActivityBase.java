/*
 * Base activity that forwards its lifecycle callbacks to the lifecycle manager obtained from
 * MainThreadExecutor, after registering itself with that manager in onCreate. Registration hands
 * over two callbacks: one routes each Message to handleMessage, and the other calls
 * onEnterForeground when it fires. Subclasses override those two hooks instead of talking to the
 * manager directly. Every forwarding callback relies on onCreate having prepared
 * MainThreadExecutor and initialized the manager first.
 */
package com.talrivel.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talrivel.util.debug.JAMDebug;

import callback.MessageCallback;
import callback.ObjectCallback;

import core.MainThreadExecutor;

import java.lang.reflect.Method;

public class JAMAppCompatActivityBase extends AppCompatActivity {
    Method pushMethod = null;
    String pushClassName = "com.talrivel.service.JAMPushMessageToUnity";
    String enterForegroundMethod = "EnterForeground";

    /**
     * Empty hook run when the lifecycle manager fires the ObjectCallback registered in onCreate;
     * the callback's value is ignored, and subclasses override this hook to react.
     */
    protected void onEnterForeground() {

    }
    /**
     * Receives every Message the lifecycle manager passes to the MessageCallback registered in
     * onCreate; this base version only logs it.
     */
    public void handleMessage(Message message) {
        JAMDebug.LogD("myHandleMessage");
    }
    public void showAdInspector(View view){

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MainThreadExecutor.getLifecycleManager().onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prepare() runs before any getLifecycleManager() call in this class, so keep it ahead of
        // initActivity.
        MainThreadExecutor.prepare();
        MainThreadExecutor.getLifecycleManager().initActivity(this,new MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                handleMessage(msg);
            }
        },new ObjectCallback() {
            @Override
            public void onResult(Object value) {
                onEnterForeground();
            }
        });
    }

    @Override
    protected void onDestroy() {
        JAMDebug.LogD("app onDestroy");
        // Here the manager is notified before super.onDestroy, which reverses the order used by
        // the other callbacks, where super runs first.
        MainThreadExecutor.getLifecycleManager().onDestroy();
        super.onDestroy();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MainThreadExecutor.getLifecycleManager().onNewIntent(intent);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MainThreadExecutor.getLifecycleManager().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainThreadExecutor.getLifecycleManager().onResume();
    }
    @Override
    protected void onStop() {
        super.onStop();
        MainThreadExecutor.getLifecycleManager().onStop();
    }
}
