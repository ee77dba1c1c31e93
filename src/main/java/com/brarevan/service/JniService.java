/*
 * Bridges calls from the native side (through the JAMJniBase base class) to the Android activity,
 * ad adapters, payment handling and device utilities. A single JniService instance exists, and
 * init must run first: it stores the activity that most static methods use and hands the instance
 * to setDelegate. Calls made before init fail on the null activity, except OpenUrl, which checks
 * for it, and ChangeOrientation, which catches the exception. Each ad method looks up the adapter
 * registered as "jam_ad" on every call and does nothing when none is present. customMethod routes
 * string-named requests either to the one-time InitIns setup or to the activity.
 */
package com.brarevan.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.brarevan.base.BaseAppActivity;
import com.talrivel.ad.base.JAMAdSimpleBase;
import com.talrivel.ad.data.JAMAdParam;
import com.talrivel.jni.JAMJniBase;
import com.talrivel.util.JAMBundle;

import payment.PaymentDataReceiver;

import util.DensityUtil;
import util.DeviceUtils;
import utils.ScreenUtils;
import app.billing.PurchaseUtils;

import core.MainThreadExecutor;

public class JniService extends JAMJniBase {

    /**
     * Created when the class loads. This is the object passed to setDelegate in init.
     */
    @SuppressLint("StaticFieldLeak")
    private static final JniService instance = new JniService();
    public static boolean isDebug = false;
    /**
     * Set only by init and null until init runs.
     */
    private static BaseAppActivity appActivity;
    private static ConnectivityManager connectivityManager = null;
    
    public static void init(BaseAppActivity activity) {
        // The singleton is registered as its own delegate, so overridden callbacks such as
        // customMethod run on this same object.
        instance.setDelegate(instance);
        appActivity = activity;
    }
    /**
     * Returns true when startActivity accepts the intent and false when it throws. The intent has
     * data but no explicit action.
     */
    public static boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The inner URL is already percent-encoded, and the key is appended raw as the value of
        // its last parameter, so the key is not encoded here.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            appActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * The stored value is the opposite of the argument. For example, 1 stores 0 and requests
     * landscape, while 0, 2 or any other value stores 1 and requests portrait. The preference is
     * written before the request, so it stays saved even if the request then throws and is caught.
     */
    public static void ChangeOrientation(int Orientation) {
        System.out.println(">>> ChangeOrientation " + Orientation);
        try {
            if (Orientation == 1) {
                PurchaseUtils.putInt("Orientation", 0);
                System.out.println(">>> solitaire set ChangeOrientation 0");
                appActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                PurchaseUtils.putInt("Orientation", 1);
                System.out.println(">>> solitaire set ChangeOrientation 1");
                appActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void vibrate(final int millisec) {
        DensityUtil.vibrate(appActivity, millisec);
    }

    public static boolean isIphoneX() {
        return ScreenUtils.isNotchScreen(appActivity);
    }

    public static void PaymentReturnData(final String jsonData) {
        PaymentDataReceiver.handlePaymentData(jsonData);
    }

    /**
     * Unlike joinQQGroup, startActivity is not wrapped here, so a URL that no app can handle
     * throws to the caller.
     */
    public static void OpenUrl(String url) {
        if (appActivity != null) {
            appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            appActivity.startActivity(intent);
        }
    }

    public static void exitGame(int exitType) {
    }

    /**
     * Returns false when no "jam_ad" adapter is registered. Otherwise it returns the adapter's
     * answer.
     */
    public static boolean checkAd(int type, String adName) {
        JAMAdSimpleBase adBase = MainThreadExecutor.getAdapterManager().getAd("jam_ad");
        if (adBase != null) return adBase.checkAD(type, adName);
        return false;
    }

    public static void onLoadAd(int type, String adName) {
        JAMAdSimpleBase adBase = MainThreadExecutor.getAdapterManager().getAd("jam_ad");
        if (adBase != null) adBase.onLoadAD(type, adName);
    }

    /**
     * Only type and adName reach the adapter's showAd.
     */
    public static void showAd(int type, String adName, int w, int h) {
        JAMAdSimpleBase adBase = MainThreadExecutor.getAdapterManager().getAd("jam_ad");
        if (adBase != null) adBase.showAd(type, adName);
    }

    public static void closeAd(int type) {
        JAMAdSimpleBase adBase = MainThreadExecutor.getAdapterManager().getAd("jam_ad");
        if (adBase != null) adBase.closeAd(type);
    }

    public static void initSdk(int login_status) {
        appActivity.initSdk();
    }

    public static String GetDeviceIdAS() {
        return "";
    }

    /**
     * The answer is the string "true" or "false". On API 33 (TIRAMISU) and later it returns "true"
     * without checking the permission.
     */
    public static String CheckExternalStoragePermision(String test) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return "true";
        }
        boolean hasStorage =MainThreadExecutor.getPermissionHelper().hasPermission(appActivity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return hasStorage?"true":"false";
    }

    public static void onLogin(int idx) {

    }

    @Override
    public void toPay(int paramsIdx, int itemIdx) {

    }

    @Override
    public void onEventCount(String name, JAMBundle bundle) {
    }

    public static void setUserLevelAndroid(final int level) {
    }

    public static void hideLogo() {
        appActivity.hideLogo();
    }
    public static void buylyCatchException(String content) {
    }

    public static String getChannel() {
        return DeviceUtils.getChannelName();
    }
    public static void pushUserData(String content) {

    }

    public static boolean isVisitor() {
        return true;
    }

    public static void downloadApp(String url)
    {
    }

    public static void toShare(final String title, final String content, final String gotoUrl) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }


    /**
     * Set only after onLoadConfigAd returns, so if that call throws, the next InitIns call tries
     * again.
     */
    boolean isInitIns = false;
    public void InitIns(){
        if(isInitIns)
            return;
        JAMAdParam param =  JAMAdParam.Create();
        param.mType = 3;
        param.mParamIdx = 1;
        // The string is taken before Recycle, so only the string is used after the param object is
        // released.
        String s = param.toString();
        param.Recycle();
        MainThreadExecutor.getAdManager().onLoadConfigAd(s);
        isInitIns = true;
    }

    /**
     * Any method string that matches neither case is ignored without error.
     */
    @Override
    public void customMethod(String method, String data) {
        switch (method)
        {
            case "InitIns":
                InitIns();
               break;
            case "0893298ad4c64be5ec949b647f8690b6":
                appActivity.handleCustomCall(data);
                break;
        }
    }



}
