/*
 * Routes the activity's Android Message codes by their what value. Fixed codes go to the adapter
 * manager, the ad manager, the config or the app-state hook, and stop there. Any other code goes
 * to the registered callback and, within the ad range, on to an ad controller chosen by the
 * bundle's Type. Every manager comes from MainThreadExecutor, so those managers must be set up
 * before messages arrive.
 */
package app.activity;

import android.os.BaseBundle;
import android.os.Message;

import com.talrivel.ad.base.JAMAdBase;
import com.talrivel.ad.data.JAMAdParam;
import com.talrivel.adapter.AdapterBase;

import core.MainThreadExecutor;

import track.JAMEventTrackName;

public abstract class BaseMessageHandler extends BaseActivityHandler {
    public void myHandleMessage(Message msg) {
        // Every case returns, so these codes never reach the callback or the ad routing below.
        switch (msg.what) {
            // Codes 6602 and 6603 both hand the whole message to the message adapter, and nothing
            // happens when no adapter is registered.
            case 6602:

                AdapterBase adapterBase = MainThreadExecutor.getAdapterManager().getMessageAdapter();
                if (adapterBase != null) {
                    adapterBase.myHandleMessage(msg);
                }

                return;
            case 1004:
                // A 1004 message must carry a JAMAdParam in obj; any other object makes this cast
                // throw ClassCastException.
                JAMAdParam adParam = (JAMAdParam) msg.obj;
                // Type 15 is only tracked, and a false result from showConfigAd calls onElapsed
                // with 500.
                if (adParam.mType == 15) {
                    MainThreadExecutor.getTracker().track(JAMEventTrackName.StarFavorSplash, "13e2099ea4b4f4e99e5ca7b6e97a4d87", null);
                } else if (!MainThreadExecutor.getAdManager().showConfigAd(adParam)) {
                    this.onElapsed(500);
                }

                // The message drops its reference before the parameter is recycled.
                msg.obj = null;
                // Returns the param to ObjectPool, so nothing may use adParam after this line.
                adParam.Recycle();

                return;
            case 1008:
                MainThreadExecutor.getConfig().findConfigErrorLog();
                return;
            case 1002:
                // Codes 1002 and 1003 report the app state as true and false.
                this.onAppStateChanged(true);
                return;
            case 1003:
                this.onAppStateChanged(false);
                return;
            case 1000:
                MainThreadExecutor.getAdapterManager().startUp();
                return;
            case 6100:
                MainThreadExecutor.getAdapterManager().loadDelayed();
                return;
            case 6401:
                // Code 6401 hands push data to the adapter registered as jam_fcm, and is skipped
                // when that adapter is absent.
                AdapterBase fcm = MainThreadExecutor.getAdapterManager().getAdapter("jam_fcm");
                if (fcm != null) {
                    fcm.handlePushData(true);
                }

                return;
            case 6603:
                AdapterBase payAdapter = MainThreadExecutor.getAdapterManager().getMessageAdapter();
                if (payAdapter != null) {
                    payAdapter.myHandleMessage(msg);
                }

                return;
            case 6000:
                // Deliberately ignored.
                return;
        }
        // Codes without a case reach the callback first, and then may also reach an ad controller.
        if (this.callback != null) {
            this.callback.onMessage(msg);
        }

        int type = msg.what;
        // The ad range is 190000 up to 199999, plus the single code 8003; for example, 190005 and
        // 8003 are routed, while 200000 is not.
        if ((type >= 190000 && type < 200000) || type == 8003) {
            BaseBundle bundle = msg.getData();
            if (bundle != null) {
                int adSource = bundle.getInt("Type");
                JAMAdBase controller;
                // Types 201 to 204 go to the odeeo controller, and anything else, including a
                // missing Type read as 0, goes to the ad controller.
                if (adSource >= 201 && adSource <= 204) {
                    controller = MainThreadExecutor.getAdapterManager().getAdBase("jam_odeeo");
                } else {
                    controller = MainThreadExecutor.getAdapterManager().getAdBase("jam_ad");
                }
                // The named adapter may not be registered; the message is then dropped after the
                // callback has seen it.
                if (controller != null) {
                    controller.myHandleMessage(msg);
                }
            }
        }
    }
}
